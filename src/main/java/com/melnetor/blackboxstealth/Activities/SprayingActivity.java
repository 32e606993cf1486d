/*
 * Runs the sprayer screen: it shows target and actual application rates, speed and width, and
 * exchanges control messages with a Bluetooth-connected controller. onCreate binds the views, sets
 * work mode 7 and resets the master and all sections to off. Each onResume starts a background
 * loop that runs about every 90 ms until onPause interrupts it. Each cycle recomputes the
 * per-minute target, copies actual values from BTProductControlValues, posts label and button
 * refreshes to the UI thread, repaints the status panel and the four icon buttons as bitmaps, and
 * queues a control-values message. Speed and target values come back from NumericalEntryActivity
 * through onActivityResult and are picked up by the loop on its next cycle.
 */
package com.melnetor.blackboxstealth.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Control.SwitchInputHelper;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothIntentService;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTCommandMessage;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTProductControlValues;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSwitchStatus;
import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.MathUtils;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

/**
 * Most fields are written by click handlers or activity results on the UI thread and read by the
 * background loop every cycle.
 */
public class SprayingActivity extends FullScreenActivity {

    // -------------------------------------------------------
    // VARIABLES
    // -------------------------------------------------------
    
    Thread SprayingThread = null;
    
    // Buttons
    LinearLayout btnSettings = null;
    /**
     * These LinearLayout buttons (settings, close, GPS speed and manual speed) have no text of
     * their own; DrawButton paints their whole background on every loop cycle.
     */
    LinearLayout btnClose = null;
    LinearLayout btnGPSSpeed = null;
    LinearLayout btnManualSpeed = null;
    Button btnIncreaseValve = null;
    Button btnDecreaseValve = null;
    Button btnMasterSwitch = null;
    Button btnSection1Toggle = null;
    Button btnSection2Toggle = null;
    Button btnSection3Toggle = null;
    Button btnSection4Toggle = null;
    Button btnSection5Toggle = null;
    
    // Page Elements
    TextView lblTargetRateOverAreaHeading = null;
    TextView lblTargetRateOverTimeHeading = null;
    TextView lblActualRateOverAreaHeading = null;
    TextView lblActualRateOverTimeHeading = null;
    TextView lblSpeedHeading = null;
    TextView lblWidthHeading = null;
    TextView lblTargetRateOverArea = null;
    TextView lblTargetRateOverTime = null;
    TextView lblActualRateOverArea = null;
    TextView lblActualRateOverTime = null;
    TextView lblSpeed = null;
    TextView lblWidth = null;
    LinearLayout LLInfo = null;
    
    // additional
    double TankLevel = 0;
    /**
     * Speed in kph used for the calculation and the display while SpeedModeGPS is false. The GPS
     * button sets it to 0, so switching back to manual keeps 0 until a new value is entered.
     */
    double ManualSpeed = 8;
    /**
     * Chooses Settings.CurrentSpeed (true) or ManualSpeed (false) for the calculation and the
     * speed label. Its negation goes into every BTProductControlValues.Compress call.
     */
    boolean SpeedModeGPS = false;
    /**
     * One entry per section button, index 0 for section 1, holding 0 or 1. The section click
     * handlers flip the entries and SendSectionSwitchStates packs them.
     */
    short[] SectionStates = new short[5];

    /**
     * Target rate per area, which the headings label l/Ha. It starts at 100 and is replaced by the
     * result of request code 2.
     */
    double CurrentTargetRate = 100;
    /**
     * Recomputed on every loop cycle by CalcTargetPerMinute; it is 0 whenever speed, width or
     * target is zero.
     */
    double CurrentTargetRatePerMinute = 0;
    /**
     * The actual values and the width are overwritten from BTProductControlValues static fields on
     * every loop cycle.
     */
    double CurrentActualRate = 0;
    double CurrentActualRatePerMinute = 0;
    double CurrentWidth = 0;
    
