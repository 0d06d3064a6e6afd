/*
 * Shows a bitmap in a square view, both of whose sides come from the screen width; the user can
 * pan it with scroll and fling gestures and pinch to zoom. The bitmap is drawn scaled by scale at
 * offsetX and offsetY, which are measured in bitmap pixels. Those offsets are kept between the
 * limits that clampOffsets derives from the view size, the scale and the bitmap size.
 * fitBitmapToView must run after bitmap is assigned, to set the zoom range and the starting scale.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public final class ZoomImageView extends ImageView implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener
{
    Bitmap bitmap;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private AppFrameMagic app;

    float viewWidth;
    float viewHeight;

    float offsetX;
    float offsetY;
    float minOffsetX;
    float minOffsetY;
    float maxOffsetX;
    float maxOffsetY;

    float minScale = .25f;
    float maxScale = 1.0f;

    float scale;
    boolean scaling= false;
    boolean scrolled = false;

    public ZoomImageView(Context context)
    {
        super(context);

        gestureDetector = new GestureDetector(context, this);
        scaleDetector = new ScaleGestureDetector(context, this);
        app = (AppFrameMagic) context.getApplicationContext();

        viewWidth = app.getScreenWidth();
        viewHeight = app.getScreenWidth();

        scale = 1.0f;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension((int)viewWidth, (int)viewHeight);
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (bitmap != null)
        {
            if (bitmap.isRecycled())
            {
                Log.w("ResizeView", "I got a recycled Bitmap to Draw");
                bitmap = null;
            }

            else
            {
                canvas.scale(scale, scale);
                canvas.drawBitmap(bitmap, offsetX, offsetY, null);
            }
        }
    }

    private void clampOffsets()
    {
        maxOffsetX = -PhotoResizeActivity.sizeUnit;
        maxOffsetY = -PhotoResizeActivity.sizeUnit;

        // maxOffset keeps sizeUnit bitmap pixels hidden past the left and top edges, and minOffset
        // keeps the same amount hidden past the right and bottom edges. Example: view 720, scale
        // 1, bitmap width 1000 and sizeUnit 20 give a max of -20 and a min of -260.
        minOffsetX = (viewWidth / scale) - bitmap.getWidth() - maxOffsetX;
        minOffsetY = (viewHeight / scale) - bitmap.getHeight() - maxOffsetY;

        // If the bitmap is too small for that range, the minimum is raised to the maximum and the
        // offset is pinned there.
        if (minOffsetX > maxOffsetX) minOffsetX = maxOffsetX;
        if (minOffsetY > maxOffsetY) minOffsetY = maxOffsetY;

        offsetX = Math.min(Math.max(minOffsetX, offsetX), maxOffsetX);
        offsetY = Math.min(Math.max(offsetY, minOffsetY), maxOffsetY);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev)
    {
        boolean retVal = false;

        super.onTouchEvent(ev);
        // Returning false on a down with no bitmap means the rest of that gesture is not delivered
        // to this view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && bitmap == null)
        {
            retVal = false;
        }
        else
        {
            scaleDetector.onTouchEvent(ev);
            // While a pinch is active the gesture detector is skipped, so two fingers zoom without
            // also panning.
            if(!scaling) gestureDetector.onTouchEvent(ev);

            if (ev.getAction() == MotionEvent.ACTION_UP)
            {
                scaling = false;
                scrolled = false;
            }

            retVal = true;
        }

        return retVal;
    }

    final synchronized void fitBitmapToView()
    {
        if (bitmap == null || bitmap.isRecycled())
        {
            bitmap = null;
            return;
        }

        float dw = bitmap.getWidth();
        float dh = bitmap.getHeight();

        // The larger ratio makes the scaled bitmap cover the whole square view. Example: a 1440 by
        // 960 bitmap on a 720 screen gives ratios of 0.5 and 0.75, so the range is 0.75 to 1.5 and
        // scale starts at the midpoint, 1.125.
        minScale = Math.max( app.getScreenWidth()/dw , app.getScreenWidth()/dh);
        maxScale = minScale*2;

        scale = minScale+maxScale;
        scale /= 2;

        invalidate();
        clampOffsets();
        invalidate();
    }

    @Override
    public final boolean onDown(MotionEvent ev)
    {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        scrolled = true;

        // shrink the event time and velocities below 1 before combining them
        float duration = e2.getEventTime();
        while(duration > 1) duration /= 10;

        while(Math.abs(velocityX) > 1) velocityX /= 10;
        while(Math.abs(velocityY) > 1) velocityY /= 10;

        // Example: a velocity of 2500 becomes 0.25 and an event time of 123456 becomes 0.123456,
        // so the offset moves about 0.03 bitmap pixels. The sign of each velocity is kept.
        velocityX *= duration;
        velocityY *= duration;

        if (velocityX < 0)
        {
            offsetX = Math.max( minOffsetX, offsetX+velocityX);
        }
        else offsetX = Math.min( maxOffsetX, offsetX+velocityX);

        if (velocityY < 0)
        {
            offsetY = Math.max( minOffsetY, offsetY+velocityY);
        }
        else offsetY = Math.min( maxOffsetY, offsetY+velocityY);

        invalidate();
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent ev)
    {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        scrolled = true;
        // The distances are in screen pixels and the offsets in bitmap pixels.
        distanceX /= scale;
        distanceY /= scale;
        // A positive distance means the finger moved left or up, so the offset falls toward its
        // minimum. At scale 2, a 10 px scroll moves 5 bitmap pixels.
        if (distanceX > 0)
        {
            offsetX = Math.max( minOffsetX, offsetX-distanceX);
        }

        else offsetX = Math.min( maxOffsetX, offsetX-distanceX);

        if (distanceY > 0)
        {
            offsetY = Math.max( minOffsetY, offsetY-distanceY);
        }

        else offsetY = Math.min( maxOffsetY, offsetY-distanceY);

        invalidate();
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent ev)
    {

    }

    @Override
    public final boolean onSingleTapUp(MotionEvent ev)
    {
        return false;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector)
    {
        scale *= detector.getScaleFactor();
        scale = Math.max(minScale, Math.min(scale, maxScale));

        // The minimum offsets depend on scale, so they are recomputed after every zoom step.
        clampOffsets();
        invalidate();
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector)
    {
        // Returning true accepts the pinch. The flag stops panning until the pinch ends or the
        // finger lifts.
        scaling = true;
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector)
    {
        scaling = false;
    }
}
