package com.melnetor.blackboxstealth.Activities;

import android.content.Intent;
import android.os.Bundle;

import com.melnetor.blackboxstealth.ProfileBuilder.ListSelectionWithRunnableActivity;
import com.melnetor.blackboxstealth.ProfileBuilder.RunnableWithDouble;

//The list picker opened for a result: the same screen as the wizards' list, answering "ListResult" with the chosen index
public class SelectionListActivity extends ListSelectionWithRunnableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Some callers pass the position as a short
        Object Position = getIntent().getExtras() == null ? null : getIntent().getExtras().get("ListPosition");
        if (Position instanceof Number) {
            getIntent().putExtra("ListPosition", ((Number) Position).intValue());
        }

        CodeToRunOnFinish = new RunnableWithDouble() {
            @Override
            public void run() {
                setResult(RESULT_OK, new Intent().putExtra("ListResult", (int) ThisDouble));
            }
        };

        super.onCreate(savedInstanceState);
    }
}
