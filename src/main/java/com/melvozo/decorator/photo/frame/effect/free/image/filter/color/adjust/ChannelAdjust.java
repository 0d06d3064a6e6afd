package com.melvozo.decorator.photo.frame.effect.free.image.filter.color.adjust;

import com.melvozo.decorator.photo.frame.effect.free.image.filter.effects.common.ChannelMath;

/**
 * A fixed tone curve for one channel: a gentle S-curve that darkens shadows and lifts highlights,
 * keeping 0, 128 and 255 where they are.
 */
public final class ChannelAdjust
{
  private static final int[] CURVE = new int[256] ;

  static {
    for (int i = 0; i < 256; i++) {
      float t = i / 255f ;
      // The smoothstep curve: 0 at 0, 1 at 1, and 0.5 at the middle.
      float s = t * t * (3 - 2 * t) ;
      // Takes the halfway point between the identity and smoothstep. For example, i = 64 gives t ≈
      // 0.251 and s ≈ 0.157, so the result is about 52.
      CURVE[i] = Math.round(255 * (t + (s - t) / 2)) ;
    }
  }

  public static int apply(int channel) {
    // Clamping first means out-of-range input reads an end of the curve and cannot overrun the
    // array.
    return CURVE[ChannelMath.clamp(channel)] ;
  }
}
