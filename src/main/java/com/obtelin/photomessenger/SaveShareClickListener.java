/*
 * Handles the export dialog's Save & Share button: it passes the current size, file type and mode
 * to the callback with isShare set to true, then closes the dialog.
 */
package com.obtelin.photomessenger;

import android.content.DialogInterface;

class SaveShareClickListener implements DialogInterface.OnClickListener {
    final ExportDialogFragment dialog;

    SaveShareClickListener(ExportDialogFragment dialog) {
        this.dialog = dialog;
    }
    public void onClick(DialogInterface dialog, int id) {
        // Only the neutral button triggers the export.
        if (id == DialogInterface.BUTTON_NEUTRAL) {
            this.dialog.callback.onExport(this.dialog.newWidth,
                        this.dialog.newHeight, this.dialog.fileType, true,
                        this.dialog.mode);

            this.dialog.dismiss();
        }
    }
}
