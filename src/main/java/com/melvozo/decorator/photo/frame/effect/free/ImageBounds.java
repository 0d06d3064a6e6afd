/*
 * Holds an image view together with a left, top, width and height set through setters; only the
 * view can be read back.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.widget.ImageView;

public final class ImageBounds
{
    private int width;
    private int height;

    private ImageView imageView;
    private int left;
    private int top;

    public final void setImageView(ImageView iv)
    {
        imageView = iv;
    }

    public final ImageView getImageView()
    {
        return imageView;
    }

    public final void setLeft(int l)
    {
        left = l;
    }

    public final void setTop(int t)
    {
        top = t;
    }

    public final void setWidth(int w)
    {
        width = w;
    }

    public final void setHeight(int h)
    {
        height = h;
    }
}
