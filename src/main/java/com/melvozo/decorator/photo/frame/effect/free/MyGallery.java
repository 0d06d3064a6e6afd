/*
 * Gallery that, after the normal single-tap handling, also runs its down-touch handling for the
 * same event.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGallery extends Gallery{
    public MyGallery(Context context, AttributeSet attrs) {
            super(context, attrs);
    }
    public MyGallery(Context context) {
            super(context);
    }
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
     // Call the superclass
     boolean touched = super.onSingleTapUp(e);    
     // Passes the tap event to onDown after the superclass has handled it; the result returned is
     // still the one from the tap handling.
     this.onDown(e);
    return touched;
    }
}
