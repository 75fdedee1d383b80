/*
 * A fragment dialog that lists size choices under a title showing the original size. Call
 * setItemsAndOriginalSize and setItemClickListener before showing it. If items is still null, the
 * dialog is built with no title and no list.
 */
package com.obtelin.photomessenger;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;

public class ResizeDialog extends DialogFragment {
	CharSequence[] items;
	DialogInterface.OnClickListener itemListener;

	int originalHeight;
	int originalWidth;

	public void setItemClickListener(DialogInterface.OnClickListener clickListener) {
		this.itemListener = clickListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Stores the list labels and the size shown in the title; the label at index i reaches the
	 * listener as which == i.
	 */
	public void setItemsAndOriginalSize(CharSequence[] list, int oriWidth, int oriHeight) {
		this.items = list;
		this.originalWidth = oriWidth;
		this.originalHeight = oriHeight;
	}

	@SuppressLint("NewApi")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);

		AlertDialog.Builder alertDialog;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			alertDialog = new AlertDialog.Builder(getActivity(), R.style.DialogAlert);
		} else {
			alertDialog = new AlertDialog.Builder(getActivity());
		}

		// The title, the non-cancelable flag on the builder and the list are all applied only when
		// items were set.
		if (this.items != null) {
			ArrayAdapter mylist = new ArrayAdapter(getActivity().getApplicationContext(),
					R.layout.resize_list_item, R.id.text1, this.items);

			alertDialog.setTitle("Resize: Original " + this.originalWidth + " X " + this.originalHeight).setCancelable(false);
			alertDialog.setAdapter(mylist, this.itemListener);
		}

		return alertDialog.create();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDismiss(DialogInterface d) {
		super.onDismiss(d);
		 
	 
	}	

}
