/*
 * Negative-button handler for the restart dialog; it only cancels the dialog, and the theme chosen
 * before it opened stays stored.
 */
package com.valmedor.batterystatus;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ThemeChooser chooser;

    CancelDialogListener(ThemeChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
