/*
 * Applies one of a fixed set of photo filters to a bitmap, with each enum constant acting as one
 * filter. apply() makes a mutable ARGB_8888 copy of the image. For custom-pass constants it hands
 * the whole copy to applyCustom(), which calls the shared StyleFilter helper. For the others it
 * runs prepare(), then computePixel() on every pixel row by row, then release(). Texture constants
 * load a drawable scaled to the image size in prepare(), blend each image pixel with the texture
 * pixel at the same coordinates through ColorMath.overlay, sometimes pass the result through a
 * ColorMixer, and recycle the texture in release(). Per-filter state lives on the single shared
 * enum instance, and init() must run first or apply() returns its input unchanged.
 */
package com.melvozo.decorator.photo.frame.effect.free.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.melvozo.decorator.photo.frame.effect.free.R;
import com.melvozo.decorator.photo.frame.effect.free.image.filter.color.adjust.ChannelAdjust;
import com.melvozo.decorator.photo.frame.effect.free.image.filter.color.adjust.ColorBalance;
import com.melvozo.decorator.photo.frame.effect.free.image.filter.color.adjust.ColorMixer;

/**
 * Each constant overrides all four abstract hooks, but the constructor flag decides which of them
 * apply() reaches. Custom-pass constants only use applyCustom(), and the rest only use prepare(),
 * computePixel() and release().
 */
public enum FilterStyle {
    /**
     * The pixel path is selected, but prepare() never returns NO_ERROR, so apply() returns a plain
     * ARGB_8888 copy of the input. computePixel() and release() are never reached for this
     * constant.
     */
    NORMAL(false) {
        @Override
        protected int prepare(Bitmap image) {
            // Any value other than NO_ERROR skips the per-pixel pass
            return 1;
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            return  Color.argb(alpha, r, g, b);
        }

        @Override
        protected int release() {
            return NO_ERROR;
        }

        @Override
        protected void applyCustom(Bitmap image) {
        }
    },
    /**
     * Replaces every channel with the pixel's luminance and keeps alpha. It has no state and no
     * textures, so prepare() and release() always succeed.
     */
    GRAYSCALE(false) {
        @Override
        protected int prepare(Bitmap image) {
            return NO_ERROR;
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            // The same value Y goes into red, green and blue, which gives a gray of the pixel's
            // brightness. The alpha passed in by apply() is written back unchanged.
            int Y = ColorMath.luminance(r, g, b);
            return  Color.argb(alpha, Y, Y, Y);
        }

        @Override
        protected int release() {
            return NO_ERROR;
        }

        @Override
        protected void applyCustom(Bitmap image) {
        }
    },

    /**
     * This is a custom-pass constant, so apply() only calls applyCustom() on the copy. The
     * computePixel() that returns 0 is never used by apply().
     */
    ADORABLE(true) {
        @Override
        protected int prepare(Bitmap image) {
            return NO_ERROR;
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            return 0;
        }

        @Override
        protected int release() {
            return NO_ERROR;
        }

        @Override
        protected void applyCustom(Bitmap image) {
            // Works in place on the mutable copy made by apply(). helper is set by init(), and
            // apply() only gets here after init() has set a non-null context.
            helper.applyStyle(image, StyleFilter.Style.ADORABLE);
        }
    },

    /**
     * Same flow as ADORABLE: a custom pass that only forwards the copy and the ANTIQUE style to
     * the helper.
     */
    ANTIQUE(true) {
        @Override
        protected int prepare(Bitmap image) {
            return NO_ERROR;
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            return 0;
        }

        @Override
        protected int release() {
            return NO_ERROR;
        }

        @Override
        protected void applyCustom(Bitmap image) {
            helper.applyStyle(image, StyleFilter.Style.ANTIQUE);
        }
    },

    /**
     * Custom pass; only applyCustom() runs, and it sends the CHARMING style to the helper.
     */
    CHARMING(true) {
        @Override
        protected int prepare(Bitmap image) {
            return NO_ERROR;
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            return 0;
        }

        @Override
        protected int release() {
            return NO_ERROR;
        }

        @Override
        protected void applyCustom(Bitmap image) {
            helper.applyStyle(image, StyleFilter.Style.CHARMING);
        }
    },

    /**
     * Custom pass; only applyCustom() runs, and it sends the CUTE style to the helper.
     */
    CUTE(true) {
        @Override
        protected int prepare(Bitmap image) {
            return NO_ERROR;
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            return 0;
        }

        @Override
        protected int release() {
            return NO_ERROR;
        }

        @Override
        protected void applyCustom(Bitmap image) {
            helper.applyStyle(image, StyleFilter.Style.CUTE);
        }
    },

    /**
     * Custom pass; only applyCustom() runs, and it sends the DAZZLING style to the helper.
     */
    DAZZLING(true) {
        @Override
        protected int prepare(Bitmap image) {
            return NO_ERROR;
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            return 0;
        }

        @Override
        protected int release() {
            return NO_ERROR;
        }

        @Override
        protected void applyCustom(Bitmap image) {
            helper.applyStyle(image, StyleFilter.Style.DAZZLING);
        }
    },

    /**
     * Custom pass; only applyCustom() runs, and it sends the DELIGHTFUL style to the helper.
     */
    DELIGHTFUL(true) {
        @Override
        protected int prepare(Bitmap image) {
            return NO_ERROR;
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            return 0;
        }

        @Override
        protected int release() {
            return NO_ERROR;
        }

        @Override
        protected void applyCustom(Bitmap image) {
            helper.applyStyle(image, StyleFilter.Style.DELIGHTFUL);
        }
    },

