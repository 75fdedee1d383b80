/*
 * Builds the help dialog by inflating the faq_dialog layout into an AlertDialog titled Help, whose
 * Close button uses a HelpCloseListener to dismiss this fragment.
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

public class HelpDialogFragment extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("NewApi")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);
		AlertDialog.Builder ad;

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View v = inflater.inflate(R.layout.faq_dialog, null);
		// The Builder constructor that takes a theme exists only from Honeycomb (API 11) on, so
		// older devices get the default theme; SuppressLint silences lint for this guarded call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ad = new AlertDialog.Builder(this.getActivity(),
					R.style.DialogAlert);
		} else {
			ad = new AlertDialog.Builder(getActivity());
		}
		ad.setView(v).setTitle("Help")
				.setPositiveButton("Close", new HelpCloseListener(this));

		return ad.create();
	}

}
