/*
 * A wizard inside one activity that collects the choices needed to start a recording job and then
 * sends them over Bluetooth. Each Show method swaps the content view, wires its buttons, sets six
 * flags saying which button-bar icons are live, and calls DrawButtonBar, which paints the bar into
 * a background bitmap and hit-tests touches against the same scaled rectangles. ActiveScreen
 * records the current screen, and ShowNextScreen and ShowPreviousScreen switch on it to pick the
 * next screen or call StartJob. List picks and text or number entry run in separate activities;
 * onActivityResult matches each request code and writes the choice into the static Settings
 * fields, which StartJob reads when it builds its messages.
 */
package com.melnetor.blackboxstealth.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Control.HeadlandControlHelper;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTJobRecordPaused;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSelectedJobSettings;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsGeneral;
import com.melnetor.blackboxstealth.fileutil.FarmFieldNamesFile;
import com.melnetor.blackboxstealth.fileutil.PauseList;
import com.melnetor.blackboxstealth.fileutil.VRTList;
import com.melnetor.blackboxstealth.guidance.GuidanceGeneral;
import com.melnetor.blackboxstealth.math.Convert;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

import java.util.ArrayList;
import java.util.List;

public class StartJobWizardActivity extends FullScreenActivity
{

    /**
     * Holds one of the seven screen constants below. Every handler that opens a screen sets it
     * first, because the button bar's Back, Forward and OK route through switches on this value;
     * its starting value 0 matches the job-type screen that onCreate shows.
     */
    int ActiveScreen = 0;
    /**
     * These are final with constant initialisers, which lets ShowNextScreen and ShowPreviousScreen
     * use them as case labels.
     */
    final int JOBTYPESCREEN = 0;
    final int NEWJOBFARMFIELDSCREEN = 1;
    final int NEWJOBRECORDINGDETAILSSCREEN = 2;
    final int NEWJOBWIDTHGUIDESCREEN = 3;
    final int RESUMEJOBFARMFIELDSCREEN = 4;
    final int VRTJOBFARMFIELDCOLUMNSCREEN = 5;
    final int VRTJOBWIDTHGUIDESCREEN = 6;

    /**
     * -1 means nothing chosen. Farm and field indexes point into FarmFieldNamesFile.FarmNames;
     * vehicle, operator, implement and job type indexes point into the matching Settings lists.
     * Those lists are shown with "*NEW*" at position 0, so a returned position is one higher than
     * the index.
     */
    int SelectedFarmIndex = -1;
    int SelectedFieldIndex = -1;
    int SelectedVehicleIndex = -1;
    int SelectedOperatorIndex = -1;
    int SelectedImplementIndex = -1;
    int SelectedJobTypeIndex = -1;
    /**
     * VRT indexes point into VRTList.VRTJobList and its nested Fields and Desc lists. Those lists
     * have no "*NEW*" row, so a returned position is used as the index unchanged.
     */
    int SelectedVRTFarmIndex = -1;
    int SelectedVRTFieldIndex = -1;
    int SelectedVRTDescIndex = -1;

    /**
     * Request codes for startActivityForResult. onActivityResult tells results apart only by these
     * values, so they must stay distinct.
     */
    int FARMSELECTION = 1;
    int NEWFARM = 2;
    int FIELDSELECTION = 3;
    int NEWFIELD = 4;
    int ENTERWIDTH = 5;
    int GUIDANCESELECTION = 6;
    int VEHICLESELECTION = 7;
    int NEWVEHICLE = 8;
    int OPERATORSELECTION = 9;
    int NEWOPERATOR = 10;
    int IMPLEMENTSELECTION = 11;
    int NEWIMPLEMENT = 12;
    int JOBTYPESELECTION = 13;
    int NEWJOBTYPE = 14;
    int VRTFARMSELECTION = 15;
    int VRTFIELDSELECTION = 16;
    int VRTDESCSELECTION = 17;

    // Screen 1 - Select Job Type Screen
    Button btnNewJob = null;
    Button btnResumePausedJob = null;
    Button btnPlannedJob = null;
    Button btnVRTJob = null;
    LinearLayout LLJobType = null;

    // Screen 2 - Set Farm & Field Screen
    Button btnFarm = null;
    Button btnField = null;
    LinearLayout LLFarmField = null;

    // Screen 3 - Recording Details Entry Screen
    Button btnVehicle = null;
    Button btnOperator = null;
    Button btnImplement = null;
    Button btnJobType = null;
    LinearLayout LLRecordingDetails = null;

    // Screen 4 - Enter Width and Guidance Type Screen
    Button btnWidth = null;
    Button btnGuideMode = null;
    LinearLayout LLWidthGuideMode = null;

    // Screen 5 - Show Pause Jobs Screen
    ListView lstResumeJob = null;
    ArrayAdapter<String> adapter = null;
    /**
     * Display strings built in the same order as PauseList.PauseJobList, so a row position in the
     * list view also indexes the pause list.
     */
    List<String> PausedJobs = new ArrayList<>();
    LinearLayout LLResume = null;
    /**
     * The paused job that OK will resume. Empty strings mean none is selected, and ShowNextScreen
     * then leaves Settings.RestartingPausedJob false.
     */
    String SelectedPausedJobFarmName = "";
    String SelectedPausedJobFieldName = "";
    String SelectedPausedJobDescription = "";

    // Screen 6 - Show Farm, Field, Column Selection Screen for VRT Jobs
    Button btnVRTFarm = null;
    Button btnVRTField = null;
    Button btnVRTDesc = null;
    LinearLayout LLVRT = null;

    TextView ThisHeading = null;

    /**
     * Each flag decides two things: whether its icon is drawn in the "on" image and whether a
     * touch on it does anything. The touch listener reads these fields when each event arrives, so
     * a flag changed after a draw affects hit-testing before the next redraw.
     */
    Boolean PrevOn = false;
    Boolean ForwardOn = false;
    Boolean HomeOn = false;
    Boolean InfoOn = false;
    Boolean CancelOn = false;
    Boolean OkOn = false;

    /**
     * Replaced by a new full-screen bitmap on each DrawButtonBar call and installed as the current
     * layout's background.
     */
    Bitmap JobWizardBitmap = null;

