/*
 * Positive-button handler of the restart dialog: it fetches the package launch intent and starts
 * it with FLAG_ACTIVITY_CLEAR_TOP, so the launch activity and those above it are recreated and
 * read the newly stored theme in onCreate.
 */
package com.valmedor.batterystatus;

import android.content.DialogInterface;
import android.content.Intent;

class RestartAppListener implements DialogInterface.OnClickListener {
    final ThemeChooser chooser;

    RestartAppListener(ThemeChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent mStartActivity = chooser.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(chooser.getBaseContext().getPackageName());

        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        chooser.startActivity(mStartActivity);
    }
}
