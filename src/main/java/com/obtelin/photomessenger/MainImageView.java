/*
 * An ImageView that pans with one finger and pinch-zooms with two by editing currentMatrix and
 * applying it after each touch event. Touch down copies currentMatrix into startMatrix, and each
 * move rebuilds currentMatrix from that copy plus the gesture so far, so offsets never pile up. On
 * lift the image is snapped back inside margins computed from its scaled size, and those margins
 * bound the next drag. The bounds use imageWidth and imageHeight as the unscaled image size.
 */
package com.obtelin.photomessenger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

public class MainImageView extends ImageView {

	// zooming with two touch points - current & start, dragging with one

	// image view running variables
	Matrix savedMatrix = new Matrix();
	Matrix currentMatrix = new Matrix();
	Matrix startMatrix = new Matrix(); // for zoom in - preserve ori matrix

	int minLeft = 0; // to maintain not to move image out of boundary
	int minTop = 0;

	/**
	 * A zoom move is ignored unless the starting x scale times the pinch ratio is above this
	 * value; at 0, any positive scale passes.
	 */
	float minScale = 0; // minimum scale of imageview

	float unusedScale = 0;
	float scaleX = 0;
	float scaleY = 0;
	float translateX = 0;
	float translateY = 0;

	int touchMode = 0; // inherit touch mode 0=none, 1=drag, 2=zoom

	float[] matrixValues = new float[9]; // values of startMatrix

	PointF downPoint = new PointF(); // start(touch) point
	/**
	 * lastDownPoint is the origin for the drag bound check and downPoint the origin for the
	 * applied pan. Both are set only on ACTION_DOWN.
	 */
	PointF lastDownPoint = new PointF();

	PointF lastPoint = new PointF(); // current point

	PointF midPoint = new PointF(); // for zoom - to get midpoint of two points
	float startSpacing = 1; // for zoom - inherit spacing value

	int imageWidth = 0; // original image size
	int imageHeight = 0;

	/**
	 * Pan offset applied on each drag move. It keeps the value from the last move that stayed in
	 * bounds and is reset on ACTION_DOWN.
	 */
	float panX; // for dragging image
	float panY;

	float scaledWidth;
	float scaledHeight;

	float dragStartX = 0;
	float dragStartY = 0;

	ArrayList<DraggableImageView> children = new ArrayList<>();

	String label = "";
	String path = "";
	boolean modified = false;
	boolean initialized = false;
	
	ZoomChangeListener zoomListener;

	public void setChildControlsVisible(int visibility) {
		for (DraggableImageView view : children) {
			view.setVisibility(visibility);
		}
	}

	/**
	 * Distance between the first two pointers; for example, pointers at (0,0) and (30,40) give 50.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void midpoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Returns null when no drawable is set; any drawable that is set must be a BitmapDrawable for
	 * the cast to succeed.
	 */
	public Bitmap getBitmap() {
		BitmapDrawable drawable = (BitmapDrawable) this.getDrawable();
		if (drawable != null) {
			return drawable.getBitmap();
		}
		return null;
	}
	
	public MainImageView(Context context) {
		super(context);
	}

