package com.melnetor.blackboxstealth.Activities;

public class ModemJobUploadActivity extends FullScreenActivity {
}