    /**
     * Custom pass; only applyCustom() runs, and it sends the FASCINATING style to the helper.
     */
    FASCINATING(true) {
        @Override
        protected int prepare(Bitmap image) {
            return NO_ERROR;
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            return 0;
        }

        @Override
        protected int release() {
            return NO_ERROR;
        }

        @Override
        protected void applyCustom(Bitmap image) {
            helper.applyStyle(image, StyleFilter.Style.FASCINATING);
        }
    },

    /**
     * Custom pass; only applyCustom() runs, and it sends the PASSIONATE style to the helper.
     */
    PASSIONATE(true) {
        @Override
        protected int prepare(Bitmap image) {
            return NO_ERROR;
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            return 0;
        }

        @Override
        protected int release() {
            return NO_ERROR;
        }

        @Override
        protected void applyCustom(Bitmap image) {
            helper.applyStyle(image, StyleFilter.Style.PASSIONATE);
        }
    },

    /**
     * Overlays a texture drawable onto the image and then runs each blended pixel through a
     * ColorMixer built with 0.1, 0.0 and -0.1. The texture and the mixer are kept on this constant
     * between prepare() and release().
     */
    MOMENTOUS(false) {
        // Holds the image-sized texture only during one apply() call. prepare() sets it, and
        // release() recycles it and sets it back to null.
        private Bitmap texture;
        // Scratch field for the texture's red channel. computePixel()'s parameters r, g and b hide
        // these fields, so this.r is the texture channel and a bare r is the image channel.
        private int r;
        private int g;
        private int b;
        // Built in prepare() only once the texture has loaded, and then used for every pixel of
        // the pass.
        private ColorMixer mixer;

        @Override
        protected int prepare(Bitmap image) {
            // Load the texture

            // Resize the texture to the dimensions of the image
            int w = image.getWidth();
            // The texture has to match the copy's size exactly, because computePixel() reads the
            // texture at the same (x, y) as the image.
            int h = image.getHeight();
            // The decode aims at the target size, and createScaledBitmap then forces exactly w by
            // h. With filter set to false the scaling picks the nearest source pixel instead of
            // interpolating.
            texture = BitmapLoader.decodeScaled(appContext.getResources(),
                    R.drawable._texture_1, w, h);
            texture = Bitmap.createScaledBitmap(texture, w, h, false);

            // Check for errors
            if (texture.getWidth() != w || texture.getHeight() != h) {
                // On a size mismatch texture.getPixel(x, y) could read outside the texture, so the
                // texture is dropped and the code below reports NO_TEXTURE.
                texture = null;
            }

            // Build a color mixing matrix
            if (texture != null) {
                // The mixer is only built on success, so a failed prepare() leaves the previous
                // mixer in place.
                mixer = new ColorMixer(0.1f, 0.0f, -0.1f);
                return NO_ERROR;
            }
            // On NO_TEXTURE apply() skips both the pixel loop and release(), so the caller gets an
            // unfiltered copy.
            return NO_TEXTURE;
        }

        @Override
        protected void applyCustom(Bitmap image) {
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            // The pixel parameter is reused to hold the texture pixel, while the image pixel's
            // channels stay in the parameters r, g and b.
            pixel = this.texture.getPixel(x, y);
            // Unpacks the ARGB int. For a texture pixel 0xFF336699, red = 0x33 = 51, green = 0x66
            // = 102 and blue = 0x99 = 153.
            this.r = (pixel >> 16) & 0xff;
            this.g = (pixel >> 8) & 0xff;
            this.b = pixel & 0xff;
            // The image channel is the first argument to overlay and the texture channel is the
            // second, matching the other texture filters but the reverse of SUNSHINE.
            r = ColorMath.overlay(r, this.r);
            g = ColorMath.overlay(g, this.g);
            b = ColorMath.overlay(b, this.b);
            pixel = Color.argb(alpha, r, g, b);
            // The mixer runs after the blend and the alpha repack, so it works on the textured
            // result rather than on the source pixel.
            return mixer.apply(pixel);
        }

        @Override
        protected int release() {
            // Recycling frees the texture's pixel memory right after the pass. Setting the field
            // to null means the next apply() has to load it again in prepare(), which apply()
            // always calls first.
            texture.recycle();
            texture = null;
            return NO_ERROR;
        }
    },

    /**
     * Overlays its own texture drawable on the image with no mixer. The prepare, blend and release
     * steps match MOMENTOUS otherwise.
     */
    SUNSET(false) {
        private Bitmap texture;
        private int r;
        private int g;
        private int b;

        @Override
        protected int prepare(Bitmap image) {
            // Resize the texture to the dimensions of the image
            int w = image.getWidth();
            int h = image.getHeight();
            texture = BitmapLoader.decodeScaled(appContext.getResources(),
                    R.drawable.stitch__texture_2, w, h);
            // Forces the exact image size so the (x, y) lookups in computePixel() stay in range.
            texture = Bitmap.createScaledBitmap(texture, w, h, false);
            // Check for errors
            if (texture.getWidth() != w || texture.getHeight() != h) {
                texture = null;
            }

            // Anything other than NO_ERROR makes apply() skip the pass and release(), returning
            // the plain copy.
            return texture != null ? NO_ERROR : NO_TEXTURE;
        }

        @Override
        protected void applyCustom(Bitmap image) {
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            pixel = this.texture.getPixel(x, y);
            // Shifts bind tighter than & in Java, so pixel >> 16 & 0xFF means (pixel >> 16) &
            // 0xFF, the red byte.
            this.r = pixel >> 16 & 0xFF;
            this.g = pixel >> 8 & 0xFF;
            this.b = pixel & 0xFF;
            // Each channel is the overlay of the image value (base) with the texture value at the
            // same coordinates. The image's alpha is kept.
            return  Color.argb(alpha, ColorMath.overlay(r, this.r), ColorMath.overlay(g, this.g), ColorMath.overlay(b, this.b));
        }

        @Override
        protected int release() {
            texture.recycle();
            texture = null;
            return NO_ERROR;
        }
    },

