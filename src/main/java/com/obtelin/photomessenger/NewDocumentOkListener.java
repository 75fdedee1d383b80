/*
 * Handles OK in the new-document dialog. When both size fields hold text, it parses them, calls
 * the owner's callback with the owner's colour and mode, then dismisses.
 */
package com.obtelin.photomessenger;

import android.content.DialogInterface;
import android.widget.EditText;

class NewDocumentOkListener implements DialogInterface.OnClickListener {
    final NewDocumentDialog owner;
    private final EditText widthField;
    private final EditText heightField;

    NewDocumentOkListener(NewDocumentDialog ref, EditText txtWidth, EditText txtHeight) {
        owner = ref;
        widthField = txtWidth;
        heightField = txtHeight;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // When setup left no callback, nothing is read or reported.
            if (owner.callback != null) {
                String widthText = widthField.getText().toString();
                String heightText = heightField.getText().toString();
                // An empty field only gets focus; the callback is not called until both fields are
                // filled.
                if (AppUtils.isEmpty(widthText)) {
                    widthField.requestFocus();
                } else if (AppUtils.isEmpty(heightText)) {
                    heightField.requestFocus();
                } else {
                    int docWidth = Integer.valueOf(widthField.getText().toString());
                    int docHeight = Integer.valueOf(heightField.getText().toString());
                    owner.callback.onDocumentCreate(docWidth, docHeight, owner.color, owner.mode);
                    owner.dismiss();
                }
            }
        }
    }
}
