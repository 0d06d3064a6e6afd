/*
 * Lets the user drag a TextView inside a RelativeLayout by rewriting its margins. Touches reach
 * dragView only after attachTouchListener has been called. On ACTION_DOWN, dragView records the
 * view's current left and top and the raw touch point; on ACTION_MOVE it adds the finger's travel
 * to those starting margins. The result stays within the container's width horizontally, and
 * between topBound and topBound plus the container's height vertically.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class TextDragHandler
{
    private final TextView textView;
    private final ImageView container;
    int deltaX;
    int deltaY;
    int topBound;
    int touchDownX = 0;
    int touchDownY = 0;
    int startLeft = 0;
    int startTop = 0;

    public TextDragHandler(TextView textView,int topBound,ImageView container)
    {
        this.textView = textView;
        this.topBound = topBound;
        this.container = container;
        Log.v("check","height="+container.getHeight()+topBound);
    }

    public final void attachTouchListener()
    {
        textView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public final boolean onTouch(View view, MotionEvent ev)
            {
                Log.v("textview height",""+textView.getHeight());
                dragView(ev, view);
                return true;
            }
        });
    }

    public final void dragView(MotionEvent ev, View view)
    {
        // A fresh copy of the current params is made on every event, so only the down and move
        // branches change where the view is placed.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                                                        view.getLayoutParams()
                                                                   );

        switch (ev.getAction())
        {
            case MotionEvent.ACTION_UP:
                break;

            case MotionEvent.ACTION_DOWN:
                // Pinning the margins to the view's actual position makes later moves start from
                // where the view really is.
                layoutParams.topMargin  = textView.getTop();
                layoutParams.leftMargin = textView.getLeft();
                startLeft = layoutParams.leftMargin;
                startTop =layoutParams.topMargin;
                view.setLayoutParams(layoutParams);
                touchDownX = (int) ev.getRawX();
                touchDownY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because, unlike view-relative ones, they do not
                // shift as the view moves under the finger.
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                // Only the raw x is capped, at the container's right edge on the screen; raw y is
                // used as it is.
                int[] onScreen = new int[2];
                container.getLocationOnScreen(onScreen);
                x = x>onScreen[0]+container.getWidth()  ?   onScreen[0]+container.getWidth()  :   x;
                deltaX = x-touchDownX;
                deltaY = y-touchDownY;
                // Example: startLeft 50, a down at x 200 and a move to x 260 give 110. With a
                // container width of 300 and a text width of 100, the cap is 200.
                layoutParams.leftMargin = startLeft + deltaX;
                if(layoutParams.leftMargin<0)   layoutParams.leftMargin = 0;
                if( (layoutParams.leftMargin + textView.getWidth()) >container.getWidth())   layoutParams.leftMargin =  container.getWidth()  -  textView.getWidth();
                layoutParams.topMargin = startTop + deltaY;
                // The bottom limit is applied before the top one, so a view taller than the
                // container ends up at topBound.
                if( (layoutParams.topMargin + textView.getHeight()) >(container.getHeight()+topBound))   layoutParams.topMargin =  (container.getHeight()+topBound)  -  textView.getHeight();
                if(layoutParams.topMargin < topBound)   layoutParams.topMargin =topBound;
                view.setLayoutParams(layoutParams);
                break;

            default:
                break;
        }
    }
}