    /**
     * Overlays texture stitch__texture_3, then mixes with ColorMixer(0.0, -0.1, 0.1). The flow
     * matches MOMENTOUS, with a different drawable and different mixer weights.
     */
    CT_3(false) {
        private Bitmap texture;
        private int r;
        private int g;
        private int b;
        private ColorMixer mixer;

        @Override
        protected int prepare(Bitmap image) {
            // Load the texture

            // Resize the texture to the dimensions of the image
            int w = image.getWidth();
            int h = image.getHeight();
            texture = BitmapLoader.decodeScaled(appContext.getResources(),
                    R.drawable.stitch__texture_3, w, h);
            texture = Bitmap.createScaledBitmap(texture, w, h, false);

            // Check for errors
            if (texture.getWidth() != w || texture.getHeight() != h) {
                texture = null;
            }

            // Build a color mixing matrix
            if (texture != null) {
                // Built only after the texture check passes, and used for every pixel until the
                // next prepare() replaces it.
                mixer = new ColorMixer(0.0f, -0.1f, 0.1f);
                return NO_ERROR;
            }
            return NO_TEXTURE;
        }

        @Override
        protected void applyCustom(Bitmap image) {
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            pixel = this.texture.getPixel(x, y);
            this.r = (pixel >> 16) & 0xff;
            this.g = (pixel >> 8) & 0xff;
            this.b = pixel & 0xff;
            r = ColorMath.overlay(r, this.r);
            g = ColorMath.overlay(g, this.g);
            b = ColorMath.overlay(b, this.b);
            pixel = Color.argb(alpha, r, g, b);
            // The mixer acts on the overlaid pixel, so it changes the result of the texture blend,
            // not the source image.
            return mixer.apply(pixel);
        }

        @Override
        protected int release() {
            // Frees the texture after the pass. The mixer is not cleared and stays on the
            // constant.
            texture.recycle();
            texture = null;
            return NO_ERROR;
        }
    },

    /**
     * Overlays texture stitch__texture_4 with no mixing afterwards. The per-pixel result is the
     * blended channels packed with the original alpha.
     */
    ATTRACTIVE(false) {
        private Bitmap texture;
        private int r;
        private int g;
        private int b;

        @Override
        protected int prepare(Bitmap image) {
            // Resize the texture to the dimensions of the image
            int w = image.getWidth();
            int h = image.getHeight();
            texture = BitmapLoader.decodeScaled(appContext.getResources(),
                    R.drawable.stitch__texture_4, w, h);
            // Rescales to exactly w by h, which the size check below depends on.
            texture = Bitmap.createScaledBitmap(texture, w, h, false);

            // Check for errors
            if (texture.getWidth() != w || texture.getHeight() != h) {
                texture = null;
            }

            return texture != null ? NO_ERROR : NO_TEXTURE;
        }

        @Override
        protected void applyCustom(Bitmap image) {
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            pixel = this.texture.getPixel(x, y);
            this.r = (pixel >> 16) & 0xff;
            this.g = (pixel >> 8) & 0xff;
            this.b = pixel & 0xff;
            r = ColorMath.overlay(r, this.r);
            g = ColorMath.overlay(g, this.g);
            b = ColorMath.overlay(b, this.b);
            // No further colour step follows, so this packed pixel is what apply() writes back.
            return Color.argb(alpha, r, g, b);
        }

        @Override
        protected int release() {
            texture.recycle();
            texture = null;
            return NO_ERROR;
        }
    },

    /**
     * Overlays texture stitch__texture_5, then applies ColorMixer(0.1, 0.0, 0.1) to each blended
     * pixel.
     */
    PRECIOUS(false) {
        private Bitmap texture;
        private int r;
        private int g;
        private int b;
        private ColorMixer mixer;

        @Override
        protected int prepare(Bitmap image) {
            // Resize the texture to the dimensions of the image
            int w = image.getWidth();
            int h = image.getHeight();
            texture = BitmapLoader.decodeScaled(appContext.getResources(),
                    R.drawable.stitch__texture_5, w, h);
            texture = Bitmap.createScaledBitmap(texture, w, h, false);

            // Check for errors
            if (texture.getWidth() != w || texture.getHeight() != h) {
                texture = null;
            }

            // Build a color mixing matrix
            if (texture != null) {
                // Mixer weights for this constant, built only when the texture is usable.
                mixer = new ColorMixer(0.1f, 0.0f, 0.1f);
                return NO_ERROR;
            }
            return NO_TEXTURE;
        }

        @Override
        protected void applyCustom(Bitmap image) {
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            pixel = this.texture.getPixel(x, y);
            this.r = (pixel >> 16) & 0xff;
            this.g = (pixel >> 8) & 0xff;
            this.b = pixel & 0xff;
            r = ColorMath.overlay(r, this.r);
            g = ColorMath.overlay(g, this.g);
            b = ColorMath.overlay(b, this.b);
            pixel = Color.argb(alpha, r, g, b);
            return mixer.apply(pixel);
        }

        @Override
        protected int release() {
            texture.recycle();
            texture = null;
            return NO_ERROR;
        }
    },

