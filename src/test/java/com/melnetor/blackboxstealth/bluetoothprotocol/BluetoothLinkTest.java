package com.melnetor.blackboxstealth.bluetoothprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.melnetor.blackboxstealth.BoxHost;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.Activities.MainActivityTest;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothIntentService.BluetoothState;
import com.melnetor.blackboxstealth.Control.ProductControlHelper;
import com.melnetor.blackboxstealth.Control.SectionControlHelper;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTProfileName;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTProfileRequest;
import com.melnetor.blackboxstealth.ProfileBuilder.ControlSetupWizardActivity;
import com.melnetor.blackboxstealth.ProfileBuilder.ControlWizardSettings;
import com.melnetor.blackboxstealth.ProfileBuilder.ControlWizardUtils;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

//The app's link to the stand-in box: BluetoothIntentService -> BluetoothChatService -> BluetoothUtils
@RunWith(RobolectricTestRunner.class)
public class BluetoothLinkTest {

    @Before
    public void Connect() {
        // These statics are reset so each test starts at the start screen, with nothing queued or
        // half-read and no position or profile known.
        BluetoothUtils.MessagesToSend.clear();
        BluetoothUtils.big_buffer.bytes.clear();
        BluetoothUtils.ProfileEndReceived = false;
        BluetoothIntentService.BTState = BluetoothState.Disconnected;
        Settings.CurrentUTMZone = 0;
        Settings.CurrentProfileName = "";
        Settings.CurrentProfileType = 0;
        Globals.WorkMode = Globals.WORKMODE_STARTSCREEN;
        BoxHost.Start();
        // This is set before StartBluetoothService, since the address is the device the app
        // connects to.
        Settings.FriendlyMacAddress = BoxHost.MAC;
        BluetoothUtils.StartBluetoothService(Robolectric.buildActivity(Activity.class).setup().get());
        // The first connect may take long under Robolectric, hence the 20 s wait.
        assertTrue(BoxHost.IdleUntil(() -> BluetoothIntentService.BTState == BluetoothState.Connected, 20000));
    }

    @After
    public void Disconnect() {
        BoxHost.Stop();
        // Cleared so that later tests do not try to connect to the box.
        Settings.FriendlyMacAddress = "";
    }

    @Test
    public void PositionFromTheBoxMovesTheMapPosition() {
        assertTrue(BoxHost.IdleUntil(() -> Settings.CurrentUTMZone == 30, 5000));
        double north = Settings.CurrentMapY;
        // Waiting for a second, different northing shows positions keep coming, not just the first
        // one.
        assertTrue(BoxHost.IdleUntil(() -> Settings.CurrentMapY != north, 5000));
        // The box drives from 5800000 m north in zone 30, about 52.3 degrees; the 0.1 tolerance
        // covers its 400 m field.
        assertEquals(52.3, Settings.CurrentGPSY, 0.1);
    }

    @Test
    public void QueuedCommandReachesTheBoxAsItsFrame() {
        BluetoothUtils.SetWorkMode(Globals.WORKMODE_STARTSCREEN);
        // Command 0 (start screen) with value 0. The check byte is id 0 ^ size 2 ^ 0 ^ 0 = 0x02.
        byte[] frame = {0x7B, 0x00, 0x02, 0x00, 0x00, 0x02, 0x7D};
        assertTrue(BoxHost.IdleUntil(() -> BoxHost.Box.Received.stream().anyMatch(f -> Arrays.equals(f, frame)), 5000));
    }

    @Test
    public void NextQueuedFrameReachesTheBoxWithoutWaiting() {
        BluetoothUtils.SetWorkMode(Globals.WORKMODE_STARTSCREEN);
        // f[1] == 0 is a command frame, and f[3] is the command: 0 here, then 1 for settings.
        assertTrue(BoxHost.IdleUntil(() -> BoxHost.Box.Received.stream().anyMatch(f -> f[1] == 0x00 && f[3] == 0), 5000));
        BluetoothUtils.SetWorkMode(Globals.WORKMODE_SETTINGS);
        // The 500 ms limit is far below the other waits, so a second queued frame held back for
        // long fails here.
        assertTrue(BoxHost.IdleUntil(() -> BoxHost.Box.Received.stream().anyMatch(f -> f[1] == 0x00 && f[3] == 1), 500));
    }

    @Test
    public void ProfileLoadEndsWithTheProfileEnd() {
        Load("Sprayer 24m");
        assertEquals("Sprayer 24m", Settings.CurrentProfileName);
        // The type is the number after the "`" in the box's profile list, 2 for the sprayer.
        assertEquals(2, Settings.CurrentProfileType);
    }

