/*
 * Shows a modal alert whose title, message and button labels are set through the setters before
 * display, then assembled in onCreateDialog. One listener receives clicks from every button, and
 * the which argument tells them apart.
 */
package com.obtelin.photomessenger;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

public class ConfirmDialog extends android.support.v4.app.DialogFragment {

    /**
     * Shared by all buttons. It stays null until setButtonListener is called, and with a null
     * listener a button click only closes the dialog.
     */
    DialogInterface.OnClickListener listener;
    CharSequence message = "";
    CharSequence positiveText = "Yes";
    /**
     * While this is null no negative button is added; only setMessageAndButtons gives it a value.
     */
    CharSequence negativeText = null;
    CharSequence neutralText = null;
    CharSequence title = "";

    public void setButtonListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessageAndPositive(CharSequence message,
                                      CharSequence positiveText) {
        this.message = message;
        this.positiveText = positiveText;
    }

    public void setMessageAndButtons(CharSequence message,
                                     CharSequence positiveText, CharSequence negativeText) {
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    @SuppressLint("NewApi")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder builder;
        // The builder constructor that takes a style resource needs API 11, hence the version
        // check and the NewApi suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(getActivity(), R.style.DialogAlert);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setMessage(message)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(positiveText, listener);
        if (negativeText != null)
            builder.setNegativeButton(negativeText, listener);
        if (neutralText != null)
            builder.setNeutralButton(neutralText, listener);

        return builder.create();
    }
}
