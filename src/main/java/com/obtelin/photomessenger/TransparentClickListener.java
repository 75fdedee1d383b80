/*
 * Picks a fully transparent color in the color picker and reports it at once, together with
 * transparentLevel.
 */
package com.obtelin.photomessenger;

import android.view.View;

class TransparentClickListener implements View.OnClickListener {
    final ColorPickerDialog dialog;

    TransparentClickListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }
    public void onClick(View v) {
        // Must run before the listener call so that selectedColor already holds the transparent
        // value; with no listener, the preview changes but the dialog stays open.
        this.dialog.updateColor(null);

        if (dialog.listener != null) {
            this.dialog.listener.onColorPicked(this.dialog.selectedColor,
                        this.dialog.transparentLevel);
            this.dialog.dismiss();
        }
    }
}
