// Stand-in for the support library's base activity (shrunk name e): a framework Activity, with
// only the members this app calls.
package android.support.v7.app;

import android.app.Activity;

public class e extends Activity {

    /** The window's action bar. */
    public a f() {
        return new a(getActionBar());
    }
}
