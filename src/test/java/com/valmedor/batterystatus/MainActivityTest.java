/*
 * Drives MainActivity through Robolectric: setup, sticky battery broadcasts, clicks and menu
 * items, then pause, stop and destroy. Along the way it checks the battery texts, the activities
 * and service started, and the calls made on the ad view. The battery, send and shown helpers are
 * package-level, and the other tests import the first two statically.
 */
package com.valmedor.batterystatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowAdView.class)
public class MainActivityTest {

    /** Records what the screen asks of its ad view (AdView's base class); no ad service is reached here. */
    @Implements(className = "com.google.android.gms.ads.BaseAdView")
    public static class ShadowAdView extends ShadowViewGroup {
        /**
         * Static, so it collects calls across activities and tests; the first test clears it
         * before setup.
         */
        static final List<String> calls = new ArrayList<>();
        @RealObject
        ViewGroup adView;

        @Implementation
        public void loadAd(AdRequest request) {
            // Records whether the request marks the running device as a test device; the test
            // expects true.
            calls.add("load, test device " + request.isTestDevice(adView.getContext()));
        }

        @Implementation
        public void pause() {
            calls.add("pause");
        }

        @Implementation
        public void resume() {
            calls.add("resume");
        }

        @Implementation
        public void destroy() {
            calls.add("destroy");
        }
    }

    /**
     * Takes name, value pairs. A String value is put as a String extra and anything else is cast
     * to Integer, so a Long throws ClassCastException and an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    static Intent battery(Object... extras) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof String) {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            }
        }
        return intent;
    }

    static void send(Intent intent) {
        // Sticky, so a receiver registered after the send still gets the last state. Idling the
        // main looper runs the receivers before the caller asserts.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins the six battery text views in screen order, each followed by '|', so an empty view
     * shows as two bars in a row.
     */
    static String shown(MainActivity activity) {
        int[] ids = {R.id.txtBatLevel, R.id.txtBatTech, R.id.txtBatTemp, R.id.txtBatPlugged,
                R.id.txtBatHealth, R.id.txtBatStatus};
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(((TextView) activity.findViewById(id)).getText()).append('|');
        }
        return text.toString();
    }

    @Test
    public void mainScreenShowsBatteryAndOpensUsageThemesAndStore() {
        ShadowAdView.calls.clear();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(BatteryNotificationService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
        // setup runs through resume, so the ad is loaded once and then resumed.
        assertEquals(List.of("load, test device true", "resume"), ShadowAdView.calls);

        // Traced: 287 tenths shows as 28 C, BATTERY_PLUGGED_USB as USB, and discharging as
        // Dis-charging, spelled as the screen spells it.
        send(battery(BatteryManager.EXTRA_LEVEL, 57, BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING,
                BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB,
                BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD,
                BatteryManager.EXTRA_TEMPERATURE, 287, BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        assertEquals("57%|Li-ion|28 C|USB|Good|Dis-charging|", shown(activity));

        activity.findViewById(R.id.btnBatteryStatus).performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(activity).getNextStartedActivity().getAction());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.actThemeChooser));
        assertEquals(ThemeChooser.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.actRateNow));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.valmedor.batterystatus", store.getDataString());

        // Stop adds no call, so only pause and destroy follow.
        controller.pause().stop().destroy();
        assertEquals(List.of("load, test device true", "resume", "pause", "destroy"), ShadowAdView.calls);
    }

    @Test
    public void receiverNamesEachStatusHealthAndPluggedState() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Full level while charging: 451 tenths gives 45 C, and the icon prefix switches to the
        // charging one.
        send(battery(BatteryManager.EXTRA_LEVEL, 100, BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING,
                BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC,
                BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT,
                BatteryManager.EXTRA_TEMPERATURE, 451, BatteryManager.EXTRA_TECHNOLOGY, "Li-poly"));
        assertEquals("100%|Li-poly|45 C|AC|Over Heat|Charging|", shown(activity));
        assertEquals("battery_charge_anim", activity.iconPrefix);

        // Extras that are left out fall back: the level shows 0%, the technology shows the text
        // null and the temperature 0 C. Full status keeps the charging icon prefix.
        send(battery(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL,
                BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_WIRELESS,
                BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_DEAD));
        assertEquals("0%|null|0 C|Wireless|Dead|Full|", shown(activity));
        assertEquals("battery_charge_anim", activity.iconPrefix);

        // With no plugged extra, the plug text shows Unknown.
        send(battery(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_NOT_CHARGING,
                BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE));
        assertEquals("0%|null|0 C|Unknown|Over Voltage|Not charging|", shown(activity));

        // With no status extra, the status text is empty, seen as the final empty field.
        send(battery(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE));
        assertEquals("0%|null|0 C|Unknown|Unspecified Failure||", shown(activity));

        // Cold health has no name of its own on this screen and shows as Unknown.
        send(battery(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_COLD));
        assertEquals("0%|null|0 C|Unknown|Unknown||", shown(activity));
    }
}
