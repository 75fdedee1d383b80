/*
 * Works like the save handler: on the positive button it calls the dialog's export callback and
 * dismisses the dialog, but first sets the dialog's mode to -1 to ask for sharing.
 */
package com.obtelin.photomessenger;

import android.content.DialogInterface;

class ExportShareClickListener implements DialogInterface.OnClickListener
{
    final ExportDialogFragment dialog;

    ExportShareClickListener(ExportDialogFragment dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int id)
    {
        if (id == DialogInterface.BUTTON_POSITIVE)
        {
            if (this.dialog.callback != null)
            {
                // The dialog's own field is overwritten, so it stays -1 after this call.
                this.dialog.mode = -1;

                // share
                this.dialog.callback.onExport(this.dialog.newWidth,
                        this.dialog.newHeight, this.dialog.fileType, false,
                        this.dialog.mode);

                this.dialog.dismiss();
            }
        }
    }
}
