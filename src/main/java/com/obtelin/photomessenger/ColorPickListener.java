package com.obtelin.photomessenger;

/**
 * Function to call when a color is picked from the dialog
 */
public interface ColorPickListener {
	/**
	 * Called when a color is picked
	 * 
	 * @param color
	 *            the selected color
	 */
	public void onColorPicked(int color, int transparentLevel);
}
