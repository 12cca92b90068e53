/*
 * Turns the text of the negative, neutral and positive buttons of the stored AlertDialog white
 * when a dialog is shown.
 */
package com.valmedor.batterystatus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

class ButtonColorizer implements DialogInterface.OnShowListener {
    ButtonColorizer(ThemeChooser tc, AlertDialog ad) {
        chooser = tc;
        dialog = ad;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Reads the buttons from the stored dialog, not the dialog passed in, inside the show
        // callback, since AlertDialog builds its buttons only when it is shown.
        this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
        this.dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.WHITE);
        this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.WHITE);
    }

    final AlertDialog dialog;
    final ThemeChooser chooser;
}