    /**
     * Overlays texture stitch__texture_6, then applies ColorMixer(0.0, 0.0, 0.5), which has the
     * largest weight of the mixer constants here.
     */
    RUST(false) {
        private Bitmap texture;
        private int r;
        private int g;
        private int b;
        private ColorMixer mixer;

        @Override
        protected int prepare(Bitmap image) {
            // Resize the texture to the dimensions of the image
            int w = image.getWidth();
            int h = image.getHeight();
            texture = BitmapLoader.decodeScaled(appContext.getResources(),
                    R.drawable.stitch__texture_6, w, h);
            texture = Bitmap.createScaledBitmap(texture, w, h, false);

            // Check for errors
            if (texture.getWidth() != w || texture.getHeight() != h) {
                texture = null;
            }

            // Build a color mixing matrix
            if (texture != null) {
                // Built only after the texture check, so a failed load leaves whatever mixer an
                // earlier call created.
                mixer = new ColorMixer(0.0f, 0.0f, 0.5f);
                return NO_ERROR;
            }
            return NO_TEXTURE;
        }

        @Override
        protected void applyCustom(Bitmap image) {
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            pixel = this.texture.getPixel(x, y);
            this.r = (pixel >> 16) & 0xff;
            this.g = (pixel >> 8) & 0xff;
            this.b = pixel & 0xff;
            r = ColorMath.overlay(r, this.r);
            g = ColorMath.overlay(g, this.g);
            b = ColorMath.overlay(b, this.b);
            pixel = Color.argb(alpha, r, g, b);
            return mixer.apply(pixel);
        }

        @Override
        protected int release() {
            texture.recycle();
            texture = null;
            return NO_ERROR;
        }
    },

    /**
     * Uses no texture. Each pixel is mixed first, and the mixed pixel is then overlaid with the
     * original one, so prepare() cannot fail.
     */
    SUNSHINE(false) {
        private ColorMixer mixer;
        private int r;
        private int g;
        private int b;

        @Override
        protected int prepare(Bitmap image) {
            // Built again on every apply(), since prepare() runs once per call.
            mixer = new ColorMixer(0.0f, 0.0f, -0.5f);
            return NO_ERROR;
        }

        @Override
        protected void applyCustom(Bitmap image) {
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            // Unlike the texture filters, the mixer runs before the blend and works on the
            // untouched source pixel.
            pixel = mixer.apply(pixel);
            this.r = Color.red(pixel);
            this.g = Color.green(pixel);
            this.b = Color.blue(pixel);
            // The mixed channels are the base and the original channels are the blend, which is
            // the reverse argument order of the texture filters.
            return Color.argb(alpha, ColorMath.overlay(this.r, r), ColorMath.overlay(this.g, g),
                    ColorMath.overlay(this.b, b));
        }

        @Override
        protected int release() {
            return NO_ERROR;
        }
    },

    /**
     * Works on each channel independently through ColorMath.min, with 247 for red and green and
     * 136 for blue. It needs no state.
     */
    DUSK(false) {

        @Override
        protected int prepare(Bitmap image) {

            return NO_ERROR;
        }

        @Override
        protected void applyCustom(Bitmap image) {

        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            // Each channel goes through ColorMath.min with a fixed per-channel constant. Alpha is
            // passed straight through to the repack below.
            r = ColorMath.min(247, r);
            g = ColorMath.min(247, g);
            b = ColorMath.min(136, b);

            return Color.argb(alpha, r, g, b);
        }

        @Override
        protected int release() {
            return NO_ERROR;
        }
    },

    /**
     * Chains per-channel overlays, a ChannelAdjust step and a ColorBalance for every pixel. Only
     * the balance object is created in prepare().
     */
    SZ_3(false) {

        private ColorBalance balance;

        @Override
        protected int prepare(Bitmap image) {
            // Created again on each apply(), with weights -0.20, 0.0 and -0.30.
            balance = new ColorBalance(-0.20f, 0.0f, -0.30f);
            return NO_ERROR;
        }

        @Override
        protected void applyCustom(Bitmap image) {
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            // First step: each channel is overlaid with itself, so the result depends on that
            // channel's value alone.
            r = ColorMath.overlay(r, r);
            g = ColorMath.overlay(g, g);
            b = ColorMath.overlay(b, b);

            // Second step: the results are overlaid with fixed values, 249 for red and green and
            // 130 for blue.
            r = ColorMath.overlay(r, 249);
            g = ColorMath.overlay(g, 249);
            b = ColorMath.overlay(b, 130);

            // ChannelAdjust.apply runs on each already-overlaid channel before they are packed
            // with the original alpha.
            pixel =  Color.argb(alpha, ChannelAdjust.apply(r), ChannelAdjust.apply(g), ChannelAdjust.apply(b));
            // The balance acts on the fully packed pixel, so it must come last. Moving it earlier
            // would change what the overlays receive.
            return balance.apply(pixel);
        }

        @Override
        protected int release() {
            return NO_ERROR;
        }
    },

