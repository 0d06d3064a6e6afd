/*
 * Integer blends on single 0..255 channel values: a weighted luminance, a rounded multiply,
 * overlay, darken and soft light.
 */
package com.melvozo.decorator.photo.frame.effect.free.filter;

final class ColorMath
{

  public static final int luminance(int r, int g, int b) {
    return (r * 77 + g * 151 + b * 28) >> 8 ;
  }

  private static int multiply(int b1, int b2)
  {
    int ret = b1 * b2 + 128 ;
    // Adding the high byte back before the last shift makes 255*255 map to 255 and 128*128 to 64,
    // a rounded b1*b2/255.
    return ((ret >> 8) + ret) >> 8 ;
  }

  public static final int overlay(int b1, int b2)
  {
    int ret ;
    
    if (b1 < 128)
    {
      ret = (b1 * b2) + 0x80;
      ret = ((ret >> 8) + ret) >> 8;
      ret = ret << 1;
    }
    else
    {
      ret = (255 - b1) * (255 - b2) + 0x80;
      ret = ((ret >> 8) + ret) >> 8;
      ret = 255 - (ret << 1);
    }
    return ret;
  }

  public static final int min(int b1, int b2)
  {
    return b1 < b2 ? b1 : b2;
  }

  public static final int softLight(int b1, int b2)
  {
    int p1 = multiply(b2, b1);
    int p2 = multiply(b1, 255 - multiply(255 - b1, 255 - b2) - p1);
    return p1 + p2;
  }
  
}
