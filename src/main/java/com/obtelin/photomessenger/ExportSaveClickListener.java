/*
 * On the positive button, passes the export dialog's width, height, file type, false and current
 * mode to its callback, then dismisses the dialog; other buttons, or a missing callback, do
 * nothing here.
 */
package com.obtelin.photomessenger;

import android.content.DialogInterface;

class ExportSaveClickListener implements DialogInterface.OnClickListener {
    final ExportDialogFragment dialog;

    ExportSaveClickListener(ExportDialogFragment dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int id) {
        if (id == DialogInterface.BUTTON_POSITIVE) {
            if (this.dialog.callback != null) {
                this.dialog.callback.onExport(this.dialog.newWidth,
                        this.dialog.newHeight, this.dialog.fileType, false,
                        this.dialog.mode);

                this.dialog.dismiss();
            }
        }
    }
}