    //a profile's module settings come back with it: the built-in sprayer's, and those held when one was saved
    @Test
    public void ProfileLoadBringsBackItsModuleSettings() {
        // Emptied so the counts below come only from what the load brings back.
        SectionControlHelper.Sections.clear();
        ProductControlHelper.ValveControls.clear();
        Load("Sprayer 24m");
        assertEquals(4, SectionControlHelper.Sections.size());
        assertEquals(1, ProductControlHelper.ValveControls.size());

        // This sends 2 sections of 3 m to the box, then saves the box's current settings as
        // profile Narrow. Only the section settings were sent again, so Narrow keeps the 1 valve
        // from the last load.
        BluetoothUtils.SendSectionControlSettings(false, (short) 2, false, false, 0, new double[] {3, 3}, 100, (short) 0, (short) 0, (short) 0, 6);
        BluetoothUtils.AddMessageToQue(BTProfileName.Compress("Narrow", 2));
        // Saving Narrow must have left the sprayer's 4 sections as they were.
        Load("Sprayer 24m");
        assertEquals(4, SectionControlHelper.Sections.size());
        Load("Narrow");
        assertEquals(2, SectionControlHelper.Sections.size());
        assertEquals(1, ProductControlHelper.ValveControls.size());
    }

    //a belt spreader profile opened with Edit and finished again keeps its switch mode, section and product control
    @Test
    public void EditedBeltSpreaderProfileKeepsItsModuleSettings() {
        ControlSetupWizardActivity wizard = Robolectric.buildActivity(ControlSetupWizardActivity.class).setup().get();
        ControlWizardSettings.ProfileTypeSelection = 4;
        ControlWizardSettings.BeltSpreaderWidthTemp = 12;
        ControlWizardSettings.BeltSpreaderMasterSwitchModeTemp = 2;
        ControlWizardSettings.SectionControlEnabledTemp = true;
        ControlWizardSettings.SectionControlSectionWidthsTemp = new double[] {12};
        ControlWizardSettings.ProductControlEnabledTemp = true;
        ControlWizardUtils.FinishBeltSpreaderSetup(wizard); //the belt wizard's last page, which asks for the name
        // This answers the name screen that FinishBeltSpreaderSetup opened, which saves the
        // profile.
        shadowOf(wizard).receiveResult(shadowOf(wizard).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("TextResult", "Belt 12m"));
        // Another profile is loaded so that the belt settings are no longer the current ones
        // before Edit.
        Load("Sprayer 24m");

        ControlSetupWizardActivity.ShowProfileModeSelection(wizard);
        ListView list = wizard.findViewById(R.id.lstWizardItems);
        // The row index equals the profile count, and the belt profile is the last one saved.
        int item = Settings.Profiles.size(); //the belt profile, saved last
        list.performItemClick(null, item, item);
        MainActivityTest.TapButtonBar(wizard, R.id.llWizardList, 610); //Edit
        // This waits until the wizard shows its 3-button page, which happens after the edited
        // profile has been loaded.
        assertTrue(BoxHost.IdleUntil(() -> wizard.findViewById(R.id.lbl3ButtonHeading) != null, 7500));
        // No temps are set this time, so the asserts below can only pass with what Edit loaded.
        ControlWizardUtils.FinishBeltSpreaderSetup(wizard);
        assertTrue(SectionControlHelper.SectionControlEnabled);
        assertTrue(ProductControlHelper.ProductControlEnabled);
        assertEquals(2, Settings.SwitchType);
    }

    private static void Load(String profile) {
        // Reset before queueing so that an earlier profile end cannot satisfy the wait.
        BluetoothUtils.ProfileEndReceived = false;
        BluetoothUtils.AddMessageToQue(BTProfileRequest.Compress(profile));
        assertTrue(BoxHost.IdleUntil(() -> BluetoothUtils.ProfileEndReceived, 7500));
    }

    @Test
    public void LostConnectionComesBack() {
        // The box drops the link; BoxHost.Idle gives it a fresh socket, and the app must connect
        // again.
        BoxHost.Box.Stop();
        assertTrue(BoxHost.IdleUntil(() -> BluetoothIntentService.BTState != BluetoothState.Connected, 5000));
        assertTrue(BoxHost.IdleUntil(() -> BluetoothIntentService.BTState == BluetoothState.Connected, 10000));
        // Zeroed so the wait proves that positions arrive over the new link.
        Settings.CurrentUTMZone = 0;
        assertTrue(BoxHost.IdleUntil(() -> Settings.CurrentUTMZone == 30, 5000));
    }
}
