package com.melnetor.blackboxstealth.Activities.SetupScreens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Activities.SelectionListActivity;
import com.melnetor.blackboxstealth.Activities.TextEntryActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

/**
 * Setup screen for the job's vehicle, implement, job type and operator. Each button picks from a
 * Settings list through SelectionListActivity with request codes 1 to 4. Choosing "*NEW*" chains
 * to TextEntryActivity with the code plus 4 (5 to 8), and that result both selects and stores the
 * new name.
 */
public class SetupJobDetailsActivity extends FullScreenActivity {
	
	Button btnVehicle = null;
	Button btnImplement = null;
	Button btnJobType = null;
	Button btnOperator = null;
		
	TextView lblHeader = null;
	
	LinearLayout ThisLL = null;
	
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	   
	 	super.onCreate(savedInstanceState);
	 	setContentView(R.layout.activity_setup_jobdetails);
	 
	 	InitializeControls();
	
	 }
	 
	 @Override
	 public void onResume() {
		
		super.onResume();
		
		//Update if home hit
		Settings.CheckHomePressedAndFinish(this);
	 }
	 
	 private void InitializeControls() {
		
		btnVehicle = (Button) findViewById(R.id.btnSetupVehicle);
		btnImplement = (Button) findViewById(R.id.btnSetupImplement);
		btnJobType = (Button) findViewById(R.id.btnSetupJobType);
		btnOperator = (Button) findViewById(R.id.btnSetupOperator);

		lblHeader = (TextView) findViewById(R.id.lblSetupJobDetailsHeading);
		
		ThisLL = (LinearLayout) findViewById(R.id.llSetupJobDetails);
		
		
		//FILL CONTROLS WITH TRANSLATED TEXT
		btnVehicle.setText(Translation.GetPhrase(167) + ": " + Settings.Vehicle);
		btnImplement.setText(Translation.GetPhrase(168) + ": " + Settings.Implement);
		btnJobType.setText(Translation.GetPhrase(169) + ": " + Settings.OpTypeName);
		btnOperator.setText(Translation.GetPhrase(170) + ": " + Settings.OperatorName);
		lblHeader.setText(Translation.GetPhrase(154));
		
		//Draw Home and Previous Buttons
		Drawing.DrawHomeAndPreviousButtons(ThisLL, this);
		
		
		//setup button click events
		btnVehicle.setOnClickListener(new View.OnClickListener() {

			@Override
		    public void onClick(View v) {
				
				//Create list
				SelectionListActivity.lstItems.clear();
				SelectionListActivity.lstItems.add("*NEW*");
				for (int i = 0; i < Settings.Vehicles.size(); i++)
				{
					SelectionListActivity.lstItems.add(Settings.Vehicles.get(i));
				}
				
				//Show selection list dialogue
				Intent thisInt = new Intent(SetupJobDetailsActivity.this, SelectionListActivity.class);
				thisInt.putExtra("ListHeading", Translation.GetPhrase(171));
				// Request code 1 routes the result to the vehicle branch. The other list buttons
				// use 2 to 4.
				SetupJobDetailsActivity.this.startActivityForResult(thisInt, 1);
		    }
		});
		
		//Setup button click events
		btnImplement.setOnClickListener(new View.OnClickListener() {

			@Override
		    public void onClick(View v) {
				
				//Create list
				SelectionListActivity.lstItems.clear();
				SelectionListActivity.lstItems.add("*NEW*");
				for (int i = 0; i < Settings.Implements.size(); i++)
				{
					SelectionListActivity.lstItems.add(Settings.Implements.get(i));
				}
				
				//Show selection list dialogue
				Intent thisInt = new Intent(SetupJobDetailsActivity.this, SelectionListActivity.class);
				thisInt.putExtra("ListHeading", Translation.GetPhrase(172));
				SetupJobDetailsActivity.this.startActivityForResult(thisInt, 2);
		    }
		});
		
		//Setup button click events
		btnJobType.setOnClickListener(new View.OnClickListener() {

			@Override
		    public void onClick(View v) {
				
				//Create list
				SelectionListActivity.lstItems.clear();
				SelectionListActivity.lstItems.add("*NEW*");
				for (int i = 0; i < Settings.JobTypes.size(); i++)
				{
					SelectionListActivity.lstItems.add(Settings.JobTypes.get(i));
				}
				
				//Show selection list dialogue
				Intent thisInt = new Intent(SetupJobDetailsActivity.this, SelectionListActivity.class);
				thisInt.putExtra("ListHeading", Translation.GetPhrase(173));
				SetupJobDetailsActivity.this.startActivityForResult(thisInt, 3);
		    }
		});
		
		btnOperator.setOnClickListener(new View.OnClickListener() {

			@Override
		    public void onClick(View v) {
				
				//Create list
				SelectionListActivity.lstItems.clear();
				SelectionListActivity.lstItems.add("*NEW*");
				for (int i = 0; i < Settings.Operators.size(); i++)
				{
					SelectionListActivity.lstItems.add(Settings.Operators.get(i));
				}
				
				//Show selection list dialogue
				Intent thisInt = new Intent(SetupJobDetailsActivity.this, SelectionListActivity.class);
				thisInt.putExtra("ListHeading", Translation.GetPhrase(174));
				SetupJobDetailsActivity.this.startActivityForResult(thisInt, 4);
		    }
		});
	 }
	 
	 //Called after the selection list and text entry dialogues
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode,Intent data) {

		if(requestCode==1 && resultCode ==RESULT_OK) //selection list dialogue results
		{
			// -1 is returned when the extra is absent, and it skips the update.
			int result = data.getIntExtra("ListResult", -1);
			//Set variable and update button
			if (result > -1)
			{
				//NEW
				if (result == 0)
				{
					//Get new vehicle name
					Intent thisInt = new Intent(this, TextEntryActivity.class);
					thisInt.putExtra("TextHeading", Translation.GetPhrase(175));
					//Start text entry
					startActivityForResult(thisInt, 5);
				}
				else
				{
					// Position 0 is "*NEW*", so positions shift by one: picking position 3 selects
					// Vehicles.get(2).
					Settings.Vehicle = Settings.Vehicles.get(result-1);
					btnVehicle.setText(Translation.GetPhrase(167) + ": " + Settings.Vehicle);	
				}
			}
		}
		
		if(requestCode==2 && resultCode ==RESULT_OK) //selection list dialogue results
		{
			int result = data.getIntExtra("ListResult", -1);
			//Set variable and update button
			if (result > -1)
			{
				//NEW
				if (result == 0)
				{
					//Get new implement name
					Intent thisInt = new Intent(this, TextEntryActivity.class);
					thisInt.putExtra("TextHeading", Translation.GetPhrase(176));
					//Start text entry
					startActivityForResult(thisInt, 6);
				}
				else
				{
					// Same one-position offset as for vehicles.
					Settings.Implement = Settings.Implements.get(result-1);
					btnImplement.setText(Translation.GetPhrase(168) + ": " + Settings.Implement);		
				}
			}
		}
		
		if(requestCode==3 && resultCode ==RESULT_OK) //selection list dialogue results
		{
			int result = data.getIntExtra("ListResult", -1);
			//Set variable and update button
			if (result > -1)
			{
				//NEW
				if (result == 0)
				{
					//Get new job type name
					Intent thisInt = new Intent(this, TextEntryActivity.class);
					thisInt.putExtra("TextHeading", Translation.GetPhrase(177));
					//Start text entry
					startActivityForResult(thisInt, 7);
				}
				else
				{
					// Same one-position offset as for vehicles.
					Settings.OpTypeName = Settings.JobTypes.get(result-1);
					btnJobType.setText(Translation.GetPhrase(169) + ": " + Settings.OpTypeName);		
				}
			}
		}
		
		if(requestCode==4 && resultCode ==RESULT_OK) //selection list dialogue results
		{
			int result = data.getIntExtra("ListResult", -1);
			//Set variable and update button
			if (result > -1)
			{
				//NEW
				if (result == 0)
				{
					//Get new operator name
					Intent thisInt = new Intent(this, TextEntryActivity.class);
					thisInt.putExtra("TextHeading", Translation.GetPhrase(178));
					//Start text entry
					startActivityForResult(thisInt, 8);
				}
				else
				{
					// Same one-position offset as for vehicles.
					Settings.OperatorName = Settings.Operators.get(result-1);
					btnOperator.setText(Translation.GetPhrase(170) + ": " + Settings.OperatorName);	
				}
			}
		}
		
		//Called after the TEXT ENTRY dialogue for vehicle
		if(requestCode==5 && resultCode ==RESULT_OK) //text entry form result
		{
			String result = data.getStringExtra("TextResult");
			//Set variable and update button
			if (!result.equals(""))
			{
				Settings.Vehicle = result;
				// The new name becomes the current vehicle and is appended, so it appears last in
				// the next list. No duplicate check is made here, so a name entered twice is
				// listed twice.
				Settings.Vehicles.add(result);
				btnVehicle.setText(Translation.GetPhrase(167) + ": " + Settings.Vehicle);	
			}
		}
		
		//Called after the TEXT ENTRY dialogue for implement
		if(requestCode==6 && resultCode ==RESULT_OK) //text entry form result
		{
			String result = data.getStringExtra("TextResult");
			//Set variable and update button
			if (!result.equals(""))
			{
				Settings.Implement = result;
				Settings.Implements.add(result);
				btnImplement.setText(Translation.GetPhrase(168) + ": " + Settings.Implement);	
			}
		}
		
		//Called after the TEXT ENTRY dialogue for jobType
		if(requestCode==7 && resultCode ==RESULT_OK) //text entry form result
		{
			String result = data.getStringExtra("TextResult");
			//Set variable and update button
			if (!result.equals(""))
			{
				Settings.OpTypeName = result;
				Settings.JobTypes.add(result);
				btnJobType.setText(Translation.GetPhrase(169) + ": " + Settings.OpTypeName);	
			}
		}
		// Same handling as the vehicle text entry, for the operator list.
		if(requestCode==8 && resultCode ==RESULT_OK) //text entry form result
		{
			String result = data.getStringExtra("TextResult");
			//Set variable and update button
			if (!result.equals(""))
			{
				Settings.OperatorName = result;
				Settings.Operators.add(result);
				btnOperator.setText(Translation.GetPhrase(170) + ": " + Settings.OperatorName);	
			}
		}
		
	}
}
