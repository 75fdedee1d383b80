/*
 * Shows a list of caller-supplied items. A tap reports the item's index to the listener set by
 * setItemListener.
 */
package com.obtelin.photomessenger;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

public class ListDialog extends android.support.v4.app.DialogFragment {

	DialogInterface.OnClickListener listener;
	CharSequence[] items;
	CharSequence title;

	public void setItemListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	/**
	 * Must be called before the dialog is created, because onCreateDialog passes this array
	 * straight to the adapter.
	 */
	public void setItems(CharSequence[] items) {
		this.items = items;
	}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setAdapter(
                new ArrayAdapter<CharSequence>(getActivity().getApplicationContext(),
                 R.layout.resize_list_item, items), listener);
        // A null title leaves the dialog without a title.
        if (title == null) {
            return builder.create();
        } else {
            return builder.setTitle(title).create();
        }
    }
}