    /**
     * Overlays texture stitch__tex_color_overlay onto the image with no mixer, following the same
     * flow as SUNSET.
     */
    GEM(false) {
        private Bitmap texture;
        private int r;
        private int g;
        private int b;

        @Override
        protected int prepare(Bitmap image) {
            // Resize the texture to the dimensions of the image
            int w = image.getWidth();
            int h = image.getHeight();
            texture = BitmapLoader.decodeScaled(appContext.getResources(),
                    R.drawable.stitch__tex_color_overlay, w, h);
            // Makes the texture exactly image-sized for the same-coordinate lookups in
            // computePixel().
            texture = Bitmap.createScaledBitmap(texture, w, h, false);
            // Check for errors
            if (texture.getWidth() != w || texture.getHeight() != h) {
                texture = null;
            }

            return texture != null ? NO_ERROR : NO_TEXTURE;
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            pixel = this.texture.getPixel(x, y);
            this.r = pixel >> 16 & 0xFF;
            this.g = pixel >> 8 & 0xFF;
            this.b = pixel & 0xFF;
            // Image channel as base and texture channel as blend, with the original alpha.
            return  Color.argb(alpha, ColorMath.overlay(r, this.r), ColorMath.overlay(g, this.g), ColorMath.overlay(b, this.b));
        }

        @Override
        protected int release() {
            texture.recycle();
            texture = null;
            return NO_ERROR;
        }

        @Override
        protected void applyCustom(Bitmap image) {
        }
    },

    /**
     * Builds a tinted monochrome from luminance and then applies a ColorBalance. Because the
     * colour comes only from luminance and fixed constants, the source hue is discarded.
     */
    GOLDEN(false) {

        private ColorBalance balance;
        // Scratch value overwritten for every pixel. Because it lives on the shared constant,
        // overlapping calls on GOLDEN would share it.
        private int tone;

        @Override
        protected int prepare(Bitmap image) {
            // Weights 0.0, 1.0 and 1.0, created again on each apply().
            balance = new ColorBalance(0.0f, 1.0f, 1.0f);
            return NO_ERROR;
        }

        @Override
        protected void applyCustom(Bitmap image) {

        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            // Collapses the three channels into one tone, so two pixels with equal luminance end
            // up with the same output colour.
            tone = ColorMath.luminance(r, g, b);
            // Overlays the tone with itself before it is used as the soft-light blend value.
            tone = ColorMath.overlay(tone, tone);

            // The same tone is soft-lit against 249 for red and green and 130 for blue, so the
            // output colour depends only on the tone.
            pixel = Color.argb(alpha, ColorMath.softLight(249, tone), ColorMath.softLight(249, tone),
                    ColorMath.softLight(130, tone));
            // The balance runs on the tinted pixel as the final step.
            return balance.apply(pixel);
        }

        @Override
        protected int release() {
            return NO_ERROR;
        }
    },

    /**
     * Same tone and soft-light steps as GOLDEN, but with no ColorBalance afterwards.
     */
    OLDPHOTO(false) {

        // Per-pixel scratch value kept on the shared constant.
        private int tone;

        @Override
        protected int prepare(Bitmap image) {
            return NO_ERROR;
        }

        @Override
        protected void applyCustom(Bitmap image) {

        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            tone = ColorMath.luminance(r, g, b);
            tone = ColorMath.overlay(tone, tone);

            // The returned colour depends only on the overlaid luminance and the fixed values 249,
            // 249 and 130, plus the original alpha.
            return Color.argb(alpha, ColorMath.softLight(249, tone), ColorMath.softLight(249, tone),
                    ColorMath.softLight(130, tone));
        }

        @Override
        protected int release() {
            return NO_ERROR;
        }
    },

    /**
     * Overlays texture stitch__tex_space_disco with no mixer, using the same load, blend and
     * recycle steps as SUNSET.
     */
    DISCO(false) {
        private Bitmap texture;
        private int r;
        private int g;
        private int b;

        @Override
        protected int prepare(Bitmap image) {
            // Resize the texture to the dimensions of the image
            int w = image.getWidth();
            int h = image.getHeight();
            texture = BitmapLoader.decodeScaled(appContext.getResources(),
                    R.drawable.stitch__tex_space_disco, w, h);
            // Forces the exact image size before the size check.
            texture = Bitmap.createScaledBitmap(texture, w, h, false);

            // Check for errors
            if (texture.getWidth() != w || texture.getHeight() != h) {
                texture = null;
            }

            return texture != null ? NO_ERROR : NO_TEXTURE;
        }

        @Override
        protected void applyCustom(Bitmap image) {
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            pixel = this.texture.getPixel(x, y);
            this.r = pixel >> 16 & 0xFF;
            this.g = pixel >> 8 & 0xFF;
            this.b = pixel & 0xFF;
            // Blends image (base) with texture (blend) for each channel at the same coordinates.
            return Color.argb(alpha, ColorMath.overlay(r, this.r), ColorMath.overlay(g, this.g), ColorMath.overlay(b, this.b));
        }

        @Override
        protected int release() {
            texture.recycle();
            texture = null;
            return NO_ERROR;
        }
    },

