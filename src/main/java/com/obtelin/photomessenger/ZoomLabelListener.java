/*
 * Rewrites the toolbar's zoom label with the image's size and the new zoom as a rounded
 * percentage; for example, 800 x 600 at zoom 1.5 shows "800 X 600 150%".
 */
package com.obtelin.photomessenger;

class ZoomLabelListener implements ZoomChangeListener {

    private final MainImageView imageView;
    final MainToolbarFragment fragment;

    ZoomLabelListener(MainToolbarFragment fragment, MainImageView view) {
        this.fragment = fragment;
        this.imageView = view;
    }

    @Override
    public void onZoomChanged(float newZoom, float oldZoom) {
        fragment.zoomLabel.setText(new StringBuilder().append(imageView.imageWidth).append(" X ").append(imageView.imageHeight).append(" ")
                .append(Math.round(newZoom * 100)).append("%").toString());
    }
}
