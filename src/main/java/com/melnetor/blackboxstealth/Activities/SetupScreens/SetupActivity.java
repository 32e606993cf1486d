/*
 * Drives a full-screen, multi-level settings menu. Each Show… method inflates one layout, binds
 * its buttons to phrases from Translation, and records the screen in CurrentSetupScreen. Most
 * edits go through NumericalEntryActivity or SelectionListActivity, whose results come back to
 * onActivityResult by request code and are written into the static Settings fields. A bitmap
 * background drawn on every screen doubles as the Previous/Home bar, and the back key is ignored.
 * The tilt screen runs a background thread that redraws a live tilt gauge about ten times a second
 * until EndTiltThread interrupts it.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.DeviceActivity;
import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Activities.NumericalEntryActivity;
import com.melnetor.blackboxstealth.Activities.SelectionListActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.math.Convert;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;
import com.melnetor.blackboxstealth.utils.msgHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Only one screen's layout is shown at a time, so the button and layout fields below hold the
 * views of the layout most recently inflated for their screen. They are only valid while that
 * screen, or a later one, has been shown.
 */
public class SetupActivity extends FullScreenActivity
{
    /**
     * Tracks which screen is on display so PreviousSetupScreen can pick the parent screen. Every
     * Show… method sets it right after setContentView.
     */
    private SetupScreen CurrentSetupScreen = null;
    Button btnGuidanceSetup = null, btnUnitSetup = null, btnDeviceSetup = null;
    LinearLayout SetupLayout = null;

    Button btnSetupWidth = null, btnSetupOnOff = null, btnSetupTilt = null, btnSetupAntennaOffset = null;
    LinearLayout SetupGuidanceLayout = null;

    Button btnSetupLocalSetup = null, btnResetFactorySettings = null;
    LinearLayout SetupUnitLayout = null;

    Button btnSetupCountry = null, btnSetupUnits = null, btnSetupLanguage = null;

    LinearLayout SetupLocalLayout = null;

    Button btnSetupZeroTilt = null, btnSetupTiltHeight = null, btnSetupTiltEnable = null;
    LinearLayout SetupTiltLayout = null;

    Button btnSetupAntennaOffsetA = null, btnSetupAntennaOffsetB = null;
    LinearLayout SetupAntennaLayout = null;

    Button btnSetupDeviceRegisterNewDevice = null, btnSetupDeviceChangeDevice = null, btnSetupDeviceUnlock = null, btnSetupDeviceResetReg = null;
    LinearLayout SetupDeviceLayout = null;

    TextView ThisHeading = null;

    LinearLayout llTiltInfo = null;

    Thread TiltThread = null;

    Bitmap SetupScreenBitmap = null, TiltScreenBitmap = null;

    GestureDetectorCompat GD = null;

