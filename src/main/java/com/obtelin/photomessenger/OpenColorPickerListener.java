/*
 * Opens a colour picker seeded with the dialog's current colour and id 0, the id that
 * onColorPicked handles.
 */
package com.obtelin.photomessenger;

import android.view.View;

class OpenColorPickerListener implements View.OnClickListener {
    final NewDocumentDialog owner;

    OpenColorPickerListener(NewDocumentDialog ref) {
        owner = ref;
    }

    @Override
    public void onClick(View v) {
        ColorPickerDialog pickerDialog = new ColorPickerDialog(owner.context,
                owner, owner.color, 0);
        pickerDialog.show();
    }
}
