/*
 * Decodes a drawable resource at reduced resolution in two passes: a bounds-only decode reads its
 * size, then a subsampled full decode builds the bitmap.
 */
package com.melvozo.decorator.photo.frame.effect.free.filter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapLoader
{

  public static final Bitmap decodeScaled(Resources res, int resId, int width, int height) {
    BitmapFactory.Options opts = new BitmapFactory.Options() ;
    opts.inJustDecodeBounds = true ;
    BitmapFactory.decodeResource(res, resId, opts) ;
    // Calculate inSampleSize
    int outHeight = opts.outHeight ;
    int outWidth = opts.outWidth ;
    if (outHeight > height || outWidth > width) {
      // A 4000x3000 image with a 1000x750 target is wider than tall, so round(3000/750) gives a
      // sample size of 4.
      opts.inSampleSize = outWidth > outHeight
          ? Math.round((float) outHeight / (float) height)
          : Math.round((float) outWidth / (float) width) ;
    }
    else {
      opts.inSampleSize = 1 ;
    }
    opts.inJustDecodeBounds = false ;
    return BitmapFactory.decodeResource(res, resId, opts) ;
  }
}
