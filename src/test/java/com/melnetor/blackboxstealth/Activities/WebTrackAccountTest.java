package com.melnetor.blackboxstealth.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.standin.StandInWebTrack;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;
import com.melnetor.blackboxstealth.utils.WebServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebTrackAccountTest {
    /**
     * JUnit makes a new test class instance for each test, so each test starts and stops its own
     * StandInWebTrack.
     */
    private final StandInWebTrack service = new StandInWebTrack();

    @Before
    public void StartService() throws Exception {
        WebServices.WebTrackAddress = service.Start();
        // The account fields are static Settings; they are cleared so a login left by an earlier
        // test cannot pass for this one.
        Settings.WebTrackUserGUID = Settings.WebTrackUserName = Settings.WebTrackPassWord = "";
    }

    @After
    public void StopService() {
        service.Stop();
    }

    @Test
    public void CreatedAccountLogsInAndItsEmailCannotBeTakenAgain() {
        Activity create = CreateAccount("Ann@Farm.example", "secret");
        assertEquals(Translation.GetPhrase(125), Message());
        assertTrue(create.isFinishing());
        String guid = Settings.WebTrackUserGUID;
        // Cleared so the check after the login proves the login set the GUID again, and did not
        // just keep the one from creation.
        Settings.WebTrackUserGUID = "";

        // The account was created with capitals but is logged into in lower case. The login must
        // match the email without regard to case, and the name saved is the one typed here.
        Activity login = Login("ann@farm.example", "secret");
        assertEquals(guid, Settings.WebTrackUserGUID);
        assertEquals("ann@farm.example", Settings.WebTrackUserName);
        assertEquals("Success", shadowOf(login).getResultIntent().getStringExtra("ReturnValue"));

        // This is the same address in another case with another password, and it is still refused.
        CreateAccount("ann@farm.example", "other");
        assertEquals(Translation.GetPhrase(124), Message());
    }

    @Test
    public void WrongPasswordUnknownEmailOrNoServiceIsRefused() {
        CreateAccount("bob@farm.example", "secret");
        // Cleared so the final check shows that none of the refused logins set a GUID.
        Settings.WebTrackUserGUID = "";

        Activity login = Login("bob@farm.example", "guess");
        assertEquals(Translation.GetPhrase(136), Message());
        Login("nobody@farm.example", "secret");
        assertEquals(Translation.GetPhrase(136), Message());
        // Stopping the service here is the no-service case; the @After Stop runs again afterwards.
        service.Stop();
        Login("bob@farm.example", "secret");
        assertEquals(Translation.GetPhrase(136), Message());
        assertEquals("", Settings.WebTrackUserGUID);
        assertFalse(login.isFinishing());
    }

    @Test
    public void EmptyFieldsAreAskedForBeforeAnyCall() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Login() does not set up Translation, and nothing has run before this screen, so it is
        // set up here for GetPhrase and the dialogs.
        Translation.Initialize("English", login);
        Type(login, R.id.btnEmail, "carl@farm.example");
        // There is no ClickAndWait: an empty field is asked for before any service call, so the
        // message dialog is up at once.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(Translation.GetPhrase(135), Message());

        Activity create = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        // The name fields are left empty, unlike CreateAccount().
        Type(create, R.id.btnCreateEmail, "carl@farm.example");
        Type(create, R.id.btnCreatePassword, "secret");
        create.findViewById(R.id.btnCreateAccount).performClick();
        assertEquals(Translation.GetPhrase(122), Message());
    }

    //an account whose password holds a "!" is saved, and the next start reads the saved settings back
    @Test
    public void PasswordWithAnExclamationMarkIsReadBackAtTheNextStart() {
        Activity create = CreateAccount("dan@farm.example", "pa!ss");
        Settings.WriteSettings(create);
        // Cleared so the assertion can only pass if ReadSettings restored the name.
        Settings.WebTrackUserName = "";
        Settings.ReadSettings(create);
        assertEquals("dan@farm.example", Settings.WebTrackUserName);
    }

    private static Activity CreateAccount(String email, String password) {
        Activity create = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        Translation.Initialize("English", create);
        Type(create, R.id.btnFirstName, "Ann");
        Type(create, R.id.btnLastName, "Grower");
        Type(create, R.id.btnPhoneNumber, "5551234");
        Type(create, R.id.btnCreateEmail, email);
        Type(create, R.id.btnCreatePassword, password);
        return ClickAndWait(create, R.id.btnCreateAccount);
    }

    private static Activity Login(String email, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Type(login, R.id.btnEmail, email);
        Type(login, R.id.btnPassword, password);
        return ClickAndWait(login, R.id.btnLogin);
    }

    //answers the entry screen the button opens, as TextEntryActivity or NumericalEntryActivity would
    static void Type(Activity screen, int button, String value) {
        screen.findViewById(button).performClick();
        // The click must have started an entry screen; it is answered as if the user had typed the
        // value there.
        Intent asked = shadowOf(screen).getNextStartedActivity();
        // Numeric entry screens return their value under NumericResult, and text ones under
        // TextResult.
        String key = asked.getComponent().getClassName().endsWith("NumericalEntryActivity") ? "NumericResult" : "TextResult";
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(key, value));
    }

    //clicks, then idles the main looper until the service's answer has taken the waiting dialog down
    static Activity ClickAndWait(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // This is taken right after the click, so the waiting dialog is expected to be the latest
        // one shown.
        Dialog waiting = ShadowDialog.getLatestDialog();
        // A 30 s cap makes a silent service fail the test with the message below rather than hang
        // it.
        long end = System.currentTimeMillis() + 30000;
        while (waiting.isShowing() && System.currentTimeMillis() < end) {
            // The yield lets the request's own thread run; idle then runs what it has posted to
            // the main looper.
            Thread.yield();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer from the service", !waiting.isShowing());
        return screen;
    }

    private static String Message() {
        // This reads the most recent dialog, so it must come right after the step that showed the
        // message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lblOkMessage)).getText().toString();
    }
}
