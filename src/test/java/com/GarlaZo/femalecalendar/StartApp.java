/*
 * Starts the app the way a launcher would: it finds the activity the manifest marks for launch and
 * runs it on a 360x640dp screen. After half a second of idling it renders the window to a PNG. It
 * then prints the texts on screen and any activity the launched one started. The only check is
 * that the manifest has a launcher activity.
 */
package com.GarlaZo.femalecalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would: not part of the normal test run (excluded in the pom).
 * Run: mvn -q test -Dtest=StartApp   (screenshot: target/screen.png, -Dscreen=path to change)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (launch == null) throw new AssertionError("no launcher activity in the manifest");
        // The class comes from the launch intent's component; asSubclass throws ClassCastException
        // if that class is not an Activity.
        Class<? extends Activity> cls =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, launch).setup().get();
        Screens.idleUntil(() -> false, 500); // let loaders and posted work finish
        // The PNG path comes from the "screen" system property and defaults to target/screen.png.
        File png = Screens.writePng(Screens.render(a),
                new File(System.getProperty("screen", "target/screen.png")));
        System.out.println("Started " + launch.getComponent().flattenToShortString()
                + "; screenshot " + png.getAbsolutePath());
        for (String t : Screens.visibleTexts(a.getWindow().getDecorView())) {
            System.out.println("  text: " + t);
        }
        // Only the first activity the launched one started is reported; nothing is printed when it
        // started none.
        Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        if (next != null) {
            System.out.println("The calendar started " + next.getComponent().getClassName());
        }
    }
}
