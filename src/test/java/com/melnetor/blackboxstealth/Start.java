package com.melnetor.blackboxstealth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnetor.blackboxstealth.standin.StandInWebTrack;
import com.melnetor.blackboxstealth.utils.WebServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

//The start command (mvn -q test -Dtest=Start): runs the program in its host here, Robolectric, with the
//stand-in box bonded and the sign-in stand-in on this machine, then prints the text of the screen showing.
//Its name matches none of Surefire's test patterns, so the plain test run leaves it out.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void Run() throws Exception {
        StandInWebTrack webTrack = new StandInWebTrack();
        WebServices.WebTrackAddress = webTrack.Start();
        BoxHost.Start();

        //the launcher named in the manifest, then each screen the program opens, as Android would show them
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Show(launch);
        // This runs a fixed 5 s rather than until a condition, so it prints whichever screen is up
        // at that moment.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            BoxHost.Idle();
            // idleFor moves the looper clock on 100 ms so delayed posts fall due too; idle() alone
            // runs only what is due now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Only the newest screen is watched from here on. Screens opened later by an earlier
            // one are no longer picked up.
            if (next != null) screen = Show(next);
        }

        System.out.println("Showing: " + screen.getClass().getSimpleName());
        Print(screen.getWindow().getDecorView());
        BoxHost.Stop();
        webTrack.Stop();
    }

    @SuppressWarnings("unchecked")
    private static Activity Show(Intent intent) throws ClassNotFoundException {
        // The intent must name its component; an intent without one gives a null component here.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void Print(View view) {
        // Only visible views with text are printed, parents before children, in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) Print(((ViewGroup) view).getChildAt(i));
        }
    }
}
