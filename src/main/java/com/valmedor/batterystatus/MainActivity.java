/*
 * Main screen that shows battery details and hosts the app menu. onCreate applies the theme stored
 * in the Theme preferences before setContentView so the layout inflates with it, then starts
 * BatteryNotificationService, reports a screen view, calls the rating prompt, loads a banner ad
 * and looks up six detail TextViews. Last it registers an ActivityBatteryReceiver that fills those
 * views and the package-private fields below, so the lookups must stay ahead of that registration.
 * The ad view and analytics session follow the lifecycle callbacks at the end.
 */
package com.valmedor.batterystatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import rateprompt.RatePrompt;

public class MainActivity extends AppCompatActivity {

    /**
     * Null until loadAdView runs in onCreate; the lifecycle methods check for null before using
     * it.
     */
    private AdView adView;
    /**
     * These fields are filled by ActivityBatteryReceiver on each battery broadcast, not by this
     * class.
     */
    int level = 0;
    String statusText = "";
    String iconPrefix = "";
    int temperature = -1;
    TextView levelView;
    TextView pluggedView;
    TextView healthView;
    TextView statusView;
    TextView technologyView;
    TextView temperatureView;
    String pluggedText, technology, health;
    int plugged;

    private void loadAdView() {
        // Look up the AdView as a resource and load a request.
        adView = (AdView) this.findViewById(R.id.adView);

        // The emulator is added as a test device, so requests made there are marked as test
        // requests.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        adView.loadAd(adRequest); // Load an ad.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Setting Theme
        SharedPreferences pref = getSharedPreferences("Theme", MODE_PRIVATE);
        // Empty string when no theme was ever chosen, which falls to the default Teal branch
        // below.
        String selectedTheme = pref.getString("SelectedTheme", "");
        int primaryColor, windowBackground;
        // Each case picks a theme style, the dark primary color for the status bar and a
        // background color for the main layout; the case strings must match the keys ThemeChooser
        // writes.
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
        // Status bar coloring needs API 21; older devices keep the bar the theme gives them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // System bar backgrounds must be enabled and translucent status cleared for
            // setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(primaryColor);
        }
        setContentView(R.layout.activity_main);
        //Starting Service
        try {
            // A failure to start the service is shown as a toast with the exception message
            // instead of ending onCreate.
            Context context = getApplicationContext();
            Intent intent = new Intent(context, BatteryNotificationService.class);
            context.startService(intent);

        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Uses the background color picked by the theme branch above.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llHome);
        linearLayout.setBackgroundColor(windowBackground);

        //Code to start Google Analytics Tracker
        Tracker mTracker = ((GoogleAnalyticsTracker) getApplication()).getTracker(TrackerType.APP_TRACKER);
        // The screen name is set on the shared app tracker, so later hits carry it until another
        // screen changes it.
        mTracker.setScreenName("Home");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


        //>>>Rate Please>>>
        RatePrompt.onLaunch(this);
        //<<<Rate Please<<<
        loadAdView();  //This is load advertising

        // Views are looked up before the receiver is registered below, since the receiver writes
        // to them as soon as the battery intent arrives.
        levelView = (TextView) findViewById(R.id.txtBatLevel);
        technologyView = (TextView) findViewById(R.id.txtBatTech);
        temperatureView = (TextView) findViewById(R.id.txtBatTemp);
        pluggedView = (TextView) findViewById(R.id.txtBatPlugged);
        healthView = (TextView) findViewById(R.id.txtBatHealth);
        statusView = (TextView) findViewById(R.id.txtBatStatus);
        //Registering Broadcast receiver
        IntentFilter intentfilter = new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED);
        // Registered here and unregistered in onDestroy, so updates keep arriving while the
        // activity is stopped but not yet destroyed.
        registerReceiver(batteryReceiver, intentfilter);

    }

    /**
     * Created with the activity object, before onCreate runs; it only keeps this reference until a
     * broadcast arrives.
     */
    BroadcastReceiver batteryReceiver = new ActivityBatteryReceiver(this);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.actionmenu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of onCreate.
        unregisterReceiver(batteryReceiver);
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Handles the Up button enabled in onCreate by returning to the parent activity in the
            // same task.
            case R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                break;
            // Opens the theme picker; a new theme only shows here once this activity is recreated,
            // because the theme is read in onCreate.
            case R.id.actThemeChooser:
                Intent i = new Intent(this, ThemeChooser.class);
                startActivity(i);
                break;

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
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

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