    /**
     * Overlays texture stitch__tex_space_galaxy with no mixer, using the SUNSET flow.
     */
    GALAXY(false) {
        private Bitmap texture;
        private int r;
        private int g;
        private int b;

        @Override
        protected int prepare(Bitmap image) {
            // Resize the texture to the dimensions of the image
            int w = image.getWidth();
            int h = image.getHeight();
            texture = BitmapLoader.decodeScaled(appContext.getResources(),
                    R.drawable.stitch__tex_space_galaxy, w, h);
            texture = Bitmap.createScaledBitmap(texture, w, h, false);

            // Check for errors
            if (texture.getWidth() != w || texture.getHeight() != h) {
                texture = null;
            }

            // NO_TEXTURE makes apply() return the unfiltered copy without calling release().
            return texture != null ? NO_ERROR : NO_TEXTURE;
        }

        @Override
        protected void applyCustom(Bitmap image) {
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            pixel = this.texture.getPixel(x, y);
            this.r = pixel >> 16 & 0xFF;
            this.g = pixel >> 8 & 0xFF;
            this.b = pixel & 0xFF;
            return Color.argb(alpha, ColorMath.overlay(r, this.r), ColorMath.overlay(g, this.g), ColorMath.overlay(b, this.b));
        }

        @Override
        protected int release() {
            texture.recycle();
            texture = null;
            return NO_ERROR;
        }
    },

    /**
     * Overlays texture stitch__tex_space_horizon with no mixer, using the SUNSET flow.
     */
    HORIZON(false) {
        private Bitmap texture;
        private int r;
        private int g;
        private int b;

        @Override
        protected int prepare(Bitmap image) {
            // Resize the texture to the dimensions of the image
            int w = image.getWidth();
            int h = image.getHeight();
            texture = BitmapLoader.decodeScaled(appContext.getResources(),
                    R.drawable.stitch__tex_space_horizon, w, h);
            // Exact w by h scaling keeps the texture lookups inside the bitmap.
            texture = Bitmap.createScaledBitmap(texture, w, h, false);

            // Check for errors
            if (texture.getWidth() != w || texture.getHeight() != h) {
                texture = null;
            }

            return texture != null ? NO_ERROR : NO_TEXTURE;
        }

        @Override
        protected void applyCustom(Bitmap image) {
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            pixel = this.texture.getPixel(x, y);
            this.r = pixel >> 16 & 0xFF;
            this.g = pixel >> 8 & 0xFF;
            this.b = pixel & 0xFF;
            return Color.argb(alpha, ColorMath.overlay(r, this.r), ColorMath.overlay(g, this.g), ColorMath.overlay(b, this.b));
        }

        @Override
        protected int release() {
            texture.recycle();
            texture = null;
            return NO_ERROR;
        }
    },

    /**
     * Overlays texture stitch__tex_space_lensflare with no mixer, using the SUNSET flow.
     */
    LENSFLARE(false) {
        private Bitmap texture;
        private int r;
        private int g;
        private int b;

        @Override
        protected int prepare(Bitmap image) {
            // Resize the texture to the dimensions of the image
            int w = image.getWidth();
            int h = image.getHeight();
            texture = BitmapLoader.decodeScaled(appContext.getResources(),
                    R.drawable.stitch__tex_space_lensflare, w, h);
            texture = Bitmap.createScaledBitmap(texture, w, h, false);

            // Check for errors
            if (texture.getWidth() != w || texture.getHeight() != h) {
                texture = null;
            }

            return texture != null ? NO_ERROR : NO_TEXTURE;
        }

        @Override
        protected void applyCustom(Bitmap image) {
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            pixel = this.texture.getPixel(x, y);
            this.r = pixel >> 16 & 0xFF;
            this.g = pixel >> 8 & 0xFF;
            this.b = pixel & 0xFF;
            return Color.argb(alpha, ColorMath.overlay(r, this.r), ColorMath.overlay(g, this.g), ColorMath.overlay(b, this.b));
        }

        @Override
        protected int release() {
            // Frees the texture memory after the loop. The next call loads it again in prepare().
            texture.recycle();
            texture = null;
            return NO_ERROR;
        }
    },

    /**
     * Overlays texture stitch__tex_space_skylight with no mixer, using the SUNSET flow.
     */
    SKYLIGHT(false) {
        private Bitmap texture;
        private int r;
        private int g;
        private int b;

        @Override
        protected int prepare(Bitmap image) {
            // Resize the texture to the dimensions of the image
            int w = image.getWidth();
            int h = image.getHeight();
            texture = BitmapLoader.decodeScaled(appContext.getResources(),
                    R.drawable.stitch__tex_space_skylight, w, h);
            texture = Bitmap.createScaledBitmap(texture, w, h, false);

            // Check for errors
            if (texture.getWidth() != w || texture.getHeight() != h) {
                texture = null;
            }

            return texture != null ? NO_ERROR : NO_TEXTURE;
        }

        @Override
        protected void applyCustom(Bitmap image) {
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            pixel = this.texture.getPixel(x, y);
            this.r = pixel >> 16 & 0xFF;
            this.g = pixel >> 8 & 0xFF;
            this.b = pixel & 0xFF;
            return Color.argb(alpha, ColorMath.overlay(r, this.r), ColorMath.overlay(g, this.g), ColorMath.overlay(b, this.b));
        }

        @Override
        protected int release() {
            texture.recycle();
            texture = null;
            return NO_ERROR;
        }
    },

