/*
 * Handles the OK button of EncryptDialog in one of two modes, chosen by the static unlockMode
 * flag. Unlocking decodes the stored Base64 data, decrypts it with the typed password and reveals
 * the text. Locking validates the inputs, stores text, raw password and padded key in
 * EncryptDialog's static fields, then dismisses.
 */
package com.obtelin.photomessenger;

import android.util.Base64;
import android.view.View;
import android.widget.Toast;

class EncryptClickListener implements View.OnClickListener {

	final EncryptDialog owner;

	EncryptClickListener(EncryptDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (EncryptDialog.unlockMode) {
			if (owner.textField != null) {

				byte[] encryptedData = Base64.decode(
						EncryptDialog.encryptedData, Base64.DEFAULT);
				try {
					String password = owner.passwordField.getText()
							.toString();
					// Short passwords are left-padded with '0' to 16 characters to form the key
					if (password.length() < 16) {
						// For example "abc" becomes "0000000000000abc". Spaces typed inside the
						// password also turn into '0', the same way as when locking.
						password = String.format("%16s", password);
						password = password.replace(' ', '0');
					}
					String hiddenText = AppUtils.decrypt(encryptedData, AppUtils.createKey(password));

					owner.textField.setVisibility(View.VISIBLE);
					owner.encryptLabel.setVisibility(View.VISIBLE);
					owner.textField.setText(hiddenText);
				} catch (Exception e) {
					Toast.makeText(owner.getActivity().getApplicationContext(),
                            "Invalid password. Try again!",
                            Toast.LENGTH_SHORT).show();
                    owner.passwordField.setText("");
					owner.passwordField.requestFocus();
					owner.textField.setText("");
				}
			}
		} else {
			String msg = "";
			// Checks run in this order and only the first failure is reported, with focus moved to
			// the field concerned.
			if (AppUtils.isEmpty(owner.passwordField
					.getText().toString())) {
				msg = "Please enter password.";
				owner.passwordField.requestFocus();
			} else if (!owner.passwordField.getText().toString()
					.equals(owner.confirmPasswordField.getText().toString())) {
				msg = "Password and Confirm password do not match.";
				owner.confirmPasswordField.requestFocus();
			} else if (AppUtils.isEmpty(owner.textField.getText()
					.toString())) {
				msg = "Please enter text.";
				owner.textField.requestFocus();

			} else {
				EncryptDialog.hiddenText = owner.textField.getText().toString();

                EncryptDialog.key = owner.passwordField.getText().toString();
                // The raw password is kept apart so EncryptDialog can prefill both password fields
                // next time, while key holds the padded form.
                EncryptDialog.password = EncryptDialog.key;

				int pwdLength = EncryptDialog.key
						.length();
				if (pwdLength < 16) {
					EncryptDialog.key = String.format(
							"%16s",
							EncryptDialog.key);
					EncryptDialog.key = EncryptDialog.key.replace(' ', '0');
				}

				owner.dismiss();
			}

			if (!AppUtils.isEmpty(msg)) {
				Toast.makeText(owner.getActivity().getApplicationContext(), msg,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
