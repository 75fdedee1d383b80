/*
 * Turns the export dialog's resize bar position into a target size that keeps the original aspect
 * ratio, and shows it in the size label.
 */
package com.obtelin.photomessenger;

import android.widget.SeekBar;
import android.widget.TextView;

class ResizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ExportDialogFragment dialog;
    private final TextView sizeLabel;

    ResizeSeekBarListener(ExportDialogFragment dialog, TextView lblChangeLevel) {
        this.dialog = dialog;
        this.sizeLabel = lblChangeLevel;
    }
    public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
        // Nothing is recalculated when there is no label.
        if (sizeLabel != null) {
            // Progress 0 to 99 maps to 1% to 100%; 800x600 at progress 49 gives 50%, width 400 and
            // height 300.
            dialog.newWidth = (int) (dialog.baseWidth * ((progress + 1) / 100f));

            // A small image can truncate to width 0, for example 50 px wide at 1%, so both sides
            // fall back to 1.
            if (dialog.newWidth <= 0) {
                dialog.newWidth = 1;
                dialog.newHeight = 1;
            } else {
                dialog.newHeight = AppUtils.scaleSize(dialog.baseWidth, dialog.baseHeight,
                                 dialog.newWidth);
            }

            sizeLabel.setText("New Size: " + dialog.newWidth + " X "
                            + dialog.newHeight + ", " + (progress + 1) + "%");
        }
    }
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
