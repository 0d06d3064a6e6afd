/*
 * Recolors a mutable bitmap in place, one pixel at a time, by a chosen Style. applyStyle splits
 * each ARGB pixel into 0..255 channels and blends them with per-style constants through the
 * integer helpers below (luminance, multiply, screen, soft light, lighten, darken). Most styles
 * then blend the result with a texture drawable that loadScaledBitmap stretches to exactly the
 * source size, so texture and source share coordinates. Each result is written back with setPixel,
 * and the same bitmap object is returned. The Context given at construction supplies the resources
 * the textures are loaded from.
 */
package com.melvozo.decorator.photo.frame.effect.free.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.melvozo.decorator.photo.frame.effect.free.R;
import com.melvozo.decorator.photo.frame.effect.free.image.filter.effects.common.ChannelMath;
import com.melvozo.decorator.photo.frame.effect.free.image.filter.effects.common.EffectFilterHolder;

final class StyleFilter
{

  /**
   * Read only by loadScaledBitmap, to reach the resources that hold the texture drawables.
   */
  private Context context ;
  /**
   * Starts as NORMAL and is overwritten by each applyStyle call that passes the input checks, just
   * before the switch reads it.
   */
  private Style   style   ;

  /**
   * 默认效果是NORMAL。
   */
  public StyleFilter(Context context) {
    this.context = context ;
    this.style = Style.NORMAL ;
  }
  
