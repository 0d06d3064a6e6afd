/*
 * Lets the user draw freehand strokes, which are kept in an offscreen bitmap while the stroke in
 * progress is drawn on top each frame. Nothing happens until drawingEnabled is true and
 * initDrawing has run; initDrawing creates the stroke list, the bitmap, its canvas and the paint
 * that onTouchEvent and onDraw use. A finished stroke is painted into the bitmap and pushed onto
 * the front of strokes, and undoLastStroke rebuilds the bitmap from the strokes that remain.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public final class DoodleView extends View
{
    ArrayList<Stroke> strokes;
    Bitmap bitmap;
    Canvas canvas;
    Path currentPath;
    Paint paint;
    float lastX;
    float lastY;

    /**
     * Read once, when the view is constructed, so later changes to the EditActivity screen fields
     * resize neither the bitmap nor the measured size.
     */
    int canvasWidth= EditActivity.screenWidth -EditActivity.textScale ;
    int canvasHeight = EditActivity.screenHeight-EditActivity.textScale;

    public boolean drawingEnabled = false;

    public DoodleView(Context context)
    {
        super(context);
    }

    public final void initDrawing()
    {
        if (drawingEnabled)
        {
            this.strokes = new ArrayList<Stroke>();
            if (this.bitmap != null && this.bitmap.isRecycled()) this.bitmap =  null;

            try
            {
                this.bitmap = Bitmap.createBitmap(this.canvasWidth, this.canvasHeight, Bitmap.Config.ARGB_8888);
            }

            catch(Exception e)
            {
                Log.i("check","initialize +creating bitmap"+e);
            }

            this.currentPath = new Path();
            this.canvas = new Canvas(this.bitmap);
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setStyle(Paint.Style.STROKE);

            this.paint.setStrokeWidth(EditActivity.brushSize);
            invalidate();
        }
    }

    /**
     * Strokes drawn after this use the given width; onDraw hands it to the paint.
     */
    public static void setBrushWidth(int width)
    {
        EditActivity.brushSize = width;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(this.canvasWidth, this.canvasHeight);
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        if (drawingEnabled)
        {
            super.onDraw(canvas);
            if(this.bitmap != null && !this.bitmap.isRecycled())
            {
                // Colour and width are copied onto the shared paint on every frame. A brush change
                // therefore restyles the stroke still being drawn, and that style is what
                // ACTION_UP paints into the bitmap.
                this.paint.setColor(EditActivity.brushColor);
                this.paint.setStrokeWidth(EditActivity.brushSize);
                canvas.drawBitmap(this.bitmap, 0, 0, null);
                canvas.drawPath(this.currentPath, this.paint);
            }

            else
            {
                this.bitmap = null;
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev)
    {
        boolean retVal = false;
        if((EditActivity.editMode == EditActivity.EditMode.DOODLE) && drawingEnabled)
        {
            float x = ev.getX();
            float y = ev.getY();

            switch (ev.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    this.currentPath = new Path();
                    this.lastX = x;
                    this.lastY = y;
                    this.currentPath.moveTo(this.lastX, this.lastY);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // A segment is added only after the finger moves at least 3 px on one axis,
                    // yet the last point is updated either way. The previous point is the control
                    // point and the midpoint is the end: last (10,10) and new (20,14) give a curve
                    // ending at (15,12).
                    if (Math.abs(this.lastX - x) >= 3 || Math.abs(this.lastY - y) >= 3)
                    {
                        this.currentPath.quadTo(lastX, lastY, (x + lastX)/2, (y + lastY)/2);
                    }
                    this.lastX = x;
                    this.lastY = y;
                    break;

                case MotionEvent.ACTION_UP:
                    if (this.bitmap != null)
                    {
                        // The stroke is painted into the bitmap before a new Path is started, so
                        // later touches cannot extend the path that was stored.
                        canvas.drawPath(this.currentPath,this.paint);
                        // Index 0 always holds the newest stroke, which undoLastStroke relies on.
                        // Stroke copies the colour, style and width because the shared paint is
                        // restyled in onDraw.
                        this.strokes.add(0, new Stroke(this.currentPath, this.paint));
                        this.currentPath = new Path();
                    }
                    break;

                default:
                    // Any other action, such as a cancel, returns false without a redraw.
                    return retVal;
            }
            invalidate();
            retVal = true;
        }
        return retVal;
    }

    public final void undoLastStroke()
    {
        if (strokes.size() > 0)
        {
            if (bitmap != null)
            {
                bitmap.recycle();
                bitmap = null;
                System.gc();
            }

            bitmap = Bitmap.createBitmap(this.canvasWidth, this.canvasHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);

            // redraw every stroke except the newest one at index 0
            for (int i = strokes.size() - 1; i > 0; i--)
            {
                // Painting oldest first, from the end of the list, keeps later strokes on top just
                // as they were originally drawn.
                canvas.drawPath(strokes.get(i).path, strokes.get(i).paint);
            }

            strokes.remove(0);
            invalidate();
        }
    }

    /**
     * A finished path paired with its own paint, which holds the colour, style and width in force
     * when the stroke ended, so each stroke keeps its own look when redrawn during undo.
     */
    private final class Stroke
    {
        Path path;
        Paint paint;

        Stroke(Path path,Paint paint)
        {
            this.path = path;

            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setColor(paint.getColor());
            this.paint.setStyle(paint.getStyle());
            this.paint.setStrokeWidth(paint.getStrokeWidth());
        }
    }
}
