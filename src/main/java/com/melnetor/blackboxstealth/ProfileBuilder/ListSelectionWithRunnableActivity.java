/*
 * Full-screen activity that lets the user pick one entry from a list. The caller fills the static
 * lstItems list and sets the static CodeToRunOnFinish hook, and only then starts the activity; the
 * heading and starting row come from intent extras. Up and Down move the checked row one step at a
 * time. Ok hands the checked position to the hook and closes, while Cancel closes without calling
 * the hook.
 */
package com.melnetor.blackboxstealth.ProfileBuilder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.utils.Translation;

import java.util.ArrayList;
import java.util.List;

public class ListSelectionWithRunnableActivity extends FullScreenActivity {

    /**
     * Shared hook that callers set before starting the activity; Ok calls it without a null check.
     */
    public static RunnableWithDouble CodeToRunOnFinish = null;

    /**
     * The adapter wraps this static list directly, so its contents at onCreate are what the user
     * sees.
     */
    public static List<String> lstItems = new ArrayList<>();

    GestureDetectorCompat GD = null;

    ListView lstOptions = null;
    Button btnUp = null;
    Button btnDown = null;
    Button btnOk = null;
    Button btnCancel = null;
    TextView lblHeading = null;
    ArrayAdapter<String> adapter = null;

    @Override
    protected void onCreate(Bundle savedInstancestate)
    {
        super.onCreate(savedInstancestate);

        setContentView(R.layout.activity_list_selection);

        lstOptions = (ListView)findViewById(R.id.lstListItems);

        btnUp = (Button)findViewById(R.id.btnListUp);
        btnDown = (Button)findViewById(R.id.btnListDown);
        btnCancel = (Button)findViewById(R.id.btnListCancel);
        btnOk = (Button)findViewById(R.id.btnListOk);
        lblHeading = (TextView)findViewById(R.id.lblListHeading);

        btnUp.setText(Translation.GetPhrase(18));
        btnDown.setText(Translation.GetPhrase(19));
        btnOk.setText(Translation.GetPhrase(20));
        btnCancel.setText(Translation.GetPhrase(21));

        Intent thisInt = getIntent();

        String thisString  = thisInt.getStringExtra("ListHeading");
        // Callers that omit the extra get row 0. A position past the end of the list is also reset
        // to 0.
        int ListPosition = thisInt.getIntExtra("ListPosition", 0);

        if(thisString != null)
        {
            lblHeading.setText(thisString);
        }

        if(ListPosition >= lstItems.size())
        {
            ListPosition = 0; // Fail safe
        }

        adapter = new ArrayAdapter<String>(this,R.layout.custom_list,lstItems);
        lstOptions.setAdapter(adapter);
        lstOptions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        lstOptions.setItemChecked(ListPosition,true);
        lstOptions.smoothScrollToPosition(ListPosition);

        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up does nothing on the first row, so the checked position never goes below 0.
                if(lstOptions.getCheckedItemPosition() > 0)
                {
                    lstOptions.setItemChecked(lstOptions.getCheckedItemPosition() - 1, true);
                    lstOptions.smoothScrollToPosition(lstOptions.getCheckedItemPosition() - 1);
                }
            } });

        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Down stops at the last row, size minus one.
                if(lstOptions.getCheckedItemPosition() != lstItems.size()-1)
                {
                    lstOptions.setItemChecked(lstOptions.getCheckedItemPosition() + 1, true);
                    lstOptions.smoothScrollToPosition(lstOptions.getCheckedItemPosition() + 1);
                }
            } });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hook's run method is called first, then RunWithData with the checked
                // position, and only after that does the activity close.
                CodeToRunOnFinish.run();

                CodeToRunOnFinish.RunWithData(lstOptions.getCheckedItemPosition());

                finish();
            } });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without touching the hook, so the caller's stored value stays
                // unchanged.
                setResult(RESULT_CANCELED);

                finish();
            } });
    }
}
