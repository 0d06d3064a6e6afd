package com.melvozo.decorator.photo.frame.effect.free.styles;

import android.content.Context;

/**
 * Holds the chosen style for a context; the style starts as NORMAL and no method here changes it.
 */
public final class EffectConfig
{

  private Context context ;
  private Style   style   ;

  /**
   * 默认效果是NORMAL。
   */
  public EffectConfig(Context context) {
    this.context = context ;
    this.style = Style.NORMAL ;
  }

  /**
   * 风格的枚举。
   */
  public static enum Style {
    ADORABLE,   // 迷人
    ANTIQUE,    // 仿旧
    ATTRACTIVE, // 娇美
    BELOVED,    // 爱情
    CHARMING,   // 曼妙
    CUTE,       // 可爱
    DAZZLING,   // 魅惑
    DELIGHTFUL, // 唯美
    FASCINATING,// 倾心
    GEM,         // 宝石
    LOVELY,     // 甜美
    MOMENTUS,   // 怀旧
    /**
     * NORMAL is the default that the constructor assigns.
     */
    NORMAL,     // 普通
    PASSIONATE, // 热情
    PRECIOUS,   // 珍贵
    ROMANTIC    // 黑白
  }
}
