/*
 * Receives button presses from the password dialog and takes no action on them; it keeps the click
 * listener that opened the dialog.
 */
package com.obtelin.photomessenger;

import android.content.DialogInterface;

class PasswordDialogClickListener implements DialogInterface.OnClickListener {

    final PasswordClickListener owner;

    PasswordDialogClickListener(PasswordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