    /**
     * The wizard always opens on the job-type screen; ActiveScreen's starting value already names
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ShowJobTypeSelection();
    }

    /**
     * Builds the first screen. Only Home is live, because nothing can follow until a job type is
     * chosen; each job-type button sets ActiveScreen before it shows its screen.
     */
    private void ShowJobTypeSelection()
    {
        setContentView(R.layout.activity_jobwizard_jobtype);
        btnNewJob = (Button) findViewById(R.id.btnWizardNewJob);
        btnResumePausedJob = (Button) findViewById(R.id.btnWizardResumeJob);
        btnPlannedJob = (Button) findViewById(R.id.btnWizardPlannedJob);
        btnVRTJob = (Button) findViewById(R.id.btnWizardVRTJob);
        ThisHeading = (TextView) findViewById(R.id.lblJobWizardJobType);
        LLJobType = (LinearLayout) findViewById(R.id.llJobWizardType);
        // Clears any paused job picked on an earlier visit to the resume screen.
        SelectedPausedJobFarmName = "";
        SelectedPausedJobFieldName = "";
        SelectedPausedJobDescription = "";
        // A new choice of job: the last job's plan and pause go no further
        Settings.VRTDescription = "";
        Settings.PauseDescription = "";
        Settings.RestartingPausedJob = false;
        // First screen
        btnNewJob.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Set before the screen is shown so that Back and Forward on the new screen route
                // correctly.
                ActiveScreen = StartJobWizardActivity.this.NEWJOBFARMFIELDSCREEN;
                ShowFarmFieldSelection();
            }
        });
        btnResumePausedJob.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // ShowResumeJobSelection preselects the first paused job, if there is one.
                ActiveScreen = StartJobWizardActivity.this.RESUMEJOBFARMFIELDSCREEN;
                ShowResumeJobSelection();
            }
        });
        btnPlannedJob.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                ;
            }
        });
        btnVRTJob.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The VRT path goes farm, field and plan, then the width screen, then the job
                // start.
                ActiveScreen = StartJobWizardActivity.this.VRTJOBFARMFIELDCOLUMNSCREEN;
                ShowFarmFieldColumnsSelection();
            }
        });
        btnNewJob.setText("New Job");
        btnResumePausedJob.setText("Resume Job");
        btnPlannedJob.setText("Planned Job");
        btnVRTJob.setText("VRT Job");
        ThisHeading.setText("Job Type");
        HomeOn = true;
        PrevOn = false;
        ForwardOn = false;
        CancelOn = false;
        InfoOn = false;
        OkOn = false;
        // Profile types 0 and 1 offer only New and Resume. INVISIBLE hides the other two buttons
        // but keeps their space in the layout.
        if ((Settings.CurrentProfileType == 0) || (Settings.CurrentProfileType == 1))
        {
            btnPlannedJob.setVisibility(View.INVISIBLE);
            btnVRTJob.setVisibility(View.INVISIBLE);
        }
        else
        {
            btnPlannedJob.setVisibility(View.VISIBLE);
            btnVRTJob.setVisibility(View.VISIBLE);
        }
        // Called last, because it reads the six flags set above.
        DrawButtonBar(LLJobType);
    }

    /**
     * Farm and field screen for a new job. ForwardOn and OkOn change only in the branches below,
     * so otherwise they keep the values left by the screen shown before; coming from the job-type
     * screen both are false.
     */
    private void ShowFarmFieldSelection()
    {
        setContentView(R.layout.activity_jobwizard_farmfield);
        btnFarm = (Button) findViewById(R.id.btnWizardFarm);
        btnField = (Button) findViewById(R.id.btnWizardField);
        LLFarmField = (LinearLayout) findViewById(R.id.llWizardFarmField);
        ThisHeading = (TextView) findViewById(R.id.lblJobWizardFarmFieldHeading);
        ThisHeading.setText(Translation.GetPhrase(55));
        PrevOn = true;
        HomeOn = true;
        InfoOn = false;
        CancelOn = false;
        // With headland control enabled, Forward starts off here, though the check below can
        // switch it on again when both names are already set.
        if (HeadlandControlHelper.HeadlandControlEnabled)
        {
            ForwardOn = false;
        }
        btnFarm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // lstItems is a static list that SelectionListActivity shows, so it must be filled
                // before that activity starts. Row 0 is "*NEW*", which makes returned position n
                // map to FarmNames entry n-1.
                SelectionListActivity.lstItems.clear();
                SelectionListActivity.lstItems.add("*NEW*");
                for (int i = 0; i < FarmFieldNamesFile.FarmNames.size(); i++)
                {
                    SelectionListActivity.lstItems.add(FarmFieldNamesFile.FarmNames.get(i).FarmName);
                }
                Intent thisInt = new Intent(StartJobWizardActivity.this,SelectionListActivity.class);
                thisInt.putExtra("ListHeading", Translation.GetPhrase(56));
                // The pick comes back to onActivityResult under FARMSELECTION.
                startActivityForResult(thisInt, FARMSELECTION);
            }
        });
        btnField.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Does nothing until a farm index is known.
                FieldSelection();
            }
        });
        // For example, on Back from the width screen with both names stored, Forward and OK light
        // up again without a new pick.
        if (!Settings.FarmName.equals("") && !Settings.FieldName.equals(""))
        {
            ForwardOn = true;
            OkOn = true;
        }
        btnFarm.setText(Translation.GetPhrase(7) + ": " + Settings.FarmName);
        btnField.setText(Translation.GetPhrase(8) + ": " + Settings.FieldName);
        // The indexes are recovered from the stored names so that FieldSelection and the new-field
        // handler use the right farm when this screen is rebuilt.
        SelectedFarmIndex = FarmFieldNamesFile.FindFarmIndex(Settings.FarmName);
        SelectedFieldIndex = FarmFieldNamesFile.FindFieldIndexByFarmIndex(SelectedFarmIndex, Settings.FieldName);
        DrawButtonBar(LLFarmField);
    }

    /**
     * Recording-details screen: each of its four buttons opens a list of stored values with
     * "*NEW*" first. A pick updates the Settings field at once and the button text shows it.
     */
    private void ShowRecordingDetailsSelection()
    {
        setContentView(R.layout.activity_jobwizard_recordingdetails);
        btnVehicle = (Button) findViewById(R.id.btnJobWizardVehicle);
        btnOperator = (Button) findViewById(R.id.btnJobWizardOperator);
        btnImplement = (Button) findViewById(R.id.btnJobWizardImplement);
        btnJobType = (Button) findViewById(R.id.btnJobWizardJobType);
        ThisHeading = (TextView) findViewById(R.id.lblJobWizardRecordingDetails);
        LLRecordingDetails = (LinearLayout) findViewById(R.id.llJobWizardRecordingDetails);
        btnVehicle.setText("Vehicle: " + Settings.Vehicle);
        btnOperator.setText("Operator: " + Settings.OperatorName);
        btnImplement.setText("Implement: " + Settings.Implement);
        btnJobType.setText("Job Type: " + Settings.OpTypeName);
        ThisHeading.setText("Recording Details");
        btnVehicle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Same list pattern as the farm button; onActivityResult subtracts one from the
                // position to index Settings.Vehicles.
                SelectionListActivity.lstItems.clear();
                SelectionListActivity.lstItems.add("*NEW*");
                for (int i = 0; i < Settings.Vehicles.size(); i++) {
                    SelectionListActivity.lstItems.add(Settings.Vehicles.get(i));
                }
                Intent thisInt = new Intent(StartJobWizardActivity.this, SelectionListActivity.class);
                thisInt.putExtra("ListHeading", "Vehicle");
                startActivityForResult(thisInt, VEHICLESELECTION);
            }
        });
        btnOperator.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                SelectionListActivity.lstItems.clear();
                SelectionListActivity.lstItems.add("*NEW*");
                for (int i = 0; i < Settings.Operators.size(); i++) {
                    SelectionListActivity.lstItems.add(Settings.Operators.get(i));
                }
                Intent thisInt = new Intent(StartJobWizardActivity.this, SelectionListActivity.class);
                thisInt.putExtra("ListHeading", "Operator");
                startActivityForResult(thisInt, OPERATORSELECTION);
            }
        });
        btnImplement.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                SelectionListActivity.lstItems.clear();
                SelectionListActivity.lstItems.add("*NEW*");
                for (int i = 0; i < Settings.Implements.size(); i++) {
                    SelectionListActivity.lstItems.add(Settings.Implements.get(i));
                }
                Intent thisInt = new Intent(StartJobWizardActivity.this, SelectionListActivity.class);
                thisInt.putExtra("ListHeading", "Implement");
                startActivityForResult(thisInt, IMPLEMENTSELECTION);
            }
        });
        btnJobType.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                SelectionListActivity.lstItems.clear();
                SelectionListActivity.lstItems.add("*NEW*");
                for (int i = 0; i < Settings.JobTypes.size(); i++) {
                    SelectionListActivity.lstItems.add(Settings.JobTypes.get(i));
                }
                Intent thisInt = new Intent(StartJobWizardActivity.this, SelectionListActivity.class);
                thisInt.putExtra("ListHeading", "Job Type");
                startActivityForResult(thisInt, JOBTYPESELECTION);
            }
        });
        // Nothing on this screen is required, so Forward and OK are both live from the start.
        OkOn = true;
        PrevOn = true;
        HomeOn = true;
        ForwardOn = true;
        CancelOn = false;
        InfoOn = false;
        DrawButtonBar(LLRecordingDetails);
    }

    /**
     * Width and guidance screen, used by both the new-job and the VRT paths; ActiveScreen tells
     * ShowNextScreen which path it is on. Settings.Width is stored in one unit and shown in the
     * user's chosen distance units.
     */
    private void ShowWidthAndGuideModeSelection()
    {
        setContentView(R.layout.activity_jobwizard_widthguidemode);
        btnWidth = (Button) findViewById(R.id.btnJobwizardWidth);
        btnGuideMode = (Button) findViewById(R.id.btnJobWizardGuidanceMode);
        LLWidthGuideMode = (LinearLayout) findViewById(R.id.llWizardWidthGuide);
        ThisHeading = (TextView) findViewById(R.id.lblJobWizardWidthGuideModeHeading);
        ThisHeading.setText(Translation.GetPhrase(60));
        // enter a width value and guidance type
        btnWidth.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent thisInt = new Intent(StartJobWizardActivity.this, NumericalEntryActivity.class);
                // The heading carries the unit text because the number is typed in display units;
                // onActivityResult converts it back with GetMeasureMentSetValue.
                thisInt.putExtra("NumericHeading", Translation.GetPhrase(25) + Settings.GetImpletementUnitsTextNumericInput());
                thisInt.putExtra("MinValue", 1.0);
                thisInt.putExtra("MaxValue", Settings.GetMaxImplementWidth());
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", false);
                // NumericalEntryActivity is given bounds of 1 up to GetMaxImplementWidth, decimals
                // allowed and negatives not.
                startActivityForResult(thisInt, ENTERWIDTH);
            }
        });
        btnGuideMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two fixed rows and no "*NEW*": position 0 maps to straight AB and any other
                // position to curved in the GUIDANCESELECTION handler.
                SelectionListActivity.lstItems.clear();
                SelectionListActivity.lstItems.add(Translation.GetPhrase(62));
                SelectionListActivity.lstItems.add(Translation.GetPhrase(63));
                Intent thisInt = new Intent(StartJobWizardActivity.this, SelectionListActivity.class);
                thisInt.putExtra("ListHeading", Translation.GetPhrase(64));
                thisInt.putExtra("ListPosition", GuidanceGeneral.CurrentGuideType);
                startActivityForResult(thisInt, GUIDANCESELECTION);
            }
        });
        btnWidth.setText(Translation.GetPhrase(4) + ": " + Settings.GetDistanceValue(Settings.Width, 2) + Settings.GetDistanceUnitsFromSettings());
        // Only these two guide types set a label, so any other CurrentGuideType leaves the
        // layout's own button text.
        if (GuidanceGeneral.CurrentGuideType == GuidanceGeneral.GUIDETYPE_STRAIGHTAB) {
            btnGuideMode.setText(Translation.GetPhrase(61) + ": " + Translation.GetPhrase(62));
        } else if (GuidanceGeneral.CurrentGuideType == GuidanceGeneral.GUIDETYPE_CURVEDB) {
            btnGuideMode.setText(Translation.GetPhrase(61) + ": " + Translation.GetPhrase(63));
        }
        PrevOn = true;
        HomeOn = true;
        OkOn = true;
        CancelOn = false;
        // Forward is off here, so OK is the only way to reach ShowNextScreen, which starts the job
        // from this screen on both paths.
        ForwardOn = false;
        InfoOn = false;
        DrawButtonBar(LLWidthGuideMode);
    }

    /**
     * VRT screen, built as a farm, field and plan chain. A pick at one level clears the levels
     * below it and opens the next list at once, and the Field and Plan buttons do nothing until
     * the level above has an index.
     */
    private void ShowFarmFieldColumnsSelection()
    {
        setContentView(R.layout.activity_jobwizard_vrtjob);
        btnVRTFarm = (Button) findViewById(R.id.btnJobWizardVRTFarm);
        btnVRTField = (Button) findViewById(R.id.btnJobWizardVRTField);
        btnVRTDesc = (Button) findViewById(R.id.btnJobwizardVRTDesc);
        ThisHeading = (TextView) findViewById(R.id.lblJobWizardVRT);
        LLVRT = (LinearLayout) findViewById(R.id.llJobwizardVRT);
        btnVRTFarm.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                // No "*NEW*" row here: VRT farms, fields and plans can only be picked, not
                // created.
                SelectionListActivity.lstItems.clear();
                for (int i=0; i < VRTList.VRTJobList.size(); i++)
                {
                    SelectionListActivity.lstItems.add(VRTList.VRTJobList.get(i).FarmName);
                }
                Intent thisInt = new Intent(StartJobWizardActivity.this, SelectionListActivity.class);
                thisInt.putExtra("ListHeading", "Farm");
                startActivityForResult(thisInt, VRTFARMSELECTION);
            }
        });
        btnVRTField.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // -1 means no VRT farm picked yet, so a list built from it is skipped.
                if (SelectedVRTFarmIndex > -1)
                {
                    SelectionListActivity.lstItems.clear();
                    for (int i = 0; i < VRTList.VRTJobList.get(SelectedVRTFarmIndex).Fields.size(); i++) {
                        SelectionListActivity.lstItems.add(VRTList.VRTJobList.get(SelectedVRTFarmIndex).Fields.get(i).FieldName);
                    }
                    Intent thisInt = new Intent(StartJobWizardActivity.this, SelectionListActivity.class);
                    thisInt.putExtra("ListHeading", "Field");
                    startActivityForResult(thisInt, VRTFIELDSELECTION);
                }
            }
        });
        btnVRTDesc.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // A field index above -1 is set only after a farm pick, so the farm index used
                // below is already set as well.
                if (SelectedVRTFieldIndex > -1)
                {
                    SelectionListActivity.lstItems.clear();
                    for (int i = 0; i < VRTList.VRTJobList.get(SelectedVRTFarmIndex).Fields.get(SelectedVRTFieldIndex).Desc.size(); i++) {
                        SelectionListActivity.lstItems.add(VRTList.VRTJobList.get(SelectedVRTFarmIndex).Fields.get(SelectedVRTFieldIndex).Desc.get(i));
                    }
                    Intent thisInt = new Intent(StartJobWizardActivity.this, SelectionListActivity.class);
                    thisInt.putExtra("ListHeading", "Plan");
                    startActivityForResult(thisInt, VRTDESCSELECTION);
                }
            }
        });
        // OK and Forward stay off until a plan is picked in onActivityResult.
        PrevOn = true;
        ForwardOn = false;
        CancelOn = false;
        InfoOn = false;
        OkOn = false;
        HomeOn = true;
        btnVRTFarm.setText("Farm: ");
        btnVRTField.setText("Field: ");
        btnVRTDesc.setText("Plan: ");
        ThisHeading.setText("VRT Job");
        DrawButtonBar(LLVRT);
    }

    /**
     * Resume screen. It lists each paused job as "farm-field-description" and preselects the
     * first, so OK works without a tap. With no paused jobs the list is empty, OK stays off and
     * the selection strings are blank.
     */
    private void ShowResumeJobSelection()
    {
        setContentView(R.layout.activity_jobwizard_resumejob);
        lstResumeJob = (ListView) findViewById(R.id.lstJobWizardResumeJob);
        ThisHeading = (TextView) findViewById(R.id.lblJobWizardResumeJob);
        LLResume = (LinearLayout) findViewById(R.id.llJobWizardResume);
        OkOn = false;
        // Rebuilt from PauseList on every visit, so it matches the current pause list.
        PausedJobs.clear();
        for (int i = 0; i < PauseList.PauseJobList.size(); i++)
        {
            PausedJobs.add(PauseList.PauseJobList.get(i).FarmName + "-" + PauseList.PauseJobList.get(i).FieldName + "-" + PauseList.PauseJobList.get(i).PauseJob);
        }
        // Preselecting entry 0 here goes with checking row 0 below, so the highlighted row and the
        // stored selection agree.
        if (PauseList.PauseJobList.size() > 0)
        {
            SelectedPausedJobFarmName = PauseList.PauseJobList.get(0).FarmName;
            SelectedPausedJobFieldName = PauseList.PauseJobList.get(0).FieldName;
            SelectedPausedJobDescription = PauseList.PauseJobList.get(0).PauseJob;
            OkOn = true;
        }
        else
        {
            SelectedPausedJobFarmName = "";
            SelectedPausedJobFieldName = "";
            SelectedPausedJobDescription = "";

        }
        // Each row uses the custom_list layout, and the adapter shows the strings in PausedJobs.
        adapter = new ArrayAdapter<>(this, R.layout.custom_list, PausedJobs);
        lstResumeJob.setAdapter(adapter);
        lstResumeJob.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lstResumeJob.setItemChecked(0, true);
        lstResumeJob.smoothScrollToPosition(0);
        lstResumeJob.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The checked row position indexes PauseList.PauseJobList directly, because
                // PausedJobs was built in that order.
                SelectedPausedJobFarmName = PauseList.PauseJobList.get(lstResumeJob.getCheckedItemPosition()).FarmName;
                SelectedPausedJobFieldName = PauseList.PauseJobList.get(lstResumeJob.getCheckedItemPosition()).FieldName;
                SelectedPausedJobDescription = PauseList.PauseJobList.get(lstResumeJob.getCheckedItemPosition()).PauseJob;
                OkOn = true;
            }
        });
        ThisHeading.setText("Resume Job");
        PrevOn = true;
        ForwardOn = false;
        InfoOn = true;
        CancelOn = false;
        HomeOn = true;
        DrawButtonBar(LLResume);
    }

    /**
     * Queues two Bluetooth messages, the selected job settings and then the general settings,
     * returns RESULT_OK and closes the wizard. It reads only static Settings, so each path must
     * store its choices there first; the resume path copies farm and field in just before calling
     * it.
     */
    private void StartJob()
    {
        // On a plain new job, VRTDescription and PauseDescription are empty, because
        // ShowJobTypeSelection cleared them. Width and target rate are sent as their
        // String.valueOf text.
        BluetoothUtils.AddMessageToQue(BTSelectedJobSettings.Compress(Settings.FarmName, Settings.FieldName, Settings.VRTDescription, Settings.PauseDescription, String.valueOf(Settings.Width), String.valueOf(Settings.TargetRate)));
        BluetoothUtils.AddMessageToQue(BTSettingsGeneral.Compress());
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Returns RESULT_CANCELED to the caller and closes the wizard without queueing any job
     * message.
     */
    private void Exit()
    {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Paints a full-screen bitmap: a solid background colour, the bar image across the bottom, and
     * six icons in on or off form. All positions come from an 800-unit-wide design scaled by
     * screen width. It then installs a touch listener that tests the same rectangles, so a
     * coordinate changed in the drawing must also change in the listener.
     */
    private void DrawButtonBar(final LinearLayout ThisLL)
    {
        // A new bitmap on each call; the earlier one is dropped when the background is replaced.
        JobWizardBitmap = Bitmap.createBitmap(Settings.myScreenWidth, Settings.myScreenHeight, Bitmap.Config.ARGB_8888);
        final Canvas thisCanvas = new Canvas(JobWizardBitmap);
        Paint backPaint = new Paint();
        backPaint.setColor(Color.parseColor("#7890b2"));
        thisCanvas.drawRect(0.0f, 0.0f, (float) Settings.myScreenWidth, (float) Settings.myScreenHeight, backPaint);
        Drawable ButtonBar = getResources().getDrawable(R.drawable.bb_bg);
        Drawable BBBackOff = getResources().getDrawable(R.drawable.bb_back_off);
        Drawable BBBackOn = getResources().getDrawable(R.drawable.bb_back_on);
        Drawable BBCancelOff = getResources().getDrawable(R.drawable.bb_cancel_off);
        Drawable BBCancelOn = getResources().getDrawable(R.drawable.bb_cancel_on);
        Drawable BBForwardOff = getResources().getDrawable(R.drawable.bb_forward_off);
        Drawable BBForwardOn = getResources().getDrawable(R.drawable.bb_forward_on);
        Drawable BBHomeOff = getResources().getDrawable(R.drawable.bb_home_off);
        Drawable BBHomeOn = getResources().getDrawable(R.drawable.bb_home_on);
        Drawable BBInfoOff = getResources().getDrawable(R.drawable.bb_info_off);
        Drawable BBInfoOn = getResources().getDrawable(R.drawable.bb_info_on);
        Drawable BBOkOff = getResources().getDrawable(R.drawable.bb_ok_off);
        Drawable BBOkOn = getResources().getDrawable(R.drawable.bb_ok_on);
        // Height and positions both scale by width alone, which keeps the bar's 800 by 80 design
        // proportions on any screen.
        Double WidthScale = (double) Settings.myScreenWidth / (double) 800;
        Double top = (double) Settings.myScreenWidth / (double) 800 ;
        top = top * 80.0;
        // Worked example: on a 1280 by 800 screen WidthScale is 1.6 and top is 128, so the bar
        // starts at y 672 and runs to the bottom edge.
        final int DrawTopValue = Convert.ToInt(Settings.myScreenHeight - top);
        ButtonBar.setBounds(0, DrawTopValue, Settings.myScreenWidth, Settings.myScreenHeight);
        ButtonBar.draw(thisCanvas);
        if (PrevOn)
        {
            // Design x-ranges: Back 18–84, Forward 162–228, Home 302–368, Info 444–510, Cancel
            // 580–646, OK 706–772, each 66 units wide. At scale 1.6, Back spans about 29 to 134
            // pixels.
            BBBackOn.setBounds(Convert.ToInt(18.0 * WidthScale), DrawTopValue, Convert.ToInt(84.0 * WidthScale), Settings.myScreenHeight);
            BBBackOn.draw(thisCanvas);
        }
        else
        {
            BBBackOff.setBounds(Convert.ToInt(18.0 * WidthScale), DrawTopValue, Convert.ToInt(84.0 * WidthScale), Settings.myScreenHeight);
            BBBackOff.draw(thisCanvas);
        }
        if (ForwardOn)
        {
            BBForwardOn.setBounds(Convert.ToInt(162.0 * WidthScale), DrawTopValue, Convert.ToInt(228.0 * WidthScale), Settings.myScreenHeight);
            BBForwardOn.draw(thisCanvas);
        }
        else
        {
            BBForwardOff.setBounds(Convert.ToInt(162.0 * WidthScale), DrawTopValue, Convert.ToInt(228.0 * WidthScale), Settings.myScreenHeight);
            BBForwardOff.draw(thisCanvas);
        }
        if (HomeOn)
        {
            BBHomeOn.setBounds(Convert.ToInt(302.0 * WidthScale), DrawTopValue, Convert.ToInt(368.0 * WidthScale), Settings.myScreenHeight);
            BBHomeOn.draw(thisCanvas);
        }
        else
        {
            BBHomeOff.setBounds(Convert.ToInt(302.0 * WidthScale), DrawTopValue, Convert.ToInt(368.0 * WidthScale), Settings.myScreenHeight);
            BBHomeOff.draw(thisCanvas);
        }
        if (InfoOn)
        {
            BBInfoOn.setBounds(Convert.ToInt(444.0 * WidthScale), DrawTopValue, Convert.ToInt(510.0 * WidthScale), Settings.myScreenHeight);
            BBInfoOn.draw(thisCanvas);
        }
        else
        {
            BBInfoOff.setBounds(Convert.ToInt(444.0 * WidthScale), DrawTopValue, Convert.ToInt(510.0 * WidthScale), Settings.myScreenHeight);
            BBInfoOff.draw(thisCanvas);
        }
        if (CancelOn)
        {
            BBCancelOn.setBounds(Convert.ToInt(580.0 * WidthScale), DrawTopValue, Convert.ToInt(646.0 * WidthScale), Settings.myScreenHeight);
            BBCancelOn.draw(thisCanvas);
        }
        else
        {
            BBCancelOff.setBounds(Convert.ToInt(580.0 * WidthScale), DrawTopValue, Convert.ToInt(646.0 * WidthScale), Settings.myScreenHeight);
            BBCancelOff.draw(thisCanvas);
        }
        if (OkOn)
        {
            BBOkOn.setBounds(Convert.ToInt(706.0 * WidthScale), DrawTopValue, Convert.ToInt(772.0 * WidthScale), Settings.myScreenHeight);
            BBOkOn.draw(thisCanvas);
        }
        else
        {
            BBOkOff.setBounds(Convert.ToInt(706.0 * WidthScale), DrawTopValue, Convert.ToInt(772.0 * WidthScale), Settings.myScreenHeight);
            BBOkOff.draw(thisCanvas);
        }
        // Activity.runOnUiThread runs the action at once when already on the UI thread, and
        // otherwise posts it there.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                ThisLL.setBackgroundDrawable(new BitmapDrawable(JobWizardBitmap));
            }
        });
        // setOnTouchListener replaces any listener from an earlier draw on this layout. WidthScale
        // and DrawTopValue are captured from this draw, while the flags are read as each event
        // arrives.
        ThisLL.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Runs on every touch event that reaches the layout, before any slot is tested.
                MakeFullScreen();
                if (PrevOn)
                {
                    if ((event.getX() > Convert.ToInt(18.0 * WidthScale)) && (event.getY() > DrawTopValue) && (event.getX() < Convert.ToInt(84.0 * WidthScale)) && (event.getY() < Settings.myScreenHeight))
                    {
                        ShowPreviousScreen();
                    }
                }
                if (ForwardOn)
                {
                    if ((event.getX() > Convert.ToInt(162.0 * WidthScale)) && (event.getY() > DrawTopValue) && (event.getX() < Convert.ToInt(228.0 * WidthScale)) && (event.getY() < Settings.myScreenHeight))
                    {
                        ShowNextScreen();
                    }
                }
                if (HomeOn)
                {
                    if ((event.getX() > Convert.ToInt(302.0 * WidthScale)) && (event.getY() > DrawTopValue) && (event.getX() < Convert.ToInt(368.0 * WidthScale)) && (event.getY() < Settings.myScreenHeight))
                    {
                        // Sends work mode 0 over Bluetooth before leaving; Exit sets
                        // RESULT_CANCELED as well.
                        BluetoothUtils.SetWorkMode(0);
                        setResult(RESULT_CANCELED);
                        Exit();
                    }
                }
                if (InfoOn)
                {
                    if ((event.getX() > Convert.ToInt(444.0 * WidthScale)) && (event.getY() > DrawTopValue) && (event.getX() < Convert.ToInt(510.0 * WidthScale)) && (event.getY() < Settings.myScreenHeight))
                    {
                        ;
                    }
                }
                if (CancelOn)
                {
                    if ((event.getX() > Convert.ToInt(580.0 * WidthScale)) && (event.getY() > DrawTopValue) && (event.getX() < Convert.ToInt(646.0 * WidthScale)) && (event.getY() < Settings.myScreenHeight))
                    {
                        ;
                    }
                }
                // OK and Forward do the same thing here: both call ShowNextScreen.
                if (OkOn)
                {
                    if ((event.getX() > Convert.ToInt(706.0 * WidthScale)) && (event.getY() > DrawTopValue) && (event.getX() < Convert.ToInt(772.0 * WidthScale)) && (event.getY() < Settings.myScreenHeight))
                    {
                        ShowNextScreen();
                    }
                }
                // Returning false leaves the event unconsumed, so the layout's own touch handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Moves one screen back according to ActiveScreen. The job-type screen falls to default and
     * does nothing, and Back is drawn off there anyway.
     */
    private void ShowPreviousScreen()
    {
        switch (ActiveScreen)
        {
            case NEWJOBFARMFIELDSCREEN:
                ActiveScreen = JOBTYPESCREEN;
                ShowJobTypeSelection();
                break;
            case NEWJOBRECORDINGDETAILSSCREEN:
                ActiveScreen = NEWJOBFARMFIELDSCREEN;
                ShowFarmFieldSelection();
                break;
            case NEWJOBWIDTHGUIDESCREEN:
                ActiveScreen = NEWJOBRECORDINGDETAILSSCREEN;
                ShowRecordingDetailsSelection();
                break;
            // Leaving the resume screen clears the pause description, so a job started later by
            // another path does not send it.
            case RESUMEJOBFARMFIELDSCREEN:
                Settings.PauseDescription = "";
                ActiveScreen = JOBTYPESCREEN;
                ShowJobTypeSelection();
                break;
            case VRTJOBFARMFIELDCOLUMNSCREEN:
                ActiveScreen = JOBTYPESCREEN;
                ShowJobTypeSelection();
                break;
            case VRTJOBWIDTHGUIDESCREEN:
                ActiveScreen = VRTJOBFARMFIELDCOLUMNSCREEN;
                ShowFarmFieldColumnsSelection();
                break;
            default:
                break;
        }
    }

    /**
     * Moves forward according to ActiveScreen, either to the next screen or to StartJob. A new job
     * from the farm and field screen goes to the width screen only for profile type 0; other
     * profiles start at once with the width already in Settings.
     */
    private void ShowNextScreen()
    {
        switch (ActiveScreen)
        {
            case NEWJOBFARMFIELDSCREEN:
                if (Settings.CurrentProfileType == 0)
                {
                    ActiveScreen = NEWJOBWIDTHGUIDESCREEN;
                    ShowWidthAndGuideModeSelection();
                }
                else
                {
                    StartJob();
                }
                break;
            case NEWJOBRECORDINGDETAILSSCREEN:
                ActiveScreen = NEWJOBWIDTHGUIDESCREEN;
                ShowWidthAndGuideModeSelection();
                break;
            case NEWJOBWIDTHGUIDESCREEN:
                StartJob();
                break;
            // The resume path needs no further screen: it fills in Settings from the chosen paused
            // job and starts at once.
            case RESUMEJOBFARMFIELDSCREEN:
                Settings.PauseDescription = SelectedPausedJobDescription;
                // Queued ahead of the two messages that StartJob adds.
                BluetoothUtils.AddMessageToQue(BTJobRecordPaused.Compress(SelectedPausedJobFarmName, SelectedPausedJobFieldName, SelectedPausedJobDescription));
                // Restart mode is set only when farm, field and description are all non-empty; for
                // example, with an empty pause list all three are blank and it stays false.
                if (!SelectedPausedJobFarmName.equals("") && !SelectedPausedJobFieldName.equals("") && !SelectedPausedJobDescription.equals(""))
                {
                    Settings.RestartingPausedJob = true;
                }
                else
                {
                    Settings.RestartingPausedJob = false;
                }
                // Copied into Settings here because StartJob reads farm and field only from
                // Settings.
                Settings.FarmName = SelectedPausedJobFarmName;
                Settings.FieldName = SelectedPausedJobFieldName;
                StartJob();
                break;
            // For VRT, farm, field and plan were stored in Settings as they were picked, so only
            // width and guidance remain.
            case VRTJOBFARMFIELDCOLUMNSCREEN:
                ActiveScreen = VRTJOBWIDTHGUIDESCREEN;
                ShowWidthAndGuideModeSelection();
                break;
            case VRTJOBWIDTHGUIDESCREEN:
                StartJob();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the field list for the selected farm with "*NEW*" first. It runs from the Field button
     * and also straight after a farm is picked or created. lstItems is cleared even when no farm
     * is selected, and then no list opens.
     */
    private void FieldSelection()
    {
        SelectionListActivity.lstItems.clear();
        if (SelectedFarmIndex >= 0)
        {
            SelectionListActivity.lstItems.add("*NEW*");
            for (int i = 0; i < FarmFieldNamesFile.FarmNames.get(SelectedFarmIndex).FieldNames.size(); i++)
            {
                SelectionListActivity.lstItems.add(FarmFieldNamesFile.FarmNames.get(SelectedFarmIndex).FieldNames.get(i).toString());
            }
            Intent thisInt = new Intent(StartJobWizardActivity.this,SelectionListActivity.class);
            thisInt.putExtra("ListHeading", Translation.GetPhrase(57));
            startActivityForResult(thisInt, FIELDSELECTION);
        }
    }

    /**
     * One block per request code; any result other than RESULT_OK is ignored. Each list block
     * returns early when ListResult is missing (-1), leaving the current choices unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        int result;
        String result1;
        Double thisResult;
        Double temp;
        if ((requestCode == FARMSELECTION) && (resultCode == RESULT_OK))
        {
            // -1 is the default used when the extra is absent.
            result = data.getIntExtra("ListResult", -1);
            if (result == -1)
            {
                return;
            }
            else
            {
                // Row 0 is "*NEW*", so text entry opens for a new farm name instead of taking a
                // list entry.
                if (result == 0)
                {
                    Intent thisInt = new Intent(StartJobWizardActivity.this, TextEntryActivity.class);
                    thisInt.putExtra("TextHeading", Translation.GetPhrase(58));
                    startActivityForResult(thisInt, NEWFARM);
                }
                else
                {
                    // Worked example: tapping the third row returns 2, which selects FarmNames
                    // entry 1.
                    SelectedFarmIndex = result - 1;
                    Settings.FarmName = FarmFieldNamesFile.FarmNames.get(SelectedFarmIndex).FarmName;
                    btnFarm.setText("Farm: " + Settings.FarmName);
                    // startActivityForResult returns at once, so the field clearing below runs
                    // before the field list comes back; a field picked there is set later by the
                    // FIELDSELECTION block.
                    FieldSelection();
                }
            }
            // Any farm change, including opening new-farm entry, clears the field and switches
            // Forward and OK off until a field is chosen.
            SelectedFieldIndex = -1;
            Settings.FieldName = "";
            btnField.setText(Translation.GetPhrase(8) + ": " + Settings.FieldName);
            OkOn = false;
            ForwardOn = false;
            DrawButtonBar(LLFarmField);
        }
        if ((requestCode == FIELDSELECTION) && (resultCode == RESULT_OK))
        {
            // A missing result leaves the cleared field and the dark Forward and OK as they are.
            result = data.getIntExtra("ListResult", -1);
            if (result == -1)
            {
                return;
            }
            else
            {
                // Row 0 again means "*NEW*" and opens text entry for a field name.
                if (result == 0)
                {
                    Intent thisInt = new Intent(StartJobWizardActivity.this, TextEntryActivity.class);
                    thisInt.putExtra("TextHeading", Translation.GetPhrase(59));
                    startActivityForResult(thisInt, NEWFIELD);
                }
                else
                {
                    // Worked example: position 1 selects field entry 0 of the farm at
                    // SelectedFarmIndex.
                    SelectedFieldIndex = result - 1;
                    Settings.FieldName = FarmFieldNamesFile.FarmNames.get(SelectedFarmIndex).FieldNames.get(SelectedFieldIndex);
                    btnField.setText(Translation.GetPhrase(8) + ": " + Settings.FieldName);
                    OkOn = true;
                    ForwardOn = true;
                    DrawButtonBar(LLFarmField);
                }
            }
        }
        if ((requestCode == NEWFARM) && (resultCode == RESULT_OK))
        {
            // An empty name is ignored and the previous farm stays selected.
            result1 = data.getStringExtra("TextResult");
            if (!result1.equals(""))
            {
                Settings.FarmName = result1;
                btnFarm.setText(Translation.GetPhrase(7) + ": " + result1);
                // AddFarmName returns the index that FieldSelection then lists, and the file is
                // rewritten at once so the new name persists.
                SelectedFarmIndex = FarmFieldNamesFile.AddFarmName(result1);
                FarmFieldNamesFile.WriteFarmFieldNames(getApplicationContext());
                FieldSelection();
            }
        }
        if ((requestCode == NEWFIELD) && (resultCode == RESULT_OK))
        {
            result1 = data.getStringExtra("TextResult");
            if (!result1.equals(""))
            {
                Settings.FieldName = result1;
                btnField.setText(Translation.GetPhrase(8) + ": " + result1);
                // Added to the farm whose index was set by the farm pick or by the new-farm block.
                FarmFieldNamesFile.AddFieldToFarmByIndex(SelectedFarmIndex, result1);
                FarmFieldNamesFile.WriteFarmFieldNames(getApplicationContext());
                OkOn = true;
                ForwardOn = true;
                DrawButtonBar(LLFarmField);
            }
        }
        if ((requestCode == ENTERWIDTH) && (resultCode == RESULT_OK))
        {
            // The entry comes back as text in display units. GetMeasureMentSetValue converts it to
            // the stored unit, and the button is refreshed even when the entry is empty.
            result1 = data.getStringExtra("NumericResult");
            if (!result1.equals(""))
            {
                thisResult = Double.parseDouble(result1);
                temp = Settings.GetMeasureMentSetValue(thisResult);
                Settings.Width = temp.floatValue();
            }
            btnWidth.setText(Translation.GetPhrase(4) + ": " + Settings.GetDistanceValue(Settings.Width, 2) + Settings.GetDistanceUnitsFromSettings());
        }
        if ((requestCode == GUIDANCESELECTION) && (resultCode == RESULT_OK))
        {
            // Row 0 selects straight AB; any other value, including -1 when the extra is missing,
            // selects curved.
            result = data.getIntExtra("ListResult", -1);
            if (result == 0)
            {
                GuidanceGeneral.CurrentGuideType = GuidanceGeneral.GUIDETYPE_STRAIGHTAB;
                btnGuideMode.setText(Translation.GetPhrase(61) + ": " + Translation.GetPhrase(62));
            }
            else
            {
                GuidanceGeneral.CurrentGuideType = GuidanceGeneral.GUIDETYPE_CURVEDB;
                btnGuideMode.setText(Translation.GetPhrase(61) + ": " + Translation.GetPhrase(63));
            }
        }
        // Vehicle, operator, implement and job type follow one pattern: -1 returns, 0 opens text
        // entry, and any other position n selects list entry n-1.
        if ((requestCode == VEHICLESELECTION) && (resultCode == RESULT_OK))
        {
            result = data.getIntExtra("ListResult", -1);
            if (result == -1)
            {
                return;
            }
            if (result == 0)
            {
                Intent thisInt = new Intent(StartJobWizardActivity.this, TextEntryActivity.class);
                thisInt.putExtra("TextHeading", "New Vehicle");
                startActivityForResult(thisInt, NEWVEHICLE);
            }
            else
            {
                // Worked example: position 3 selects Settings.Vehicles entry 2.
                SelectedVehicleIndex = result - 1;
                Settings.Vehicle = Settings.Vehicles.get(SelectedVehicleIndex);
                btnVehicle.setText("Vehicle: " + Settings.Vehicle);
            }
        }
        if ((requestCode == OPERATORSELECTION) && (resultCode == RESULT_OK))
        {
            result = data.getIntExtra("ListResult", -1);
            if (result == -1)
            {
                return;
            }
            if (result == 0)
            {
                Intent thisInt = new Intent(StartJobWizardActivity.this, TextEntryActivity.class);
                thisInt.putExtra("TextHeading", "New Operator");
                startActivityForResult(thisInt, NEWOPERATOR);
            }
            else
            {
                SelectedOperatorIndex = result - 1;
                Settings.OperatorName = Settings.Operators.get(SelectedOperatorIndex);
                btnOperator.setText("Operator: " + Settings.OperatorName);
            }
        }
        if ((requestCode == IMPLEMENTSELECTION) && (resultCode == RESULT_OK))
        {
            result = data.getIntExtra("ListResult", -1);
            if (result == -1)
            {
                return;
            }
            if (result == 0)
            {
                Intent thisInt = new Intent(StartJobWizardActivity.this, TextEntryActivity.class);
                thisInt.putExtra("TextHeading", "New Implement");
                startActivityForResult(thisInt, NEWIMPLEMENT);
            }
            else
            {
                SelectedImplementIndex = result - 1;
                Settings.Implement = Settings.Implements.get(SelectedImplementIndex);
                btnImplement.setText("Implement: " + Settings.Implement);
            }
        }
        if ((requestCode == JOBTYPESELECTION) && (resultCode == RESULT_OK))
        {
            result = data.getIntExtra("ListResult", -1);
            if (result == -1)
            {
                return;
            }
            if (result == 0)
            {
                Intent thisInt = new Intent(StartJobWizardActivity.this, TextEntryActivity.class);
                thisInt.putExtra("TextHeading", "New Job Type");
                startActivityForResult(thisInt, NEWJOBTYPE);
            }
            else
            {
                SelectedJobTypeIndex = result - 1;
                Settings.OpTypeName = Settings.JobTypes.get(SelectedJobTypeIndex);
                btnJobType.setText("Job Type: " + Settings.OpTypeName);
            }
        }
        // New vehicle, operator, implement and job type names are appended to the in-memory
        // Settings lists and selected at once, so the index is the new last position. No file
        // write happens in these blocks.
        if ((requestCode == NEWVEHICLE) && (resultCode == RESULT_OK))
        {
            result1 = data.getStringExtra("TextResult");
            if (!result1.equals(""))
            {
                Settings.Vehicle = result1;
                btnVehicle.setText("Vehicle: " + result1);
                Settings.Vehicles.add(result1);
                SelectedVehicleIndex = Settings.Vehicles.size() - 1;
            }
        }
        if ((requestCode == NEWOPERATOR) && (resultCode == RESULT_OK))
        {
            result1 = data.getStringExtra("TextResult");
            if (!result1.equals(""))
            {
                Settings.OperatorName = result1;
                btnOperator.setText("Operator: " + result1);
                Settings.Operators.add(result1);
                SelectedOperatorIndex = Settings.Operators.size() - 1;
            }
        }
        if ((requestCode == NEWIMPLEMENT) && (resultCode == RESULT_OK))
        {
            result1 = data.getStringExtra("TextResult");
            if (!result1.equals(""))
            {
                Settings.Implement = result1;
                btnImplement.setText("Implement: " + result1);
                Settings.Implements.add(result1);
                SelectedImplementIndex = Settings.Implements.size() - 1;
            }
        }
        if ((requestCode == NEWJOBTYPE) && (resultCode == RESULT_OK))
        {
            result1 = data.getStringExtra("TextResult");
            if (!result1.equals(""))
            {
                Settings.OpTypeName = result1;
                btnJobType.setText("Job Type: " + result1);
                Settings.JobTypes.add(result1);
                SelectedJobTypeIndex = Settings.JobTypes.size() - 1;
            }
        }
        // VRT farm pick. Everything below the farm is cleared, Forward and OK are redrawn off, and
        // the field list opens at once.
        if ((requestCode == VRTFARMSELECTION) && (resultCode == RESULT_OK))
        {
            result = data.getIntExtra("ListResult", -1);
            if (result == -1)
            {
                return;
            }
            // The position is used unchanged because VRT lists have no "*NEW*" row; for example,
            // position 1 selects VRTJobList entry 1.
            SelectedVRTFarmIndex = result;
            Settings.FarmName = VRTList.VRTJobList.get(SelectedVRTFarmIndex).FarmName;
            btnVRTFarm.setText("Farm: " + VRTList.VRTJobList.get(SelectedVRTFarmIndex).FarmName);
            btnVRTField.setText("Field: ");
            btnVRTDesc.setText("Plan: ");
            // Resetting these to -1 stops the Plan button from listing plans of a field picked
            // under another farm.
            SelectedVRTFieldIndex = -1;
            SelectedVRTDescIndex = -1;
            Settings.FieldName = "";
            Settings.VRTDescription = "";
            OkOn = false;
            ForwardOn = false;
            DrawButtonBar(LLVRT);
            // The same list the Field button builds, opened here without waiting for a tap.
            SelectionListActivity.lstItems.clear();
            for (int i = 0; i < VRTList.VRTJobList.get(SelectedVRTFarmIndex).Fields.size(); i++) {
                SelectionListActivity.lstItems.add(VRTList.VRTJobList.get(SelectedVRTFarmIndex).Fields.get(i).FieldName);
            }
            Intent thisInt = new Intent(StartJobWizardActivity.this, SelectionListActivity.class);
            thisInt.putExtra("ListHeading", "Field");
            startActivityForResult(thisInt, VRTFIELDSELECTION);
        }
        // VRT field pick: it clears the plan, keeps Forward and OK off, and opens the plan list
        // for this field at once.
        if ((requestCode == VRTFIELDSELECTION) && (resultCode == RESULT_OK))
        {
            result = data.getIntExtra("ListResult", -1);
            if (result == -1)
            {
                return;
            }
            // Read together with SelectedVRTFarmIndex, which the farm pick set.
            SelectedVRTFieldIndex = result;
            Settings.FieldName = VRTList.VRTJobList.get(SelectedVRTFarmIndex).Fields.get(SelectedVRTFieldIndex).FieldName;
            btnVRTField.setText("Field: " + VRTList.VRTJobList.get(SelectedVRTFarmIndex).Fields.get(SelectedVRTFieldIndex).FieldName);
            btnVRTDesc.setText("Plan: ");
            SelectedVRTDescIndex = -1;
            Settings.VRTDescription = "";
            OkOn = false;
            ForwardOn = false;
            DrawButtonBar(LLVRT);
            // Built from this field's Desc strings, in order, so the returned position indexes
            // Desc directly.
            SelectionListActivity.lstItems.clear();
            for (int i = 0; i < VRTList.VRTJobList.get(SelectedVRTFarmIndex).Fields.get(SelectedVRTFieldIndex).Desc.size(); i++) {
                SelectionListActivity.lstItems.add(VRTList.VRTJobList.get(SelectedVRTFarmIndex).Fields.get(SelectedVRTFieldIndex).Desc.get(i));
            }
            Intent thisInt = new Intent(StartJobWizardActivity.this, SelectionListActivity.class);
            thisInt.putExtra("ListHeading", "Plan");
            startActivityForResult(thisInt, VRTDESCSELECTION);
        }
        // The plan is the last VRT choice: it fills Settings.VRTDescription, which StartJob sends.
        if ((requestCode == VRTDESCSELECTION) && (resultCode == RESULT_OK))
        {
            result = data.getIntExtra("ListResult", -1);
            if (result == -1)
            {
                return;
            }
            SelectedVRTDescIndex = result;
            Settings.VRTDescription = VRTList.VRTJobList.get(SelectedVRTFarmIndex).Fields.get(SelectedVRTFieldIndex).Desc.get(SelectedVRTDescIndex);
            btnVRTDesc.setText("Plan: " + VRTList.VRTJobList.get(SelectedVRTFarmIndex).Fields.get(SelectedVRTFieldIndex).Desc.get(SelectedVRTDescIndex));
            // Only a plan pick turns these on, so a VRT job cannot move to the width screen
            // without farm, field and plan.
            OkOn = true;
            ForwardOn = true;
            DrawButtonBar(LLVRT);
        }
    }
}
