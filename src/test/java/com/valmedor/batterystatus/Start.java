/*
 * main passes its arguments to the single JUnit test through a system property, because JUnitCore
 * runs the test in Robolectric's sandbox and gives it no arguments. The test's steps depend on
 * their order. Services are started before the broadcast so their receivers get it, and the looper
 * is idled before drawing so the screen shows the new state.
 */
package com.valmedor.batterystatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would: the launcher activity and the services it asks for, then the
 * battery state given as arguments (BatteryManager extra names, e.g. level=57 status=3), and
 * writes the screen to a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /** JUnitCore.main runs the start under Robolectric, prints any failure and exits. */
    public static void main(String[] args) {
        System.setProperty("battery", String.join(" ", args));
        JUnitCore.main(Start.class.getName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher activity is looked up from the manifest rather than named, so this follows
        // whichever activity the app declares for launch.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Drains the recorded start requests until none is left. A service that starts another
        // during create or startCommand adds to the same queue, so that one runs too. startCommand
        // gets flags 0 and start id 1.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent() != null) { // not the ones the ad service asks of other apps
                Class<Service> service = (Class<Service>) Class.forName(started.getComponent().getClassName());
                Robolectric.buildService(service, started).create().startCommand(0, 1);
            }
        }

        Intent state = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // Each argument must be name=value. Technology is put as a String and every other value is
        // parsed as an int, so a non-number throws NumberFormatException; for example, level=57
        // status=3 gives extras level 57 and status 3.
        for (String pair : System.getProperty("battery").split(" ")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(BatteryManager.EXTRA_TECHNOLOGY)) {
                state.putExtra(kv[0], kv[1]);
            } else {
                state.putExtra(kv[0], Integer.parseInt(kv[1]));
            }
        }
        app.sendStickyBroadcast(state);
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The decor view has its size from the layout done during setup, and native graphics mode
        // makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The PNG goes under a target directory relative to the working directory, which must
        // already exist or createTempFile throws IOException.
        File png = File.createTempFile("screen-", ".png", new File("target"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            System.out.println("Notification: " + n.extras.getString(Notification.EXTRA_TITLE) + " / "
                    + n.extras.getString(Notification.EXTRA_TEXT) + ", icon "
                    + app.getResources().getResourceEntryName(n.getSmallIcon().getResId()));
        }
    }
}