    // Icons
    Drawable SettingsIcon = null;
    /**
     * All four icons stay null until the first DrawButton call loads them together.
     */
    Drawable CloseIcon = null;
    Drawable SatIcon = null;
    Drawable SpeedIcon = null;
    
    
    /**
     * Views are bound and given their fixed texts before InitializeButtons runs, because the
     * listeners and initial states set there dereference these fields.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spraying);

        // Initialize form elements
        lblTargetRateOverAreaHeading = (TextView)findViewById(R.id.txtTargetOverAreaHeading);
        lblTargetRateOverTimeHeading = (TextView)findViewById(R.id.txtTargetOverTimeHeading);
        lblActualRateOverAreaHeading = (TextView)findViewById(R.id.txtActualOverAreaHeading);
        lblActualRateOverTimeHeading = (TextView)findViewById(R.id.txtActualOverTimeHeading);
        lblSpeedHeading = (TextView)findViewById(R.id.txtSpeedHeading);
        lblWidthHeading = (TextView)findViewById(R.id.txtWidthHeading);
        lblTargetRateOverArea = (TextView)findViewById(R.id.txtTargetOverArea);
        lblTargetRateOverTime = (TextView)findViewById(R.id.txtTargetOverTime);
        lblActualRateOverArea = (TextView)findViewById(R.id.txtActualOverArea);
        lblActualRateOverTime = (TextView)findViewById(R.id.txtActualOverTime);
        lblSpeed = (TextView)findViewById(R.id.txtSpeed);
        lblWidth = (TextView)findViewById(R.id.txtWidth);
        
        // Status Panel
        lblTargetRateOverAreaHeading.setText("Target (l/Ha)");
        lblTargetRateOverTimeHeading.setText("Target (l/min)");
        lblActualRateOverAreaHeading.setText("Actual (l/Ha)");
        lblActualRateOverTimeHeading.setText("Actual (l/min)");
        lblSpeedHeading.setText("Speed (kph)");
        lblWidthHeading.setText("Width (m)");
        
        // Buttons
        btnSettings = (LinearLayout) findViewById(R.id.btnSprayerSettings);
        btnClose = (LinearLayout) findViewById(R.id.btnSprayerClose);
        btnGPSSpeed = (LinearLayout) findViewById(R.id.btnGPSSpeed);
        btnManualSpeed = (LinearLayout) findViewById(R.id.btnManualSpeed);
        btnIncreaseValve = (Button) findViewById(R.id.btnIncreaseValve);
        btnDecreaseValve = (Button) findViewById(R.id.btnDecreaseValve);
        btnSection1Toggle = (Button) findViewById(R.id.btnSection1);
        btnSection2Toggle = (Button) findViewById(R.id.btnSection2);
        btnSection3Toggle = (Button) findViewById(R.id.btnSection3);
        btnSection4Toggle = (Button) findViewById(R.id.btnSection4);
        btnSection5Toggle = (Button) findViewById(R.id.btnSection5);
        btnMasterSwitch = (Button) findViewById(R.id.btnMaster);
        
        // The status panel; DrawStatusPanel replaces its background with a freshly drawn bitmap on
        // every cycle.
        LLInfo = (LinearLayout) findViewById(R.id.llSprayingInfo);

        // Some initialization on the buttons
        btnIncreaseValve.setText("+");
        btnDecreaseValve.setText("-");
        btnMasterSwitch.setText("M");
        btnSection1Toggle.setText("1");
        btnSection2Toggle.setText("2");
        btnSection3Toggle.setText("3");
        btnSection4Toggle.setText("4");
        btnSection5Toggle.setText("5");
        
        // Set mode on microcontroller
        BluetoothUtils.SetWorkMode(7);
        
        // Initialize Buttons
        InitializeButtons();
    }

    /**
     * Puts all six toggle buttons in the unselected look, queues a master-off command and then a
     * section message, and wires every listener. The master and the sections therefore start off,
     * matching the buttons.
     */
    private void InitializeButtons()
    {
        SetButtonState(btnSection1Toggle, (short)0);
        SetButtonState(btnSection2Toggle, (short)0);
        SetButtonState(btnSection3Toggle, (short)0);
        SetButtonState(btnSection4Toggle, (short)0);
        SetButtonState(btnSection5Toggle, (short)0);
        SetButtonState(btnMasterSwitch, (short)0);
        // Master off
        BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte)12, 0));
        // SectionStates still holds its default zeros here, so this queues every section off.
        SendSectionSwitchStates();

        // accept target entry
        lblTargetRateOverArea.setOnClickListener(new View.OnClickListener()
        {
            // Opens the numeric pad for a target from 0 to 9999 with decimals allowed. The answer
            // returns to onActivityResult under request code 2.
            public void onClick(View v)
            {
                Intent thisInt = new Intent(SprayingActivity.this, NumericalEntryActivity.class);
                thisInt.putExtra("NumericHeading", "Target Rate");
                thisInt.putExtra("MinValue", 0.0);
	    		thisInt.putExtra("MaxValue", 9999.0);
	    		thisInt.putExtra("AllowDecimal", true);
	    		thisInt.putExtra("AllowNegative", false);
	    		startActivityForResult(thisInt, 2);
            }
        });

        // settings button
        btnSettings.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowSprayerSettings();
            }
        });
        
        // close button
        btnClose.setOnClickListener(new View.OnClickListener()
        {
            // Sets work mode 0 before stopping the loop, then finishes. The onPause that follows
            // interrupts the same thread again, which has no effect once the thread has ended.
            public void onClick(View v)
            {
                BluetoothUtils.SetWorkMode(0);
                // Turn off thread
                SprayingThread.interrupt();
                // Close Form
                finish();
            }
        });

        // GPS Speed Button
        btnGPSSpeed.setOnClickListener(new View.OnClickListener()
        {
        	public void onClick(View v)
        	{
        		// The next loop cycle draws the GPS button highlighted and the manual one plain,
        		// and sends a ManualSpeed of 0.
        		SpeedModeGPS = true;
        		ManualSpeed = 0;
	    	}
        });

        // Manual Speed Button
        btnManualSpeed.setOnClickListener(new View.OnClickListener()
        {
        	public void onClick(View v)
        	{
        		// Manual mode takes effect before any value is entered. The value comes back under
        		// request code 1, limited to 0–100 by the pad's extras.
        		SpeedModeGPS = false;
        		Intent thisInt = new Intent(SprayingActivity.this, NumericalEntryActivity.class);
        		thisInt.putExtra("NumericHeading", "Manual Speed");
				thisInt.putExtra("MinValue", 0.0);
				thisInt.putExtra("MaxValue", 100.0);
				thisInt.putExtra("AllowDecimal", true);
				thisInt.putExtra("AllowNegative", false);
				startActivityForResult(thisInt, 1);
	    	}
        });
        
        // Section 1 Toggle
        btnSection1Toggle.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            	// A tap toggles only when at least one section switch is registered, the first
            	// registered switch reports Location 0 and the master switch is 1; otherwise it is
            	// ignored.
            	if (SwitchInputHelper.SectionSwitches.size() > 0 && SwitchInputHelper.SectionSwitches.get(0).Location == 0 && GPSUtils.MasterSwitch == 1)
            	{
            		// Any value other than 1 becomes 1, so each entry stays within 0 and 1.
            		if(SectionStates[0] == 1)
            			SectionStates[0] = 0;
            		else
            			SectionStates[0] = 1;
            		// All five states are sent, not only the one that changed, because the message
            		// packs every section together.
            		SendSectionSwitchStates();
            	}
            }
        });

        // Section 2 Toggle
        btnSection2Toggle.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            	// Same gate as section 1, except that at least two registered switches are needed.
            	// Sections 3 to 5 need three, four and five respectively.
            	if (SwitchInputHelper.SectionSwitches.size() > 1 && SwitchInputHelper.SectionSwitches.get(0).Location == 0 && GPSUtils.MasterSwitch == 1)
            	{
            		if(SectionStates[1] == 1)
            			SectionStates[1] = 0;
            		else
            			SectionStates[1] = 1;
            		SendSectionSwitchStates();
            	}
            }
        });

        // Section 3 Toggle
        btnSection3Toggle.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            	if (SwitchInputHelper.SectionSwitches.size() > 2 && SwitchInputHelper.SectionSwitches.get(0).Location == 0 && GPSUtils.MasterSwitch == 1)
            	{
            		if(SectionStates[2] == 1)
            			SectionStates[2] = 0;
            		else
            			SectionStates[2] = 1;
            		SendSectionSwitchStates();
            	}
            }
        });

        // Section 4 Toggle
        btnSection4Toggle.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            	if (SwitchInputHelper.SectionSwitches.size() > 3 && SwitchInputHelper.SectionSwitches.get(0).Location == 0 && GPSUtils.MasterSwitch == 1)
            	{
            		if(SectionStates[3] == 1)
            			SectionStates[3] = 0;
            		else
            			SectionStates[3] = 1;
            		SendSectionSwitchStates();
            	}
            }
        });

        // Section 5 Toggle
        btnSection5Toggle.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            	if (SwitchInputHelper.SectionSwitches.size() > 4 && SwitchInputHelper.SectionSwitches.get(0).Location == 0 && GPSUtils.MasterSwitch == 1)
            	{
            		if(SectionStates[4] == 1)
            			SectionStates[4] = 0;
            		else
            			SectionStates[4] = 1;
            		SendSectionSwitchStates();
            	}
            }
        });

        // Master Toggle
        btnMasterSwitch.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            	// With any other switch type, taps are ignored and the button only mirrors
            	// GPSUtils.MasterSwitch, which the loop redraws every cycle.
            	if (Settings.SwitchType == Settings.SWITCHTYPE_ONSCREEN)
            	{
                    // Toggle Master Switch (12 = off, 11 = on)
                    if (GPSUtils.MasterSwitch == 1)
        				BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte)12, 0));
        			else
        				BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte)11, 0));
                    // Set Button
                    SetButtonState(btnMasterSwitch, GPSUtils.MasterSwitch);
            	}
            }
        });

        // Increase Valve Manual Button
        btnIncreaseValve.setOnTouchListener(new View.OnTouchListener()
        {
        	// Only toggles the pressed look on down and up. Returning true consumes every touch,
        	// so this button receives no click events.
        	public boolean onTouch(View v, MotionEvent event)
        	{
        	    if (event.getAction() == MotionEvent.ACTION_DOWN)
        	    {
        	    	btnIncreaseValve.setPressed(true);
        	    }
        	    if (event.getAction() == MotionEvent.ACTION_UP)
        	    {
        	    	btnIncreaseValve.setPressed(false);
        	    }
        	    return true;
        	}
        });

        // Decrease Valve Manual Button
        btnDecreaseValve.setOnTouchListener(new View.OnTouchListener()
        {
        	// Same handling as the increase button: the pressed look only, with every touch
        	// consumed.
        	public boolean onTouch(View v, MotionEvent event)
        	{
        	    if (event.getAction() == MotionEvent.ACTION_DOWN)
        	    {
        	    	btnDecreaseValve.setPressed(true);
        	    }
        	    if (event.getAction() == MotionEvent.ACTION_UP)
        	    {
        	    	btnDecreaseValve.setPressed(false);
        	    }
                return true;
        	}
        });
        
    }

    /**
     * Creates a new loop thread on each resume. Together with the interrupt in onPause, each
     * period in the foreground gets its own loop.
     */
    @Override
	protected void onResume()
    {
    	// Start Thread
    	InitiateThreading();
    	super.onResume();
    }

    @Override
	protected void onPause()
    {
    	// Stop Thread
    	SprayingThread.interrupt();
    	// The interrupt either breaks the loop out of its sleep or sets the flag the loop checks
    	// after sleeping, so the loop ends within one cycle.
    	super.onPause();
    }

    /**
     * Builds and starts the worker thread. It runs the calculation, the bitmap drawing and the
     * message queueing off the UI thread, and posts only the view updates back to it.
     */
    private void InitiateThreading()
    {
    	// spray app thread
		SprayingThread = new Thread(new Runnable()
		{
			public void run()
			{
				while(true)
				{
					// Runs before the width is refreshed below, so it uses the width from the
					// previous cycle; on the first cycle the width is 0, which gives a target of
					// 0.
					CalcTargetPerMinute();
					
					// Going by the label headings, ActualFlow is the per-minute value and
					// ActualRate the per-area one.
					CurrentActualRatePerMinute = BTProductControlValues.ActualFlow;
					CurrentActualRate = BTProductControlValues.ActualRate;
					CurrentWidth = BTProductControlValues.CalculatedWidth;
			    	// Refresh screen controls
			    	runOnUiThread(new Runnable()
					{
						// The posted refresh runs later on the UI thread while the loop carries
						// on, so the labels show the field values as they are when it runs.
						public void run()
						{
							//Number Panel
							lblTargetRateOverArea.setText(String.valueOf(CurrentTargetRate));
							lblTargetRateOverTime.setText(String.valueOf(CurrentTargetRatePerMinute));
							lblActualRateOverArea.setText(String.valueOf(CurrentActualRate));
							lblActualRateOverTime.setText(String.valueOf(CurrentActualRatePerMinute));
							// The width goes through Settings.GetDistanceValue with 2 before
							// display. The speed shows whichever source SpeedModeGPS selects.
							lblWidth.setText(String.valueOf(Settings.GetDistanceValue(CurrentWidth, 2)));
			    			if (SpeedModeGPS)
			    				lblSpeed.setText(String.valueOf(Settings.CurrentSpeed));
			    			else
			    				lblSpeed.setText(String.valueOf(ManualSpeed));
			    			
			    			// Overwrites the section and master looks with externally reported
			    			// states every cycle, so on-screen toggles show only what those states
			    			// report.
			    			UpdateSectionButtons();
			    			SetButtonState(btnMasterSwitch, GPSUtils.MasterSwitch);

						}
					});
					
					// Status Panel
					DrawStatusPanel(LLInfo);

					// Buttons
					DrawButton(SettingsIcon, btnSettings, false);
					DrawButton(CloseIcon, btnClose, false);
					// The GPS and manual buttons get opposite toggle states, so exactly one of
					// them is highlighted.
					DrawButton(SatIcon, btnGPSSpeed, SpeedModeGPS);
					DrawButton(SpeedIcon, btnManualSpeed, !SpeedModeGPS);

					// Send data to MCU for control of rate
					BluetoothUtils.AddMessageToQue(BTProductControlValues.Compress(CurrentTargetRate, 0, CurrentTargetRatePerMinute, 0, ManualSpeed, CurrentWidth, !SpeedModeGPS, TankLevel, 0, 0, 0, 0, 0));

					try
					{
						// The 90 ms sleep plus the drawing time gives roughly ten refreshes and
						// control messages per second.
						Thread.sleep(90);
					}
					catch (Exception er)
					{
						break;
					}
					
					// Catches an interrupt that arrives between the end of the sleep and this
					// check; Thread.interrupted also clears the flag.
					if (Thread.interrupted())
						break;
				}
				
			}
		});
		// Start thread
		SprayingThread.start();

    }   

    /**
     * While the master is on, copies the first five registered section switches' GetState values
     * onto the buttons; while it is off, shows all five as off. With fewer than five registered
     * switches, get throws at the first missing index. Buttons before that index keep their
     * update, and the rest keep their previous look.
     */
    private void UpdateSectionButtons()
    {
    	// Update group switches
    	if (GPSUtils.MasterSwitch == 1)
    	{
			try
			{
		    	SetButtonState(btnSection1Toggle, SwitchInputHelper.SectionSwitches.get(0).GetState());
		    	SetButtonState(btnSection2Toggle, SwitchInputHelper.SectionSwitches.get(1).GetState());
		    	SetButtonState(btnSection3Toggle, SwitchInputHelper.SectionSwitches.get(2).GetState());
		    	SetButtonState(btnSection4Toggle, SwitchInputHelper.SectionSwitches.get(3).GetState());
		    	SetButtonState(btnSection5Toggle, SwitchInputHelper.SectionSwitches.get(4).GetState());
			}
			catch (Exception e)
			{
				;
			}
    	}
    	else
    	{
    		SetButtonState(btnSection1Toggle, (short)0);
    		SetButtonState(btnSection2Toggle, (short)0);
    		SetButtonState(btnSection3Toggle, (short)0);
    		SetButtonState(btnSection4Toggle, (short)0);
    		SetButtonState(btnSection5Toggle, (short)0);
    	}
    }    
    
    /**
     * Any positive State selects the highlighted background; zero or a negative value selects the
     * normal one.
     */
    private void SetButtonState(Button ThisButton, short State)
    {
    	if (State > 0)
    		ThisButton.setBackgroundResource(R.drawable.bb_button_selected);
    	else
    		ThisButton.setBackgroundResource(R.drawable.bb_button);
    }
    
    private void ShowSprayerSettings()
    {
    }

    /**
     * BTSwitchStatus.CompressSwitchState packs four section states into each byte. Byte 0 holds
     * sections 1–4, byte 1 holds section 5 with three zero slots, and byte 2 is all zeros. The
     * three bytes are queued as one switch-status message.
     */
    public void SendSectionSwitchStates()
    {
    	byte[] Switches = new byte[3];
    	Switches[0] = BTSwitchStatus.CompressSwitchState(SectionStates[0], SectionStates[1], SectionStates[2], SectionStates[3]);
    	Switches[1] = BTSwitchStatus.CompressSwitchState(SectionStates[4], (short)0, (short)0, (short)0);        	
    	Switches[2] = BTSwitchStatus.CompressSwitchState((short)0, (short)0, (short)0, (short)0);        	
    	BluetoothUtils.AddMessageToQue(BTSwitchStatus.Compress(Switches));
    }
    
    /**
     * Converts the per-area target into a per-minute flow from speed and width. Example: at 8 kph,
     * 12 m width and 100 l/Ha, the result is 16.0.
     */
    public void CalcTargetPerMinute()
    {
    	// Calculate target per minute from speed and width
    	
    	try
    	{
        	double SpeedForCalc = 0;
        	
        	if (SpeedModeGPS)
        		SpeedForCalc = Settings.CurrentSpeed;
        	else
        		SpeedForCalc = ManualSpeed;
        	// All must be non-zero to calculate
        	if ((SpeedForCalc != 0) && (CurrentWidth != 0) && CurrentTargetRate != 0)
        	{
        		// Converts kph to metres per minute: 8 / 60 × 1000 ≈ 133.3 m.
        		double DistPerMinuteM = ((SpeedForCalc / 60) * 1000);
        		// Dividing by 10000 m² per hectare: 133.3 m × 12 m / 10000 = 0.16 Ha per minute.
        		double AreaPerMinuteHa = DistPerMinuteM * (CurrentWidth / 10000);
        		// 100 × 0.16 = 16.0, passed through MathUtils.round with 1.
        		CurrentTargetRatePerMinute = MathUtils.round(CurrentTargetRate * AreaPerMinuteHa, 1);
        	}
    		else
    			CurrentTargetRatePerMinute = 0;
    	}
    	catch (Exception e)
		{
    		// Any exception sets the per-minute target to 0 rather than leaving the previous
    		// value.
    		CurrentTargetRatePerMinute = 0;
		}
 
    }
    
    /**
     * Runs on the loop thread and draws into an off-screen bitmap the size of the panel. Only the
     * final setBackgroundDrawable is handed to the UI thread. Before layout the panel's size is 0,
     * Bitmap.createBitmap throws, and the empty catch skips that cycle's drawing.
     */
    private void DrawStatusPanel(final LinearLayout ThisLL)
    {
    	try
    	{
			Bitmap ThisBitmap = Bitmap.createBitmap(ThisLL.getWidth(), ThisLL.getHeight(), Bitmap.Config.ARGB_8888);
    		Canvas ThisCanvas = new Canvas(ThisBitmap);
    		
    		// Integer division happens before the float conversion, so both 700 and 720 px wide
    		// panels give a text size of 20.
    		float TextSize = ThisLL.getWidth() / 35;
    		
       				    		
    		// Set up the paint
			Paint BackPaint = new Paint();
			BackPaint.setColor(Color.parseColor("#373F4B"));
			BackPaint.setAntiAlias(true);
		
			Paint BorderPaint = new Paint();
		    BorderPaint.setColor(Color.parseColor("#FFFFFF"));
		    BorderPaint.setAntiAlias(true);
		    BorderPaint.setStyle(Paint.Style.STROKE);
		    BorderPaint.setStrokeWidth(2);
		    
		    Paint GPSStatusPaint = new Paint();
		
			Paint TextPaint = new Paint();
			TextPaint.setColor(Color.argb(255, 255, 255, 255));
			TextPaint.setAntiAlias(true);
			TextPaint.setFakeBoldText(true);
			TextPaint.setTextSize(TextSize);

			RectF leftRec = new RectF();
    		// The 5 px inset keeps the rounded rectangle and its 2 px border stroke inside the
    		// bitmap.
    		leftRec.set(5, 5, ThisLL.getWidth() - 5, ThisLL.getHeight() - 5);
    		ThisCanvas.drawRoundRect(leftRec, 5, 5, BackPaint);
    		ThisCanvas.drawRoundRect(leftRec, 5, 5, BorderPaint);

    	    // The heading's wording comes from Translation phrase 3 and is drawn at 4% across and
    	    // 25% down.
    	    ThisCanvas.drawText(Translation.GetPhrase(3) + ": ", ThisLL.getWidth() * 0.04f, ThisLL.getHeight() * 0.25f, TextPaint);
    	    
    	    // Compares the state's text form. In any state other than Disconnected, the last four
    	    // characters of the device name are appended; a name shorter than four characters
    	    // makes substring throw, and the catch drops that cycle's panel.
    	    if (BluetoothIntentService.BTState.toString().equals("Disconnected"))
    	    	ThisCanvas.drawText("Bluetooth Status: " + BluetoothIntentService.BTState.toString() + "...", ThisLL.getWidth() * 0.04f, ThisLL.getHeight() * 0.55f, TextPaint);
    	    else
    	    	ThisCanvas.drawText("Bluetooth Status: " + BluetoothIntentService.BTState.toString() + " - RNBT-" + BluetoothIntentService.BTDeviceName.substring(BluetoothIntentService.BTDeviceName.length() - 4, BluetoothIntentService.BTDeviceName.length()), ThisLL.getWidth() * 0.04f, ThisLL.getHeight() * 0.55f, TextPaint);
    	    
    	    // GPS
    	    if (GPSUtils.GGAMessNumSat == 0)
    	    {
        	    // GPS Icon
    	    	Display display = getWindowManager().getDefaultDisplay();
    			Point size = new Point();
    			display.getSize(size);
    			// Scales the no-GPS icon against an 800 px reference width. A 1600 px wide display
    			// gives ScaleWidth 0.5 and a 96×56 icon; an 800 px display gives 48×28.
    			double ScaleWidth = 800.0 / size.x;
    			int thisWidth = new Double(48.0 / ScaleWidth).intValue();
    			int thisHeight = new Double(28.0 / ScaleWidth).intValue();

    			Drawable ourImage = getResources().getDrawable(R.drawable.no_gps);
    			// Places the icon at 20% across and 9% down the panel.
    			ourImage.setBounds(new Double(ThisLL.getWidth() * .2).intValue(), new Double(ThisLL.getHeight() * .09).intValue(), new Double(ThisLL.getWidth() * .2).intValue() + thisWidth, new Double(ThisLL.getHeight() * .09).intValue() + thisHeight);
    			ourImage.draw(ThisCanvas);
    	    }
    	    else
    	    {
        		// A GGAMessDiff of exactly 2 gets one bar colour; every other value gets the
        		// other.
        		if (GPSUtils.GGAMessDiff == 2)
        			GPSStatusPaint.setColor(Color.parseColor("#00FF00"));
        		else
        			GPSStatusPaint.setColor(Color.parseColor("#FF9900"));
        			
        		// The bars share a bottom edge at 28% of the height and get taller to the right.
        		// 1–4 satellites give one bar, 5–6 give two, 7 give three, and 8 or more give
        		// four.
        		ThisCanvas.drawRect(ThisLL.getWidth() * .2f, ThisLL.getHeight() * .22f, ThisLL.getWidth() * .215f, ThisLL.getHeight() * .28f, GPSStatusPaint);
        		
        		if (GPSUtils.GGAMessNumSat >= 5)
        		{
            		ThisCanvas.drawRect(ThisLL.getWidth() * .22f, ThisLL.getHeight() * .16f, ThisLL.getWidth() * .235f, ThisLL.getHeight() * .28f, GPSStatusPaint);
            		
            		if (GPSUtils.GGAMessNumSat >= 7)
            		{
                		ThisCanvas.drawRect(ThisLL.getWidth() * .24f, ThisLL.getHeight() * .1f, ThisLL.getWidth() * .255f, ThisLL.getHeight() * .28f, GPSStatusPaint);
                		
                		if (GPSUtils.GGAMessNumSat >= 8)
                		{
                    		ThisCanvas.drawRect(ThisLL.getWidth() * .26f, ThisLL.getHeight() * .04f, ThisLL.getWidth() * .275f, ThisLL.getHeight() * .28f, GPSStatusPaint);
                		}
            		}
        		}
    	    }

    	    // Convert to drawable and draw
	    	runOnUiThread(new Runnable()
			{
				public void run()
				{

	    	    	// The method never draws into this bitmap again after posting it, so the UI
	    	    	// thread gets it as a finished image.
	    	    	ThisLL.setBackgroundDrawable(new BitmapDrawable(ThisBitmap));
						
				}
			});
    	}
    	catch(Exception e)
		{
    		
		}
    }

    /**
     * Draws a rounded background, filled with the highlight colour when ToggleState is true, with
     * the icon centred on it, then sets it as the layout background on the UI thread. A zero-sized
     * layout or any other exception is swallowed and that cycle's button is left unchanged.
     */
    private void DrawButton(final Drawable ThisIcon, final LinearLayout ThisLL, boolean ToggleState)
    {
    	try
    	{
    		// Load image
    		if (SettingsIcon == null)
    		{
    			// Loads all four icons at once, using SettingsIcon being null as the sign that
    			// nothing is loaded yet.
    			SettingsIcon = getResources().getDrawable(R.drawable.bbcog);
    			CloseIcon = getResources().getDrawable(R.drawable.bbclose);
    			SatIcon = getResources().getDrawable(R.drawable.bbsat);
    			SpeedIcon = getResources().getDrawable(R.drawable.bbspeed);
    		}

    		Bitmap ThisBitmap = Bitmap.createBitmap(ThisLL.getWidth(), ThisLL.getHeight(), Bitmap.Config.ARGB_8888);
    		Canvas ThisCanvas = new Canvas(ThisBitmap);
    		
    		// Set up the paint
			Paint BackPaint = new Paint();
			if (ToggleState)
				BackPaint.setColor(Color.parseColor("#008000"));
			else
				BackPaint.setColor(Color.parseColor("#373F4B"));
			BackPaint.setAntiAlias(true);
		
			Paint BorderPaint = new Paint();
			BorderPaint.setColor(Color.parseColor("#FFFFFF"));
			BorderPaint.setAntiAlias(true);
			BorderPaint.setStyle(Paint.Style.STROKE);
			BorderPaint.setStrokeWidth(2);
			
			// draw the rect for the background
			RectF leftRec = new RectF();
    		leftRec.set(2, 2,ThisLL.getWidth() - 2, ThisLL.getHeight() - 2);
    		ThisCanvas.drawRoundRect(leftRec, 10, 10, BackPaint);
    		ThisCanvas.drawRoundRect(leftRec, 10, 10, BorderPaint);

    		// draw the icon
    		int top;
    		int bottom;
    		int left;
    		int right;
    		
    		// A wide layout gets a square icon with a 15 px margin top and bottom, centred across.
    		// Example: 200×100 gives bounds 65,15 to 135,85.
    		if (ThisLL.getHeight() < ThisLL.getWidth())
    		{
    			top = 15;
    			bottom = ThisLL.getHeight() - 15;
    			left = ((ThisLL.getWidth() - ThisLL.getHeight()) / 2) + 15;
    			right = ThisLL.getWidth() - ((ThisLL.getWidth() - ThisLL.getHeight()) / 2) - 15;
    		}
    		else
    		{
    			// A tall layout gets 15 px side margins and is centred vertically by the width.
    			// Example: 100×200 gives bounds 15,50 to 85,150.
    			left = 15;
    			right = ThisLL.getWidth() - 15;
    			top = ((ThisLL.getHeight() - ThisLL.getWidth()) / 2);
    			bottom = ThisLL.getHeight() - ((ThisLL.getHeight() - ThisLL.getWidth()) / 2);
    		}
    		ThisIcon.setBounds(left, top, right, bottom);
    		ThisIcon.draw(ThisCanvas);
    		
    	    // Convert to drawable and draw
	    	runOnUiThread(new Runnable()
			{
				public void run()
				{
					ThisLL.setBackgroundDrawable(new BitmapDrawable(ThisBitmap));					
				}
			});
    	}
    	catch(Exception e)
		{
    		
		}
    }
    
    /**
     * Request code 1 carries the manual speed and request code 2 the target rate. Both come back
     * as a string under NumericResult, and results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // check what result from which activity
        if (requestCode == 1)
        {
            // response from speed input
            if (resultCode == RESULT_OK)
            {
                String result = data.getStringExtra("NumericResult");
                // An empty string leaves the current speed unchanged.
                if (result.equals(""))
                {
                	; // nothing to do
                }
                else
                {
                	// The parsed value is stored without checking it against the 0–100 range given
                	// to the pad.
                	double thisResult = Double.parseDouble(result);
                	ManualSpeed = thisResult;
                }
            }
        }
        if (requestCode == 2)
        {
            // response from target rate input
            if (resultCode == RESULT_OK)
            {
                // As with speed, an empty string keeps the current target.
                String result = data.getStringExtra("NumericResult");
                if (result.equals(""))
                {
                	; // nothing to do
                }
                else
                {
                	// The next loop cycle displays the new target, recomputes the per-minute value
                	// from it and sends it to the controller.
                	double thisResult = Double.parseDouble(result);
                	CurrentTargetRate = thisResult;
                }
            }
        }
    }

}
