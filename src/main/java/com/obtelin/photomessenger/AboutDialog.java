/*
 * Builds the about dialog from the about_dialog layout. Its Help button is handled by
 * HelpClickListener and its Close button by DialogCancelListener, and each of them is given this
 * fragment.
 */
package com.obtelin.photomessenger;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

public class AboutDialog extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@SuppressLint("NewApi")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflate and set the layout for the dialog

		// Pass null as the parent view because its going in the dialog layout
		View view = inflater.inflate(R.layout.about_dialog, null);

		AlertDialog.Builder builder;
		// The two-argument builder with a style only exists from Honeycomb on, so older devices
		// get the default builder; the @SuppressLint covers that call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			builder = new AlertDialog.Builder(getActivity(), R.style.DialogAlert);
		} else {
			builder = new AlertDialog.Builder(getActivity());
		}
				
		builder.setView(view).setPositiveButton("Help", new HelpClickListener(this)).setNegativeButton("Close", new DialogCancelListener(this));
				
		return builder.setTitle("About").create();
	}	

	
}
