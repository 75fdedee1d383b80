/*
 * Shows a hue, saturation and lightness picker with three seek bars and reports the chosen color
 * to a ColorPickListener. onCreate converts the starting color to HSV, sets the bars and their
 * gradient backgrounds from it, and attaches one listener per bar. Each listener writes the bar
 * values into the shared hsv array and calls updateColor, which stores selectedColor and recolors
 * the OK button's background as a live preview. The OK and transparent button listeners then read
 * selectedColor and transparentLevel back when the user confirms.
 */
package com.obtelin.photomessenger;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

public class ColorPickerDialog extends Dialog {
    /**
     * Current hue in degrees, with saturation and value from 0 to 1; the seek bar listeners write
     * it and then pass it to updateColor.
     */
    float[] hsv = new float[3];
    ColorPickListener listener;
    Button okButton;
    int selectedColor, transparentLevel;
    private int initialColor;
    /**
     * Pixel width of the bar gradients; the constructor replaces the 360 default with the
     * gradiant_x2 dimension.
     */
    float barWidth = 360f;
    GradientDrawable previewDrawable;

    public ColorPickerDialog(Context context, ColorPickListener listener,
            int color, int transparentLevel) {
        super(context);

        this.listener = listener;
        this.initialColor = color;
        this.transparentLevel = transparentLevel;

        Resources res = context.getResources();
        barWidth = res.getDimension(R.dimen.gradiant_x2);
    }

    /**
     * Needs previewDrawable and okButton, which onCreate sets first. Null selects a fully
     * transparent color. Otherwise the OK label turns black when value is at least 0.5 and white
     * below that. Pale, bright colors, such as saturation 0.2 with value 0.9, get a 3-pixel black
     * outline, and every other color sets the stroke width back to 0.
     */
    final void updateColor(float[] hsvNew) {
        if (hsvNew == null) {
            this.selectedColor = Color.TRANSPARENT;
            this.previewDrawable.setColor(this.selectedColor);
        } else {
            this.selectedColor = Color.HSVToColor(hsvNew);
            this.previewDrawable.setColor(this.selectedColor);

            if (hsvNew[2] >= 0.5) {// high lightness
                okButton.setTextColor(Color.BLACK);
            } else {
                okButton.setTextColor(Color.WHITE);
            }

            if (hsvNew[1] <= 0.30 && hsvNew[2] > 0.80) {
                this.previewDrawable.setStroke(3, Color.BLACK);
            } else {
                this.previewDrawable.setStroke(0, Color.BLACK);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hsl_colorpicker);

        // Initialize the UI
        SeekBar seekbarHue = (SeekBar) findViewById(R.id.seekbarHue);
        SeekBar seekbarSaturation = (SeekBar) findViewById(R.id.seekbarSaturation);
        SeekBar seekbarLightness = (SeekBar) findViewById(R.id.seekbarLightness);

        TextView lblHue = (TextView) findViewById(R.id.lblHue);
        TextView lblSaturation = (TextView) findViewById(R.id.lblSaturation);
        TextView lblLightness = (TextView) findViewById(R.id.lblLightness);

        okButton = (Button) findViewById(R.id.btnColorPickOK);
        Button transparentButton = (Button) findViewById(R.id.btnTransparent);

        transparentButton.setOnClickListener(new TransparentClickListener(this));
        // The transparent option is offered only when the caller passes a transparentLevel of 10
        // or more.
        if (this.transparentLevel >= 10) {
            transparentButton.setVisibility(Button.VISIBLE);
        } else {
            transparentButton.setVisibility(Button.GONE);
        }

        // mutate lets the preview color change this button's background without altering other
        // drawables that share its state.
        this.previewDrawable = (GradientDrawable) okButton.getBackground()
                .mutate();
        okButton.setOnClickListener(new OkClickListener(this));

        seekbarHue.setProgressDrawable(new HsvGradientDrawable(-1, new float[] {
                0f, 0f, 0f }, barWidth));

        // Alpha of the starting color is ignored; only its red, green and blue go into hsv.
        Color.RGBToHSV(Color.red(this.initialColor),
                Color.green(this.initialColor), Color.blue(this.initialColor),
                this.hsv);

        seekbarSaturation
                .setProgressDrawable(new HsvGradientDrawable(-2, new float[] {
                        hsv[0], 1f, hsv[2] }, barWidth));
        seekbarLightness
                .setProgressDrawable(new HsvGradientDrawable(-3, new float[] {
                        hsv[0], hsv[1], 1f }, barWidth));

        // Bars hold whole numbers, so saturation and value are scaled to 0 to 100; pure red, HSV
        // {0, 1, 1}, sets progress 0, 100 and 100. These calls run before the listeners are
        // attached, so hsv keeps the unrounded values from RGBToHSV.
        seekbarHue.setProgress((int) hsv[0]);
        seekbarSaturation.setProgress((int) (hsv[1] * 100));
        seekbarLightness.setProgress((int) (hsv[2] * 100));

        // Shows the starting color in the preview before any bar is moved.
        updateColor(this.hsv);

        seekbarHue
                .setOnSeekBarChangeListener(new HueSeekBarListener(this,
                        seekbarLightness, seekbarSaturation, lblHue));
        seekbarSaturation
                .setOnSeekBarChangeListener(new SaturationSeekBarListener(this,
                        seekbarHue, seekbarLightness, seekbarSaturation,
                        lblSaturation));
        seekbarLightness
                .setOnSeekBarChangeListener(new LightnessSeekBarListener(this,
                        seekbarHue, seekbarSaturation, seekbarLightness,
                        lblLightness));

        setTitle("Pick a Color");
    }
}
