/*
 * onCreate stores the full physical display size in the shared Settings fields and then hides the
 * bars. onWindowFocusChanged repeats the hiding, so a subclass only has to call super.onCreate
 * first.
 */
package com.melnetor.blackboxstealth.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.melnetor.blackboxstealth.utils.Settings;

//Base of every screen: hides the system bars and records the display size the button bars are drawn with
public class FullScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the area under the status and navigation bars, so the stored
        // size matches the immersive layout rather than the usable area.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        Settings.myScreenWidth = metrics.widthPixels;
        Settings.myScreenHeight = metrics.heightPixels;

        MakeFullScreen();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Dialogs or the system shade can bring the bars back, so regaining focus applies the
        // flags again.
        if (hasFocus) {
            MakeFullScreen();
        }
    }

    public void MakeFullScreen() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
