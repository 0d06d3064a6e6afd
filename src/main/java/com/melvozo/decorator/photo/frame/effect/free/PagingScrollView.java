/*
 * A horizontal scroll view that snaps to whole pages of a fixed width. Its own touch listener
 * records where a drag starts and, on release, moves one page left or right if the finger
 * travelled more than a tenth of the page width, then smooth-scrolls there and calls the page-end
 * listener on the last page. A GestureDetector sees every event first, but only onFling can report
 * handling one, and only when flingEnabled is false.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

public final class PagingScrollView extends HorizontalScrollView implements
        GestureDetector.OnGestureListener, View.OnTouchListener {

    private int targetScroll = 0;
    private int pageCount = 0;
    private int currentPage = 0;
    private float lastX;
    private float startX = 0;
    private boolean firstMove = true;
    private GestureDetector gestureDetector;
    private int pageWidth = 0;
    private boolean flingEnabled = true;
    private OnPageEndListener pageListener = null;

    private PagingScrollView(Context context) {
        super(context);
        this.setLayoutParams(new FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void setOnPageListener(OnPageEndListener listener) {
        pageListener = listener;
    }

    public interface OnPageEndListener {
        void onPageEnd();
    }

    /**
     * The page count is fixed at four; width is both the page width in pixels and the scroll step.
     */
    public PagingScrollView(Context context, int width) {
        this(context);
        pageCount = 4;
        pageWidth = width;

        // The view is its own gesture listener and its own touch listener, so onTouch runs before
        // HorizontalScrollView's onTouchEvent.
        gestureDetector = new GestureDetector(this);
        this.setOnTouchListener(this);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean result = true;

        if (gestureDetector.onTouchEvent(event)) {
            result = true;
        } else {
            result = gestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A tap with no MOVE event starts and ends where it went down.
                startX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (firstMove) {
                    startX = (int) event.getRawX();
                    firstMove = false;
                }

                break;
            case MotionEvent.ACTION_UP:
                firstMove = true;
                lastX = (int) event.getRawX();
                // With pageWidth 720 the threshold is 72 px: a drag from rawX 400 to 300 goes to
                // the next page, while 400 to 350 stays put; the page is clamped to 0..3.
                if (startX - lastX > pageWidth / 10) {
                    if (currentPage < pageCount - 1) {
                        currentPage++;
                    }
                } else if (lastX - startX > pageWidth / 10) {
                    if (currentPage > 0) {
                        currentPage--;
                    }
                }

                System.out.println("horizontal : " + currentPage);
                // Page 2 at width 720 gives a target scroll of 1440 px.
                targetScroll = currentPage * pageWidth;
                smoothScrollTo(targetScroll, 0);
                // Fires on every release that ends on the last page, repeat swipes there included.
                if (currentPage == pageCount - 1 && pageListener != null)
                    pageListener.onPageEnd();
                // Consuming UP stops the scroll view's own release handling, so only the snap
                // runs; DOWN and MOVE return the detector's result, normally false, so the view
                // still scrolls with the finger.
                result = true;
                break;
            }
        }

        return result;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2,
            float velocityX, float velocityY) {
        boolean result = false;
        if (!flingEnabled) {
            if (e1 != null && e2 != null) {
                float x1 = e1.getX();
                float x2 = e2.getX();
                // A fling counts only if the finger moved more than 480 px at more than 200 px per
                // second.
                if ((x1 - x2) > 480 && Math.abs(velocityX) > 200) {
                    if (currentPage < pageCount - 1) {
                        currentPage++;

                    }
                    result = true;
                } else if ((x2 - x1) > 480 && Math.abs(velocityX) > 200) {
                    if (currentPage > 0) {
                        currentPage--;

                    }
                    result = true;
                }
                targetScroll = currentPage * pageWidth;
                smoothScrollTo(0, targetScroll);
            }
        }

        return result;

    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2,
            float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {

    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

}
