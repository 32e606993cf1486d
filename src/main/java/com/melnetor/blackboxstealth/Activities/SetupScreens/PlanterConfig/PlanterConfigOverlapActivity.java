/*
 * Lets the user pick one of three overlap levels (100, 75 or 50 percent), highlights the chosen
 * button and draws a graphic in a separate container. The choice is held in a local field seeded
 * from the first section. It is written to HeadlandControlHelper through SetPercentage only by the
 * exit runnable handed to the previous button.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens.PlanterConfig;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Control.HeadlandControlHelper;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.ButtonHelper;

public class PlanterConfigOverlapActivity extends FullScreenActivity {

	/**
	 * The initial 100 is replaced in onCreate by the first section's percentage, so
	 * HeadlandControlHelper.Sections must not be empty.
	 */
	private double PlanterPercentageOverlapTemp = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_planter_config_overlap);
		
		TextView txtHeading = (TextView)findViewById(R.id.lblHeading);
		final Button btnComplete = (Button)findViewById(R.id.btnButton1);
		final Button btnPartial = (Button)findViewById(R.id.btnButton2);
		final Button btnMinimal = (Button)findViewById(R.id.btnButton3);
		LinearLayout ThisLL = (LinearLayout)findViewById(R.id.llPlanterConfigOverlap);
		final LinearLayout LLDrawing = (LinearLayout)findViewById(R.id.llGraphics);
		
		//Set labels on buttons
		btnComplete.setText("Complete Overlap");
		btnPartial.setText("Partial Overlap");
		btnMinimal.setText("Minimal Overlap");
		txtHeading.setText("Planter Control Setup");
		
		//Set the temp value		
		PlanterPercentageOverlapTemp = HeadlandControlHelper.Sections.get(0).PercentageOverlap;
		
		//Set behaviour of buttons 
		btnComplete.setOnClickListener(new View.OnClickListener(){
			// Each of the three handlers sets its own percentage and turns on only its own button,
			// so exactly one button is highlighted after any tap.
			@Override
			public void onClick(View v) {
				//Code when button pressed	
				PlanterPercentageOverlapTemp = 100;
				
				//Set the state of the buttons
				ButtonHelper.SetButtonState(btnComplete, true);
				ButtonHelper.SetButtonState(btnPartial, false);
				ButtonHelper.SetButtonState(btnMinimal, false);
			}
		});
		
		btnPartial.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//Code when button pressed	
				PlanterPercentageOverlapTemp = 75;	
				
				//Set the state of the buttons
				ButtonHelper.SetButtonState(btnComplete, false);
				ButtonHelper.SetButtonState(btnPartial, true);
				ButtonHelper.SetButtonState(btnMinimal, false);
			}
		});	
		
		btnMinimal.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//Code when button pressed	
				PlanterPercentageOverlapTemp = 50;	
				
				//Set the state of the buttons
				ButtonHelper.SetButtonState(btnComplete, false);
				ButtonHelper.SetButtonState(btnPartial, false);
				ButtonHelper.SetButtonState(btnMinimal, true);
			}
		});
		
		// The initial highlight needs an exact match. A stored value such as 60 leaves all three
		// buttons as the layout set them until one is tapped, and 60 is still passed unchanged to
		// SetPercentage on exit.
		if (PlanterPercentageOverlapTemp == 50){
			//Set the state of the buttons
			ButtonHelper.SetButtonState(btnComplete, false);
			ButtonHelper.SetButtonState(btnPartial, false);
			ButtonHelper.SetButtonState(btnMinimal, true);
		}else if (PlanterPercentageOverlapTemp == 75){
			//Set the state of the buttons
			ButtonHelper.SetButtonState(btnComplete, false);
			ButtonHelper.SetButtonState(btnPartial, true);
			ButtonHelper.SetButtonState(btnMinimal, false);
		}else if (PlanterPercentageOverlapTemp == 100){
			//Set the state of the buttons
			ButtonHelper.SetButtonState(btnComplete, true);
			ButtonHelper.SetButtonState(btnPartial, false);
			ButtonHelper.SetButtonState(btnMinimal, false);
		}
		
		
		//Code to run on exit
    	Runnable Exitcode = new Runnable(){
			public void run(){
				// This is the only place the chosen percentage leaves this activity; nothing here
				// sends it over Bluetooth.
				HeadlandControlHelper.SetPercentage(PlanterPercentageOverlapTemp);
			}
		};
		
		//Draw the drawing
		LLDrawing.post(new Runnable(){
			// Posting to the container's queue delays the drawing until after onCreate returns, so
			// it runs once the layout has been measured and LLDrawing has a size to draw into.
			public void run() {
			    Drawing.DrawPlanterOverlapInfo(PlanterConfigOverlapActivity.this, LLDrawing);
			}
		});
		
		// Exitcode is not run here; it is only passed to Drawing.DrawPreviousButton together with
		// the layout.
		Drawing.DrawPreviousButton(ThisLL, this, Exitcode);
	}

}
