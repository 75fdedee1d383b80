/*
 * After each edit, rewrites the owning dialog's note to the characters left,
 * EncryptDialog.maxLength minus the text length: with a maximum of 15 and 4 characters typed it
 * reads " (11 Character(s) left)".
 */
package com.obtelin.photomessenger;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the Lock dialog's note at the number of characters still free.
 */
class EncryptTextWatcher implements TextWatcher {

	final EncryptDialog owner;

	EncryptTextWatcher(EncryptDialog owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.encryptNoteLabel.setText(" (" + (EncryptDialog.maxLength - s.length())
				+ " Character(s) left)");
	}
}
