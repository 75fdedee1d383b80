/*
 * Closes the not-enough-space dialog that SaveImageTask shows; only the positive button is
 * handled, and it simply dismisses the dialog.
 */
package com.obtelin.photomessenger;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final SaveImageTask task;

    DismissClickListener(SaveImageTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                break;
        }
    }
}