    /**
     * Overlays texture stitch__tex_space_spacie with no mixer, using the SUNSET flow.
     */
    SPACIE(false) {
        private Bitmap texture;
        private int r;
        private int g;
        private int b;

        @Override
        protected int prepare(Bitmap image) {
            // Resize the texture to the dimensions of the image
            int w = image.getWidth();
            int h = image.getHeight();
            texture = BitmapLoader.decodeScaled(appContext.getResources(),
                    R.drawable.stitch__tex_space_spacie, w, h);
            texture = Bitmap.createScaledBitmap(texture, w, h, false);

            // Check for errors
            if (texture.getWidth() != w || texture.getHeight() != h) {
                texture = null;
            }

            return texture != null ? NO_ERROR : NO_TEXTURE;
        }

        @Override
        protected void applyCustom(Bitmap image) {
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            pixel = this.texture.getPixel(x, y);
            this.r = pixel >> 16 & 0xFF;
            this.g = pixel >> 8 & 0xFF;
            this.b = pixel & 0xFF;
            return Color.argb(alpha, ColorMath.overlay(r, this.r), ColorMath.overlay(g, this.g), ColorMath.overlay(b, this.b));
        }

        @Override
        protected int release() {
            texture.recycle();
            texture = null;
            return NO_ERROR;
        }
    },

    /**
     * Overlays texture stitch__tex_space_starfield with no mixer, using the SUNSET flow.
     */
    STARFIELD(false) {
        private Bitmap texture;
        private int r;
        private int g;
        private int b;

        @Override
        protected int prepare(Bitmap image) {
            // Resize the texture to the dimensions of the image
            int w = image.getWidth();
            int h = image.getHeight();
            texture = BitmapLoader.decodeScaled(appContext.getResources(),
                    R.drawable.stitch__tex_space_starfield, w, h);
            texture = Bitmap.createScaledBitmap(texture, w, h, false);
            // Check for errors
            if (texture.getWidth() != w || texture.getHeight() != h) {
                texture = null;
            }

            return texture != null ? NO_ERROR : NO_TEXTURE;
        }

        @Override
        protected void applyCustom(Bitmap image) {
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            pixel = this.texture.getPixel(x, y);
            this.r = pixel >> 16 & 0xFF;
            this.g = pixel >> 8 & 0xFF;
            this.b = pixel & 0xFF;
            return Color.argb(alpha, ColorMath.overlay(r, this.r), ColorMath.overlay(g, this.g), ColorMath.overlay(b, this.b));
        }

        @Override
        protected int release() {
            texture.recycle();
            texture = null;
            return NO_ERROR;
        }
    },

    /**
     * Overlays texture stitch__tex_space_starry with no mixer, using the SUNSET flow.
     */
    STARRY(false) {
        private Bitmap texture;
        private int r;
        private int g;
        private int b;

        @Override
        protected int prepare(Bitmap image) {
            // Resize the texture to the dimensions of the image
            int w = image.getWidth();
            int h = image.getHeight();
            texture = BitmapLoader.decodeScaled(appContext.getResources(),
                    R.drawable.stitch__tex_space_starry, w, h);
            texture = Bitmap.createScaledBitmap(texture, w, h, false);

            // Check for errors
            if (texture.getWidth() != w || texture.getHeight() != h) {
                texture = null;
            }

            return texture != null ? NO_ERROR : NO_TEXTURE;
        }

        @Override
        protected void applyCustom(Bitmap image) {
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            pixel = this.texture.getPixel(x, y);
            this.r = pixel >> 16 & 0xFF;
            this.g = pixel >> 8 & 0xFF;
            this.b = pixel & 0xFF;
            return Color.argb(alpha, ColorMath.overlay(r, this.r), ColorMath.overlay(g, this.g), ColorMath.overlay(b, this.b));
        }

        @Override
        protected int release() {
            texture.recycle();
            texture = null;
            return NO_ERROR;
        }
    },

    /**
     * Overlays texture stitch__tex_space_universe with no mixer, using the SUNSET flow.
     */
    UNIVERSE(false) {
        private Bitmap texture;
        private int r;
        private int g;
        private int b;

        @Override
        protected int prepare(Bitmap image) {
            // Resize the texture to the dimensions of the image
            int w = image.getWidth();
            int h = image.getHeight();
            texture = BitmapLoader.decodeScaled(appContext.getResources(),
                    R.drawable.stitch__tex_space_universe, w, h);
            texture = Bitmap.createScaledBitmap(texture, w, h, false);

            // Check for errors
            if (texture.getWidth() != w || texture.getHeight() != h) {
                texture = null;
            }

            return texture != null ? NO_ERROR : NO_TEXTURE;
        }

        @Override
        protected void applyCustom(Bitmap image) {
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            pixel = this.texture.getPixel(x, y);
            this.r = pixel >> 16 & 0xFF;
            this.g = pixel >> 8 & 0xFF;
            this.b = pixel & 0xFF;
            return Color.argb(alpha, ColorMath.overlay(r, this.r), ColorMath.overlay(g, this.g), ColorMath.overlay(b, this.b));
        }

        @Override
        protected int release() {
            texture.recycle();
            texture = null;
            return NO_ERROR;
        }
    },

