/*
 * Builds the bottom menu and wires its encrypt and info buttons to a PasswordClickListener and an
 * InfoClickListener. The info button starts hidden unless unlock mode is already on. The buttons
 * are package-visible fields, and the image view is looked up once the activity has been created.
 */
package com.obtelin.photomessenger;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Fragment class that holds the encrypt and info buttons
 */
public class MainMenuFragment extends Fragment {

    Button encryptButton;
    Button infoButton;
    MainImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_main_menu2, container, false);

        encryptButton = (Button) rootView.findViewById(R.id.btnEncrypt);
        infoButton = (Button) rootView.findViewById(R.id.btnInfo);

        if (!EncryptDialog.unlockMode)
            infoButton.setVisibility(View.GONE);

        infoButton.setOnClickListener(new InfoClickListener(this));
        encryptButton.setOnClickListener(new PasswordClickListener(this));

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The image view is looked up here rather than in onCreateView because it belongs to the
        // activity's layout, not this fragment's; InfoClickListener reads its path.
        imageView = (MainImageView) getActivity().findViewById(R.id.imgView);
    }
}