    /**
     * The order of this list defines the indexes that SelectionListActivity returns for request
     * code 4, and onActivityResult maps them back with Countries.get, so the list used to fill the
     * selection and the list read afterwards must stay the same.
     */
    List<String> Countries = Arrays.asList("Australia", "Canada", "France", "Holland", "Northern Ireland", "Republic of Ireland", "South Africa", "United States", "United Kingdom", "Denmark", "Sweden", "Norway", "Italy", "Spain", "Germany", "Brazil", "Argentina", "Israel", "China", "Other");

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The activity always opens on the top-level menu.
        ShowSetupScreen();
    }

    /**
     * The back key does nothing, so the only ways out are the Previous and Home zones drawn by
     * DrawHomeAndPreviousButtons.
     */
    @Override
    public void onBackPressed()
    {

    }

    @Override
    protected void onDestroy()
    {
        // Stops a running tilt gauge loop before the activity goes away. EndTiltThread also
        // tolerates a thread that was never started.
        EndTiltThread();
        super.onDestroy();
    }

    /**
     * Top-level menu with three entries, each of which replaces the content view with a
     * sub-screen.
     */
    void ShowSetupScreen()
    {
        setContentView(R.layout.activity_setup);
        CurrentSetupScreen = SetupScreen.Setup;
        btnGuidanceSetup = (Button)findViewById(R.id.btnSetupGuidance);
        btnUnitSetup = (Button)findViewById(R.id.btnSetupUnit);
        btnDeviceSetup = (Button)findViewById(R.id.btnSetupDevice);
        SetupLayout = (LinearLayout) findViewById(R.id.llSetupActivity);

        ThisHeading = (TextView)findViewById(R.id.lblSetupActivityHeading);

        ThisHeading.setText(Translation.GetPhrase(1));

        btnGuidanceSetup.setText(Translation.GetPhrase(13));
        btnUnitSetup.setText(Translation.GetPhrase(14));
        btnDeviceSetup.setText(Translation.GetPhrase(140));

        btnGuidanceSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                ShowGuidanceSetupScreen();
            }
        });

        btnUnitSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                ShowUnitSetupScreen();
            }
        });

        btnDeviceSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                ShowDeviceSetupScreen();
            }
        });

        // Must run after setContentView, because it paints the background of, and attaches the
        // bar's touch handler to, the layout just inflated.
        DrawHomeAndPreviousButtons(SetupLayout);
    }

    /**
     * Guidance sub-menu. Width and on/off type open helper activities, while tilt and antenna
     * offset open further sub-screens of this activity.
     */
    void ShowGuidanceSetupScreen()
    {
        setContentView(R.layout.activity_setup_guidance);
        CurrentSetupScreen = SetupScreen.GuidanceSetup;
        btnSetupWidth = (Button)findViewById(R.id.btnSetupWidth);
        btnSetupOnOff = (Button)findViewById(R.id.btnSetupOnOff);
        btnSetupTilt = (Button)findViewById(R.id.btnSetupTilt);
        btnSetupAntennaOffset = (Button)findViewById(R.id.btnSetupAntennaOffset);
        SetupGuidanceLayout = (LinearLayout) findViewById(R.id.llGuidanceSetup);

        ThisHeading = (TextView)findViewById(R.id.lblGuidanceSetupHeading);
        ThisHeading.setText(Translation.GetPhrase(13));

        btnSetupTilt.setText(Translation.GetPhrase(23));
        btnSetupAntennaOffset.setText(Translation.GetPhrase(24));

        btnSetupWidth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Asks NumericalEntryActivity for the working width as a positive decimal between
                // 0.1 and 1000. The string it returns is parsed under request code 1 in
                // onActivityResult.
                Intent thisInt = new Intent(SetupActivity.this, NumericalEntryActivity.class);
                thisInt.putExtra("NumericHeading", Translation.GetPhrase(25));
                thisInt.putExtra("MinValue", 0.1);
                thisInt.putExtra("MaxValue", 1000.0);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", false);
                startActivityForResult(thisInt, 1);
            }
        });

        btnSetupOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // SelectionListActivity reads its rows from this shared static list, so it is
                // cleared and refilled before every launch. The row index returned as ListResult
                // follows the order of these three adds.
                SelectionListActivity.lstItems.clear();
                SelectionListActivity.lstItems.add(Translation.GetPhrase(15));
                SelectionListActivity.lstItems.add(Translation.GetPhrase(16));
                SelectionListActivity.lstItems.add(Translation.GetPhrase(17));

                Intent thisInt = new Intent(SetupActivity.this, SelectionListActivity.class);
                thisInt.putExtra("ListHeading", Translation.GetPhrase(22));
                // ListPosition passes the current setting so the list can start at it.
                thisInt.putExtra("ListPosition", Settings.SwitchType);
                startActivityForResult(thisInt, 2);
            }
        });

        btnSetupTilt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                ShowTiltSetupScreen();
            }
        });

        btnSetupAntennaOffset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                ShowAntennaSetupScreen();
            }
        });

        // The button labels are written after the listeners are attached. onActivityResult later
        // rewrites them in the same format when a new value comes back.
        btnSetupWidth.setText(Translation.GetPhrase(4) + ": " + String.valueOf(Settings.Width) + Settings.GetDistanceUnitsFromSettings());
        btnSetupOnOff.setText(Translation.GetPhrase(5) + ": " + Settings.SwitchStringFromSettings());

        DrawHomeAndPreviousButtons(SetupGuidanceLayout);
    }

    /**
     * Tilt sub-screen. It shows the enable state and the height, offers zeroing, and starts the
     * live gauge thread that draws into llTiltInfo.
     */
    void ShowTiltSetupScreen()
    {
        setContentView(R.layout.activity_setup_tilt);
        CurrentSetupScreen = SetupScreen.TiltSetup;

        btnSetupTiltEnable = (Button)findViewById(R.id.btnSetupTiltEnable);
        btnSetupTiltHeight = (Button)findViewById(R.id.btnSetupTiltHeight);
        btnSetupZeroTilt = (Button)findViewById(R.id.btnSetupZeroTilt);

        llTiltInfo = (LinearLayout)findViewById(R.id.llTiltDisplay);
        SetupTiltLayout = (LinearLayout)findViewById(R.id.llSetupTilt);
        
        // Button labels combine a translated caption with the current value, for example caption +
        // ": " + the on/off text for Settings.TiltOnOff.
        btnSetupTiltEnable.setText(Translation.GetPhrase(6) + ": " + Settings.OnOffStringFromSetting(Settings.TiltOnOff));
        btnSetupTiltHeight.setText(Translation.GetPhrase(26) + ": " + String.valueOf(Settings.AntennaHeight) + Settings.GetDistanceUnitsFromSettings());
        
        btnSetupZeroTilt.setText(Translation.GetPhrase(27));

        btnSetupTiltEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // A three-button dialog built in place. Enable and disable set Settings.TiltOnOff
                // and refresh the button label before dismissing, while cancel only dismisses.
                final Dialog thisDialog = new Dialog(SetupActivity.this);
                thisDialog.setContentView(R.layout.activity_enable_disable_dialog);
                thisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button btnDialogEnable = (Button)thisDialog.findViewById(R.id.btnEnable);
                Button btnDialogDisable = (Button)thisDialog.findViewById(R.id.btnDisable);
                Button btnDialogCancel = (Button)thisDialog.findViewById(R.id.btnEnableDisableCancel);
                TextView lblYesNoHeading = (TextView)thisDialog.findViewById(R.id.lblEnableDisableMsg);

                btnDialogEnable.setText(Translation.GetPhrase(52));
                btnDialogDisable.setText(Translation.GetPhrase(53));
                btnDialogCancel.setText(Translation.GetPhrase(21));

                btnDialogEnable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Settings.TiltOnOff = true;
                        btnSetupTiltEnable.setText(Translation.GetPhrase(6) + ": " + Settings.OnOffStringFromSetting(Settings.TiltOnOff));
                        thisDialog.dismiss();
                    }
                });

                btnDialogDisable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Settings.TiltOnOff = false;
                        btnSetupTiltEnable.setText(Translation.GetPhrase(6) + ": " + Settings.OnOffStringFromSetting(Settings.TiltOnOff));
                        thisDialog.dismiss();
                    }
                });

                btnDialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        thisDialog.dismiss();
                    }
                });

                lblYesNoHeading.setText(Translation.GetPhrase(23));

                //remove navigation bar
                thisDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                // The dialog is added while FLAG_NOT_FOCUSABLE is set, so showing it does not take
                // window focus away from the full-screen activity.
                thisDialog.show();
                // Copies the activity's current system UI visibility flags onto the dialog, so the
                // dialog window keeps the same hidden-bar state.
                thisDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                // Clearing the flag after show lets the dialog's buttons take focus and input
                // again.
                thisDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        });

        btnSetupZeroTilt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Zeroing stores the present raw readings as the reference point. It takes effect
                // at once in Settings but is only persisted when FinishSetup writes the settings.
                Settings.TiltXZero = Settings.CurrentRawTiltX;
                Settings.TiltYZero = Settings.CurrentRawTiltY;
            }
        });

        btnSetupTiltHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent thisInt = new Intent(SetupActivity.this, NumericalEntryActivity.class);
                thisInt.putExtra("NumericHeading", Translation.GetPhrase(51));
                // Antenna height is limited to 0–10, with decimals allowed and negatives rejected.
                // The result returns under request code 8.
                thisInt.putExtra("MinValue", 0.0);
                thisInt.putExtra("MaxValue", 10.0);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", false);
                startActivityForResult(thisInt, 8);
            }
        });

        DrawHomeAndPreviousButtons(SetupTiltLayout);

        // Each visit to this screen starts a new gauge thread. PreviousSetupScreen and FinishSetup
        // interrupt it before leaving.
        SetupTiltThread();
    }

    /**
     * Antenna offset sub-screen. Both offsets are entered through NumericalEntryActivity, under
     * request codes 6 and 7.
     */
    void ShowAntennaSetupScreen()
    {
        setContentView(R.layout.activity_setup_antenna);
        CurrentSetupScreen = SetupScreen.AntennaSetup;
        btnSetupAntennaOffsetA = (Button)findViewById(R.id.btnSetupAntennaOffsetA);
        btnSetupAntennaOffsetB = (Button)findViewById(R.id.btnSetupAntennaOffsetB);

        SetupAntennaLayout = (LinearLayout) findViewById(R.id.llAntennaSetup);

        ThisHeading = (TextView)findViewById(R.id.lblAntennaOffsetInfo);
        ThisHeading.setText(Translation.GetPhrase(36));

        btnSetupAntennaOffsetA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent thisInt = new Intent(SetupActivity.this, NumericalEntryActivity.class);
                thisInt.putExtra("NumericHeading", Translation.GetPhrase(49));
                // Offsets may be negative, from -15 to 15, unlike width and height.
                thisInt.putExtra("MinValue", -15.0);
                thisInt.putExtra("MaxValue", 15.0);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", true);
                startActivityForResult(thisInt, 6);
            }
        });

        btnSetupAntennaOffsetB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent thisInt = new Intent(SetupActivity.this, NumericalEntryActivity.class);
                thisInt.putExtra("NumericHeading", Translation.GetPhrase(50));
                thisInt.putExtra("MinValue", -15.0);
                thisInt.putExtra("MaxValue", 15.0);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", true);
                startActivityForResult(thisInt, 7);
            }
        });

        // The labels show the stored value followed by the distance unit suffix taken from
        // Settings.
        btnSetupAntennaOffsetA.setText("A: " + String.valueOf(Settings.AntennaOffsetFrontBack) + Settings.GetDistanceUnitsFromSettings());
        btnSetupAntennaOffsetB.setText("B: " + String.valueOf(Settings.AntennaOffsetLeftRight) + Settings.GetDistanceUnitsFromSettings());

        DrawHomeAndPreviousButtons(SetupAntennaLayout);
    }

    /**
     * Unit sub-menu. It leads to the local setup screen and offers a confirmed reset to defaults.
     */
    void ShowUnitSetupScreen()
    {
        setContentView(R.layout.activity_setup_unit);
        CurrentSetupScreen = SetupScreen.UnitSetup;

        btnSetupLocalSetup = (Button)findViewById(R.id.btnSetupLocalSetup);
        btnResetFactorySettings = (Button)findViewById(R.id.btnSetupResetFactorySettings);

        SetupUnitLayout = (LinearLayout) findViewById(R.id.llUnitSetup);

        ThisHeading = (TextView)findViewById(R.id.lblUnitSetupHeading);
        ThisHeading.setText(Translation.GetPhrase(14));

        btnResetFactorySettings.setText(Translation.GetPhrase(38));
        btnSetupLocalSetup.setText(Translation.GetPhrase(37));

        btnSetupLocalSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                ShowLocalSetupScreen();
            }
        });

        btnResetFactorySettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Yes/no confirmation dialog. It uses the same focus-flag sequence as the tilt
                // dialog to keep the system bars hidden.
                final Dialog thisDialog = new Dialog(SetupActivity.this);
                thisDialog.setContentView(R.layout.activity_yes_no_dialog);
                thisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button btnDialogYes = (Button)thisDialog.findViewById(R.id.btnYes);
                Button btnDialogNo = (Button)thisDialog.findViewById(R.id.btnNo);
                TextView lblYesNoHeading = (TextView)thisDialog.findViewById(R.id.lblYesNoMsg);

                btnDialogYes.setText(Translation.GetPhrase(29));
                btnDialogNo.setText(Translation.GetPhrase(30));

                btnDialogYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // Restores defaults in memory only. They are written to storage when
                        // FinishSetup runs.
                        Settings.ResetDefaultSettings();
                        //show message
                        msgHelper.ShowOkMessage(Translation.GetPhrase(45), SetupActivity.this);
                        thisDialog.dismiss();
                    }
                });

                btnDialogNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        thisDialog.dismiss();
                    }
                });

                lblYesNoHeading.setText(Translation.GetPhrase(44));

                //remove navigation bar
                thisDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                thisDialog.show();
                thisDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                thisDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        });

        DrawHomeAndPreviousButtons(SetupUnitLayout);
    }

    /**
     * Local setup. Country, units and language are each chosen from a SelectionListActivity list
     * and applied in onActivityResult.
     */
    void ShowLocalSetupScreen()
    {
        setContentView(R.layout.activity_setup_local);
        CurrentSetupScreen = SetupScreen.LocalSetup;

        btnSetupCountry = (Button)findViewById(R.id.btnSetupCountry);
        btnSetupUnits = (Button)findViewById(R.id.btnSetupUnits);
        btnSetupLanguage = (Button)findViewById(R.id.btnSetupLanguage);

        SetupLocalLayout = (LinearLayout) findViewById(R.id.llLocalSetup);

        ThisHeading = (TextView)findViewById(R.id.lblLocalSetupHeading);
        ThisHeading.setText(Translation.GetPhrase(37));

        btnSetupUnits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Row 0 maps to Settings.Units 0 and row 1 to Settings.Units 1 in
                // onActivityResult, so the phrase order here fixes which row means which unit
                // system.
                SelectionListActivity.lstItems.clear();
                SelectionListActivity.lstItems.add(Translation.GetPhrase(42));
                SelectionListActivity.lstItems.add(Translation.GetPhrase(41));

                Intent thisInt = new Intent(SetupActivity.this, SelectionListActivity.class);
                thisInt.putExtra("ListHeading", Translation.GetPhrase(47));
                // Settings.Units is passed as the starting row because its values match the row
                // indexes used below.
                thisInt.putExtra("ListPosition", Settings.Units);
                startActivityForResult(thisInt, 3);
            }
        });

        btnSetupCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Fills the selection rows from Countries in order, so the returned index can be
                // looked up in the same list.
                SelectionListActivity.lstItems.clear();
                for (int i = 0; i < Countries.size(); i++)
                {
                    SelectionListActivity.lstItems.add(Countries.get(i));
                }

                Intent thisInt = new Intent(SetupActivity.this, SelectionListActivity.class);
                thisInt.putExtra("ListHeading", Translation.GetPhrase(46));
                // No ListPosition is passed for countries.
                startActivityForResult(thisInt, 4);
            }
        });

        btnSetupLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                SelectionListActivity.lstItems.clear();
                // When Translation.LanguageList is null the list is left empty and no selection
                // activity is started, so the tap has no visible effect.
                if (Translation.LanguageList != null)
                {
                    for (int i = 0; i < Translation.LanguageList.size(); i++) {
                        SelectionListActivity.lstItems.add(Translation.LanguageList.get(i));
                    }

                    Intent thisInt = new Intent(SetupActivity.this, SelectionListActivity.class);
                    thisInt.putExtra("ListHeading", Translation.GetPhrase(48));
                    startActivityForResult(thisInt, 5);
                }
            }
        });

        btnSetupCountry.setText(Translation.GetPhrase(39) + ": " + Settings.Country);
        btnSetupUnits.setText(Translation.GetPhrase(40) + ": " + Settings.UnitsStringFromSettings());
        btnSetupLanguage.setText(Translation.GetPhrase(43) + ": " + Settings.Language);

        DrawHomeAndPreviousButtons(SetupLocalLayout);
    }

    /**
     * Device sub-menu. It handles registering a new device, choosing among stored devices, and
     * clearing registration data.
     */
    void ShowDeviceSetupScreen()
    {
        setContentView(R.layout.activity_setup_device);
        CurrentSetupScreen = SetupScreen.DeviceSetup;

        btnSetupDeviceRegisterNewDevice = (Button)findViewById(R.id.btnSetupDeviceRegister);
        btnSetupDeviceChangeDevice = (Button) findViewById(R.id.btnSetupDeviceChangeDevice);
        btnSetupDeviceUnlock = (Button) findViewById(R.id.btnSetupDeviceUnlock);
        btnSetupDeviceResetReg = (Button)findViewById(R.id.btnSetupDeviceResetRegInfo);

        SetupDeviceLayout = (LinearLayout) findViewById(R.id.llDeviceSetup);

        ThisHeading = (TextView)findViewById(R.id.lblSetupDeviceHeading);
        ThisHeading.setText(Translation.GetPhrase(140));

        btnSetupDeviceRegisterNewDevice.setText(Translation.GetPhrase(141));
        btnSetupDeviceChangeDevice.setText(Translation.GetPhrase(142));
        btnSetupDeviceUnlock.setText(Translation.GetPhrase(143));
        btnSetupDeviceResetReg.setText(Translation.GetPhrase(144));

        btnSetupDeviceResetReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                final Dialog thisDialog = new Dialog(SetupActivity.this);
                thisDialog.setContentView(R.layout.activity_yes_no_dialog);
                thisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button btnDialogYes = (Button)thisDialog.findViewById(R.id.btnYes);
                Button btnDialogNo = (Button)thisDialog.findViewById(R.id.btnNo);
                TextView lblYesNoHeading = (TextView)thisDialog.findViewById(R.id.lblYesNoMsg);

                btnDialogYes.setText(Translation.GetPhrase(29));
                btnDialogNo.setText(Translation.GetPhrase(30));

                btnDialogYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // Unlike the factory reset, clearing registration writes the settings
                        // straight away, because the message asks for a restart rather than
                        // relying on FinishSetup.
                        Settings.ClearRegistrationSettings();
                        Settings.WriteSettings(getApplicationContext());

                        msgHelper.ShowOkMessage("Done! Restart program to apply settings...", SetupActivity.this);
                        thisDialog.dismiss();
                    }
                });

                btnDialogNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        thisDialog.dismiss();
                    }
                });

                lblYesNoHeading.setText(Translation.GetPhrase(44));

                //remove navigation bar
                thisDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                thisDialog.show();
                thisDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                thisDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        });

        btnSetupDeviceChangeDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                SelectionListActivity.lstItems.clear();
                // Each stored entry is a comma-separated string. Only its first field is shown as
                // the row text, and the index of the chosen row is resolved against this same
                // ordering under request code 9.
                List<String> MacAddresses = new ArrayList<String>();
                MacAddresses.addAll(Settings.DeviceMacAddresses);

                for (int i = 0; i < MacAddresses.size(); i++)
                {
                    String[] ThisMacAddress = MacAddresses.get(i).split(",");
                    SelectionListActivity.lstItems.add(ThisMacAddress[0]);
                }

                Intent thisInt = new Intent(SetupActivity.this, SelectionListActivity.class);
                thisInt.putExtra("ListHeading", Translation.GetPhrase(145));
                // The list always starts at the first row, whichever device is currently selected.
                thisInt.putExtra("ListPosition", 0);
                startActivityForResult(thisInt, 9);
            }
        });

        btnSetupDeviceRegisterNewDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent thisIntent = new Intent(SetupActivity.this, DeviceActivity.class);
                // Request code 10 has no branch in onActivityResult, so nothing is read back from
                // DeviceActivity here.
                startActivityForResult(thisIntent, 10);
            }
        });

        DrawHomeAndPreviousButtons(SetupDeviceLayout);
    }

    /**
     * Paints a full-screen bitmap with a flat background and the home bar image along its bottom,
     * sets it as the layout's background, and turns taps on the bar into navigation. The layout is
     * treated as covering the whole screen, because touch coordinates are compared against
     * Settings.myScreenWidth and myScreenHeight.
     */
    void DrawHomeAndPreviousButtons(final LinearLayout thisLL)
    {
        // A new bitmap is allocated on every screen change and replaces the previous reference.
        SetupScreenBitmap = Bitmap.createBitmap(Settings.myScreenWidth, Settings.myScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas thisCanvas = new Canvas(SetupScreenBitmap);

        Paint backPaint = new Paint();
        backPaint.setColor(Color.parseColor("#7890b2"));
        thisCanvas.drawRect(0, 0, Settings.myScreenWidth, Settings.myScreenHeight, backPaint);

        // The bar spans the full width. Its height scales with screen width, per the comment
        // below.
        final Drawable ButtonBar = getResources().getDrawable(R.drawable.menu_home_bar);
        int left = 0;
        int right = Settings.myScreenWidth;
        int bottom = Settings.myScreenHeight;
        //bar height is 160 at a screen width of 1600
        double TopCalc = (((0.0 + Settings.myScreenWidth) / 1600.0) * 160.0);
        // Worked example: at a width of 800 the bar is 800/1600*160 = 80 px tall, so top = screen
        // height - 80.
        int top = Settings.myScreenHeight - Convert.ToInt(TopCalc);
        ButtonBar.setBounds(left, top, right, bottom);
        ButtonBar.draw(thisCanvas);

        // Setting the background goes through runOnUiThread so it runs on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                thisLL.setBackgroundDrawable(new BitmapDrawable(SetupScreenBitmap));
            }
        });

        // Each button zone is 250 px wide at a 1600 px screen width and scales with it. For a
        // width of 800 that is 125 px, giving PrevClickLeft = 550 and HomeClickLeft = 675.
        Double thisCalc = (0.0 + Settings.myScreenWidth)/1600.0;
        thisCalc = thisCalc * 250.0;
        final int PrevClickLeft = Settings.myScreenWidth - Convert.ToInt(thisCalc * 2);
        final int HomeClickLeft = Settings.myScreenWidth - Convert.ToInt(thisCalc);

        //on click event
        thisLL.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Re-applies MakeFullScreen on every touch, before the zones are tested.
                MakeFullScreen();
                // Previous zone: the second-from-right slot of the bar, strictly between
                // PrevClickLeft and HomeClickLeft and below top.
                if (event.getX() > (PrevClickLeft) && event.getY() > top && event.getX() < (HomeClickLeft) && event.getY() < Settings.myScreenHeight)
                {
                    PreviousSetupScreen();
                }

                // Home zone: the rightmost slot, from HomeClickLeft to the screen's right edge. It
                // saves the settings and closes the activity.
                if (event.getX() > (HomeClickLeft) && event.getY() > top && event.getX() < (Settings.myScreenWidth) && event.getY() < Settings.myScreenHeight)
                {
                    FinishSetup();
                }
                // Returning false leaves the event to the layout's own handling, so the listener
                // does not consume it.
                return false;
            }
        });
    }

    /**
     * Starts the gauge loop on a plain background thread, which keeps redrawing until it is
     * interrupted.
     */
    void SetupTiltThread()
    {
        TiltThread = new Thread(new Runnable() {

            public void run() {
                // Redraws first and then sleeps, so the gauge appears on the first pass without
                // waiting 100 ms.
                while (true)
                {
                    DrawTiltInfo();
                    try {
                        // An interrupt that arrives during sleep ends the loop through the
                        // InterruptedException path.
                        Thread.sleep(100); //roughly 10fps
                    } catch (InterruptedException e) {
                        return;
                    }
                    // An interrupt that arrives while drawing is caught by this flag check after
                    // the sleep.
                    if(Thread.interrupted())
                    {
                        return;
                    }
                }
            }

        });

        TiltThread.start();
    }

    /**
     * Renders the tilt gauge into a bitmap sized to llTiltInfo. The bitmap holds a framed panel,
     * the front/back and left/right images, a red line on each image marking the current tilt, and
     * two toggle boxes for reversing each axis, and it is then set as the layout's background.
     */
    void DrawTiltInfo()
    {
        System.gc();
        // Before the first layout pass llTiltInfo reports a size of zero, so frames are skipped
        // until it has real dimensions, which avoids creating a zero-sized bitmap.
        if (llTiltInfo.getWidth() > 0 && llTiltInfo.getHeight() > 0)
        {
            // A new bitmap is created on every frame, about ten per second.
            TiltScreenBitmap = Bitmap.createBitmap(llTiltInfo.getWidth(), llTiltInfo.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas thisCanvas = new Canvas(TiltScreenBitmap);

            Paint thisPaint = new Paint();
            thisPaint.setColor(Color.parseColor("#373F4B")); //dark screen

            Paint thatPaint = new Paint();
            thatPaint.setStyle(Paint.Style.STROKE);
            thatPaint.setStrokeWidth(2);
            thatPaint.setTextSize(30);
            thatPaint.setColor(Color.parseColor("#FFFFFF"));

            Paint textPaint = new Paint();
            textPaint.setColor(Color.parseColor("#FFFFFF")); //visible on screen
            textPaint.setTextSize(llTiltInfo.getWidth()/35);

            Paint linePaint = new Paint();
            linePaint.setColor(Color.argb(255, 255, 0, 0)); //red
            linePaint.setStrokeWidth(5);

            RectF thisRect = new RectF();
            thisRect.set(0, 0, llTiltInfo.getWidth(), llTiltInfo.getHeight());

            // Draws a white rounded outline at full size, then a dark fill inset by 1 px, leaving
            // a thin border.
            thisCanvas.drawRoundRect(thisRect, 15, 15, thatPaint);
            thisRect.set(1, 1, llTiltInfo.getWidth()-1, llTiltInfo.getHeight()-1);
            thisCanvas.drawRoundRect(thisRect, 15, 15, thisPaint);

            Drawable TiltLeftRight = getResources().getDrawable(R.drawable.tilt_left_right);
            Drawable TiltFrontBack = getResources().getDrawable(R.drawable.tilt_front_back);

            // The front/back image takes the vertical band from 10% to 90% of the panel height and
            // starts at 25% of the width.
            Double topStart = llTiltInfo.getHeight() * 0.1;
            int top = Convert.ToInt(topStart);
            Double leftStart = llTiltInfo.getWidth() * 0.25;
            int left = Convert.ToInt(leftStart);
            Double bottomStart = llTiltInfo.getHeight() * 0.9;
            int bottom = Convert.ToInt(bottomStart);
            //keep the 70:190 aspect of the front/back image
            Double rightStart = left + ((0.0 + bottom - top)/190.0) * 70.0;
            // Example for a 700x400 panel: top 40, bottom 360, left 175, and right about 175 +
            // 320/190*70 ≈ 293.
            int right = Convert.ToInt(rightStart);
            TiltFrontBack.setBounds(left, top, right, bottom);
            TiltFrontBack.draw(thisCanvas);

            // The left/right image is the front/back box turned on its side. Its width is the
            // front/back height and its height is the front/back width, so for 700x400 it spans x
            // 420–740 and y 160 to about 278.
            Double topStart1 = llTiltInfo.getHeight() * 0.4;
            int top1 = Convert.ToInt(topStart1);
            Double leftStart1 = llTiltInfo.getWidth() * 0.6;
            int left1 = Convert.ToInt(leftStart1);
            Double rightStart1 = leftStart1 + (bottomStart - topStart);
            int right1 = Convert.ToInt(rightStart1);
            Double bottomStart1 = topStart1 + (rightStart - leftStart);
            int bottom1 = Convert.ToInt(bottomStart1);
            TiltLeftRight.setBounds(left1, top1, right1, bottom1);
            TiltLeftRight.draw(thisCanvas);
            
            // Text positions are derived from the image boxes, with captions placed near the top
            // and bottom of the front/back image and to either side of the left/right image.
            thisCanvas.drawText(Translation.GetPhrase(31), Convert.ToInt(Double.valueOf(left * 0.7)), Convert.ToInt(Double.valueOf(top * 1.7)), textPaint);
            thisCanvas.drawText(Translation.GetPhrase(32), Convert.ToInt(Double.valueOf(left * 0.7)), bottom, textPaint);

            thisCanvas.drawText(Translation.GetPhrase(33), Convert.ToInt(Double.valueOf(left1 * 0.9)), ((bottom1-top1)/2) + top1 + 5, textPaint);
            thisCanvas.drawText(Translation.GetPhrase(34), right1 + 5, ((bottom1-top1)/2) + top1 + 5, textPaint);

            // The two captions that follow use a smaller text size than the ones above.
            textPaint.setTextSize(llTiltInfo.getWidth()/45);

            thisCanvas.drawText(Translation.GetPhrase(35), right + 5, ((bottom-top)/2) + top + 5, textPaint);
            thisCanvas.drawText(Translation.GetPhrase(35), ((right1-left1)/2) + left1 - Convert.ToInt(Double.valueOf(llTiltInfo.getWidth() * 0.04)), Convert.ToInt(Double.valueOf(llTiltInfo.getHeight() * 0.1)) + bottom1, textPaint);

            //to treat x and y as moving points, they must be validated to +-60
            Double thisIncX = Settings.CurrentTiltX;
            // Clamping to ±60 keeps each marker line inside its image, because the scales below
            // map exactly a 120-degree span.
            Double thisIncY = Settings.CurrentTiltY;

            if (thisIncX < -60.0)
            {
                thisIncX = -60.0;
            }
            if (thisIncX > 60.0)
            {
                thisIncX = 60.0;
            }

            if (thisIncY < -60.0)
            {
                thisIncY = -60.0;
            }
            if (thisIncY > 60.0)
            {
                thisIncY = 60.0;
            }
            // Each image keeps a 7.6% margin at both ends of its axis, and the marker travels only
            // within the remaining 84.8%.
            double TopXOffset = 0.076; //7.6%
            double BottomXOffset = 0.076; //7.6%
            double RightYOffset = 0.076; //7.6%
            double LeftYOffset = 0.076; //7.6%

            // Pixels per degree along the front/back image's height. For a 320 px image: (320 -
            // 320*0.152)/120 ≈ 2.26.
            double Scale = (0.0 + bottom - top - (bottom - top) * (TopXOffset + BottomXOffset))/120.0;
            // Maps Y tilt from -60..+60 to a row. With top 40 and a 320 px image, tilt 0 gives 40
            // + 60*2.26 + 24.32 ≈ 200, the middle, while -60 gives about 64 and +60 about 336.
            double DrawY = top + ((0.0 + thisIncY + 60)) * Scale + (0.0 + bottom - top) * TopXOffset;

            // Same mapping for X along the left/right image's width, using that image's own scale
            // and left margin.
            double Scale2 = (0.0 + right1 - left1 - (right1 - left1) * (RightYOffset + LeftYOffset))/120.0;
            double DrawX = left1 + ((0.0 + thisIncX + 60)) * Scale2 + (0.0 + right1 - left1) * LeftYOffset;
            // A horizontal red line across the front/back image shows Y, and a vertical line
            // through the left/right image shows X. Both are inset 5 px from the image edges.
            thisCanvas.drawLine(left + 5, Convert.ToInt(DrawY), right - 5, Convert.ToInt(DrawY), linePaint);
            thisCanvas.drawLine(Convert.ToInt(DrawX), top1 + 5, Convert.ToInt(DrawX), bottom1 - 5, linePaint);

            Paint ButtonPaint = new Paint();
            ButtonPaint.setColor(Color.parseColor("#7890b2")); //button color

            // The box positions are fractions of the panel size. The touch listener below tests
            // the same fractions, so the drawn boxes and the tap areas must be changed together.
            RectF ReverseRect = new RectF();
            ReverseRect.set(Convert.ToInt(Double.valueOf(llTiltInfo.getWidth() * 0.03)),
                    Convert.ToInt(Double.valueOf(llTiltInfo.getHeight() * 0.4)),
                    Convert.ToInt(Double.valueOf(llTiltInfo.getWidth() * 0.23)),
                    Convert.ToInt(Double.valueOf(llTiltInfo.getHeight() * 0.6)));

            // Each box is filled with the button colour and then outlined with the white stroke
            // paint.
            thisCanvas.drawRoundRect(ReverseRect, 15, 15, ButtonPaint);
            thisCanvas.drawRoundRect(ReverseRect, 15, 15, thatPaint);

            ReverseRect.set(Convert.ToInt(Double.valueOf(llTiltInfo.getWidth() * 0.645)),
                    Convert.ToInt(Double.valueOf(llTiltInfo.getHeight() * 0.17)),
                    Convert.ToInt(Double.valueOf(llTiltInfo.getWidth() * 0.845)),
                    Convert.ToInt(Double.valueOf(llTiltInfo.getHeight() * 0.37)));

            thisCanvas.drawRoundRect(ReverseRect, 15, 15, ButtonPaint);
            thisCanvas.drawRoundRect(ReverseRect, 15, 15, thatPaint);

            // The labels show the current reverse state for Y (left box) and for X (upper right
            // box). They update on the next frame after a tap.
            thisCanvas.drawText(Translation.GetPhrase(28) +": " + Settings.YesNoStringFromSetting(Settings.TiltReverseY),
                    Convert.ToInt(Double.valueOf(llTiltInfo.getWidth() * 0.077)), Convert.ToInt(Double.valueOf(llTiltInfo.getHeight() * 0.52)), textPaint);

            thisCanvas.drawText(Translation.GetPhrase(28) +": " + Settings.YesNoStringFromSetting(Settings.TiltReverseX),
                    Convert.ToInt(Double.valueOf(llTiltInfo.getWidth() * 0.692)), Convert.ToInt(Double.valueOf(llTiltInfo.getHeight() * 0.29)), textPaint);

            //touch listener for this layout
            llTiltInfo.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event)
                {
                    // A tap inside the left box flips Settings.TiltReverseY.
                    if (event.getX() > Convert.ToInt(llTiltInfo.getWidth() * 0.03)
                            && event.getY() > Convert.ToInt(llTiltInfo.getHeight() * 0.4)
                            && event.getX() < Convert.ToInt(llTiltInfo.getWidth() * 0.23)
                            && event.getY() < Convert.ToInt(llTiltInfo.getHeight() * 0.6))
                    {
                        // A value of 0 becomes 1, and any other value becomes 0.
                        if (Settings.TiltReverseY == 0)
                        {
                            Settings.TiltReverseY = 1;
                        }
                        else
                        {
                            Settings.TiltReverseY = 0;
                        }
                    }

                    // A tap inside the upper right box flips Settings.TiltReverseX in the same
                    // way.
                    if (event.getX() > Convert.ToInt(llTiltInfo.getWidth() * 0.645)
                            && event.getY() > Convert.ToInt(llTiltInfo.getHeight() * 0.17)
                            && event.getX() < Convert.ToInt(llTiltInfo.getWidth() * 0.845)
                            && event.getY() < Convert.ToInt(llTiltInfo.getHeight() * 0.37))
                    {
                        if (Settings.TiltReverseX == 0)
                        {
                            Settings.TiltReverseX = 1;
                        }
                        else
                        {
                            Settings.TiltReverseX = 0;
                        }
                    }

                    // The event is not consumed here. The listener is reattached on every frame,
                    // replacing the previous one.
                    return false;
                }
            });

            // The finished bitmap is handed to the UI thread to become the panel background.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llTiltInfo.setBackgroundDrawable(new BitmapDrawable(TiltScreenBitmap));
                }
            });

        }
    }

    /**
     * Interrupts the gauge thread if one exists. When the tilt screen was never opened TiltThread
     * is still null, and the resulting exception is swallowed.
     */
    private void EndTiltThread()
    {
        try
        {
            TiltThread.interrupt();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Moves one level up the menu tree, based on CurrentSetupScreen. Any gauge thread is stopped
     * first so it does not keep drawing into views of a layout that is being replaced.
     */
    void PreviousSetupScreen()
    {
        EndTiltThread();
        // Parents: tilt and antenna go to guidance, local goes to unit, and guidance, unit and
        // device go to the top menu. From the top menu this leaves setup entirely.
        switch (CurrentSetupScreen) {
            case Setup:
                FinishSetup();
                break;
            case TiltSetup:
                ShowGuidanceSetupScreen();
                break;
            case AntennaSetup:
                ShowGuidanceSetupScreen();
                break;
            case LocalSetup:
                ShowUnitSetupScreen();
                break;
            case GuidanceSetup:
                ShowSetupScreen();
                break;
            case UnitSetup:
                ShowSetupScreen();
                break;
            case DeviceSetup:
                ShowSetupScreen();
                break;
        }
    }

    /**
     * The single exit path. It stops the gauge, persists all Settings changes made on any screen,
     * and closes the activity.
     */
    void FinishSetup()
    {
        EndTiltThread();
        Settings.WriteSettings(getApplicationContext());
        finish();
    }

    /**
     * Applies results from the helper activities by request code: 1 width, 2 switch type, 3 units,
     * 4 country, 5 language, 6 and 7 antenna offsets, 8 antenna height, 9 device choice. Each
     * branch updates the button that exists only on the screen that made the request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("NumericResult");

            //update width in settings
            if (!result.equals(""))
            {
                // An empty string keeps the previous width, but the label is still rewritten.
                // Width is stored as a float.
                Double thisResult = Double.parseDouble(result);
                Settings.Width = thisResult.floatValue();
            }
            btnSetupWidth.setText(Translation.GetPhrase(4) + ": " + String.valueOf(Settings.Width) + Settings.GetDistanceUnitsFromSettings());
        }

        // Rows 0, 1 and 2 map, in the order they were added, to the on-screen, always-on and
        // auto-switch types. A missing ListResult (-1) matches no case and changes nothing.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            int result = data.getIntExtra("ListResult", -1);
            switch (result)
            {
                case 0:
                    Settings.SwitchType = Settings.SWITCHTYPE_ONSCREEN;
                    btnSetupOnOff.setText(Translation.GetPhrase(5) + ": " + Translation.GetPhrase(15));
                    break;
                case 1:
                    Settings.SwitchType = Settings.SWITCHTYPE_ALWAYSON;
                    btnSetupOnOff.setText(Translation.GetPhrase(5) + ": " + Translation.GetPhrase(16));
                    break;
                case 2:
                    Settings.SwitchType = Settings.SWITCHTYPE_AUTOSWITCH;
                    btnSetupOnOff.setText(Translation.GetPhrase(5) + ": " + Translation.GetPhrase(17));
                    break;
                default:
                    break;
            }
        }

        if (requestCode == 3 && resultCode == RESULT_OK)
        {
            int result = data.getIntExtra("ListResult", -1);
            switch (result)
            {
                // Units are stored as the row index itself. The label phrase for each row matches
                // the one used when the list was filled.
                case 0:
                    Settings.Units = 0;
                    btnSetupUnits.setText(Translation.GetPhrase(40) + ": " + Translation.GetPhrase(42));
                    break;
                case 1:
                    Settings.Units = 1;
                    btnSetupUnits.setText(Translation.GetPhrase(40) + ": " + Translation.GetPhrase(41));
                    break;
                default:
                    break;
            }
        }

        if (requestCode == 4 && resultCode == RESULT_OK)
        {
            int result = data.getIntExtra("ListResult", -1);
            if (result > -1)
            {
                // The index is resolved against Countries, the same list that filled the rows.
                Settings.Country = Countries.get(result);
                btnSetupCountry.setText(Translation.GetPhrase(39) + ": " + Settings.Country);
            }
        }

        if (requestCode == 5 && resultCode == RESULT_OK)
        {
            int result = data.getIntExtra("ListResult", -1);
            if (result > -1)
            {
                // Stores the chosen language name and reloads the phrase table from it.
                Settings.Language = Translation.LanguageList.get(result);
                Translation.LoadFile(Settings.Language, SetupActivity.this);
            }
        }

        // Offsets are kept as doubles, unlike width and height. An empty result leaves the old
        // value in place.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("NumericResult");
            if (!result.equals(""))
            {
                Double thisResult = Double.parseDouble(result);
                Settings.AntennaOffsetFrontBack = thisResult;
            }
            btnSetupAntennaOffsetA.setText("A: " + String.valueOf(Settings.AntennaOffsetFrontBack) + Settings.GetDistanceUnitsFromSettings());
        }
        if (requestCode == 7 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("NumericResult");
            if (!result.equals(""))
            {
                Double thisResult = Double.parseDouble(result);
                Settings.AntennaOffsetLeftRight = thisResult;
            }
            btnSetupAntennaOffsetB.setText("B: " + String.valueOf(Settings.AntennaOffsetLeftRight) + Settings.GetDistanceUnitsFromSettings());
        }

        if (requestCode == 8 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("NumericResult");
            if (!result.equals(""))
            {
                Double thisResult = Double.parseDouble(result);
                Settings.AntennaHeight = thisResult.floatValue();
            }
            // The height label is refreshed even when the entry was empty.
            btnSetupTiltHeight.setText(Translation.GetPhrase(26) + ": " + String.valueOf(Settings.AntennaHeight) + Settings.GetDistanceUnitsFromSettings());
        }

        if (requestCode == 9 && resultCode == RESULT_OK)
        {
            int result = data.getIntExtra("ListResult", -1);
            if (result > -1)
            {
                // Rebuilds the list in the same iteration order used when the rows were filled, so
                // the returned index points at the same entry.
                List<String> MacAddresses = new ArrayList<String>();
                MacAddresses.addAll(Settings.DeviceMacAddresses);
                String[] ThisMac = MacAddresses.get(result).split(",");
                // The first comma field becomes the displayed device name.
                Settings.FriendlyMacAddress = ThisMac[0];
                try
                {
                    // Fields 1 and 2 are parsed as integers, for example "X,1,0" gives GotAir 1
                    // and GotAirPlus 0. A missing or non-numeric field throws and is ignored,
                    // leaving the fields that were not yet assigned at their earlier values.
                    Settings.GotAir = Integer.valueOf(ThisMac[1]);
                    Settings.GotAirPlus = Integer.valueOf(ThisMac[2]);
                }
                catch (Exception ignored)
                {

                }
            }
        }
    }

    /**
     * The screens of the menu tree. CurrentSetupScreen holds one of them, and PreviousSetupScreen
     * switches on it to find the parent screen.
     */
    private enum SetupScreen
    {
        Setup,
        GuidanceSetup,
        UnitSetup,
        LocalSetup,
        AntennaSetup,
        TiltSetup,
        DeviceSetup
    }
}