  // 只支持可修改的Bitmap
  public final Bitmap applyStyle(Bitmap source, Style style) {
    // Bad input comes back unchanged instead of throwing: setPixel needs a mutable bitmap. In that
    // case the style field also keeps its previous value.
    if (source == null || style == null || !source.isMutable())
    {
      return source ;
    }
    // The texture is scaled to the source size, so tex.getPixel(w, h) addresses the same position
    // as source.getPixel(w, h) in every loop below.
    Bitmap tex ;
    EffectFilterHolder filterHolder ;
    this.style = style ;
    switch (this.style)
    {
      case NORMAL :
        // NORMAL leaves every pixel as it is and returns the source.
        break ;
      case PASSIONATE :// 热情
        // PASSIONATE darkens each channel by multiplying it with the pixel's luminance. It then
        // tints the channel with soft light against a warm constant and finally multiplies it with
        // the _tex_edgeburn texture.
        tex = loadScaledBitmap(source, R.drawable._tex_edgeburn) ;
        if(tex == null) {
          break; // 贴图加载失败, 直接跳过
        }
        for (int h=0; h<source.getHeight(); h++)
        {
          for (int w=0; w<source.getWidth(); w++)
          {
            int color = source.getPixel(w, h) ;
            // The alpha is shifted down to 0..255; a zero alpha becomes 0xff.
            int a = 0xff & (color >> 24) ;
            if (a <= 0)
            {
              a = 0xff ;
            }
            int r = 0xff & (color >> 16) ;
            int g = 0xff & (color >> 8) ;
            int b = 0xff & (color ) ;
            // The weights 77+151+28 sum to 256, so the shift by 8 gives a weighted mean; pure
            // white gives 255.
            int L = luminance(r, g, b) ;
            r = multiply(L, r) ; // 正片叠底
            g = multiply(L, g) ;   // 正片叠底
            b = multiply(L, b) ; // 正片叠底
            r = softLight(242, r) ;   // 柔光
            g = softLight(210, g) ;   // 柔光
            b = softLight(142, b) ;   // 柔光
            // tex
            int texColor = tex.getPixel(w, h) ;
            int texR = 0xff & (texColor >> 16) ;
            int texG = 0xff & (texColor >> 8) ;
            int texB = 0xff & (texColor ) ;
            r = multiply(texR, r) ; // 正片叠底
            g = multiply(texG, g) ; // 正片叠底
            b = multiply(texB, b) ; // 正片叠底
            source.setPixel(w, h, Color.argb(a, r, g, b)) ;
          }
        }
        // The texture's pixel memory is released as soon as the loop ends; nothing reads tex after
        // this point.
        tex.recycle();
        break ;
      case PRECIOUS :  // 珍贵
        // PRECIOUS lightens each channel to at least the luminance, then soft-lights it with
        // _tex_70_2. Color.rgb drops the source alpha, so every pixel comes out opaque.
        tex = loadScaledBitmap(source, R.drawable._tex_70_2) ;
        if(tex == null) {
          break; // 贴图加载失败, 直接跳过
        }
        for (int h=0; h<source.getHeight(); h++)
        {
          for (int w=0; w<source.getWidth(); w++)
          {
            int color = source.getPixel(w, h) ;
            int r = 0xff & (color >> 16) ;
            int g = 0xff & (color >> 8) ;
            int b = 0xff & (color ) ;
            int L = luminance(r, g, b) ;
            r = max(L, r) ; // 变亮
            g = max(L, g) ; // 变亮
            b = max(L, b) ; // 变亮
            // tex
            int texColor = tex.getPixel(w, h) ;
            int texR = 0xff & (texColor >> 16) ;
            int texG = 0xff & (texColor >> 8) ;
            int texB = 0xff & (texColor ) ;
            r = softLight(texR, r) ; // 柔光
            g = softLight(texG, g) ; // 柔光
            b = softLight(texB, b) ; // 柔光
            source.setPixel(w, h, Color.rgb(r, g, b)) ;
          }
        }
        break ;
      case LOVELY :    // 甜美
        // LOVELY multiplies each channel by the luminance and uses no texture. For r=200, g=100,
        // b=50 the luminance is (15400+15100+1400)>>8 = 124, and red becomes multiply(124, 200) =
        // 97.
        for (int h=0; h<source.getHeight(); h++)
        {
          for (int w=0; w<source.getWidth(); w++)
          {
            int color = source.getPixel(w, h) ;
            int a = 0xff & (color >> 24) ;
            if (a <= 0)
            {
              a = 0xff ;
            }
            int r = 0xff & (color >> 16) ;
            int g = 0xff & (color >> 8) ;
            int b = 0xff & (color ) ;
            int L = luminance(r, g, b) ;
            r = multiply(L, r) ; // 正片叠底
            g = multiply(L, g) ; // 正片叠底
            b = multiply(L, b) ; // 正片叠底
            source.setPixel(w, h, Color.argb(a, r, g, b)) ;
          }
        }
        break ;
      case ROMANTIC :  // 浪漫
        for (int h=0; h<source.getHeight(); h++)
        {
          for (int w=0; w<source.getWidth(); w++)
          {
            int color = source.getPixel(w, h) ;
            int a = 0xff & (color >> 24) ;
            if (a <= 0)
            {
              a = 0xff ;
            }
            int r = 0xff & (color >> 16) ;
            int g = 0xff & (color >> 8) ;
            int b = 0xff & (color ) ;
            // ROMANTIC makes gray by a plain integer average rather than by luminance: 10, 20, 30
            // gives 20 in all three channels.
            r = (r + g + b) / 3 ;
            g = r ;
            b = r ;
            source.setPixel(w, h, Color.argb(a, r, g, b)) ;
          }
        }
        break;
      case ATTRACTIVE: // 娇美
      {
        // ATTRACTIVE screens each channel with a constant, scales red and green down, then
        // multiplies the result with the texture.
        tex = loadScaledBitmap(source, R.drawable._tex_edgeburn) ;
        if(tex == null) {
          break; // 贴图加载失败, 直接跳过
        }
        for (int h=0; h<source.getHeight(); h++)
        {
          for (int w=0; w<source.getWidth(); w++)
          {
            int color = source.getPixel(w, h) ;
            int a = 0xff & (color >> 24) ;
            if (a <= 0)
            {
              a = 0xff ;
            }
            int r = 0xff & (color >> 16) ;
            int g = 0xff & (color >> 8) ;
            int b = 0xff & (color ) ;
            // tex
            int texColor = tex.getPixel(w, h) ;
            int texR = 0xff & (texColor >> 16) ;
            int texG = 0xff & (texColor >> 8) ;
            int texB = 0xff & (texColor ) ;
            r = screen(235, r) ; // 滤色
            // Screening with 0xFF always yields 255, so green is 255 before scaling and 127 after
            // the 0.5 factor, whatever the input green was.
            g = screen(0xFF, g) ; // 滤色
            b = screen(0x90, b) ; // 滤色
            // Factors of 1.0 or less keep these products inside 0..255 before clamp is applied.
            r = ChannelMath.clamp((int)(r * 0.8f)) ;
            g = ChannelMath.clamp((int)(g * 0.5f)) ;
            b = ChannelMath.clamp((int)(b * 1.0f)) ;
            r = multiply(texR, r) ; // 正片叠底
            g = multiply(texG, g) ; // 正片叠底
            b = multiply(texB, b) ; // 正片叠底
            source.setPixel(w, h, Color.argb(a, r, g, b)) ;
          }
        }
      }
        break ;
      case DAZZLING:   // 魅惑
      {
        // DAZZLING tints by constant multiplies, boosts red by 1.2 and blue by 2.0, then
        // multiplies with the texture. multiply(0xFF, g) returns g unchanged.
        tex = loadScaledBitmap(source, R.drawable._tex_edgeburn) ;
        if(tex == null) {
          break; // 贴图加载失败, 直接跳过
        }
        for (int h=0; h<source.getHeight(); h++)
        {
          for (int w=0; w<source.getWidth(); w++)
          {
            int color = source.getPixel(w, h) ;
            int a = 0xff & (color >> 24) ;
            if (a <= 0)
            {
              a = 0xff ;
            }
            int r = 0xff & (color >> 16) ;
            int g = 0xff & (color >> 8) ;
            int b = 0xff & (color ) ;
            // tex
            int texColor = tex.getPixel(w, h) ;
            int texR = 0xff & (texColor >> 16) ;
            int texG = 0xff & (texColor >> 8) ;
            int texB = 0xff & (texColor ) ;
            r = multiply(235, r) ;
            g = multiply(0xFF, g) ;
            b = multiply(0x90, b) ;
            r = ChannelMath.clamp((int)(r * 1.2f)) ;
            g = ChannelMath.clamp((int)(g * 1.0f)) ;
            // Tinted blue reaches at most multiply(0x90, 255) = 144, which doubles to 288, so
            // clamp sees values above 255 here. For example, b=200 tints to 113 and doubles to
            // 226.
            b = ChannelMath.clamp((int)(b * 2.0f)) ;
            r = multiply(texR, r) ; // 正片叠底
            g = multiply(texG, g) ; // 正片叠底
            b = multiply(texB, b) ; // 正片叠底
            source.setPixel(w, h, Color.argb(a, r, g, b)) ;
          }
        }
      }
      break ;
      case CUTE:       // 可爱
        for (int h=0; h<source.getHeight(); h++)
        {
          for (int w=0; w<source.getWidth(); w++)
          {
            int color = source.getPixel(w, h) ;
            int a = 0xff & (color >> 24) ;
            if (a <= 0)
            {
              a = 0xff ;
            }
            int r = 0xff & (color >> 16) ;
            int g = 0xff & (color >> 8) ;
            int b = 0xff & (color ) ;
            // CUTE tints each channel by multiplying it with a fixed constant and uses no texture;
            // 0xd0 keeps about 82% of red.
            r = multiply(r, 0xd0) ; // 正片叠底
            g = multiply(g, 0x8f) ; // 正片叠底
            b = multiply(b, 0x44) ; // 正片叠底
            source.setPixel(w, h, Color.argb(a, r, g, b)) ;
          }
        }
        break ;
      case DELIGHTFUL: // 唯美
        for (int h=0; h<source.getHeight(); h++)
        {
          for (int w=0; w<source.getWidth(); w++)
          {
            int color = source.getPixel(w, h) ;
            int a = 0xff & (color >> 24) ;
            if (a <= 0)
            {
              a = 0xff ;
            }
            int r = 0xff & (color >> 16) ;
            int g = 0xff & (color >> 8) ;
            int b = 0xff & (color ) ;
            r = multiply(r, 0xff) ; // 正片叠底
            g = multiply(g, 0xff) ; // 正片叠底
            // multiply(b, 0x05) is at most 5, so the floor below always sets blue to 0x82. Red and
            // green pass through multiply with 0xff unchanged and are then floored at 0x22.
            b = multiply(b, 0x05) ; // 正片叠底
            if (0x22 > r)
            {
              r = 0x22 ;
            }
            if (0x22 > g)
            {
              g = 0x22 ;
            }
            if (0x82 > b)
            {
              b = 0x82 ;
            }
            source.setPixel(w, h, Color.argb(a, r, g, b)) ;
          }
        }
        break ;
      case CHARMING:   // 曼妙
      {
        // CHARMING follows the same steps as DAZZLING, except that blue is boosted by 1.2 instead
        // of 2.0.
        tex = loadScaledBitmap(source, R.drawable._tex_edgeburn) ;
        if(tex == null) {
          break; // 贴图加载失败, 直接跳过
        }
        for (int h=0; h<source.getHeight(); h++)
        {
          for (int w=0; w<source.getWidth(); w++)
          {
            int color = source.getPixel(w, h) ;
            int a = 0xff & (color >> 24) ;
            if (a <= 0)
            {
              a = 0xff ;
            }
            int r = 0xff & (color >> 16) ;
            int g = 0xff & (color >> 8) ;
            int b = 0xff & (color ) ;
            // tex
            int texColor = tex.getPixel(w, h) ;
            int texR = 0xff & (texColor >> 16) ;
            int texG = 0xff & (texColor >> 8) ;
            int texB = 0xff & (texColor ) ;
            r = multiply(235, r) ;
            g = multiply(0xFF, g) ;
            b = multiply(0x90, b) ;
            r = ChannelMath.clamp((int)(r * 1.2f)) ;
            g = ChannelMath.clamp((int)(g * 1.0f)) ;
            b = ChannelMath.clamp((int)(b * 1.2f)) ;
            r = multiply(texR, r) ; // 正片叠底
            g = multiply(texG, g) ; // 正片叠底
            b = multiply(texB, b) ; // 正片叠底
            source.setPixel(w, h, Color.argb(a, r, g, b)) ;
          }
        }
      }
      break ;
      case BELOVED:    // 爱情
        tex = loadScaledBitmap(source, R.drawable._tex_edgeburn) ;
        if(tex == null) {
          break; // 贴图加载失败, 直接跳过
        }
        for (int h=0; h<source.getHeight(); h++)
        {
          for (int w=0; w<source.getWidth(); w++)
          {
            int color = source.getPixel(w, h) ;
            int a = 0xff & (color >> 24) ;
            if (a <= 0)
            {
              a = 0xff ;
            }
            int r = 0xff & (color >> 16) ;
            int g = 0xff & (color >> 8) ;
            int b = 0xff & (color ) ;
            // tex
            int texColor = tex.getPixel(w, h) ;
            int texR = 0xff & (texColor >> 16) ;
            int texG = 0xff & (texColor >> 8) ;
            int texB = 0xff & (texColor ) ;
            // BELOVED writes texture color: each texture channel is soft-lit with the pixel's
            // plain average as the weight. The source therefore contributes only its gray level.
            int gray = (r + g + b) / 3 ;
            texR = softLight(texR, gray) ; // 柔光
            texG = softLight(texG, gray) ; // 柔光
            texB = softLight(texB, gray) ; // 柔光
            source.setPixel(w, h, Color.argb(a, texR, texG, texB)) ;
          }
        }
        break ;
      case ADORABLE:   // 迷人
        tex = loadScaledBitmap(source, R.drawable._tex_edgeburn) ;
        if(tex == null) {
          break; // 贴图加载失败, 直接跳过
        }
        for (int h=0; h<source.getHeight(); h++)
        {
          for (int w=0; w<source.getWidth(); w++)
          {
            int color = source.getPixel(w, h) ;
            int a = 0xff & (color >> 24) ;
            if (a <= 0)
            {
              a = 0xff ;
            }
            int r = 0xff & (color >> 16) ;
            int g = 0xff & (color >> 8) ;
            int b = 0xff & (color ) ;
            // ADORABLE multiplies each channel by the luminance and soft-lights it toward 0xd1 red
            // and 0x81 green and blue. It then multiplies the result with the texture.
            int L = luminance(r, g, b) ;
            r = multiply(L, r) ; // 正片叠底
            g = multiply(L, g) ; // 正片叠底
            b = multiply(L, b) ; // 正片叠底
            r = softLight(0xd1, r) ;   // 柔光
            g = softLight(0x81, g) ;   // 柔光
            b = softLight(0x81, b) ;   // 柔光
            // tex
            int texColor = tex.getPixel(w, h) ;
            int texR = 0xff & (texColor >> 16) ;
            int texG = 0xff & (texColor >> 8) ;
            int texB = 0xff & (texColor ) ;
            r = multiply(texR, r) ; // 正片叠底
            g = multiply(texG, g) ; // 正片叠底
            b = multiply(texB, b) ; // 正片叠底
            source.setPixel(w, h, Color.argb(a, r, g, b)) ;
          }
        }
        break ;
      case ANTIQUE:    // 古老
      {
        // ANTIQUE also writes texture color: each texture channel is multiplied by the pixel's
        // luminance, which gives a texture-tinted monochrome.
        tex = loadScaledBitmap(source, R.drawable._tex_edgeburn) ;
        for (int h=0; h<source.getHeight(); h++)
        {
          for (int w=0; w<source.getWidth(); w++)
          {
            int color = source.getPixel(w, h) ;
            int a = 0xff & (color >> 24) ;
            if (a <= 0)
            {
              a = 0xff ;
            }
            int r = 0xff & (color >> 16) ;
            int g = 0xff & (color >> 8) ;
            int b = 0xff & (color ) ;
            // tex
            int texColor = tex.getPixel(w, h) ;
            int texR = 0xff & (texColor >> 16) ;
            int texG = 0xff & (texColor >> 8) ;
            int texB = 0xff & (texColor ) ;
            int L = luminance(r, g, b) ;
            texR = multiply(texR, L) ; // 正片叠底
            texG = multiply(texG, L) ; // 正片叠底
            texB = multiply(texB, L) ; // 正片叠底
            source.setPixel(w, h, Color.argb(a, texR, texG, texB)) ;
          }
        }
        tex.recycle();
      }
      break ;
      case FASCINATING: // 倾心
      {
        // FASCINATING soft-lights each channel first with its own luminance and then with a warm
        // constant per channel. It then multiplies the result with the texture.
        tex = loadScaledBitmap(source, R.drawable._tex_edgeburn) ;
        if(tex == null) {
          break; // 贴图加载失败, 直接跳过
        }
        for (int h=0; h<source.getHeight(); h++)
        {
          for (int w=0; w<source.getWidth(); w++)
          {
            int color = source.getPixel(w, h) ;
            int a = 0xff & (color >> 24) ;
            if (a <= 0) a = 0xff ;
            int r = 0xff & (color >> 16) ;
            int g = 0xff & (color >> 8) ;
            int b = 0xff & (color ) ;
            int L = luminance(r, g, b) ;
            r = softLight(L, r) ; // 柔光
            g = softLight(L, g) ; // 柔光
            b = softLight(L, b) ; // 柔光
            r = softLight(0xE5, r) ; // 柔光
            g = softLight(0xC1, g) ; // 柔光
            b = softLight(0x5F, b) ; // 柔光
            // tex
            int texColor = tex.getPixel(w, h) ;
            int texR = 0xff & (texColor >> 16) ;
            int texG = 0xff & (texColor >> 8) ;
            int texB = 0xff & (texColor ) ;
            r = multiply(texR, r) ; // 正片叠底
            g = multiply(texG, g) ; // 正片叠底
            b = multiply(texB, b) ; // 正片叠底
            source.setPixel(w, h, Color.argb(a, r, g, b)) ;
          }
        }
        tex.recycle();
      }
      break ;
      case GEM: // 宝石
        // GEM soft-lights each channel toward fixed constants and then darkens it. Each output
        // channel is the smaller of the texture channel and the tinted channel.
        tex = loadScaledBitmap(source, R.drawable._tex_80_2) ;
        if(tex == null) {
          break; // 贴图加载失败, 直接跳过
        }
        for (int h=0; h<source.getHeight(); h++)
        {
          for (int w=0; w<source.getWidth(); w++)
          {
            int color = source.getPixel(w, h) ;
            int a = 0xff & (color >> 24) ;
            if (a <= 0)
            {
              a = 0xff ;
            }
            int r = 0xff & (color >> 16) ;
            int g = 0xff & (color >> 8) ;
            int b = 0xff & (color ) ;
            r = softLight(0xb0, r) ; // 柔光
            g = softLight(0x8b, g) ; // 柔光
            b = softLight(0xd8, b) ; // 柔光
            // tex
            int texColor = tex.getPixel(w, h) ;
            int texR = 0xff & (texColor >> 16) ;
            int texG = 0xff & (texColor >> 8) ;
            int texB = 0xff & (texColor ) ;
            texR = min(texR, r) ; // 变暗
            texG = min(texG, g) ; // 变暗
            texB = min(texB, b) ; // 变暗
            source.setPixel(w, h, Color.argb(a, texR, texG, texB)) ;
          }
        }
        tex.recycle();
        break ;
      case MOMENTUS:   // 怀旧
        // MOMENTUS soft-lights toward fixed constants, passes the packed color through this
        // holder, then multiplies with _tex_80_2. A new holder is built for each call.
        filterHolder = new EffectFilterHolder(-0.3f, -0.1f, 0.1f) ;
        tex = loadScaledBitmap(source, R.drawable._tex_80_2) ;
        if(tex == null) {
          break; // 贴图加载失败, 直接跳过
        }
        for (int h=0; h<source.getHeight(); h++)
        {
          for (int w=0; w<source.getWidth(); w++)
          {
            int color = source.getPixel(w, h) ;
            int a = 0xff & (color >> 24) ;
            if (a <= 0) a = 0xff ;
            int r = 0xff & (color >> 16) ;
            int g = 0xff & (color >> 8) ;
            int b = 0xff & (color ) ;
            r = softLight(0x9d, r) ;
            g = softLight(0xa7, g) ;
            // softLight(0x00, b) reduces to multiply(b, b), because p1 is 0 and screen(0, b) is b.
            // So b=128 becomes 64.
            b = softLight(0x00, b) ;
            color = Color.argb(a, r, g, b) ;
            // The tinted channels are packed into one ARGB int because apply takes a whole color.
            // The alpha and channels are then read back from its result, and a zero alpha again
            // becomes 0xff.
            color = filterHolder.apply(color) ;
            a = 0xff & (color >> 24) ;
            if (a <= 0) a = 0xff ;
            r = 0xff & (color >> 16) ;
            g = 0xff & (color >> 8) ;
            b = 0xff & (color ) ;
            // tex
            int texColor = tex.getPixel(w, h) ;
            int texR = 0xff & (texColor >> 16) ;
            int texG = 0xff & (texColor >> 8) ;
            int texB = 0xff & (texColor ) ;
            r = multiply(texR, r) ; // 正片叠底
            g = multiply(texG, g) ; // 正片叠底
            b = multiply(texB, b) ; // 正片叠底
            source.setPixel(w, h, Color.argb(a, r, g, b)) ;
          }
        }
        tex.recycle();
      default : break ;
    }
    return source ;
  }

