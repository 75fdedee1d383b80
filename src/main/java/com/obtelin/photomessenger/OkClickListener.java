/*
 * Confirms the color picker: it passes the selected color and the unchanged transparentLevel to
 * the listener, then closes the dialog.
 */
package com.obtelin.photomessenger;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final ColorPickerDialog dialog;

    OkClickListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }
    public void onClick(View v) {
        // Without a listener the click does nothing and the dialog stays open.
        if (dialog.listener != null) {
            this.dialog.listener.onColorPicked(this.dialog.selectedColor,
                        this.dialog.transparentLevel);
            this.dialog.dismiss();
        }
    }
}
