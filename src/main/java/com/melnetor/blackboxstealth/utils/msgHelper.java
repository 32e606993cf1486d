/*
 * Shows toasts, a platform alert, a progress dialog and custom button dialogs over a given
 * activity, wiring each button so it runs a caller-supplied Runnable and then dismisses. The
 * toast, alert, progress and OK-message helpers post their work with runOnUiThread and do nothing
 * for a null activity. The yes/no, two-button and enable/disable helpers build their dialog on the
 * calling thread instead. The progress dialog lives in a static field so that ShowTwirlyThing and
 * HideTwirlyThing, called separately, act on the same window. The progress and custom dialogs all
 * use one show sequence that carries the activity's system UI visibility onto the dialog.
 */
package com.melnetor.blackboxstealth.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.R;

/**
 * All members are static, so callers use the class without an instance and pass in the activity
 * that should host each message.
 */
public class msgHelper extends Activity {

    /**
     * Holds the progress dialog currently shown. ShowTwirlyThing sets it on the UI thread and
     * HideTwirlyThing clears it, so only one can be tracked at a time.
     */
    static ProgressDialog progress = null;

    /**
     * Posts the toast to the activity's UI thread so it can be called from a background thread; a
     * null activity is silently ignored.
     */
    public static void ToastShort(final String msg, final Activity thisActivity) {
        if(thisActivity != null) {
            thisActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast thisToast = Toast.makeText(thisActivity, msg, Toast.LENGTH_SHORT);
                    thisToast.show();
                }
            });
        }
    }

    /**
     * Differs from ToastShort only in using the long toast duration.
     */
    public static void ToastLong(final String msg, final Activity thisActivity) {
        if(thisActivity != null) {
            thisActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast thisToast = Toast.makeText(thisActivity, msg, Toast.LENGTH_LONG);
                    thisToast.show();
                }
            });
        }
    }

    /**
     * Builds a platform AlertDialog with one neutral button whose listener does nothing. An
     * AlertDialog closes itself when one of its buttons is pressed, so Ok simply dismisses it.
     */
    public static void Alert(final String msgTitle, final String msgText, final Activity thisActivity) {
        if(thisActivity != null) {
            thisActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder thisBuilder = new AlertDialog.Builder(thisActivity);
                    thisBuilder.setMessage(msgText).setTitle(msgTitle);
                    thisBuilder.setNeutralButton("Ok", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {}
                    });
                    AlertDialog thisDialog = thisBuilder.create();
                    thisDialog.show();
                }
            });
        }
    }

    /**
     * Creates a non-cancelable progress dialog on the UI thread and stores it in progress for
     * HideTwirlyThing. The call returns before the dialog exists, and any exception while posting
     * or building it is swallowed.
     */
    public static void ShowTwirlyThing(final String Title, final String Message, final Activity thisActivity) {
        if(thisActivity != null) {
            try {

                thisActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            progress = new ProgressDialog(thisActivity);
                            progress.setTitle(Title);
                            progress.setMessage(Message);
                            // The back key does not close this dialog, so HideTwirlyThing is the
                            // way to remove it.
                            progress.setCancelable(false);
                            progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7890b2")));
                            // The window is made unfocusable before show, so showing it does not
                            // take focus from the activity. After show, the activity's system UI
                            // visibility is copied onto the dialog's decor view, and then the flag
                            // is cleared so the dialog can take input again. Every custom dialog
                            // below repeats this order.
                            progress.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                            progress.show();
                            // Copies whatever system UI visibility bits the activity's decor view
                            // currently has, so the dialog's window uses the same ones.
                            progress.getWindow().getDecorView().setSystemUiVisibility(thisActivity.getWindow().getDecorView().getSystemUiVisibility());
                            progress.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        }
                        catch (Exception Err) {

                        }
                    }
                });

            } catch (Exception Err) {

            }
        }
    }

    /**
     * Dismisses and forgets the stored progress dialog and does nothing when none is stored. It
     * runs on the calling thread and only sees a dialog that ShowTwirlyThing's posted runnable has
     * already created and stored.
     */
    public static void HideTwirlyThing() {
        try {
            if(progress != null) {
                progress.dismiss();
                // Clearing the field makes a repeated call a no-op.
                progress = null;
            }
        }
        catch (Exception e) {
            //ignore
        }
    }

    /**
     * Shows the activity_ok_message layout in a plain Dialog with a transparent window background,
     * posted to the UI thread. Its single button only dismisses the dialog.
     */
    public static void ShowOkMessage(final String msg, final Activity thisActivity) {
        if(thisActivity != null) {

            thisActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // custom dialog
                    final Dialog thisDialog = new Dialog(thisActivity);
                    thisDialog.setContentView(R.layout.activity_ok_message);
                    thisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                    //set up button
                    Button btnOkMessage = (Button) thisDialog.findViewById(R.id.btnOKMessageOk);
                    TextView lblOkMessageHeading = (TextView) thisDialog.findViewById(R.id.lblOkMessage);
                    btnOkMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            thisDialog.dismiss();
                        }
                    });

                    lblOkMessageHeading.setText(msg);

                    // Same unfocusable-show, copy-visibility, refocus sequence as the progress
                    // dialog.
                    thisDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    thisDialog.show();
                    thisDialog.getWindow().getDecorView().setSystemUiVisibility(thisActivity.getWindow().getDecorView().getSystemUiVisibility());
                    thisDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
            });

        }
    }

    /**
     * Like ShowOkMessage, except the OK click runs OkCode on the UI thread before dismissing. If
     * OkCode throws, the dismiss line is not reached.
     */
    public static void ShowOkMessageWithRunnable(final String msg, final Activity thisActivity, final Runnable OkCode) {
        if(thisActivity != null) {

            thisActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // custom dialog
                    final Dialog thisDialog = new Dialog(thisActivity);
                    thisDialog.setContentView(R.layout.activity_ok_message);
                    thisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                    //set up button
                    Button btnOkMessage = (Button) thisDialog.findViewById(R.id.btnOKMessageOk);
                    TextView lblOkMessageHeading = (TextView) thisDialog.findViewById(R.id.lblOkMessage);
                    btnOkMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OkCode.run();
                            thisDialog.dismiss();
                        }
                    });

                    lblOkMessageHeading.setText(msg);

                    thisDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    thisDialog.show();
                    thisDialog.getWindow().getDecorView().setSystemUiVisibility(thisActivity.getWindow().getDecorView().getSystemUiVisibility());
                    thisDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
            });

        }
    }

    /**
     * Builds and shows the dialog directly, without runOnUiThread, so it runs on whichever thread
     * calls it. Any exception thrown during setup is swallowed, and in that case the dialog may
     * not appear.
     */
    public static void ShowYesNoSelection(final Activity thisActivity, String heading, final Runnable YesSelection, final Runnable NoSelection) {

        try {
            final Dialog thisDialog = new Dialog(thisActivity);
            thisDialog.setContentView(R.layout.activity_yes_no_dialog);
            thisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            //set up button
            Button btnDialogYes = (Button) thisDialog.findViewById(R.id.btnYes);
            Button btnDialogNo = (Button) thisDialog.findViewById(R.id.btnNo);
            TextView lblYesNoHeading = (TextView) thisDialog.findViewById(R.id.lblYesNoMsg);
            // Button labels come from Translation phrases rather than from the caller, unlike
            // ShowTwoButtonDialog.
            btnDialogYes.setText(Translation.GetPhrase(29));
            btnDialogNo.setText(Translation.GetPhrase(30));
            lblYesNoHeading.setText(heading);

            btnDialogYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Yes callback runs before dismiss, so it still sees the dialog open.
                    YesSelection.run();
                    thisDialog.dismiss();
                }
            });

            btnDialogNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exceptions from NoSelection are caught, including the one thrown when
                    // NoSelection is null, so the dialog still closes. The Yes handler has no such
                    // guard.
                    try {
                        NoSelection.run();
                    }
                    catch (Exception e1) {
                    }

                    thisDialog.dismiss();
                }
            });


            thisDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            thisDialog.show();
            thisDialog.getWindow().getDecorView().setSystemUiVisibility(thisActivity.getWindow().getDecorView().getSystemUiVisibility());
            thisDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // Set after show, this stops a touch outside the window from cancelling the dialog,
            // but does not change how the back key behaves.
            thisDialog.setCanceledOnTouchOutside(false);
        }
        catch (Exception Err) {
        }
    }

    /**
     * Uses the same layout and flow as ShowYesNoSelection, but the caller supplies both labels and
     * both Runnables. Exceptions from either Runnable are not caught inside the click handlers, so
     * dismiss is skipped when one throws.
     */
    public static void ShowTwoButtonDialog(final Activity thisActivity, String heading, String ButtonOneText, String ButtonTwoText, final Runnable ButtonOneSelection, final Runnable ButtonTwoSelection) {

        try {
            final Dialog thisDialog = new Dialog(thisActivity);
            thisDialog.setContentView(R.layout.activity_yes_no_dialog);
            thisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            //set up button
            Button btnDialogYes = (Button) thisDialog.findViewById(R.id.btnYes);
            Button btnDialogNo = (Button) thisDialog.findViewById(R.id.btnNo);
            TextView lblYesNoHeading = (TextView) thisDialog.findViewById(R.id.lblYesNoMsg);
            btnDialogYes.setText(ButtonOneText);
            btnDialogNo.setText(ButtonTwoText);
            lblYesNoHeading.setText(heading);

            btnDialogYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ButtonOneSelection.run();
                    thisDialog.dismiss();
                }
            });

            btnDialogNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ButtonTwoSelection.run();
                    thisDialog.dismiss();
                }
            });


            thisDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            thisDialog.show();
            thisDialog.getWindow().getDecorView().setSystemUiVisibility(thisActivity.getWindow().getDecorView().getSystemUiVisibility());
            thisDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            thisDialog.setCanceledOnTouchOutside(false);
        }
        catch (Exception Err) {
        }
    }

    /**
     * Three-button variant using activity_enable_disable_dialog. Enable and Disable run their
     * Runnable before dismissing, while Cancel only dismisses. It has no try block or null check
     * and is not posted to the UI thread, so exceptions from setup reach the caller.
     */
    public static void ShowEnableDisableCancelDialog(final FullScreenActivity ThisActivity, String Heading, final Runnable Enable, final Runnable Disable) {

            final Dialog thisDialog = new Dialog(ThisActivity);
            thisDialog.setContentView(R.layout.activity_enable_disable_dialog);
            thisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            //set up button
            Button btnDialogEnable = (Button) thisDialog.findViewById(R.id.btnEnable);
            Button btnDialogDisable = (Button) thisDialog.findViewById(R.id.btnDisable);
            Button btnDialogCancel = (Button) thisDialog.findViewById(R.id.btnEnableDisableCancel);
            TextView lblYesNoHeading = (TextView) thisDialog.findViewById(R.id.lblEnableDisableMsg);
            btnDialogEnable.setText(Translation.GetPhrase(52));
            btnDialogDisable.setText(Translation.GetPhrase(53));
            // All three labels come from Translation phrases; the caller supplies only the
            // heading.
            btnDialogCancel.setText(Translation.GetPhrase(21));

            btnDialogEnable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Enable.run();
                    thisDialog.dismiss();
                }
            });

            btnDialogDisable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Disable.run();
                    thisDialog.dismiss();
                }
            });

            btnDialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    thisDialog.dismiss();
                }
            });


            lblYesNoHeading.setText(Heading);

            // Same show sequence as the other dialogs, but setCanceledOnTouchOutside is not called
            // here.
            thisDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            thisDialog.show();
            thisDialog.getWindow().getDecorView().setSystemUiVisibility(ThisActivity.getWindow().getDecorView().getSystemUiVisibility());
            thisDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }
}
