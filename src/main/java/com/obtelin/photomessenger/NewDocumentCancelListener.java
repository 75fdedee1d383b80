/*
 * Dismisses the new-document dialog when its negative button is pressed and ignores other buttons.
 */
package com.obtelin.photomessenger;

import android.content.DialogInterface;

class NewDocumentCancelListener implements DialogInterface.OnClickListener {
    final NewDocumentDialog owner;

    NewDocumentCancelListener(NewDocumentDialog ref) {
        owner = ref;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            owner.dismiss();
        }
    }
}
