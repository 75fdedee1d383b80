/*
 * Builds the export dialog, where the user picks an output size as a percentage of the original
 * and a file type; the button listeners hand those choices to an ExportCallback. setExportParams
 * must run before the dialog is created, because onCreateDialog uses the stored context for the
 * spinner adapter and the listeners read callback, size and mode from this fragment.
 * ResizeSeekBarListener and FileTypeSelectedListener update newWidth, newHeight and fileType in
 * place, and the Save, Share and Save & Share listeners pass them on.
 */
package com.obtelin.photomessenger;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

public class ExportDialogFragment extends DialogFragment {
	ExportCallback callback;
	Context context;
	/**
	 * newWidth and newHeight start at 1 and are reset to the full base size by setExportParams;
	 * mode is only carried through to the callback.
	 */
	int baseWidth, baseHeight, newWidth = 1, newHeight = 1, mode;
	String fileType = "JPG";

	public void setExportParams(Context context, int width, int height,
			ExportCallback callback, int mode) {
		this.callback = callback;
		this.context = context;
		this.mode = mode;
		this.baseWidth = width;
		this.baseHeight = height;
		this.newWidth = baseWidth;
		this.newHeight = baseHeight;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("NewApi")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.save_dialog, null);

		Spinner spinSaveType = (Spinner) dialogView 
				.findViewById(R.id.spinerSaveType);
		SeekBar seekBarResize = (SeekBar) dialogView 
				.findViewById(R.id.seekbarResize);
		TextView txtInfo = (TextView) dialogView 
				.findViewById(R.id.txtInfo);
		TextView lblStartLevel = (TextView) dialogView 
				.findViewById(R.id.lblStartLevel);
		TextView lblEndLevel = (TextView) dialogView 
				.findViewById(R.id.lblEndLevel);
		TextView lblChangeLevel = (TextView) dialogView 
				.findViewById(R.id.lblChangeLevel);
		TextView txtSaveTo = (TextView) dialogView 
				.findViewById(R.id.txtSaveTo);


		String appPath = Environment.getExternalStorageDirectory() + "/"
				+ getResources().getString(R.string.folder_name);

		txtSaveTo.setText("Save to: " + appPath);

		if (seekBarResize != null) {
			if (lblStartLevel != null) {
				lblStartLevel.setText("1");
			}
			if (lblEndLevel != null) {
				lblEndLevel.setText("100");
			}

			// Progress runs from 0 to 99 and ResizeSeekBarListener adds 1 to get the percentage,
			// so the bar starts at 100%.
			seekBarResize.setMax(99);
			seekBarResize.setProgress(99);
			lblChangeLevel.setText("New Size: " + newWidth + " X " + newHeight
					+ ", " + 100 + "%");

			seekBarResize
					.setOnSeekBarChangeListener(new ResizeSeekBarListener(this,
							lblChangeLevel));
		}

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				context, R.array.file_type, android.R.layout.simple_spinner_item);

		adapter.setDropDownViewResource(
				android.R.layout.simple_spinner_dropdown_item);
		spinSaveType.setAdapter(adapter);
		spinSaveType.setOnItemSelectedListener(new FileTypeSelectedListener(this));

		AlertDialog.Builder dialogBuilder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			dialogBuilder = new AlertDialog.Builder(getActivity(),
					R.style.DialogAlert);
		} else {
			dialogBuilder = new AlertDialog.Builder(getActivity());
		}

		// A static flag on EncryptDialog chooses the buttons. When it is set, only Share and
		// Cancel are offered. Otherwise Save, Save & Share and Cancel are offered, resizing and
		// the type spinner are made available, and the info text is hidden.
		if (EncryptDialog.unlockMode) {
			dialogBuilder
					.setView(dialogView)
					.setTitle("Export")
					.setPositiveButton("Share", new ExportShareClickListener(this))
					.setNegativeButton("Cancel", new ShareCancelListener(this));
		} else {
			seekBarResize.setEnabled(true);
			spinSaveType.setVisibility(View.VISIBLE);
			txtInfo.setVisibility(View.GONE);

			dialogBuilder
					.setView(dialogView)
					.setTitle("Export")
					.setPositiveButton("Save", new ExportSaveClickListener(this))
					.setNeutralButton("Save & Share",   new SaveShareClickListener(this))
					.setNegativeButton("Cancel", new SaveCancelListener(this));
		}

		return dialogBuilder.create();
	}
}