    /**
     * Overlays texture stitch__tex_space_vibrant with no mixer, using the SUNSET flow.
     */
    VIBRANT(false) {
        private Bitmap texture;
        private int r;
        private int g;
        private int b;

        @Override
        protected int prepare(Bitmap image) {
            // Resize the texture to the dimensions of the image
            int w = image.getWidth();
            int h = image.getHeight();
            texture = BitmapLoader.decodeScaled(appContext.getResources(),
                    R.drawable.stitch__tex_space_vibrant, w, h);
            texture = Bitmap.createScaledBitmap(texture, w, h, false);

            // Check for errors
            if (texture.getWidth() != w || texture.getHeight() != h) {
                texture = null;
            }

            return texture != null ? NO_ERROR : NO_TEXTURE;
        }

        @Override
        protected void applyCustom(Bitmap image) {
        }

        @Override
        protected int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b) {
            pixel = this.texture.getPixel(x, y);
            this.r = pixel >> 16 & 0xFF;
            this.g = pixel >> 8 & 0xFF;
            this.b = pixel & 0xFF;
            return Color.argb(alpha, ColorMath.overlay(r, this.r), ColorMath.overlay(g, this.g), ColorMath.overlay(b, this.b));
        }

        @Override
        protected int release() {
            texture.recycle();
            texture = null;
            return NO_ERROR;
        }
    };

    // Result of prepare(): only NO_ERROR runs the per-pixel pass
    private static final int NO_ERROR = 0;
    /**
     * Returned by texture filters whose scaled texture does not match the image size. apply() then
     * skips both the pixel loop and release().
     */
    private static final int NO_TEXTURE = -1;

    /**
     * True sends the whole copy to applyCustom(). False runs prepare(), the pixel loop and
     * release(). It is fixed per constant by the constructor.
     */
    private boolean customPass;
    /**
     * Shared by every custom-pass constant and replaced on each init() call.
     */
    protected static StyleFilter helper;
    /**
     * Null until init() runs. While it is null, apply() returns the input bitmap itself, and the
     * texture filters also need it to reach resources.
     */
    private static Context appContext;

    /**
     * Enum constructor. It only records whether the constant uses the helper or the per-pixel
     * hooks.
     */
    FilterStyle(boolean customPass) {
        this.customPass = customPass;
    }

    /**
     * Returns a filtered copy of the image. The image itself is returned when
     * no context has been set, when it is null or when copying it runs out of memory.
     */
    public final Bitmap apply(final Bitmap image) {
        // Final, so no constant can bypass the copy and gating logic in applyToCopy().
        return applyToCopy(image);
    }

    /**
     * Returns a new bitmap whenever a copy succeeds, even if prepare() fails. Only a missing
     * context, a null input or OutOfMemoryError give back the caller's own bitmap.
     */
    private Bitmap applyToCopy(Bitmap image) {
        // The context check comes first, so without init() even a non-null image is returned
        // untouched.
        if (appContext != null) {
            if (image != null) {
                Bitmap newImage;
                try {
                    // A mutable copy is needed because setPixel() and the helper write into it.
                    // The caller's bitmap is never written.
                    newImage = image.copy(Bitmap.Config.ARGB_8888, true);
                } catch (OutOfMemoryError oom) {
                    // On running out of memory the original bitmap is returned, so callers cannot
                    // tell from the type alone whether filtering happened.
                    return image;
                }
                // Custom-pass constants skip prepare() and release() entirely, so they must not
                // rely on any state those methods set up.
                if (customPass) {
                    applyCustom(newImage);
                } else {
                    // prepare() runs once per call before any pixel is read, so textures and
                    // mixers exist for the whole loop.
                    if (prepare(newImage) == NO_ERROR) {
                        // Row-major order, with y outer and x inner, over the copy's own size,
                        // which the texture filters have matched their textures to.
                        for (int y = 0; y < newImage.getHeight(); y++) {
                            for (int x = 0; x < newImage.getWidth(); x++) {
                                int pixel = newImage.getPixel(x, y);
                                // Splits each pixel before calling the hook. For 0x80FF0000 the
                                // hook gets alpha 128, red 255, green 0 and blue 0, and whatever
                                // it returns replaces that pixel.
                                newImage.setPixel(x, y, computePixel(x, y, pixel, Color.alpha(pixel),
                                        Color.red(pixel), Color.green(pixel), Color.blue(pixel)));
                            }
                        }
                        // Only reached when prepare() succeeded, so texture filters always have a
                        // loaded texture to recycle here.
                        release();
                    }
                }

                // Returns the copy whether or not the pixel pass ran.
                return newImage;
            }
        }

        // Reached when there is no context or the image is null. A null input therefore gives a
        // null result.
        return image;
    }

    /**
     * Called once per apply() with the mutable copy. It must return NO_ERROR for the pixel loop
     * and release() to run, and any other value leaves the copy unchanged.
     */
    protected abstract int prepare(Bitmap image);

    /**
     * Receives the coordinates, the packed pixel and its split channels, and returns the full ARGB
     * value to store at (x, y).
     */
    protected abstract int computePixel(int x, int y, int pixel, int alpha, int r, int g, int b);

    /**
     * Called once after a completed pixel loop to free anything prepare() allocated. Its return
     * value is ignored.
     */
    protected abstract int release();

    /**
     * Only called for custom-pass constants, and must change the given bitmap in place, since
     * apply() returns that same object.
     */
    protected abstract void applyCustom(Bitmap image);

    /**
     * Stores the context used to load textures and creates the helper for the style filters.
     * Until this is called, every filter returns the image unchanged.
     */
    public static void init(Context ctx) {
        // Until this runs, apply() on every constant returns its input. Textures are also loaded
        // through this context.
        appContext = ctx;
        // Replaces the shared helper on every call, so the latest context is the one custom-pass
        // constants use.
        helper = new StyleFilter(appContext);
    }
}
