/*
 * Serves as the stealth setup hub: four buttons open the device, position, recording and work-mode
 * setup screens, and a home, previous and diagnostic button bar is drawn onto the root layout. The
 * work-mode button and the finishing teardown both push current settings and, when a profile is
 * named, a compressed profile-name message onto the Bluetooth queue. Settings is shared static
 * state that all screens here read. When the activity finishes, the device is also switched back
 * to the start-screen work mode.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens.StealthSetup;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.ProfileBuilder.ControlSetupWizardActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTProfileName;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.math.Convert;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.ScreenIntent;
import com.melnetor.blackboxstealth.utils.Settings;

public class SetupNewActivity extends FullScreenActivity
{
	Button btnDeviceSetup = null;
	Button btnPositionSetup = null;
	Button btnRecordingSetup = null;
	Button btnWorkModeSetup = null;
	TextView lblHeading = null;
	LinearLayout ThisLL = null;

	Bitmap SetupScreenBitmap = null;
	
	@Override
		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_setup_new);

			btnDeviceSetup = (Button) findViewById(R.id.btnSetupDevice);
			btnPositionSetup = (Button) findViewById(R.id.btnSetupPosition);
			btnRecordingSetup = (Button) findViewById(R.id.btnSetupRecording);
			btnWorkModeSetup = (Button) findViewById(R.id.btnSetupControl);
			lblHeading = (TextView) findViewById(R.id.lblSetupHeading);
			ThisLL = (LinearLayout) findViewById(R.id.llSetup);

			btnWorkModeSetup.setText("Work Mode Setup");
			
			btnDeviceSetup.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					Intent ThisIntent = new Intent(SetupNewActivity.this, DeviceSetupActivity.class);
					startActivity(ThisIntent);
				}
			});
			
			btnPositionSetup.setOnClickListener(new View.OnClickListener()
			{
				
				@Override public void onClick(View v)
				{					
					Intent ThisIntent = new Intent(SetupNewActivity.this, PositionSetupActivity.class);
					startActivity(ThisIntent);
				}
			});
			
			btnRecordingSetup.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
						Intent ThisIntent = new Intent(SetupNewActivity.this, RecordingSetupActivity.class);
						startActivity(ThisIntent);					
				}
			});
			
			btnWorkModeSetup.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Sends the same settings and profile name as onDestroy does, so the device
					// has the latest values while the wizard runs.
					BluetoothUtils.SendSettings();
					
					if (!Settings.CurrentProfileName.equals(""))
					{
						BluetoothUtils.AddMessageToQue(BTProfileName.Compress(Settings.CurrentProfileName, Settings.CurrentProfileType));
					}
					
					Intent ThisIntent = new Intent(SetupNewActivity.this, ControlSetupWizardActivity.class);
					startActivity(ThisIntent);					
				}
			});
			
			Runnable ExitCode = new Runnable()
			{	public void run()
				{
					ScreenIntent.ShowSprayerDiagnosticScreen(SetupNewActivity.this);
				}
			};

			// ExitCode opens the sprayer diagnostic screen and is handed to the button drawer
			// along with the root layout.
			Drawing.DrawHomePreviousAndDiagnosticButtons(ThisLL, this, ExitCode);
		}
		
		@Override public void onResume()
		{
			super.onResume();
			// Runs on each return to this screen, including returns from any of the four child
			// screens opened above.
			Settings.CheckHomePressedAndFinish(this);
		}
		
		@Override protected void onDestroy()
		{
			// isFinishing is false when Android destroys the activity for a configuration change
			// such as rotation, so the sends and the work-mode switch happen only when the screen
			// is really leaving.
			if (super.isFinishing())
			{
				BluetoothUtils.SendSettings();
				
				// Send the profile name so that it's saved
				if (!Settings.CurrentProfileName.equals(""))
				{
					BluetoothUtils.AddMessageToQue(BTProfileName.Compress(Settings.CurrentProfileName, Settings.CurrentProfileType));
				}

				// Back to the home screen: leave the settings mode
				BluetoothUtils.SetWorkMode(Globals.WORKMODE_STARTSCREEN);
			}
		
			super.onDestroy();
		}
		
		/**
		 * Paints a screen-sized bitmap in a solid colour, draws the menu bar along its bottom and
		 * makes it the layout's background. It then finishes the activity on a touch inside either
		 * of two right-hand regions of that bar. Sizes scale against a 1600-pixel-wide reference.
		 * Any exception leaves the layout as it was.
		 */
		void DrawHomeAndPreviousButtons(final LinearLayout thisLL)
		{
			try 
			{
				// Work out the precise pixels to tell when the home and previous buttons are clicked
				SetupScreenBitmap = Bitmap.createBitmap(Settings.myScreenWidth, Settings.myScreenHeight, Bitmap.Config.ARGB_8888);
				
				Canvas thisCanvas = new Canvas(SetupScreenBitmap);
				Paint backPaint = new Paint();								
				backPaint.setColor(Color.parseColor("#7890b2"));
				thisCanvas.drawRect(0, 0, Settings.myScreenWidth, Settings.myScreenHeight, backPaint);
				
				Drawable ButtonBar = getResources().getDrawable(R.drawable.menu_home_bar);

				int left = 0;
				int right = Settings.myScreenWidth;
				int bottom = Settings.myScreenHeight;
				// Bar height is width / 1600 * 160: on a 1600x900 screen it is 160, so top is 740,
				// and on an 800-wide screen it is 80.
				double TopCalc = (double)((double)Settings.myScreenWidth / 1600) * 160;
				int top = Settings.myScreenHeight - Convert.ToInt(TopCalc);
				ButtonBar.setBounds(left, top, right, bottom);
				ButtonBar.draw(thisCanvas);
				
				// Setting the background goes through the UI thread, so this method may be called
				// from another thread.
				runOnUiThread(new Runnable()
				{					
					@Override public void run()
					{
						
						thisLL.setBackgroundDrawable(new BitmapDrawable(SetupScreenBitmap));					
						
					}
				});
				
				// Each button region is 250 reference pixels wide: at width 1600, PrevClickLeft is
				// 1100 and HomeClickLeft is 1350.
				Double thisCalc = (double)((double)Settings.myScreenWidth / 1600);
				thisCalc = thisCalc * 250;
				
				final int PrevClickLeft = Settings.myScreenWidth - Convert.ToInt(thisCalc * 2);
				final int HomeClickLeft = Settings.myScreenWidth - Convert.ToInt(thisCalc);
				
				thisLL.setOnTouchListener(new View.OnTouchListener()
				{
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						MakeFullScreen();
						
						// Strict comparisons mean a touch exactly on a region edge finishes
						// nothing. Both regions lead to finish().
						if (event.getX() > PrevClickLeft && event.getY() > top && event.getX() < HomeClickLeft && event.getY() < Settings.myScreenHeight)
						{
							finish();
						}
						
						if (event.getX() > HomeClickLeft && event.getY() > top && event.getX() < Settings.myScreenWidth && event.getY() < Settings.myScreenHeight)
						{
							finish();
						}
						
						
						// Returning false leaves the event unconsumed, so the layout's own touch
						// handling still runs.
						return false;
					}
				});
			}
			
			catch(Exception ex) {}
		}
}
