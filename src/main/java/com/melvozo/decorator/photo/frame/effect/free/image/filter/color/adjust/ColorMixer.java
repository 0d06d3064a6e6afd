package com.melvozo.decorator.photo.frame.effect.free.image.filter.color.adjust;

import com.melvozo.decorator.photo.frame.effect.free.image.filter.effects.common.ChannelMath;

/**
 * A colour mixing matrix with one amount per channel on its diagonal: each channel is scaled by
 * 1 + its amount, so 0.1 makes red 10% stronger and -0.5 halves blue. Alpha is kept.
 */
public final class ColorMixer
{
  private final float red ;
  private final float green ;
  private final float blue ;

  public ColorMixer(float red, float green, float blue) {
    // Amounts are stored as factors, so an amount of -1 or less turns the channel to 0 once
    // clamped.
    this.red = 1 + red ;
    this.green = 1 + green ;
    this.blue = 1 + blue ;
  }

  public int apply(int argb) {
    // For example, red 200 with amount 0.5 gives 300, which is clamped to 255.
    int r = ChannelMath.clamp(Math.round(((argb >> 16) & 0xff) * red)) ;
    int g = ChannelMath.clamp(Math.round(((argb >> 8) & 0xff) * green)) ;
    int b = ChannelMath.clamp(Math.round((argb & 0xff) * blue)) ;
    return (argb & 0xff000000) | (r << 16) | (g << 8) | b ;
  }
}
