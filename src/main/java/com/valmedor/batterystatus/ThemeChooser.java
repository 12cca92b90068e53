/*
 * Screen for picking one of nine color themes. onCreate applies the stored theme the same way
 * MainActivity does, reports a screen view, loads an ad and makes this activity the click listener
 * of each color button. A click writes the matching key to the Theme preferences and shows a
 * dialog that cannot be dismissed without a choice. Restart Now relaunches the app so recreated
 * activities read the new key in onCreate, while Restart Later only closes the dialog and leaves
 * the key stored for the next launch. The ad view follows the pause, resume and destroy callbacks.
 */
package com.valmedor.batterystatus;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import rateprompt.RatePrompt;

public class ThemeChooser extends AppCompatActivity implements View.OnClickListener {
    /**
     * Null until loadAdView runs in onCreate; the lifecycle methods check for null before using
     * it.
     */
    private AdView prePaidAdView;

    /**
     * A new dialog is built for each theme click; both button listeners get this activity.
     */
    private void showRestartDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Theme Change Alert");
        alertDialogBuilder.setMessage("You must Restart this app to apply theme changes.")
                .setCancelable(false)
                .setPositiveButton("Restart Now", new RestartAppListener(this))
                .setNegativeButton("Restart Later", new CancelDialogListener(this));
        // Because of setCancelable(false) above, back and outside taps do not dismiss the dialog,
        // so one of the two buttons has to be chosen.
        AlertDialog alertDialog = alertDialogBuilder.create();
        // The show listener is attached only on API 21 and later, gets this activity and the
        // dialog, and runs once the dialog is displayed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog.setOnShowListener(new ButtonColorizer(this, alertDialog));
        }
        alertDialog.show();
    }

    private void loadAdView() {
        prePaidAdView = (AdView) this.findViewById(R.id.adViewPrePaid);

        // Requests from the emulator are marked as test requests.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        prePaidAdView.loadAd(adRequest); // Load an ad.
    }


    // Stores the chosen theme and asks for a restart
    @Override
    public void onClick(View v) {
        // Same preference file and key that both activities read in onCreate.
        SharedPreferences preferences = getSharedPreferences("Theme", MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // Each case stores one key and asks for a restart; an id not listed writes nothing and
        // shows no dialog.
        switch (v.getId()) {
            case R.id.btnteal:
                edit.putString("SelectedTheme", "THEME_TEAL");
                // commit writes synchronously, so the key is stored before the dialog can trigger
                // a relaunch.
                edit.commit();
                showRestartDialog();
                break;
            case R.id.btnRed:
                edit.putString("SelectedTheme", "THEME_RED");
                edit.commit();
                showRestartDialog();
                break;
            case R.id.btnPink:
                edit.putString("SelectedTheme", "THEME_PINK");
                edit.commit();
                showRestartDialog();
                break;
            case R.id.btnPurple:
                edit.putString("SelectedTheme", "THEME_PURPLE");
                edit.commit();
                showRestartDialog();
                break;
            case R.id.btnDeepPurple:
                edit.putString("SelectedTheme", "THEME_DEEPPURPLE");
                edit.commit();
                showRestartDialog();
                break;
            case R.id.btnIndigo:
                edit.putString("SelectedTheme", "THEME_INDIGO");
                edit.commit();
                showRestartDialog();
                break;
            case R.id.btnBlue:
                edit.putString("SelectedTheme", "THEME_BLUE");
                edit.commit();
                showRestartDialog();
                break;
            case R.id.btnLightBlue:
                edit.putString("SelectedTheme", "THEME_LIGHTBLUE");
                edit.commit();
                showRestartDialog();
                break;
            case R.id.btncyan:
                edit.putString("SelectedTheme", "THEME_CYAN");
                edit.commit();
                showRestartDialog();
                break;
            default:
                break;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Setting Theme
        SharedPreferences pref = getSharedPreferences("Theme", MODE_PRIVATE);
        // Empty string when no theme was ever chosen, which falls to the default Teal branch.
        String selectedTheme = pref.getString("SelectedTheme", "");
        int primaryColor, windowBackground;
        // Has to run before setContentView so the layout inflates with the chosen theme; it
        // mirrors the block in MainActivity, and the case strings must match the keys written in
        // onClick.
        switch (selectedTheme) {
            case "THEME_TEAL":
                setTheme(R.style.AppTheme_Teal);
                primaryColor = getResources().getColor(R.color.Teal_colorPrimaryDark);
                windowBackground = getResources().getColor(R.color.Teal_WindowBackGround);
                break;
            case "THEME_RED":
                setTheme(R.style.AppTheme_Red);
                primaryColor = getResources().getColor(R.color.Red_colorPrimaryDark);
                windowBackground = getResources().getColor(R.color.Red_WindowBackGround);
                break;
            case "THEME_PINK":
                setTheme(R.style.AppTheme_Pink);
                primaryColor = getResources().getColor(R.color.Pink_colorPrimaryDark);
                windowBackground = getResources().getColor(R.color.Pink_WindowBackGround);
                break;
            case "THEME_PURPLE":
                setTheme(R.style.AppTheme_Purple);
                primaryColor = getResources().getColor(R.color.Purple_colorPrimaryDark);
                windowBackground = getResources().getColor(R.color.Purple_WindowBackGround);
                break;
            case "THEME_DEEPPURPLE":
                setTheme(R.style.AppTheme_DeepPurple);
                primaryColor = getResources().getColor(R.color.DeepPurple_colorPrimaryDark);
                windowBackground = getResources().getColor(R.color.DeepPurple_WindowBackGround);
                break;
            case "THEME_INDIGO":
                setTheme(R.style.AppTheme_Indigo);
                primaryColor = getResources().getColor(R.color.Indigo_colorPrimaryDark);
                windowBackground = getResources().getColor(R.color.Indigo_WindowBackGround);
                break;
            case "THEME_BLUE":
                setTheme(R.style.AppTheme_Blue);
                primaryColor = getResources().getColor(R.color.Blue_colorPrimaryDark);
                windowBackground = getResources().getColor(R.color.Blue_WindowBackGround);
                break;
            case "THEME_LIGHTBLUE":
                setTheme(R.style.AppTheme_LightBlue);
                primaryColor = getResources().getColor(R.color.LightBlue_colorPrimaryDark);
                windowBackground = getResources().getColor(R.color.LightBlue_WindowBackGround);
                break;
            case "THEME_CYAN":
                setTheme(R.style.AppTheme_Cyan);
                primaryColor = getResources().getColor(R.color.Cyan_colorPrimaryDark);
                windowBackground = getResources().getColor(R.color.Cyan_WindowBackGround);
                break;
            default:
                setTheme(R.style.AppTheme_Teal);
                primaryColor = getResources().getColor(R.color.Teal_colorPrimaryDark);
                windowBackground = getResources().getColor(R.color.Teal_WindowBackGround);
        }
        // Setting the status bar color needs API 21, and translucent status must be off for it to
        // show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(primaryColor);
        }
        setContentView(R.layout.activity_theme_chooser);
        // The background color from the chosen branch is applied to the root scroll view.
        ScrollView scrollView = (ScrollView) findViewById(R.id.themeChooserSView);
        scrollView.setBackgroundColor(windowBackground);


        //Code to start Google Analytics Tracker
        Tracker mTracker = ((GoogleAnalyticsTracker) getApplication()).getTracker(TrackerType.APP_TRACKER);
        // Sets the screen name on the shared app tracker, which MainActivity later overwrites with
        // Home.
        mTracker.setScreenName("Theme Chooser");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        loadAdView();  //This is load advertising

        // This activity is the single listener for all nine buttons; onClick tells them apart by
        // view id.
        findViewById(R.id.btnteal).setOnClickListener(this);
        findViewById(R.id.btnRed).setOnClickListener(this);
        findViewById(R.id.btnPink).setOnClickListener(this);
        findViewById(R.id.btnPurple).setOnClickListener(this);
        findViewById(R.id.btnDeepPurple).setOnClickListener(this);
        findViewById(R.id.btnIndigo).setOnClickListener(this);
        findViewById(R.id.btnBlue).setOnClickListener(this);
        findViewById(R.id.btnLightBlue).setOnClickListener(this);
        findViewById(R.id.btncyan).setOnClickListener(this);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.actionmenutheme, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (prePaidAdView != null) {
            prePaidAdView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The platform's Up id returns to the parent activity in the same task.
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                break;
            // Starts the rating flow at once instead of waiting for the launch prompt.
            case R.id.actRateNow:
                //>>>Rate Please>>>
                RatePrompt.rateNow(this);
                //<<<Rate Please<<<
                break;

            default:
                break;
        }
        // The superclass result is returned for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The ad is paused before the superclass call here and resumed after it in onResume.
        if (prePaidAdView != null) {
            prePaidAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (prePaidAdView != null) {
            prePaidAdView.resume();
        }
    }

    /**
     * Starts an analytics session report that onStop closes.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Report Start of GA4A session
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Report End of GA4A session
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
