/*
 * Checks the theme picker. Each color button saves a theme name under SelectedTheme in the Theme
 * preferences and opens a restart dialog that cannot be cancelled. Restart sends MainActivity back
 * with CLEAR_TOP, while Later only closes the dialog. Each MainActivity and ThemeChooser built
 * afterwards reads the saved name and applies its window background, status bar color and
 * colorPrimary. Two shadows make Up navigation observable.
 */
package com.valmedor.batterystatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ThemeChooserTest.ShadowUpActivity.class, ThemeChooserTest.ShadowSupportActivity.class})
public class ThemeChooserTest {

    static int background(Activity activity, int viewId) {
        // Assumes the view's background is a plain color; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) activity.findViewById(viewId).getBackground()).getColor();
    }

    static int primary(Activity activity) {
        TypedValue value = new TypedValue();
        // resolveRefs true follows references, so data holds the final color value rather than a
        // resource id.
        activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
        return value.data;
    }

    static String saved(Activity activity) {
        // Returns null when no theme has been saved yet.
        return activity.getSharedPreferences("Theme", Activity.MODE_PRIVATE).getString("SelectedTheme", null);
    }

    @Test
    public void choosingRedSavesItRestartsAndTheMainScreenComesBackRed() {
        ThemeChooser chooser = Robolectric.buildActivity(ThemeChooser.class).setup().get();
        chooser.findViewById(R.id.btnRed).performClick();
        // Idled so that anything the click posted to the main thread has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("THEME_RED", saved(chooser));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so only its two buttons close it; both button texts are white.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(Color.WHITE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
        assertEquals(Color.WHITE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getCurrentTextColor());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(chooser).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TOP lets the restart reuse the MainActivity already in the task instead of
        // stacking a second one on top.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Built from the restart intent, the new MainActivity reads the saved theme as it is
        // created.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(chooser.getColor(R.color.Red_WindowBackGround), background(main, R.id.llHome));
        assertEquals(chooser.getColor(R.color.Red_colorPrimaryDark), main.getWindow().getStatusBarColor());
        // Unlike the other checks, this one compares against a literal opaque ARGB value rather
        // than a color resource.
        assertEquals(0xFFF44336, primary(main));
    }

    /**
     * Robolectric leaves navigateUpTo to a system that isn't there; this records where Up goes.
     * The shadow below puts it on the support activity the screens extend, as one built earlier keeps its old shadow.
     */
    @Implements(Activity.class)
    public static class ShadowUpActivity extends ShadowActivity {
        /**
         * Static and never reset, so it holds the last Up intent from any test in this class.
         */
        static Intent up;

        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            up = upIntent;
            return true;
        }
    }

    @Implements(className = "android.support.v7.app.AppCompatActivity")
    public static class ShadowSupportActivity extends ShadowUpActivity {
    }

    @Test
    public void restartLaterOnlyClosesTheDialogAndMenuAndUpWork() {
        ThemeChooser chooser = Robolectric.buildActivity(ThemeChooser.class).setup().get();
        chooser.findViewById(R.id.btnBlue).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Later leaves the chooser open and starts nothing, yet the blue choice is already saved:
        // saving happens on the button click, not on restart.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(chooser.isFinishing());
        assertNull(shadowOf(chooser).getNextStartedActivity());
        assertEquals("THEME_BLUE", saved(chooser));

        // onCreateOptionsMenu fills the RoboMenu as the screen would, so findItem returns the item
        // the screen really offers; a missing item would make findItem return null.
        Menu menu = new RoboMenu(chooser);
        chooser.onCreateOptionsMenu(menu);
        chooser.onOptionsItemSelected(menu.findItem(R.id.actRateNow));
        assertEquals("market://details?id=com.valmedor.batterystatus",
                shadowOf(chooser).getNextStartedActivity().getDataString());

        // The home id goes through navigateUpTo, which the shadow records instead of navigating;
        // the target is MainActivity.
        chooser.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), ShadowUpActivity.up.getComponent().getClassName());
    }

    @Test
    public void eachButtonSavesItsThemeAndBothScreensApplyIt() {
        // Each row holds the button id, the saved theme name, the window background color resource
        // and the status bar color resource.
        Object[][] themes = {
                {R.id.btnteal, "THEME_TEAL", R.color.Teal_WindowBackGround, R.color.Teal_colorPrimaryDark},
                {R.id.btnRed, "THEME_RED", R.color.Red_WindowBackGround, R.color.Red_colorPrimaryDark},
                {R.id.btnPink, "THEME_PINK", R.color.Pink_WindowBackGround, R.color.Pink_colorPrimaryDark},
                {R.id.btnPurple, "THEME_PURPLE", R.color.Purple_WindowBackGround, R.color.Purple_colorPrimaryDark},
                {R.id.btnDeepPurple, "THEME_DEEPPURPLE", R.color.DeepPurple_WindowBackGround, R.color.DeepPurple_colorPrimaryDark},
                {R.id.btnIndigo, "THEME_INDIGO", R.color.Indigo_WindowBackGround, R.color.Indigo_colorPrimaryDark},
                {R.id.btnBlue, "THEME_BLUE", R.color.Blue_WindowBackGround, R.color.Blue_colorPrimaryDark},
                {R.id.btnLightBlue, "THEME_LIGHTBLUE", R.color.LightBlue_WindowBackGround, R.color.LightBlue_colorPrimaryDark},
                {R.id.btncyan, "THEME_CYAN", R.color.Cyan_WindowBackGround, R.color.Cyan_colorPrimaryDark},
        };
        // Robolectric gives each test fresh preferences, so with nothing saved the main screen
        // falls back to teal.
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(fresh.getColor(R.color.Teal_WindowBackGround), background(fresh, R.id.llHome));
        java.util.Set<Integer> primaries = new java.util.HashSet<>();
        for (Object[] theme : themes) {
            ThemeChooser chooser = Robolectric.buildActivity(ThemeChooser.class).setup().get();
            chooser.findViewById((Integer) theme[0]).performClick();
            assertEquals(theme[1], saved(chooser));

            // Both screens are built after the click, so they read the name it just saved.
            // Preferences carry over from row to row within this test.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ThemeChooser next = Robolectric.buildActivity(ThemeChooser.class).setup().get();
            int windowBackground = main.getColor((Integer) theme[2]);
            assertEquals(theme[1].toString(), windowBackground, background(main, R.id.llHome));
            // The chooser's themeChooserSView takes the same window background as the main
            // screen's llHome.
            assertEquals(windowBackground, background(next, R.id.themeChooserSView));
            assertEquals(main.getColor((Integer) theme[3]), main.getWindow().getStatusBarColor());
            assertEquals(main.getColor((Integer) theme[3]), next.getWindow().getStatusBarColor());
            assertEquals(primary(main), primary(next));
            primaries.add(primary(main));
        }
        // Nine distinct values show that no two themes share a colorPrimary.
        assertEquals(themes.length, primaries.size());
    }
}
