/*
 * Records the file type chosen in the export dialog's spinner into ExportDialogFragment.fileType.
 */
package com.obtelin.photomessenger;

import android.view.View;
import android.widget.AdapterView;

class FileTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final ExportDialogFragment dialog;

    FileTypeSelectedListener(ExportDialogFragment dialog) {
        this.dialog = dialog;
    }
    public void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        // Only position 0 changes the type, to PNG; any other position leaves fileType as it was,
        // which is JPG by default.
        switch (position) {
            case 0:
                dialog.fileType = "PNG";
                break;
        }
    }
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
