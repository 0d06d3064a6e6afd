package com.melvozo.decorator.photo.frame.effect.free.image.filter.effects.common;

/**
 * The colour adjusters use this to keep each channel within one byte before packing it back into
 * an ARGB int.
 */
public final class ChannelMath
{

  /**
   * Keeps a channel value in 0..255, e.g. 300 gives 255 and -4 gives 0.
   */
  public static int clamp(int value) {
    return value < 0 ? 0 : (value > 255 ? 255 : value) ;
  }
}
