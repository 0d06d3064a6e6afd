/*
 * Shows a colour strip bitmap with a small circle on the touched spot, and samples the pixel under
 * that spot as the selected colour. Every touch goes through setPoint, which accepts only points
 * inside the bitmap, reads the pixel, moves the marker and, only while the dragging flag is set,
 * asks the editor to refresh its brush colour. Nothing is drawn until other code sets the visible
 * flag true.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ViewConstructor")
public final class ColorBarView extends View {
    /**
     * While true, each point setPoint accepts also calls editor.updateBrushColor; the constructor
     * and resetPoint keep it false, so their picks change the colour without telling the editor.
     */
    boolean dragging = false;
    EditActivity editor;
    Bitmap colorBitmap;
    boolean visible;
    private Paint strokePaint;
    private Path crosshairPath;
    private int selectedColor;
    private RectF bounds;
    public int pointX = 20, pointY = 20;

    public ColorBarView(Context context, EditActivity editor) {
        super(context);


        this.editor = editor;
        visible = false;

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(3);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.BLACK);

        crosshairPath = new Path();

        Bitmap tempBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.colorlist);

        
        // Screens wider than 800 px stretch the strip to the full width at a tenth of that height,
        // e.g. 1080 gives 1080 x 108; narrower screens keep the resource bitmap as decoded.
        if (EditActivity.screenWidth > 800) {
            colorBitmap = Bitmap.createScaledBitmap(tempBitmap,
                    EditActivity.screenWidth, EditActivity.screenWidth / 10,
                    true);

            tempBitmap.recycle();
        } else {
            colorBitmap = tempBitmap;
        }
        
        bounds = new RectF(0, 0, colorBitmap.getWidth(), colorBitmap.getHeight());

        dragging = false;
        setPoint(pointX, pointY);

    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(colorBitmap.getWidth(), colorBitmap.getHeight());

    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (visible) {

            canvas.save();

            canvas.drawBitmap(colorBitmap, 0.0F, 0.0F, null);
            canvas.drawPath(crosshairPath, strokePaint);

            canvas.restore();
        }

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN:
            dragging = true;
            setPoint(x, y);
            break;

        case MotionEvent.ACTION_MOVE:
            dragging = true;
            setPoint(x, y);
            // falls through: the drag flag is cleared again after the colour was picked

        case MotionEvent.ACTION_UP:
            dragging = false;
            break;

        default:
            return false;

        }

        return true;

    }

    public final int getSelectedColor() {
        return selectedColor;
    }

    public final void resetPoint() {
        dragging = false;
        // Selects the pixel at (10, 10).
        setPoint(10, 10);
    }

    private void setPoint(int x, int y) {

        // RectF.contains excludes the right and bottom edges, so getPixel never reads past the
        // last column or row; points outside are ignored and the previous colour and marker stay.
        if (bounds.contains(x, y)) {

            this.pointX = x;
            this.pointY = y;
            this.selectedColor = colorBitmap.getPixel(this.pointX, this.pointY);

            if (dragging)
                editor.updateBrushColor();
            crosshairPath.reset();
            crosshairPath.moveTo(x, y);
            crosshairPath.addCircle(x, y, 4, Path.Direction.CW);
            invalidate();

        }

    }

}
