/*
 * Closes the export dialog from the Cancel button of the share-only layout; no export happens.
 */
package com.obtelin.photomessenger;

import android.content.DialogInterface;

class ShareCancelListener implements DialogInterface.OnClickListener {
    final ExportDialogFragment dialog;

    ShareCancelListener(ExportDialogFragment dialog) {
        this.dialog = dialog;
    }
    public void onClick(DialogInterface dialog, int id) {
        // Any button other than the negative one is ignored.
        if (id == DialogInterface.BUTTON_NEGATIVE) {
            this.dialog.dismiss();
        }
    }
}