  // 亮度
  private static final int luminance(int r, int g, int b) {
    return (r * 77 + g * 151 + b * 28) >> 8 ;
  }

  // 滤色
  private static final int screen(int b1, int b2) {
    int ret = (255 - b1) * (255 - b2) + 128 ;
    // Screen inverts the multiply of the inverses, so it never darkens: screen(0, x) returns x and
    // screen(255, x) returns 255.
    return 255 - (((ret >> 8) + ret) >> 8) ;
  }

  // 正片叠底
  private static final int multiply(int b1, int b2) {
    int ret = b1 * b2 + 128 ;
    // This is the same rounded b1*b2/255 as in ColorMath: multiply(255, x) returns x and
    // multiply(0, x) returns 0.
    return ((ret >> 8) + ret) >> 8 ;
  }

  private static final int max(int b1, int b2) {
    return b1 <= b2 ? b2 : b1 ;
  }

  private static final int min(int b1, int b2) {
    return b1 >= b2 ? b2 : b1 ;
  }

  // 柔光
  private static final int softLight(int b1, int b2) {
    int p1 = multiply(b1, b2) ;
    // The second argument weights the step from multiply toward screen. softLight(255, 128) gives
    // 128 + multiply(128, 255 - 128) = 128 + 64 = 192.
    return p1 + multiply(b2, 255 - multiply(255 - b2, 255 - b1) - p1) ;
  }
  
