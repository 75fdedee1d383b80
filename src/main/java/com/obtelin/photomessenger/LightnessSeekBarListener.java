/*
 * Handles lightness bar moves in the color picker. It rebuilds the saturation and lightness
 * gradients from the current bar positions, updates the label, and writes the new HSV triple into
 * the dialog so that updateColor can refresh the preview.
 */
package com.obtelin.photomessenger;

import android.widget.SeekBar;
import android.widget.TextView;

class LightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final ColorPickerDialog dialog;
    private final SeekBar hueBar;
    private final SeekBar saturationBar;
    private final SeekBar lightnessBar;
    private final TextView lightnessLabel;

    LightnessSeekBarListener(ColorPickerDialog dialog, SeekBar seekbarHue,
            SeekBar seekbarSaturation, SeekBar seekbarLightness, TextView lblLightness)
    {
        this.dialog = dialog;
        hueBar = seekbarHue;
        this.saturationBar = seekbarSaturation;
        this.lightnessBar = seekbarLightness;
        this.lightnessLabel = lblLightness;
    }

    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser)
    {
        // The saturation gradient depends on lightness, so it must be redrawn here; the lightness
        // gradient uses full value with the current hue and saturation.
        HsvGradientDrawable drawable = new HsvGradientDrawable(-2,
                new float[] { hueBar.getProgress(), 1f, progress / 100f },
                dialog.barWidth);
        saturationBar.setProgressDrawable(drawable);

        drawable = new HsvGradientDrawable(-3, new float[] { hueBar.getProgress(),
                        saturationBar.getProgress() / 100f, 1f }, dialog.barWidth);
        lightnessBar.setProgressDrawable(drawable);

        lightnessLabel.setText("Lightness   " + (progress));

        // Hue is read as whole degrees, and the other two values are scaled from 0 to 100 down to
        // 0 to 1; for example, progress 75 gives 0.75.
        dialog.hsv[0] = hueBar.getProgress();
        dialog.hsv[1] = saturationBar.getProgress() / 100f;
        dialog.hsv[2] = progress / 100f;

        dialog.updateColor(dialog.hsv);
    }

    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    public void onStopTrackingTouch(SeekBar seekBar)
    {
    }
}
