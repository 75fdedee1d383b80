/*
 * Closes the export dialog from the Cancel button of the save layout without calling the export
 * callback.
 */
package com.obtelin.photomessenger;

import android.content.DialogInterface;

class SaveCancelListener implements DialogInterface.OnClickListener {
    final ExportDialogFragment dialog;

    SaveCancelListener(ExportDialogFragment dialog) {
        this.dialog = dialog;
    }
    public void onClick(DialogInterface dialog, int id) {
        // Other button codes are ignored.
        if (id == DialogInterface.BUTTON_NEGATIVE) {
            this.dialog.dismiss();
        }
    }
}
