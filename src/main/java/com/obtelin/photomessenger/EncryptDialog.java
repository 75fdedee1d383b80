/*
 * Builds the lock and unlock dialog from a custom layout whose own OK button is wired to
 * EncryptClickListener. State lives in public static fields: unlockMode picks the layout variant,
 * maxLength caps the hidden text, and hiddenText, password, key and encryptedData carry values
 * between this dialog and its click listener. The builder gets no standard buttons, so the dialog
 * closes only when the listener dismisses it or it is cancelled. A failed check therefore leaves
 * it open.
 */
package com.obtelin.photomessenger;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class EncryptDialog extends android.support.v4.app.DialogFragment {

	DialogInterface.OnClickListener listener;
	/**
	 * Must be set before the dialog is created, since onCreateDialog reads it once to choose
	 * between the unlock and lock layouts.
	 */
	public static boolean unlockMode = false;
	public static String hiddenText = "";
	public static String encryptedData = "";
	public static String key = "";
    public static String password = "";
    /**
     * Becomes the length filter of the hidden text field and the count in the note label; at 0 no
     * text can be typed.
     */
    public static int maxLength = 0;
	EditText textField, passwordField, confirmPasswordField;
	TextView passwordLabel, passwordNoteLabel, confirmPasswordLabel,
			encryptLabel, encryptNoteLabel;
	Button okButton;

	public void setButtonListener(DialogInterface.OnClickListener listener, int whichButton) {
		this.listener = listener;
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
		View dialogView = inflater.inflate(R.layout.encrypt_dialog, null);
		textField = (EditText) dialogView.findViewById(R.id.txtEncryptText);
		passwordField = (EditText) dialogView.findViewById(R.id.txtPwd);
		passwordLabel = (TextView) dialogView.findViewById(R.id.lblPassword);
		passwordNoteLabel = (TextView) dialogView
				.findViewById(R.id.lblPasswordNote);
		encryptLabel = (TextView) dialogView.findViewById(R.id.lblEncrypt);
		encryptNoteLabel = (TextView) dialogView
				.findViewById(R.id.lblEncryptNote);
		confirmPasswordField = (EditText) dialogView
				.findViewById(R.id.txtConfirmPwd);
		confirmPasswordLabel = (TextView) dialogView
				.findViewById(R.id.lblConfirmPassword);

		okButton = (Button) dialogView.findViewById(R.id.btnOK);
		AlertDialog.Builder ddBuilder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ddBuilder = new AlertDialog.Builder(getActivity(),
					R.style.DialogAlert);
		} else {
			ddBuilder = new AlertDialog.Builder(getActivity());
		}
		okButton.setOnClickListener(new EncryptClickListener(this));

		// Unlock mode hides the text, confirmation and note views so only the password is asked
		// for. EncryptClickListener shows the text field and label again after a successful
		// decrypt.
		if (unlockMode) {
			ddBuilder.setView(dialogView).setTitle(
					R.string.button_unlock);
			if (passwordLabel != null && okButton != null
					&& confirmPasswordLabel != null
					&& confirmPasswordField != null && textField != null) {
				okButton.setText("OK");
				encryptLabel.setText("Hidden text inside photo:");
				encryptLabel.setVisibility(View.GONE);
				textField.setVisibility(View.GONE);
				confirmPasswordField.setVisibility(View.GONE);
				confirmPasswordLabel.setVisibility(View.GONE);
				passwordNoteLabel.setVisibility(View.GONE);
				encryptNoteLabel.setVisibility(View.GONE);
			}
		} else {
			ddBuilder.setView(dialogView).setTitle(
					R.string.button_lock);
			if (passwordLabel != null && okButton != null
					&& confirmPasswordLabel != null
					&& confirmPasswordField != null && textField != null) {
				String hiddenLabel = getResources().getString(
						R.string.label_hiddentext);
				encryptLabel.setText(hiddenLabel);
				encryptNoteLabel.setText(" (" + maxLength
						+ " Character(s) left)");
				// The filter is installed before setText, so a prefilled hiddenText longer than
				// maxLength is cut to fit.
				InputFilter[] inputFilters = { new InputFilter.LengthFilter(maxLength) };
				textField.setFilters(inputFilters);
				textField.setVisibility(View.VISIBLE);
				textField.setText(hiddenText);
                // Both password fields are prefilled with the same stored password, so the match
                // check passes unless the user edits one of them.
                passwordField.setText(password);
                confirmPasswordField.setText(password);
				confirmPasswordField.setVisibility(View.VISIBLE);
				confirmPasswordLabel.setVisibility(View.VISIBLE);
				// The watcher is attached after the prefill, so the setText above does not reach
				// it.
				textField.addTextChangedListener(new EncryptTextWatcher(this));
			}
		}

		return ddBuilder.create();
	}

}
