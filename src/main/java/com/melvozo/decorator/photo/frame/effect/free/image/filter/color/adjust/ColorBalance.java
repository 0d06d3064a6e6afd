package com.melvozo.decorator.photo.frame.effect.free.image.filter.color.adjust;

import com.melvozo.decorator.photo.frame.effect.free.image.filter.effects.common.ChannelMath;

/**
 * Colour balance of the midtones: cyan-red, magenta-green and yellow-blue amounts from -1 to 1.
 * Each channel moves by up to MAX_SHIFT levels, most at mid grey and not at all at 0 or 255, so
 * black and white stay put. Alpha is kept.
 */
public final class ColorBalance
{
  private static final int MAX_SHIFT = 64 ;

  private final float red ;
  private final float green ;
  private final float blue ;

  public ColorBalance(float red, float green, float blue) {
    this.red = red ;
    this.green = green ;
    this.blue = blue ;
  }

  public int apply(int argb) {
    int r = shift((argb >> 16) & 0xff, red) ;
    int g = shift((argb >> 8) & 0xff, green) ;
    int b = shift(argb & 0xff, blue) ;
    return (argb & 0xff000000) | (r << 16) | (g << 8) | b ;
  }

  private static int shift(int value, float amount) {
    // 1 at 127.5, falling linearly to 0 at 0 and 255. For example, 64 gives about 0.5.
    float midtone = 1 - Math.abs(value - 127.5f) / 127.5f ;
    // With value 128 and amount 0.5: 128 + 32 × 0.996 rounds to 160. Amounts within -1..1 already
    // stay in 0..255; the clamp matters only outside that range.
    return ChannelMath.clamp(Math.round(value + amount * MAX_SHIFT * midtone)) ;
  }
}
