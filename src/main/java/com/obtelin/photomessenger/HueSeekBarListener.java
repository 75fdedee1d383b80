/*
 * Handles hue bar moves in the color picker: it redraws the other two bars' gradients for the new
 * hue, updates the label, and sends the resulting color to the dialog.
 */
package com.obtelin.photomessenger;

import android.widget.SeekBar;
import android.widget.TextView;

class HueSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ColorPickerDialog dialog;
    private final SeekBar lightnessBar;
    private final SeekBar saturationBar;
    private final TextView hueLabel;

    HueSeekBarListener(ColorPickerDialog dialog, SeekBar seekbarLightness, SeekBar seekbarSaturation, TextView lblHue) {
        this.dialog = dialog;
        this.lightnessBar = seekbarLightness;
        this.saturationBar = seekbarSaturation;
        this.hueLabel = lblHue;
    }

    public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
        // The saturation gradient uses full saturation with the current lightness, and the
        // lightness gradient uses the current saturation at full value, so both follow the new
        // hue.
        HsvGradientDrawable drawable = new HsvGradientDrawable(-2, new float[] {
                    progress, 1f, lightnessBar.getProgress() / 100f }, dialog.barWidth);
            saturationBar.setProgressDrawable(drawable);

            drawable = new HsvGradientDrawable(-3, new float[] { progress,
                            saturationBar.getProgress() / 100f, 1f },dialog.barWidth);
            lightnessBar.setProgressDrawable(drawable);

            hueLabel.setText("Hue   " + (progress));

            // Bar values are converted back to HSV ranges before updateColor refreshes the
            // preview; for example, saturation progress 40 becomes 0.4.
            dialog.hsv[0] = progress;
            dialog.hsv[1] = saturationBar.getProgress() / 100f;
            dialog.hsv[2] = lightnessBar.getProgress() / 100f;

            dialog.updateColor(dialog.hsv);
        }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
