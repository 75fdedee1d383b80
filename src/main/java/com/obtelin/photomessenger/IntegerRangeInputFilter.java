/*
 * Rejects any text edit whose result would not parse as an integer between the two bounds, which
 * may be given in either order.
 */
package com.obtelin.photomessenger;

import android.text.InputFilter;
import android.text.Spanned;

public class IntegerRangeInputFilter implements InputFilter {
	private int min;
	private int max;

	public IntegerRangeInputFilter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	private boolean isInRange(int min, int max, int value) {
		return max > min ? value >= min && value <= max : value >= max && value <= min;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		try {
			// Rebuilds the text as it would read after the edit by dropping dest[dstart, dend) and
			// inserting source at dstart. For example, "12" with "5" typed at index 1 becomes
			// "152". Empty text fails to parse, so it is rejected.
			String newVal = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());

			// Add the new string in
			newVal = newVal.substring(0, dstart) + source.toString() + newVal.substring(dstart, newVal.length());
			int input = Integer.parseInt(newVal);
			if (isInRange(min, max, input)) {
				return null;
			}
		} catch (NumberFormatException nfe) {
		}
		return "";
	}
}
