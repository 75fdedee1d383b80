/*
 * Handles saturation bar moves in the color picker. It redraws the saturation and lightness
 * gradients for the new setting, updates the label, and sends the new HSV values to the dialog's
 * preview.
 */
package com.obtelin.photomessenger;

import android.widget.SeekBar;
import android.widget.TextView;

class SaturationSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final ColorPickerDialog dialog;
    private final SeekBar hueBar;
    private final SeekBar lightnessBar;
    private final SeekBar saturationBar;
    private final TextView saturationLabel;

    SaturationSeekBarListener(ColorPickerDialog dialog, SeekBar seekbarHue,
            SeekBar seekbarLightness, SeekBar seekbarSaturation, TextView lblSaturation)
    {
        this.dialog = dialog;
        this.hueBar = seekbarHue;
        this.lightnessBar = seekbarLightness;
        this.saturationBar = seekbarSaturation;
        this.saturationLabel = lblSaturation;
    }

    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser)
    {
        // This bar's own gradient depends only on hue and lightness, so it is rebuilt with the
        // same inputs; the lightness gradient changes because it uses the new saturation at full
        // value.
        HsvGradientDrawable drawable = new HsvGradientDrawable(-2,
                new float[] { hueBar.getProgress(), 1f,
                        lightnessBar.getProgress() / 100f }, dialog.barWidth);
        saturationBar.setProgressDrawable(drawable);

        drawable = new HsvGradientDrawable(-3, new float[] {
                hueBar.getProgress(), progress / 100f, 1f }, dialog.barWidth);
        lightnessBar.setProgressDrawable(drawable);

        saturationLabel.setText("Saturation   " + (progress));

        // Hue stays in whole degrees, while saturation and lightness are scaled from 0 to 100 down
        // to 0 to 1; for example, progress 30 becomes 0.3.
        dialog.hsv[0] = hueBar.getProgress();
        dialog.hsv[1] = progress / 100f;
        dialog.hsv[2] = lightnessBar.getProgress() / 100f;

        dialog.updateColor(dialog.hsv);
    }

    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    public void onStopTrackingTouch(SeekBar seekBar)
    {
    }
}
