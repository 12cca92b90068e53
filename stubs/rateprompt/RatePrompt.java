// Stand-in for the rate-this-app prompt library, which no registry serves.
package rateprompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RatePrompt {
    /** The launch on which the prompt is offered. */
    static final int LAUNCHES_BEFORE_PROMPT = 5;

    /** Launch hook: counts launches and offers the prompt at the set count. */
    public static void onLaunch(final Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("RatePrompt", Activity.MODE_PRIVATE);
        int launches = preferences.getInt("launches", 0) + 1;
        preferences.edit().putInt("launches", launches).apply();
        if (launches == LAUNCHES_BEFORE_PROMPT) {
            new AlertDialog.Builder(activity)
                    .setTitle("Rate this app")
                    .setMessage("If you enjoy this app, please rate it.")
                    .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            rateNow(activity);
                        }
                    })
                    .setNegativeButton("Later", null)
                    .show();
        }
    }

    /** Opens this package's store page. */
    public static void rateNow(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
