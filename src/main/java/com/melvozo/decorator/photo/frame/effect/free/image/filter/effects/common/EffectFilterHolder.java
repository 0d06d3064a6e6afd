package com.melvozo.decorator.photo.frame.effect.free.image.filter.effects.common;

import com.melvozo.decorator.photo.frame.effect.free.image.filter.color.adjust.ColorMixer;

/**
 * Holds the colour mix of a style: the same operation as ColorMixer, which it hands on to.
 */
public final class EffectFilterHolder
{
  private final ColorMixer mixer ;

  /**
   * The amounts go straight to ColorMixer, so 0 leaves a channel unchanged and -1 zeroes it.
   */
  public EffectFilterHolder(float red, float green, float blue) {
    mixer = new ColorMixer(red, green, blue) ;
  }

  public int apply(int argb) {
    return mixer.apply(argb) ;
  }
}
