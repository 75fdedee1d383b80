/*
 * Fills the width and height fields of the new-document dialog from the spinner position, so
 * picking a preset overwrites whatever was typed.
 */
package com.obtelin.photomessenger;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

class PresetSizeListener implements AdapterView.OnItemSelectedListener {
    final NewDocumentDialog owner;
    private final EditText widthField;

    PresetSizeListener(NewDocumentDialog ref, EditText txtWidth, EditText txtHeight) {
        owner = ref;
        widthField = txtWidth;
        heightField = txtHeight;
    }

    private final EditText heightField;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Positions map to fixed sizes in the order of the document_size array; for example
        // position 2 gives 1024 by 768. Any position above 5 leaves both fields unchanged, so a
        // new array entry needs a new case here.
        switch (pos) {
            case 0:
                widthField.setText("600");
                heightField.setText("400");
                break;
            case 1:
                widthField.setText("800");
                heightField.setText("600");
                break;
            case 2:
                widthField.setText("1024");
                heightField.setText("768");
                break;
            case 3:
                widthField.setText("1600");
                heightField.setText("1200");
                break;
            case 4:
                widthField.setText("2048");
                heightField.setText("1536");
                break;
            case 5:
                widthField.setText("500");
                heightField.setText("500");
                break;
        }
    }

    /**
     * When nothing is selected, the fields keep their current values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
