/*
 * Reports finger drags on an image view to an OnMoveListener as step-by-step screen deltas, and
 * exposes its bitmap. Each move event reports the change in raw position since the previous event,
 * then stores that position as the base for the next.
 */
package com.obtelin.photomessenger;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;

public class DraggableImageView extends ImageView {
	
	float downX;
	float downY;
	float downRawX;
	float downRawY;
	float x;
	float y;
	float rawX;
	float rawY;
	OnMoveListener moveListener;
	/**
	 * Shared by all instances. Only the view whose id equals this value passes moves to its
	 * listener; others still consume touches.
	 */
	public static int draggableId=9999;

	protected DraggableImageView() {
		super(null);
	}

	/**
	 * Returns null when there is no drawable or it is not a BitmapDrawable.
	 */
	public Bitmap getFinalBitmap() {
		Bitmap draw = null;
		
		if (this.getDrawable() instanceof BitmapDrawable == true) {
			BitmapDrawable bd = (BitmapDrawable)this.getDrawable();
			if (bd != null) {
				draw = bd.getBitmap();
			}
			
		}

		return draw;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dx, dy;
		
        switch (event.getAction()) {
        	case MotionEvent.ACTION_DOWN:
		        downRawX= event.getRawX();
		        downRawY= event.getRawY();
		        downX = event.getX();
		        downY = event.getY();
		        break;
	        case MotionEvent.ACTION_MOVE:
		        rawX = event.getRawX();
		        rawY = event.getRawY();        	
	        	x = event.getX();
	        	y = event.getY();

	        	// movement since the last event, in screen coordinates
	        	dx = rawX - downRawX;
	        	dy = rawY - downRawY;
	        	
	        	// Example: down at raw x 100, then moves at 112 and 115, give dx 12 then 3.
	        	downRawX = rawX;
	        	downRawY = rawY;
	        	if (this.getId() == DraggableImageView.draggableId) {
	        		moveListener.onMove(this, dx, dy);
	        	}
	        	break;
        }
        
        // Consuming ACTION_DOWN is what keeps the following move events coming to this view.
        return true;
	}
	
	
	public void setOnMoveListener(OnMoveListener onMoveListener) {
		moveListener = onMoveListener;
	}
}
