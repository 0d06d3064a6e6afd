/*
 * A fixed-size view that fills a rectangle inset 5 px from each edge with the colour last passed
 * to setColor; for example, 100 x 60 gives the rectangle (5,5)-(95,55).
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public final class ColorSwatchView extends View {

    public RectF bounds;
    EditActivity editor;
    /**
     * color starts at 0, which is fully transparent, so the swatch shows nothing until setColor is
     * called.
     */
    int color, width, height;
    public Paint paint;

    public ColorSwatchView(Context context, EditActivity editor, int width,
            int height) {
        super(context);
        this.width = width;
        this.height = height;
        this.editor = editor;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLUE);

        bounds = new RectF(5, 5, this.width - 5, this.height - 5);

    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint takes the field's colour on every draw, so its initial blue never shows.
        paint.setColor(color);
        canvas.drawRect(bounds, paint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass on to the parent.
        return false;
    }

    public final void setColor(int color) {
        this.color = color;
        invalidate();

    }

}
