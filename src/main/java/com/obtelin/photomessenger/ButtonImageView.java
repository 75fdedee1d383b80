package com.obtelin.photomessenger;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image that serves as a toolbar button (close, undo and save).
 */
public class ButtonImageView extends ImageView {

    public ButtonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
