// Stand-in for the support library's up-navigation helper (shrunk name aq).
package android.support.v4.app;

import android.app.Activity;

public class aq {

    /** Navigates up to the parent activity that the manifest names. */
    public static void a(Activity activity) {
        activity.navigateUpTo(activity.getParentActivityIntent());
    }
}
