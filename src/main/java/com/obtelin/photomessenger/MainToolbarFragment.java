/*
 * Builds the top toolbar and routes its buttons: close goes to a CloseClickListener, while save
 * and undo go through their click listeners to onSaveClicked and onUndoClicked. Those methods
 * forward to a SaveListener or UndoListener if one is set. Once the activity exists, a
 * ZoomLabelListener is attached to the image view and another is put into
 * MainActivity.scaleListener, so zoom changes rewrite the size-and-percent label.
 */
package com.obtelin.photomessenger;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Fragment class that holds the top toolbar for Photo Messenger application
 */
public class MainToolbarFragment extends Fragment {

    ButtonImageView undoButton;
    ButtonImageView saveButton;
    TextView zoomLabel;
    /**
     * Set through setSaveListener; while it is null a save click does nothing.
     */
    private SaveListener saveListener;
    /**
     * While this is null an undo click does nothing.
     */
    private UndoListener undoListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_main_top_toolbar, container, false);
        undoButton = (ButtonImageView) rootView.findViewById(R.id.imgUndo);
        saveButton = (ButtonImageView) rootView.findViewById(R.id.imgSave);

        ButtonImageView closeButton = (ButtonImageView) rootView.findViewById(R.id.imgBack);
        closeButton.setOnClickListener(new CloseClickListener(this));

        zoomLabel = (TextView) rootView.findViewById(R.id.lblZoomLevel);

        saveButton.setOnClickListener(new SaveClickListener(this));
        undoButton.setOnClickListener(new UndoClickListener(this));

        return rootView;
    }

    public void onSaveClicked() {
        if (this.saveListener != null) {
            this.saveListener.onSave();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onUndoClicked(ButtonImageView button) {
        if (this.undoListener != null) {
            this.undoListener.onUndo(button);
        }
    }

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //attach zoom listener
        MainImageView imageView = (MainImageView) getActivity().findViewById(R.id.imgView);
        // These are two separate ZoomLabelListener instances, one registered on the view and one
        // stored in MainActivity.scaleListener; both write the same label.
        imageView.setOnZoomListener(new ZoomLabelListener(this, imageView));
        MainActivity.scaleListener = new ZoomLabelListener(this, imageView);
        // The initial label uses the view's minimum scale; for example, an 800 x 600 image at
        // minScale 0.256 shows "800 X 600 26%".
        zoomLabel.setText(new StringBuilder().append(imageView.imageWidth).append(" X ").append(imageView.imageHeight).append(" ")
                .append(Math.round(imageView.minScale * 100)).append("%").toString());
    }
}
