package com.melnetor.blackboxstealth.Activities;

public class GuidanceActivity extends FullScreenActivity {

    public enum ButtonPressed {
        NONE, AUX1, AUX2, AUX3, AUX4, AUX5, AUX6, AUX7, AUX8, AUX9, AUX10,
        AUX11, AUX12, AUX13, AUX14, AUX15, AUX16, AUX17, AUX18, AUX19, AUX20
    }

    public static boolean SurfaceReady = false;

    public int ProductControlMode = 0;
}
