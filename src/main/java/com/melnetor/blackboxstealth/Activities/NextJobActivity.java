/*
 * Lets the user pick the farm and field for the next job, either from lists, by typing a new name,
 * or automatically from the current guidance GPS position. A background thread checks every five
 * seconds whether that position falls inside a known field boundary. The chosen names go into the
 * shared static Settings fields and onto the two buttons, and new names are added to
 * FarmFieldNamesFile and saved. A button bar drawn into a full-screen bitmap becomes the layout
 * background, and touches are hit-tested against the same scaled rectangles. Home returns
 * cancelled; Ok saves the settings and returns OK.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.fileutil.BoundaryFileSummary;
import com.melnetor.blackboxstealth.fileutil.FarmFieldNamesFile;
import com.melnetor.blackboxstealth.math.Convert;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

public class NextJobActivity extends FullScreenActivity {

	Button btnFarm = null;
	Button btnField = null;
	Button btnSearch = null;
	LinearLayout LLFarmField = null;
	ProgressBar Progress = null;
	TextView ThisHeading = null;

	/**
	 * Full-screen bitmap that DrawButtonBar rebuilds on every call and then sets as the layout
	 * background.
	 */
	Bitmap NextJobBitmap = null;

	/**
	 * Each flag picks the "on" or "off" image for its button and decides whether touches on that
	 * button are checked; onCreate turns on only Home and Ok.
	 */
	Boolean PrevOn = false;
	Boolean ForwardOn = false;
	Boolean HomeOn = false;
	Boolean InfoOn = false;
	Boolean CancelOn = false;
	Boolean OkOn = false;

	/**
	 * Indexes into FarmFieldNamesFile.FarmNames and into that farm's FieldNames, with -1 meaning
	 * nothing is selected.
	 */
	int SelectedFarmIndex = -1;
	int SelectedFieldIndex = -1;
	/**
	 * Request codes that onActivityResult uses to tell list picks apart from new-name text entry.
	 */
	int FARMSELECTION = 1;
	int NEWFARM = 2;
	int FIELDSELECTION = 3;
	int NEWFIELD = 4;
	Thread FindFarmField = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_next_job);
		//Buttons On
		HomeOn = true;
		OkOn = true;
		btnFarm = (Button) findViewById(R.id.btnNextJobFarm);
		btnField = (Button) findViewById(R.id.btnNextJobField);
		btnSearch = (Button) findViewById(R.id.btnNextJobSearch);
		LLFarmField = (LinearLayout) findViewById(R.id.llNextJob);
		Progress = (ProgressBar) findViewById(R.id.progressBar1);
		ThisHeading = (TextView) findViewById(R.id.lblNextJobHeading);
		ThisHeading.setText(Translation.GetPhrase(87));
		btnSearch.setText(Translation.GetPhrase(86));
		DrawButtonBar(LLFarmField);

		btnFarm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Row 0 is always "*NEW*", so list row n is farm n-1 (picking row 2 selects
				// FarmNames index 1).
				SelectionListActivity.lstItems.clear();
				SelectionListActivity.lstItems.add("*NEW*");
				for (int i = 0; i < FarmFieldNamesFile.FarmNames.size(); i++) {
					SelectionListActivity.lstItems.add(FarmFieldNamesFile.FarmNames.get(i).FarmName);
				}
				Intent thisInt = new Intent(NextJobActivity.this, SelectionListActivity.class);
				thisInt.putExtra("ListHeading", Translation.GetPhrase(56));
				startActivityForResult(thisInt, FARMSELECTION);
			}
		});

		btnField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectionListActivity.lstItems.clear();
				// With no farm selected there is no field list to show, so the tap does nothing.
				if (SelectedFarmIndex >=0) {
					SelectionListActivity.lstItems.add("*NEW*");
					for (int i = 0; i < FarmFieldNamesFile.FarmNames.get(SelectedFarmIndex).FieldNames.size(); i++) {
						SelectionListActivity.lstItems.add(FarmFieldNamesFile.FarmNames.get(SelectedFarmIndex).FieldNames.get(i).toString());
					}
					Intent thisInt = new Intent(NextJobActivity.this, SelectionListActivity.class);
					thisInt.putExtra("ListHeading", Translation.GetPhrase(57));
					startActivityForResult(thisInt, FIELDSELECTION);
				}
			}
		});

		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onCreate assigns FindFarmField before any click can arrive, so this check never
				// sees null; a new search starts only if the previous thread has ended, for
				// example after a manual pick stopped it.
				if (!FindFarmField.isAlive()) StartFindFarmField();
			}
		});

		btnFarm.setText(Translation.GetPhrase(7) + ": " + Settings.FarmName);
		btnField.setText(Translation.GetPhrase(8) + ": " + Settings.FieldName);

		// The GPS search starts right away, so the job can fill itself in with no tapping.
		StartFindFarmField();
	}

	//**************************************************************************************************************************************************************
	private void CeaseFindFarmField() {
		Progress.setVisibility(View.INVISIBLE);
		// Interrupting the thread ends its polling loop, either by waking it from sleep or through
		// the loop's interrupted check.
		if (FindFarmField.isAlive()) FindFarmField.interrupt();
	}
	//**************************************************************************************************************************************************************
	private void StartFindFarmField() {
		Progress.setVisibility(View.VISIBLE);
		FindFarmField = new Thread(new Runnable() {
			public void run(){
				do {
					// Gives an index into BoundaryFileSummary.summaryFileList for the boundary
					// containing the position, or -1 when there is none.
					int OurBoundaryRef = BoundaryFileSummary.FindFieldFromGPS(Settings.GuidanceGPSX, Settings.GuidanceGPSY);
					if (OurBoundaryRef > -1) {
						Settings.FarmName = BoundaryFileSummary.summaryFileList.get(OurBoundaryRef).FarmName;
						Settings.FieldName = BoundaryFileSummary.summaryFileList.get(OurBoundaryRef).FieldName;
						// Views may only be changed on the UI thread
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								btnFarm.setText(Translation.GetPhrase(7) + ": " + Settings.FarmName);
								btnField.setText(Translation.GetPhrase(8) + ": " + Settings.FieldName);
							}
						});
						// The list indexes are looked up again by name so that later field-list
						// picks refer to the farm just found.
						SelectedFarmIndex = FarmFieldNamesFile.FindFarmIndex(Settings.FarmName);
						SelectedFieldIndex = FarmFieldNamesFile.FindFieldIndexByFarmIndex(SelectedFarmIndex, Settings.FieldName);
						OkOn = true;
						// Runs on the worker thread; DrawButtonBar posts only the background
						// change to the UI thread.
						DrawButtonBar(LLFarmField);
					}
					try {
						// The position is checked every five seconds. An interrupt during the
						// sleep throws and breaks out, because the thrown exception clears the
						// interrupted flag that the while check reads.
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						break;
					}
				}
				while (!FindFarmField.isInterrupted());
			}
		});
		FindFarmField.start();
	}
	//**************************************************************************************************************************************************************
	private void DrawButtonBar( final LinearLayout ThisLL) {

		// The bitmap covers the whole screen; only the bottom strip holds the bar, and the rest is
		// a flat colour.
		NextJobBitmap = Bitmap.createBitmap(Settings.myScreenWidth, Settings.myScreenHeight, Bitmap.Config.ARGB_8888);
		Canvas thisCanvas = new Canvas(NextJobBitmap);

		Paint backPaint = new Paint();
		backPaint.setColor(Color.parseColor("#7890b2"));
		thisCanvas.drawRect(0,0,Settings.myScreenWidth,Settings.myScreenHeight,backPaint);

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

		// Button positions are given in an 800-unit-wide layout. Both scales come from the screen
		// width, so a 1600-pixel-wide screen gives 2.0 and a bar 160 pixels tall.
		final Double WidthScale = Double.valueOf(Double.valueOf(Settings.myScreenWidth) / Double.valueOf(800));
		final Double HeightScale = Double.valueOf(Double.valueOf(Settings.myScreenWidth) / Double.valueOf(800));

		// The top of the bar, for example 1000 - 80*2.0 = 840 on a 1600x1000 screen; the bar runs
		// down to the bottom edge.
		final int DrawTopValue = Convert.ToInt(Double.valueOf(Settings.myScreenHeight) - Double.valueOf(HeightScale * 80));
		ButtonBar.setBounds(0, DrawTopValue, Settings.myScreenWidth, Settings.myScreenHeight);
		ButtonBar.draw(thisCanvas);

		// Each button is 66 units wide and starts at x = 18, 162, 302, 444, 580 or 706; at scale
		// 2.0, Ok spans pixels 1412 to 1544.
		if (PrevOn) {
			BBBackOn.setBounds(Convert.ToInt(Double.valueOf(WidthScale * 18)), DrawTopValue, Convert.ToInt(Double.valueOf(WidthScale * 84)), Settings.myScreenHeight);
			BBBackOn.draw(thisCanvas);
		}
		else {
			BBBackOff.setBounds(Convert.ToInt(Double.valueOf(WidthScale * 18)), DrawTopValue, Convert.ToInt(Double.valueOf(WidthScale * 84)), Settings.myScreenHeight);
			BBBackOff.draw(thisCanvas);
		}

		if (ForwardOn) {
			BBForwardOn.setBounds(Convert.ToInt(Double.valueOf(WidthScale * 162)), DrawTopValue, Convert.ToInt(Double.valueOf(WidthScale * 228)), Settings.myScreenHeight);
			BBForwardOn.draw(thisCanvas);
		}
		else {
			BBForwardOff.setBounds(Convert.ToInt(Double.valueOf(WidthScale * 162)), DrawTopValue, Convert.ToInt(Double.valueOf(WidthScale * 228)), Settings.myScreenHeight);
			BBForwardOff.draw(thisCanvas);
		}

		if (HomeOn) {
			BBHomeOn.setBounds(Convert.ToInt(Double.valueOf(WidthScale * 302)), DrawTopValue, Convert.ToInt(Double.valueOf(WidthScale * 368)), Settings.myScreenHeight);
			BBHomeOn.draw(thisCanvas);
		}
		else {
			BBHomeOff.setBounds(Convert.ToInt(Double.valueOf(WidthScale * 302)), DrawTopValue, Convert.ToInt(Double.valueOf(WidthScale * 368)), Settings.myScreenHeight);
			BBHomeOff.draw(thisCanvas);
		}

		if (InfoOn) {
			BBInfoOn.setBounds(Convert.ToInt(Double.valueOf(WidthScale * 444)), DrawTopValue, Convert.ToInt(Double.valueOf(WidthScale * 510)), Settings.myScreenHeight);
			BBInfoOn.draw(thisCanvas);
		}
		else {
			BBInfoOff.setBounds(Convert.ToInt(Double.valueOf(WidthScale * 444)), DrawTopValue, Convert.ToInt(Double.valueOf(WidthScale * 510)), Settings.myScreenHeight);
			BBInfoOff.draw(thisCanvas);
		}

		if (CancelOn) {
			BBCancelOn.setBounds(Convert.ToInt(Double.valueOf(WidthScale * 580)), DrawTopValue, Convert.ToInt(Double.valueOf(WidthScale * 646)), Settings.myScreenHeight);
			BBCancelOn.draw(thisCanvas);
		}
		else {
			BBCancelOff.setBounds(Convert.ToInt(Double.valueOf(WidthScale * 580)), DrawTopValue, Convert.ToInt(Double.valueOf(WidthScale * 646)), Settings.myScreenHeight);
			BBCancelOff.draw(thisCanvas);
		}

		if (OkOn) {
			BBOkOn.setBounds(Convert.ToInt(Double.valueOf(WidthScale * 706)), DrawTopValue, Convert.ToInt(Double.valueOf(WidthScale * 772)), Settings.myScreenHeight);
			BBOkOn.draw(thisCanvas);
		}
		else {
			BBOkOff.setBounds(Convert.ToInt(Double.valueOf(WidthScale * 706)), DrawTopValue, Convert.ToInt(Double.valueOf(WidthScale * 772)), Settings.myScreenHeight);
			BBOkOff.draw(thisCanvas);
		}

		// Posted to the UI thread because this method is also called from the search thread.
		runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						ThisLL.setBackgroundDrawable(new BitmapDrawable(NextJobBitmap));
					}
				});

		// The listener is replaced on every redraw. The hit tests use strict inequalities, so
		// touches exactly on a button's edge miss it.
		ThisLL.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Full-screen mode is applied again on each touch.
				MakeFullScreen();

				if (PrevOn)
					//Prev
					if (event.getX() > Convert.ToInt(Double.valueOf(WidthScale * 18)) && event.getY() > DrawTopValue && event.getX() < Convert.ToInt(Double.valueOf(WidthScale * 84)) && event.getY() < Settings.myScreenHeight) {
					}

				if (ForwardOn)
					//Forward
					if (event.getX() > Convert.ToInt(Double.valueOf(WidthScale * 162)) && event.getY() > DrawTopValue && event.getX() < Convert.ToInt(Double.valueOf(WidthScale * 228)) && event.getY() < Settings.myScreenHeight) {
					}

				if (HomeOn)
					//Home
					if (event.getX() > Convert.ToInt(Double.valueOf(WidthScale * 302)) && event.getY() > DrawTopValue && event.getX() < Convert.ToInt(Double.valueOf(WidthScale * 368)) && event.getY() < Settings.myScreenHeight) {
						// The search is stopped before leaving so it no longer polls or writes
						// Settings.FarmName and Settings.FieldName.
						CeaseFindFarmField();
						setResult(RESULT_CANCELED);
						finish();
					}

				if (InfoOn)
					//Info
					if (event.getX() > Convert.ToInt(Double.valueOf(WidthScale * 444)) && event.getY() > DrawTopValue && event.getX() < Convert.ToInt(Double.valueOf(WidthScale * 510)) && event.getY() < Settings.myScreenHeight) {
					}

				if (CancelOn)
					//Cancel
					if (event.getX() > Convert.ToInt(Double.valueOf(WidthScale * 580)) && event.getY() > DrawTopValue && event.getX() < Convert.ToInt(Double.valueOf(WidthScale * 646)) && event.getY() < Settings.myScreenHeight) {
					}

				if (OkOn)
					//Ok
					if (event.getX() > Convert.ToInt(Double.valueOf(WidthScale * 706)) && event.getY() > DrawTopValue && event.getX() < Convert.ToInt(Double.valueOf(WidthScale * 772)) && event.getY() < Settings.myScreenHeight) {
						CeaseFindFarmField();
						setResult(RESULT_OK);
						// The chosen farm and field are saved before the activity closes.
						Settings.WriteSettings(getApplicationContext());
						finish();
					}

				// Returning false leaves the touch unconsumed.
				return false;
			}
		});

	}
	//**************************************************************************************************************************************************************
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int result;
		String result1;

		if ((requestCode == FARMSELECTION) && (resultCode == RESULT_OK)) {
			// A manual pick stops the GPS search so a later match cannot overwrite it.
			CeaseFindFarmField();
			result = data.getIntExtra("ListResult", -1);
			// -1 is the default used when the result carries no ListResult extra.
			if (result == -1) return;
			if (result == 0) {
				Intent thisInt = new Intent(this, TextEntryActivity.class);
				thisInt.putExtra("TextHeading", Translation.GetPhrase(58));
				startActivityForResult(thisInt, NEWFARM);
			}
			else {
				// Field indexes belong to one farm, so switching to another farm clears the field;
				// picking the same farm again keeps it.
				if (SelectedFarmIndex != result - 1) {
					Settings.FieldName = "";
					SelectedFieldIndex = -1;
					btnField.setText(Translation.GetPhrase(8) + ": ");
				}
				SelectedFarmIndex = result - 1;
				Settings.FarmName = FarmFieldNamesFile.FarmNames.get(SelectedFarmIndex).FarmName;
				btnFarm.setText(Translation.GetPhrase(7) + ": " + Settings.FarmName);
			}
		}

		if ((requestCode == FIELDSELECTION) && (resultCode == RESULT_OK)) {
			CeaseFindFarmField();
			result = data.getIntExtra("ListResult", -1);
			if (result == -1) return;
			// The field is cleared before anything else, so if the new-field text entry is
			// cancelled or left blank, the field stays empty.
			Settings.FieldName = "";
			SelectedFieldIndex = -1;
			btnField.setText(Translation.GetPhrase(8) + ": ");
			if (result == 0) {
				Intent thisInt = new Intent(this, TextEntryActivity.class);
				thisInt.putExtra("TextHeading", Translation.GetPhrase(59));
				startActivityForResult(thisInt, NEWFIELD);
			}
			else {
				SelectedFieldIndex = result - 1;
				// SelectedFarmIndex is valid here because the field list only opens once a farm is
				// selected.
				Settings.FieldName = FarmFieldNamesFile.FarmNames.get(SelectedFarmIndex).FieldNames.get(SelectedFieldIndex);
				btnField.setText(Translation.GetPhrase(8) + ": " + Settings.FieldName);
				OkOn = true;
				DrawButtonBar(LLFarmField);
			}
		}

		if ((requestCode == NEWFARM) && (resultCode == RESULT_OK)) {
			result1 = data.getStringExtra("TextResult");
			// A blank name is ignored and the previous farm stays in place.
			if (!result1.equals("")) {
				Settings.FarmName = result1;
				btnFarm.setText(Translation.GetPhrase(7) + ": " + result1);
				// The index returned for the new farm becomes the selection, so the field list
				// then shows that farm's fields.
				SelectedFarmIndex = FarmFieldNamesFile.AddFarmName(result1);
				FarmFieldNamesFile.WriteFarmFieldNames(getApplicationContext());
			}
		}

		if ((requestCode == NEWFIELD) && (resultCode == RESULT_OK)) {
			result1 = data.getStringExtra("TextResult");
			if (!result1.equals("")) {
				Settings.FieldName = result1;
				btnField.setText(Translation.GetPhrase(8) + ": " + result1);
				// The new field is attached to the selected farm, and the whole names file is
				// saved again.
				FarmFieldNamesFile.AddFieldToFarmByIndex(SelectedFarmIndex, result1);
				FarmFieldNamesFile.WriteFarmFieldNames(getApplicationContext());
				// Ok is turned on and the bar redrawn once a field is set.
				OkOn = true;
				DrawButtonBar(LLFarmField);
			}
		}
	}
	//**************************************************************************************************************************************************************

}