  private final Bitmap loadScaledBitmap(Bitmap source, int tex_res) {
    // Decodes the texture subsampled to near the source size, then stretches it to exactly the
    // source size.
    int srcWidth = source.getWidth() ;
    int srcHeight = source.getHeight() ;
    Bitmap bitmap = BitmapLoader.decodeScaled(context.getResources(), tex_res, srcWidth, srcHeight) ;
    // With filter set to false the stretch samples the nearest pixels. An exact size match is
    // needed because the blend loops read tex at every source coordinate, so any other size
    // returns null.
    Bitmap buf = Bitmap.createScaledBitmap(bitmap, srcWidth, srcHeight, false) ;
    if (buf.getWidth() != srcWidth || buf.getHeight() != srcHeight)
    {
      return null ;
    }
    return buf ;
  }

  /**
   * Each value has its own case in applyStyle's switch, and NORMAL leaves the bitmap unchanged.
   */
  public enum Style {
    ADORABLE,
    ANTIQUE,
    ATTRACTIVE,
    BELOVED,
    CHARMING,
    CUTE,
    DAZZLING,
    DELIGHTFUL,
    FASCINATING,
    GEM,
    LOVELY,
    MOMENTUS,
    NORMAL,
    PASSIONATE,
    PRECIOUS,
    ROMANTIC
  }
  
}
