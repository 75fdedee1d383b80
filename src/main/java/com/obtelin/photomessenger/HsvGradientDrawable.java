/*
 * Paints colour-picker bars: the mode given at construction selects a hue spectrum, a saturation
 * ramp or a brightness ramp, each drawn as a horizontal gradient 30 pixels tall across the canvas
 * clip. The hsv array is held by reference rather than copied, so each draw reads the caller's
 * current hue and also writes saturation or value back into that same array.
 */
package com.obtelin.photomessenger;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class HsvGradientDrawable extends Drawable {

	int mode = 0;
	int offset = 0;
	final Path path = new Path();

	int extra = 0;
	Rect clipBounds;
	float[] hsv = new float[3];
	float barWidth = 360;

	private final Paint paint;

	public HsvGradientDrawable(int mode, float[] hsvRef, float barWidth) {
		paint = new Paint();
		paint.setStrokeWidth(1F);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);

		this.mode = mode;
		this.hsv = hsvRef;
		this.barWidth = barWidth;
	}

	@Override
	public void draw(Canvas canvas) {
		int[] colors;

		switch (mode) {
		case -1:
			// full hue spectrum
			clipBounds = canvas.getClipBounds();
			colors = new int[] { Color.RED, Color.YELLOW, Color.GREEN,
					Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED };
			// The gradient line starts at the origin and ends at the clip's right edge, so the
			// seven stops spread evenly across the bar, with red at both ends closing the hue
			// circle.
			paint.setShader(new LinearGradient(0f, 0f, clipBounds.right,
					50f, colors, null, Shader.TileMode.MIRROR));
			clipBounds.bottom = 30;
			canvas.drawRect(clipBounds, paint);
			break;
		case -2:
			// saturation of the current hue
			clipBounds = canvas.getClipBounds();
			clipBounds.bottom = 30;
			hsv[1] = 1;
			// The left stop keeps the hue and value at zero saturation, which gives grey, and the
			// right stop is the fully saturated colour.
			paint.setShader(new LinearGradient(0f, 0f, clipBounds.right,
					clipBounds.bottom, Color.HSVToColor(new float[] { hsv[0],
							0, hsv[2] }), Color.HSVToColor(hsv),
					Shader.TileMode.CLAMP));
			canvas.drawRect(clipBounds, paint);
			break;
		case -3:
			// brightness from black to the current color
			clipBounds = canvas.getClipBounds();
			clipBounds.bottom = 30;
			hsv[2] = 1;
			// Because value was just set to 1, the ramp runs from opaque black to the colour at
			// full brightness.
			paint.setShader(new LinearGradient(0f, 0f, clipBounds.right,
					clipBounds.bottom, 0xFF000000, (Color.HSVToColor(hsv)),
					Shader.TileMode.CLAMP));
			canvas.drawRect(clipBounds, paint);
			break;
		case -4:
			clipBounds = canvas.getClipBounds();
			clipBounds.top = 30;
			canvas.drawRect(0, 30, 20, 20, paint);
			break;
		default:
			break;
		}
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

}
