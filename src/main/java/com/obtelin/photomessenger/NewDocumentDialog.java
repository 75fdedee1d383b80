/*
 * Collects width, height and background colour for a new document and passes them, with the mode
 * given to setup, to a DocumentCreateCallback. The spinner fills the size fields with presets
 * through PresetSizeListener. The colour button opens a picker through OpenColorPickerListener,
 * which reports back through onColorPicked. The OK button's NewDocumentOkListener reads the fields
 * and calls the callback. Call setup before the dialog is shown, since the picker uses the stored
 * context and OK does nothing without a callback.
 */
package com.obtelin.photomessenger;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

public class NewDocumentDialog extends android.support.v4.app.DialogFragment implements ColorPickListener {
    GradientDrawable colorDrawable;
	/**
	 * The current background colour, white until one is picked. It is both shown on the colour
	 * button and sent to the callback.
	 */
	int color = Color.WHITE;
	DocumentCreateCallback callback;
	Button colorButton;
	Context context;
    int mode;

	@Override
	public void onColorPicked(int color, int whichColor) {
		// Only picker id 0 is handled, which is the id OpenColorPickerListener passes; other ids
		// change nothing.
		switch (whichColor) {
		   case 0:
		        colorDrawable.setColor(color);
				colorDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
				this.color = color;
				int red = (color >> 16) & 0xFF;
				int green = (color >> 8) & 0xFF;
				int blue = (color >> 0) & 0xFF;
				int threshold = 127;
				// Light backgrounds get black button text, dark ones white
				if (red > threshold && green > threshold && blue > threshold) {
					colorButton.setTextColor(Color.BLACK);
				} else {
					colorButton.setTextColor(Color.WHITE);
				}
			break;
		}
	}

    public void setup(Context context, DocumentCreateCallback callback, int mode) {
        this.callback = callback;
        this.context = context;
        this.mode = mode;
    }

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@SuppressLint("NewApi")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.document_setup_dialog, null);
		EditText txtWidth = (EditText) dialogView.findViewById(R.id.txtWidth);
		EditText txtHeight = (EditText) dialogView.findViewById(R.id.txtHeight);
		Spinner spinner = (Spinner) dialogView.findViewById(R.id.spinerDocSize);
        colorButton = (Button) dialogView.findViewById(R.id.btnBGColor);
		// mutate() gives this button its own drawable state, so recolouring it does not change
		// other views that share the background. The cast requires the background to be a
		// GradientDrawable.
		colorDrawable = (GradientDrawable) colorButton.getBackground().mutate();
		colorDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
		colorDrawable.setColor(color);

        // Both fields get bounds 1 and 2100, which covers the largest preset of 2048 by 1536.
        InputFilter inputFilterWidth = new IntegerRangeInputFilter(1, 2100);
        txtWidth.setFilters(new InputFilter[] { inputFilterWidth });
        InputFilter inputFilterHeight = new IntegerRangeInputFilter(1, 2100);
        txtHeight.setFilters(new InputFilter[] { inputFilterHeight });

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getActivity().getApplicationContext(), R.array.document_size,
                R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new PresetSizeListener(this, txtWidth, txtHeight));

		colorButton.setOnClickListener(new OpenColorPickerListener(this));
		AlertDialog.Builder ddBuilder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ddBuilder = new AlertDialog.Builder(getActivity(),
					R.style.DialogAlert);
		} else {
			ddBuilder = new AlertDialog.Builder(getActivity());
		}
		ddBuilder.setView(dialogView).setTitle("New Document").setPositiveButton("OK", new NewDocumentOkListener(this,  txtWidth, txtHeight))
				.setNegativeButton("Cancel", new NewDocumentCancelListener(this));

		return ddBuilder.create();
	}
}
