/*
 * Handles the info dialog's buttons: the positive (Close) button cancels the dialog and any other
 * button is ignored. It keeps the InfoClickListener that opened the dialog.
 */
package com.obtelin.photomessenger;

import android.content.DialogInterface;

class InfoDialogClickListener implements DialogInterface.OnClickListener {

    final InfoClickListener owner;

    InfoDialogClickListener(InfoClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.cancel();
                break;
        }
    }
}