	public MainImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setOnZoomListener(ZoomChangeListener zoomListener) {
		this.zoomListener = zoomListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:

			// Taking this copy lets each ACTION_MOVE restart from it instead of stacking
			// translations.
			startMatrix.set(currentMatrix);
			startMatrix.getValues(matrixValues);

			downPoint.set(event.getX(), event.getY());
			lastDownPoint.set(event.getX(), event.getY());
			lastPoint.set(event.getX(), event.getY());

			panX = 0f;
			panY = 0f;

			dragStartX = 0;
			dragStartY = 0;

			touchMode = 1;

			break;

		case MotionEvent.ACTION_POINTER_DOWN:

			dragStartX = 0;
			dragStartY = 0;

			// Each new finger resets the baseline spacing. If the first two fingers are 10 pixels
			// apart or less, touchMode keeps its old value, so moves keep dragging.
			startSpacing = spacing(event);
			lastPoint.set(event.getX(1), event.getY(1));
			// if two finger touched, enable scaling
			if (startSpacing > 10f) {

				startMatrix.set(currentMatrix);
				startMatrix.getValues(matrixValues);
				midpoint(midPoint, event);

				touchMode = 2;

			}

			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = 0;

			// Margins centre an image that is smaller than the view. A side larger than the view
			// gets margin 0 horizontally but 10 vertically. For example, a view 1000 wide with an
			// image scaled to 600 gives marginLeft 200.
			float[] currentMatrixValues = new float[9];
			currentMatrix.getValues(currentMatrixValues);

			scaledWidth = currentMatrixValues[Matrix.MSCALE_X] * imageWidth;
			scaledHeight = currentMatrixValues[Matrix.MSCALE_Y] * imageHeight;

			int marginTop = (int) ((this.getMeasuredHeight() - scaledHeight) / 2);
			int marginLeft = (int) ((this.getMeasuredWidth() - scaledWidth) / 2);
			if (marginLeft < 0) {
				marginLeft = 0;
			}
			if (marginTop <= 0) {
				marginTop = 10;
			}

			// A left edge past marginLeft is moved back to it. Otherwise a right edge short of the
			// view width minus marginLeft is moved out to it. For example, with view 1000, scaled
			// width 1500 and tx 50, the margin is 0, so the image shifts by -50.
			if (currentMatrixValues[Matrix.MTRANS_X] > marginLeft) {
				currentMatrix.postTranslate(0 - (currentMatrixValues[Matrix.MTRANS_X] - marginLeft), 0);
			} else if (currentMatrixValues[Matrix.MTRANS_X] <= (this.getMeasuredWidth() - scaledWidth - marginLeft)) {
				currentMatrix.postTranslate(0 - (currentMatrixValues[Matrix.MTRANS_X] - (this.getMeasuredWidth() - scaledWidth - marginLeft)), 0);
			}
			if (currentMatrixValues[Matrix.MTRANS_Y] > marginTop) {
				currentMatrix.postTranslate(0, 0 - (currentMatrixValues[Matrix.MTRANS_Y] - marginTop));
			} else if (currentMatrixValues[Matrix.MTRANS_Y] <= (this.getMeasuredHeight() - scaledHeight - marginTop)) {
				currentMatrix.postTranslate(0, 0 - (currentMatrixValues[Matrix.MTRANS_Y] - (this.getMeasuredHeight() - scaledHeight - marginTop)));
			}
			minLeft = marginLeft;
			minTop = marginTop;

			break;

		case MotionEvent.ACTION_MOVE:
			// drag image
			if (touchMode == 1) {
				lastPoint.set(event.getX(), event.getY());

				// Restarting from startMatrix makes the pan measured from the touch-down point
				// rather than added to earlier moves.
				currentMatrix.set(startMatrix);
				float width = matrixValues[Matrix.MSCALE_X] * imageWidth;
				float height = matrixValues[Matrix.MSCALE_Y] * imageHeight;
				float imageLeft = matrixValues[Matrix.MTRANS_X];
				float imageTop = matrixValues[Matrix.MTRANS_Y];
				float moveX = event.getX() - lastDownPoint.x;
				float moveY = event.getY() - lastDownPoint.y;

				float newLeft = imageLeft + moveX;
				float newTop = imageTop + moveY;

				// The pan on an axis updates only while newLeft lies strictly between minLeft and
				// viewWidth - width - minLeft; otherwise the last in-bounds pan is kept. With view
				// 1000, image 1500 and minLeft 0, newLeft must lie between -500 and 0. A centred
				// image of 600 (minLeft 200) can never pass, so it does not pan on that axis.
				if ((minLeft > newLeft) && (newLeft > (this.getMeasuredWidth() - width - minLeft))) {
					panX = event.getX() - downPoint.x;

				}

				if ((minTop > newTop) && (newTop > (this.getMeasuredHeight() - height - minTop))) {
					panY = event.getY() - downPoint.y;
				}

				currentMatrix.postTranslate(panX, panY);

				break;

			} else if (touchMode == 2) {
				lastPoint.set(event.getX(1), event.getY(1));

				float newSpacing = spacing(event);
				if (newSpacing > 10f) {

					// The scale is the current finger spacing over the starting spacing, applied
					// to the starting matrix; for example, fingers moving from 100 to 150 pixels
					// apart scale by 1.5.
					float newScale = newSpacing / startSpacing;

					if ((matrixValues[Matrix.MSCALE_X] * newScale) > minScale) {
						// restore and reapply parent view
						currentMatrix.set(startMatrix);
						float newWidth = matrixValues[Matrix.MSCALE_X] * newScale * imageWidth;
						float newHeight = matrixValues[Matrix.MSCALE_Y] * newScale * imageHeight;
						// Once either scaled side reaches the view size, the zoom pivots on the
						// fingers' midpoint; while the image still fits inside the view, it pivots
						// on the view centre.
						if ((this.getMeasuredWidth() <= newWidth) || (this.getMeasuredHeight() <= newHeight)) {
							currentMatrix.postScale(newScale, newScale, midPoint.x, midPoint.y);
						} else {
							currentMatrix.postScale(newScale, newScale, this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2);
						}

						float[] values = new float[9];
						currentMatrix.getValues(values);

						// scaleX, scaleY, translateX and translateY hold the last accepted zoom,
						// and the listener is told the new scale on every accepted move.
						scaleX = values[Matrix.MSCALE_X];
						scaleY = values[Matrix.MSCALE_Y];
						
						if (this.zoomListener != null) {
							this.zoomListener.onZoomChanged(scaleX, scaleY);
						}

						translateX = values[Matrix.MTRANS_X];
						translateY = values[Matrix.MTRANS_Y];

					}
				}

				break;
			}
		}
		this.setImageMatrix(currentMatrix);

		return true;
	}

}
