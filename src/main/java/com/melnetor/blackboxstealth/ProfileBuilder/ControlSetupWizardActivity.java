/*
 * Drives the profile wizard's first two screens and collects the values that entry activities send
 * back to it. ShowProfileModeSelection lists "*NEW*" and then the entries of Settings.Profiles.
 * Its buttons start a new profile, load one so it becomes current, delete one, or load one for
 * editing. Each remote request is queued through BluetoothUtils, and a worker thread polls a
 * static BluetoothUtils flag until the reply arrives or time runs out. Wizard state lives in
 * static ControlWizardSettings fields shared with the per-type wizard classes. onActivityResult
 * uses the request code to finish section-width edits and profile naming.
 */
package com.melnetor.blackboxstealth.ProfileBuilder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Activities.NumericalEntryActivity;
import com.melnetor.blackboxstealth.Control.ControlHelper;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTCommandMessage;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTProfileDelete;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTProfileRequest;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.msgHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that hosts the wizard; the screens themselves are static methods that call
 * setContentView on whatever FullScreenActivity they are given, so they can redraw this activity
 * or any other that is passed in.
 */
public class ControlSetupWizardActivity extends FullScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No layout is set here because ShowProfileModeSelection calls setContentView itself.
		ShowProfileModeSelection(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Builds the profile chooser; list row n maps to Settings.Profiles index n-1, which is why
	 * every lookup below subtracts one from the checked position.
	 */
	public static void ShowProfileModeSelection(final FullScreenActivity ThisActivity)
	{
		ThisActivity.setContentView(R.layout.activity_wizard_list);
		final ListView lstItems = (ListView) ThisActivity.findViewById(R.id.lstWizardItems);  
		final TextView txtHeading = (TextView) ThisActivity.findViewById(R.id.txtListHeading);
		final LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.llWizardList);
		
		txtHeading.setText("Select Profile");
		
		// Wizard state is cleared before ProfileModeSelection is read below, so an earlier
		// selection is only restored if ClearSettings leaves that field set.
		ControlWizardSettings.ClearSettings();

		final List<String> ProfileList  = new ArrayList<String>();
		
		// Row 0 is always the create-new entry, e.g. position 2 selects Settings.Profiles.get(1).
		ProfileList.add("*NEW*");
		
		for(int i = 0; i < Settings.Profiles.size(); i++)
		{
			// Each label is the profile name followed by its type text from
			// GetProfileTypeAsString.
			ProfileList.add(Settings.Profiles.get(i).Name + " " + ControlWizardUtils.GetProfileTypeAsString(Settings.Profiles.get(i).Type));
		}

		ArrayAdapter adapter = new ArrayAdapter<String>(ThisActivity, R.layout.custom_list_small_font, ProfileList);
		lstItems.setAdapter(adapter);
		lstItems.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// -1 means no earlier choice, so the new row is checked and edit/delete stay off because
		// there is no stored profile to act on yet.
		if(ControlWizardSettings.ProfileModeSelection != -1)
		{
			lstItems.setItemChecked(ControlWizardSettings.ProfileModeSelection, true);
			lstItems.smoothScrollToPosition(ControlWizardSettings.ProfileModeSelection);
		}
		else 
		{
			lstItems.setItemChecked(0, true);
			lstItems.smoothScrollToPosition(0);
			
			ControlWizardSettings.EditOn = false;
			ControlWizardSettings.DeleteOn = false;
		}

		// The button bar is redrawn only when the selection crosses between the new row and a
		// profile row, using the current EditOn/DeleteOn flags; clicks within the same group leave
		// it unchanged.
		lstItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			
				if(position != 0)
				{
					if(ControlWizardSettings.EditOn == false)
					{
						ControlWizardSettings.EditOn = true;
						ControlWizardSettings.DeleteOn = true;
						
						ControlWizardUtils.DrawButtonBarWithEditCancel(ThisLL, ThisActivity);
					}
				}
				else
				{
					if(ControlWizardSettings.EditOn == true)
					{
						ControlWizardSettings.EditOn = false;
						ControlWizardSettings.DeleteOn = false;
						
						ControlWizardUtils.DrawButtonBarWithEditCancel(ThisLL, ThisActivity);
					}
				}
				
			}
		});
		
		
		// Back on this first screen simply closes the activity.
		Runnable PrevCode = new Runnable() {
			public void run() 
			{
				ThisActivity.finish();
			}
		};
		
		// Next either starts a new profile (row 0) or fetches the chosen profile from the remote,
		// makes it current and closes the wizard.
		Runnable NextCode = new Runnable() {
			public void run() 
			{

				ControlWizardSettings.ProfileModeSelection = lstItems.getCheckedItemPosition();
				
				if(ControlWizardSettings.ProfileModeSelection == 0)
				{
					ControlSetupWizardActivity.ShowProfileTypeSelection(ThisActivity);
				}
				else
				{
					//Get the profile from the remote 
					BluetoothUtils.ProfileEndReceived = false;
					
					// ProfileEndReceived is cleared before the request is queued so that a flag
					// left over from an earlier transfer is not taken as this reply.
					BluetoothUtils.AddMessageToQue(BTProfileRequest.Compress(Settings.Profiles.get(ControlWizardSettings.ProfileModeSelection-1).Name));
					msgHelper.ShowTwirlyThing("Please Wait..", "Getting profile...", ThisActivity);

					// Polling runs off the UI thread: the flag is checked every 100 ms for at most
					// 7500 ms, about 75 checks. Once it is seen, one more 100 ms sleep passes
					// before the break. An interrupted sleep also reaches the break and ends the
					// wait, whatever GotResponse holds.
					Thread WaitThread = new Thread(new Runnable() {
						public void run() 
						{
							boolean GotResponse = false;
							final long StartTime = System.currentTimeMillis();
							
							//Wait up to 7.5 seconds for the profile to arrive
							while((System.currentTimeMillis() - StartTime) <= 7500)
							{
								if(BluetoothUtils.ProfileEndReceived) { GotResponse = true; }

								try
								{
									Thread.sleep(100);
									if(!GotResponse) { continue; }
								}
								catch (Exception ex) { }

								break;
							}

							msgHelper.HideTwirlyThing();

							if(GotResponse == false)
							{
								msgHelper.ShowOkMessage("Unable to load profile",ThisActivity);	
							}
							else
							{
								//Make the loaded profile the current one
								Settings.CurrentProfileName = Settings.Profiles.get(ControlWizardSettings.ProfileModeSelection-1).Name;
								// Name and type are copied from the list entry only after the
								// remote has confirmed the transfer, so a failed load leaves the
								// current profile unchanged.
								Settings.CurrentProfileType = (short) Settings.Profiles.get(ControlWizardSettings.ProfileModeSelection-1).Type;

								// Type 3 is the gravity spreader code in the type list order; only
								// that type calls ControlHelper.Disable with these six flags.
								if(Settings.CurrentProfileType == 3)
								{
									ControlHelper.Disable(true, true, false, false, false, true);
								}

								// The activity closes only on success; after a timeout the user
								// stays on the list.
								ThisActivity.finish();
							}
						}
					});

					// start thread

					WaitThread.start();
				}
			}
		};
	
		String InfoText;

		InfoText = "Select the profile to configure or create a new profile.";
		// Both buttons are enabled for this screen before the bar is drawn.
		ControlWizardSettings.PrevOn = true;
		ControlWizardSettings.OkOn= true;

		// Arguments in order are the layout, the back action, the delete action (first anonymous
		// Runnable), the edit action (second anonymous Runnable), the next action, the help text
		// and the activity.
		ControlWizardUtils.DrawButtonBarWithEditCancel(ThisLL, PrevCode, new Runnable()
		{
			public void run() 
			{
				// Runs only after the user confirms; sends the delete request and waits for the
				// acknowledgement flag using the same polling pattern as the profile load.
				Runnable YesSelection = new Runnable() {
					public void run() 
					{
						//Go ahead and delete

						BluetoothUtils.ProfileDeleteAcknowledgementReceived = false;
						
						// The checked position is read again when the action runs, not when the
						// dialog was opened.
						BluetoothUtils.AddMessageToQue(BTProfileDelete.Compress(Settings.Profiles.get(lstItems.getCheckedItemPosition()-1).Name));
						msgHelper.ShowTwirlyThing("Please Wait..", "Deleting profile...", ThisActivity);
						
						Thread WaitThread = new Thread(new Runnable() {
							public void run() 
							{
								boolean GotResponse = false;
								final long StartTime = System.currentTimeMillis();
								
								//Wait up to 5 seconds for the delete acknowledgement
								while((System.currentTimeMillis() - StartTime) <= 5000)
								{
									// Same timing as the load wait but capped at 5000 ms, about 50
									// checks of 100 ms.
									if(BluetoothUtils.ProfileDeleteAcknowledgementReceived) { GotResponse = true; }
						
									try
									{
										Thread.sleep(100);
										if(!GotResponse) { continue; }
									}
									catch (Exception ex) { }

									break;
								}
						
								msgHelper.HideTwirlyThing();
								
								if(GotResponse == false)
								{
									msgHelper.ShowOkMessage("Unable to delete profile",ThisActivity);
								}
								else
								{
									//Remove it from the profile list
									
									//If this is the current selected profile, clear the name 
									
									if(Settings.CurrentProfileName.equals(Settings.Profiles.get(lstItems.getCheckedItemPosition()-1).Name))
									{
										// An empty name means no profile is current, which stops a
										// deleted profile from staying selected.
										Settings.CurrentProfileName = "";
									}
									
									// Both lists are shrunk while the old adapter is still
									// attached, so getCheckedItemPosition still refers to the
									// deleted row. Settings.Profiles uses position-1 and
									// ProfileList uses position, e.g. position 3 removes
									// Profiles[2] and list row 3.
									Settings.Profiles.remove(lstItems.getCheckedItemPosition()-1);
									ProfileList.remove(lstItems.getCheckedItemPosition());
									
									//Redraw the list
									
									ThisActivity.runOnUiThread(new Runnable() {
										public void run() 
										{
											// View changes are posted to the UI thread because
											// this code runs on the worker thread. The list is
											// rebound to the shortened ProfileList, the new row is
											// checked again and edit/delete are hidden.
											ArrayAdapter adapter = new ArrayAdapter<String>(ThisActivity, R.layout.custom_list_small_font, ProfileList);
											lstItems.setAdapter(adapter);
											lstItems.setItemChecked(0, true);
											lstItems.smoothScrollToPosition(0);
											ControlWizardSettings.EditOn = false;
											ControlWizardSettings.DeleteOn = false;
											
											ControlWizardUtils.DrawButtonBarWithEditCancel(ThisLL, ThisActivity);
										}
									});
									
									// This command is queued only after a confirmed delete.
									BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte)15, 0));
								}
							}
						});
						
						// start thread
						
						WaitThread.start();						
					}
				};

				Runnable NoSelection = new Runnable() {
					public void run(){}
				};

				// Position 0 (new row) or -1 (nothing checked) asks nothing, so delete has no
				// effect without a stored profile selected.
				if(lstItems.getCheckedItemPosition() > 0)
				{
					msgHelper.ShowYesNoSelection(ThisActivity, "Are you sure you wish to delete the profile named: " + Settings.Profiles.get(lstItems.getCheckedItemPosition()-1).Name +"?", YesSelection, NoSelection);
				}
			}
		}, new Runnable() {
			public void run() 
			{
				// The edit action fetches the selected profile the same way as Next. Once the end
				// flag is seen it copies the values into that type's temporary wizard fields and
				// opens that type's first settings screen.
				ControlWizardSettings.ProfileModeSelection = lstItems.getCheckedItemPosition();
				
				if(ControlWizardSettings.ProfileModeSelection > 0)
				{
					BluetoothUtils.ProfileEndReceived = false;
					
					BluetoothUtils.AddMessageToQue(BTProfileRequest.Compress(Settings.Profiles.get(ControlWizardSettings.ProfileModeSelection-1).Name));
					msgHelper.ShowTwirlyThing("Please Wait..", "Getting profile...", ThisActivity);

					Thread WaitThread = new Thread(new Runnable() {
						public void run() 
						{
							boolean GotResponse = false;
							final long StartTime = System.currentTimeMillis();
							
							//Wait up to 7.5 seconds for the profile to arrive
							while((System.currentTimeMillis() - StartTime) <= 7500)
							{
								if(BluetoothUtils.ProfileEndReceived) { GotResponse = true; }

								try
								{
									Thread.sleep(100);
									if(!GotResponse) { continue; }
								}
								catch (Exception ex) { }

								break;
							}

							msgHelper.HideTwirlyThing();

							if(GotResponse == false)
							{
								msgHelper.ShowOkMessage("Unable to load profile",ThisActivity);	
							}
							else
							{
								//Load the profile settings into the temp values
							
								if(Settings.Profiles.get(ControlWizardSettings.ProfileModeSelection-1).Type == 0)
								{
									//Guidance
									ControlWizardSettings.ProfileTypeSelection = 0; 
									
									// Guidance temp values are read from the global Settings
									// fields once the end-of-profile flag has been seen.
									ControlWizardSettings.GuidanceProfileNameTemp = Settings.Profiles.get(ControlWizardSettings.ProfileModeSelection-1).Name; 
									ControlWizardSettings.GuidanceWidthTemp = Settings.Width;
									ControlWizardSettings.GuidanceSwitchTypeTemp = Settings.SwitchType;
									ControlWizardSettings.AntennaOffsetATemp = Settings.AntennaOffsetFrontBack;
									ControlWizardSettings.AntennaOffsetBTemp = Settings.AntennaOffsetLeftRight;
									
									// Screen changes are posted to the UI thread because this
									// block runs on the worker thread.
									ThisActivity.runOnUiThread(new Runnable() {
										public void run() {
											GuidanceSetupWizard.ShowGuidanceSettings(ThisActivity);
										}
									});
								}
								if(Settings.Profiles.get(ControlWizardSettings.ProfileModeSelection-1).Type == 1)
								{
									//planter	
									PlanterControlWizard.LoadSettingsIntoTemp();
									ThisActivity.runOnUiThread(new Runnable() {
										public void run() {
											PlanterControlWizard.ShowPlanterGeneralSettings(ThisActivity);
									}});
								}
								if(Settings.Profiles.get(ControlWizardSettings.ProfileModeSelection-1).Type == 2)
								{
									//sprayer
									ControlWizardUtils.LoadSprayerSettingsIntoTemp(ThisActivity);
									ThisActivity.runOnUiThread(new Runnable() {
										public void run() {
											SectionControlWizard.ShowSectionControlGeneralSettings(ThisActivity);
									}});
								}
								if(Settings.Profiles.get(ControlWizardSettings.ProfileModeSelection-1).Type == 3)
								{
									//gravity spreader
								
									ControlWizardSettings.GravitySpreaderProfileNameTemp = Settings.Profiles.get(ControlWizardSettings.ProfileModeSelection-1).Name; 
									ControlWizardSettings.ProfileTypeSelection = 3;
									ControlWizardSettings.GravitySpreaderWidthTemp = Settings.Width;
									ControlWizardSettings.GravitySpreaderMasterSwitchModeTemp = Settings.SwitchType;
									ControlWizardSettings.AntennaOffsetATemp = Settings.AntennaOffsetFrontBack; 
									ControlWizardSettings.AntennaOffsetBTemp = Settings.AntennaOffsetLeftRight;
									
									ControlWizardSettings.GravitySpreaderModelSelectedIndex = Settings.GravitySpreaderModel;
									
									ThisActivity.runOnUiThread(new Runnable() { 
										public void run() {
											GravitySpreaderWizard.ShowGravitySpreaderControlOptions(ThisActivity);
									}});
								}
								if(Settings.Profiles.get(ControlWizardSettings.ProfileModeSelection-1).Type == 4)
								{
									//belt spreader, show the belt spreader settings
									ControlWizardUtils.LoadBeltSpreaderSettingsIntoTemp(ThisActivity);
									ThisActivity.runOnUiThread(new Runnable() {
										public void run() {
											BeltSpreaderWizard.ShowBeltSpreaderSettings(ThisActivity);
									}});
								}
								if(Settings.Profiles.get(ControlWizardSettings.ProfileModeSelection-1).Type == 5)
								{
									//slurry spreader, show slurry spreader config options
									ControlWizardUtils.LoadSlurrySpreaderSettingsIntoTemp(ThisActivity);
									ThisActivity.runOnUiThread(new Runnable() {
										public void run() {
											SlurrySpreaderWizard.ShowSlurrySpreaderSettings(ThisActivity);
									}});
								}
								if(Settings.Profiles.get(ControlWizardSettings.ProfileModeSelection-1).Type == 6)
								{
									//VRT and Auto shutoff
									ControlWizardUtils.LoadVRTAndASOSettingsIntoTemp(ThisActivity);
									ThisActivity.runOnUiThread(new Runnable() {
										public void run() {
											VRTAndASOWizard.ShowVRTAndASOAdvancedSettings(ThisActivity);
									}});
								}
							}
						}
					});

					// start thread

					WaitThread.start();
				}
			}
		}, NextCode, InfoText, ThisActivity);
	}

	/**
	 * Lists the seven profile types; each list position is also the type code stored in
	 * ProfileTypeSelection and used by the dispatch below.
	 */
	public static void ShowProfileTypeSelection(final FullScreenActivity ThisActivity)
	{
		ThisActivity.setContentView(R.layout.activity_wizard_list);
		final ListView lstItems = (ListView) ThisActivity.findViewById(R.id.lstWizardItems);  
		final TextView txtHeading = (TextView) ThisActivity.findViewById(R.id.txtListHeading);
		final LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.llWizardList);
		
		txtHeading.setText("Select Profile Type");
		
		List<String> ImplementList  = new ArrayList<String>();
		
		ImplementList.add("Guidance Only");
		ImplementList.add("Planter");
		ImplementList.add("Sprayer");
		ImplementList.add("Gravity Spreader");
		ImplementList.add("Belt Spreader");
		ImplementList.add("Slurry Spreader");
		ImplementList.add("VRT and AutoShutoff");
		
		ArrayAdapter adapter = new ArrayAdapter<String>(ThisActivity, R.layout.custom_list_small_font, ImplementList);
		lstItems.setAdapter(adapter);
		lstItems.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// Returning to this screen re-checks the type chosen earlier in the same wizard run.
		if(ControlWizardSettings.ProfileTypeSelection != -1)
		{
			lstItems.setItemChecked(ControlWizardSettings.ProfileTypeSelection, true);
			lstItems.smoothScrollToPosition(ControlWizardSettings.ProfileTypeSelection);
		}
		else 
		{
			lstItems.setItemChecked(0, true);
			lstItems.smoothScrollToPosition(0);
		}

		// Going back asks first because ShowProfileModeSelection calls ClearSettings, which
		// discards the temporary values.
		Runnable PrevCode = new Runnable() {
			public void run() 
			{
				Runnable YesSelection = new Runnable() {
					public void run() {

						ControlSetupWizardActivity.ShowProfileModeSelection(ThisActivity);
					}
				};

				Runnable NoSelection = new Runnable() {
					public void run(){}
				};

				msgHelper.ShowYesNoSelection(ThisActivity, "Are you sure you wish to exit, any changed settings will not be saved.", YesSelection, NoSelection);
			}
		};
		
		Runnable NextCode = new Runnable() {
			public void run() 
			{

				// Feature unlocks are checked in order and the first failing check shows its
				// message: 0 needs GotGuidance; 3, 4 and 5 need GotProductControl; 1 and 6 need
				// GotSCVRT; 2 is blocked only when both of those are false. For example, with only
				// GotSCVRT set, Sprayer (2) passes and Belt Spreader (4) is refused.
				ControlWizardSettings.ProfileTypeSelection = lstItems.getCheckedItemPosition();
				
				if(Globals.GotGuidance == false && ControlWizardSettings.ProfileTypeSelection == 0)
				{
					msgHelper.ShowOkMessage("Guidance must be unlocked to use this feature.",ThisActivity);
				}
				else if(Globals.GotProductControl == false && 
					   (ControlWizardSettings.ProfileTypeSelection == 3 || ControlWizardSettings.ProfileTypeSelection == 4 || ControlWizardSettings.ProfileTypeSelection == 5))
				{
					msgHelper.ShowOkMessage("Product Control must be unlocked to use this feature.", ThisActivity);
				}
				else if(Globals.GotSCVRT == false && (ControlWizardSettings.ProfileTypeSelection == 6 || ControlWizardSettings.ProfileTypeSelection == 1))
				{
					msgHelper.ShowOkMessage("Section control must be unlocked to use this feature.", ThisActivity);
				}
				else if (Globals.GotProductControl == false && Globals.GotSCVRT == false && (ControlWizardSettings.ProfileTypeSelection == 2))
				{
					msgHelper.ShowOkMessage("Product control must be unlocked to use this feature.", ThisActivity);
				}
				else
				{
				
					// A new sprayer starts at GeneralControlWizard, while editing an existing
					// sprayer opens SectionControlWizard directly.
					if(ControlWizardSettings.ProfileTypeSelection == 0)
					{
						//Guidance only
						GuidanceSetupWizard.ShowGuidanceSettings(ThisActivity);
						
					}
					else if(ControlWizardSettings.ProfileTypeSelection == 1)
					{
						//Planter
						PlanterControlWizard.ShowPlanterGeneralSettings(ThisActivity);
					}
					else if(ControlWizardSettings.ProfileTypeSelection == 2)
					{
						//Sprayer
						GeneralControlWizard.ShowSprayerControlOptions(ThisActivity);
					}
					else if(ControlWizardSettings.ProfileTypeSelection == 3)
					{
						//Gravity spreader
						//Show the gravity spreader settings 
						GravitySpreaderWizard.ShowGravitySpreaderControlOptions(ThisActivity);
					}
					else if(ControlWizardSettings.ProfileTypeSelection == 4)
					{
						//Belt spreader, show the belt spreader settings
						BeltSpreaderWizard.ShowBeltSpreaderSettings(ThisActivity);
					}
					else if(ControlWizardSettings.ProfileTypeSelection == 5)
					{
						//slurry spreader, show slurry spreader config options
						SlurrySpreaderWizard.ShowSlurrySpreaderSettings(ThisActivity);
					
					}
					else if(ControlWizardSettings.ProfileTypeSelection == 6)
					{
						//VRT and Auto shutoff
						VRTAndASOWizard.ShowVRTAndASOAdvancedSettings(ThisActivity);
					}
				}
			}
		};
	
		String InfoText;

		InfoText = "Select the profile type to create. The options available will depend on the profile type.";
		ControlWizardSettings.PrevOn = true;
		ControlWizardSettings.OkOn= true;

		// Uses the plain button bar because a new profile has nothing to edit or delete yet.
		ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
	}

	

	/**
	 * Each request code is checked by its own if; only RESULT_OK results are used and unmatched
	 * codes are ignored. Codes 1 and 6 chain a list pick into a numeric entry that returns as 2 or
	 * 7. The other codes carry a profile name.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{	
		if(requestCode == 1 && resultCode == RESULT_OK)
		{
			// -1 is stored when the list activity returns no index.
			int result = data.getIntExtra("ListResult",-1);
			
			ControlWizardSettings.PlanterSelectedSection = result;
			
			Intent thisInt = new Intent(this, NumericalEntryActivity.class);
			thisInt.putExtra("NumericHeading", "Section Width");
			// Planter section width is limited to 0.01–2000 with decimals allowed; the
			// section-control version below allows up to 9999 and shows the unit in the heading.
			thisInt.putExtra("MinValue", 0.01);
			thisInt.putExtra("MaxValue", 2000D);
			thisInt.putExtra("AllowDecimal", true);
			thisInt.putExtra("AllowNegative",false);
			startActivityForResult(thisInt, 2);
		}	

		if(requestCode == 2 && resultCode == RESULT_OK)
		{
			//Numeric entry
			String result = data.getStringExtra("NumericResult");

			// An empty result changes nothing and does not redraw the widths screen.
			if(!result.equals(""))
			{
				// The typed number is passed through GetMeasureMentSetValue before it is stored.
				double thisResult = Settings.GetMeasureMentSetValue(Double.parseDouble(result));
			
				if(ControlWizardSettings.PlanterSelectedSection != -1)
				{
					// The list index is 0-based and the update takes a 1-based section number,
					// e.g. picking the first row (0) sets section 1.
					PlanterControlWizard.UpdatePlanterSectionWidth(ControlWizardSettings.PlanterSelectedSection+1, thisResult);
				}
				
				// Reset so that a later numeric result without a new list pick updates no section.
				ControlWizardSettings.PlanterSelectedSection = -1;
				PlanterControlWizard.ShowPlanterWidths(this);
			}
		}

		if(requestCode == 3 && resultCode == RESULT_OK)
		{
			//Text entry
			String result = data.getStringExtra("TextResult");
			
			if(!result.equals(""))
			{
				ControlWizardSettings.PlanterProfileNameTemp = result;
				
				// The profile is added under the type chosen on the type screen, then the planter
				// finish routine runs; the remaining name codes follow the same pattern for their
				// own type.
				Settings.AddProfile(ControlWizardSettings.PlanterProfileNameTemp, ControlWizardSettings.ProfileTypeSelection);
				
				PlanterControlWizard.FinishPlanterSetup(this);
			}
		}
		
		if(requestCode == 4 && resultCode == RESULT_OK)
		{
			String result = data.getStringExtra("TextResult");
			
			if(!result.equals(""))
			{
				ControlWizardSettings.GuidanceProfileNameTemp = result;
				
				// Code 4 names a guidance profile; an empty name leaves the wizard where it is.
				Settings.AddProfile(ControlWizardSettings.GuidanceProfileNameTemp, ControlWizardSettings.ProfileTypeSelection);
				
				GuidanceSetupWizard.FinishGuidanceSetup(this);
			}
		}
	
		if(requestCode == 5 && resultCode == RESULT_OK)
		{
			String result = data.getStringExtra("TextResult");
			
			if(!result.equals(""))
			{
				ControlWizardSettings.SprayerProfileNameTemp = result; 
				
				// Code 5 names a sprayer profile.
				Settings.AddProfile(ControlWizardSettings.SprayerProfileNameTemp, ControlWizardSettings.ProfileTypeSelection);
				
				ControlWizardUtils.FinishSprayerSetup(this);
			}
		}
		
		if(requestCode == 6 && resultCode == RESULT_OK)
		{
			//List entry
			int result = data.getIntExtra("ListResult",-1);
			
			// Code 6 mirrors code 1 for section control, sending the width entry back as code 7.
			ControlWizardSettings.SectionControlSelectedSection = result;
			
			Intent thisInt = new Intent(this, NumericalEntryActivity.class);
			thisInt.putExtra("NumericHeading", "Section Width (" + Settings.LongMeaurementStringFromSettings() +")");
			thisInt.putExtra("MinValue", 0.01);
			thisInt.putExtra("MaxValue", 9999D);
			thisInt.putExtra("AllowDecimal", true);
			thisInt.putExtra("AllowNegative",false);
			
			startActivityForResult(thisInt, 7);
		}
		
		if(requestCode == 7 && resultCode == RESULT_OK)
		{
			//Numeric entry
			String result = data.getStringExtra("NumericResult");

			if(!result.equals(""))
			{
				double thisResult = Settings.GetMeasureMentSetValue(Double.parseDouble(result));
			
				if(ControlWizardSettings.SectionControlSelectedSection != -1)
				{
					// Same +1 mapping as the planter case: list row 0 updates section 1.
					SectionControlWizard.UpdateSectionControlSectionWidth(ControlWizardSettings.SectionControlSelectedSection+1, thisResult);
				}
				
				ControlWizardSettings.SectionControlSelectedSection = -1;
				SectionControlWizard.ShowSectionControlWidths(this);
			}
		}
		
		if(requestCode == 8 && resultCode == RESULT_OK)
		{
			String result = data.getStringExtra("TextResult");
			
			if(!result.equals(""))
			{
				ControlWizardSettings.GravitySpreaderProfileNameTemp = result; 
				
				// Code 8 names a gravity spreader profile.
				Settings.AddProfile(ControlWizardSettings.GravitySpreaderProfileNameTemp, ControlWizardSettings.ProfileTypeSelection);
				
				GravitySpreaderWizard.FinishGravitySpreaderSetup(this);
			}
		}
		
		if(requestCode == 9 && resultCode == RESULT_OK)
		{
			//belt spreader name entry popup
			String result = data.getStringExtra("TextResult");
			
			if(!result.equals(""))
			{
				ControlWizardSettings.BeltSpreaderProfileNameTemp = result; 
				
				// Code 9 names a belt spreader profile.
				Settings.AddProfile(ControlWizardSettings.BeltSpreaderProfileNameTemp, ControlWizardSettings.ProfileTypeSelection);
				
				ControlWizardUtils.FinishBeltSpreaderSetup(this);
			}
		}
		
		if(requestCode == 10 && resultCode == RESULT_OK)
		{
			//slurry spreader name entry popup
			String result = data.getStringExtra("TextResult");
			
			if(!result.equals(""))
			{
				ControlWizardSettings.SlurrySpreaderProfileNameTemp = result; 
				
				// Code 10 names a slurry spreader profile.
				Settings.AddProfile(ControlWizardSettings.SlurrySpreaderProfileNameTemp, ControlWizardSettings.ProfileTypeSelection);
				
				ControlWizardUtils.FinishSlurrySpreaderSetup(this);
			}
		}
		
		if(requestCode == 11 && resultCode == RESULT_OK)
		{
			String result = data.getStringExtra("TextResult");
			
			if(!result.equals(""))
			{
				ControlWizardSettings.VRTAndASOProfileNameTemp = result; 
				
				// Code 11 names a VRT and auto shutoff profile.
				Settings.AddProfile(ControlWizardSettings.VRTAndASOProfileNameTemp, ControlWizardSettings.ProfileTypeSelection);
				
				ControlWizardUtils.FinishVRTAndASOSetup(this);
			}
		}
	}
}
