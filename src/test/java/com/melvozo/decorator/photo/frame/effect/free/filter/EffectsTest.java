/*
 * Checks the image filters on a small synthetic photo: every EffectPalette effect and FilterStyle
 * style must return a new 12 × 10 bitmap and leave the input unchanged, a texture style must
 * overlay its texture colour, and the colour helpers must keep alpha and hold channels within 0 to
 * 255. FilterStyle keeps static state set by init, so the tests call init first and restore it
 * after changing it.
 */
package com.melvozo.decorator.photo.frame.effect.free.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.melvozo.decorator.photo.frame.effect.free.EffectPalette;
import com.melvozo.decorator.photo.frame.effect.free.image.filter.color.adjust.ChannelAdjust;
import com.melvozo.decorator.photo.frame.effect.free.image.filter.color.adjust.ColorBalance;
import com.melvozo.decorator.photo.frame.effect.free.image.filter.color.adjust.ColorMixer;
import com.melvozo.decorator.photo.frame.effect.free.image.filter.effects.common.ChannelMath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    /** A photo of several colours: a gradient in red and green over a blue band. */
    static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(12, 10, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 12; x++) {
                // Red rises 20 per column (0 to 220), green falls 25 per row (250 to 25), and blue
                // is 200 in rows 0 to 4 and 40 below, so no two pixels are alike.
                photo.setPixel(x, y, Color.rgb(x * 20, 250 - y * 25, y < 5 ? 200 : 40));
            }
        }
        return photo;
    }

    /**
     * Compares over a's size, so b must be at least as large; both are 12 × 10 here.
     */
    static boolean samePixels(Bitmap a, Bitmap b) {
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                if (a.getPixel(x, y) != b.getPixel(x, y)) return false;
            }
        }
        return true;
    }

    @Test
    public void everyEffectOfThePaletteFiltersACopy() {
        // The new instance is discarded; after it only the static EffectPalette.effects is read.
        new EffectPalette(RuntimeEnvironment.getApplication());
        Bitmap photo = photo();
        Bitmap before = photo.copy(Bitmap.Config.ARGB_8888, false);
        assertEquals(21, EffectPalette.effects.length);
        for (FilterStyle effect : EffectPalette.effects) {
            Bitmap result = effect.apply(photo);
            assertNotSame(effect.name(), photo, result);
            assertEquals(effect.name(), 12, result.getWidth());
            assertEquals(effect.name(), 10, result.getHeight());
            // Only NORMAL may give identical pixels; every other effect must change at least one.
            assertEquals(effect.name(), effect == FilterStyle.NORMAL, samePixels(photo, result));
            assertTrue(effect.name(), samePixels(photo, before));
        }
    }

    @Test
    public void everyStyleFiltersACopyAndBeforeInitReturnsTheInput() {
        FilterStyle.init(RuntimeEnvironment.getApplication());
        Bitmap photo = photo();
        Bitmap before = photo.copy(Bitmap.Config.ARGB_8888, false);
        for (FilterStyle style : FilterStyle.values()) {
            Bitmap result = style.apply(photo);
            assertNotSame(style.name(), photo, result);
            assertEquals(style.name(), 12, result.getWidth());
            assertEquals(style.name(), 10, result.getHeight());
        }
        assertTrue(samePixels(photo, before));
        // With a null context, apply returns the input bitmap itself rather than a copy; init runs
        // again afterwards because this static state is shared with the other tests.
        FilterStyle.init(null);
        assertSame(photo, FilterStyle.SUNSET.apply(photo));
        FilterStyle.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aTextureStyleOverlaysTheTextureColour() {
        FilterStyle.init(RuntimeEnvironment.getApplication());
        Bitmap photo = photo();
        Bitmap result = FilterStyle.SUNSET.apply(photo);
        // stitch__texture_2 is a plain (250, 110, 60).
        int in = photo.getPixel(3, 2);
        int out = result.getPixel(3, 2);
        assertEquals(ColorMath.overlay(Color.red(in), 250), Color.red(out));
        assertEquals(ColorMath.overlay(Color.green(in), 110), Color.green(out));
        assertEquals(ColorMath.overlay(Color.blue(in), 60), Color.blue(out));
        assertEquals(255, Color.alpha(out));
    }

    @Test
    public void clampKeepsChannelsInRange() {
        assertEquals(0, ChannelMath.clamp(-4));
        assertEquals(255, ChannelMath.clamp(510));
        assertEquals(77, ChannelMath.clamp(77));
    }

    @Test
    public void colourAdjustmentsKeepAlphaAndChannelRange() {
        int grey = Color.argb(128, 100, 100, 100);
        // The expected values fit scaling each channel by one plus its factor: 100 × 1.1 = 110,
        // 100 × 0.5 = 50, and 200 × 2 = 400, clamped to 255, while alpha passes through.
        assertEquals(Color.argb(128, 110, 100, 50), new ColorMixer(0.1f, 0f, -0.5f).apply(grey));
        assertEquals(Color.argb(9, 255, 0, 0), new ColorMixer(1f, 0f, 0f).apply(Color.argb(9, 200, 0, 0)));

        ColorBalance balance = new ColorBalance(-0.2f, 0f, 1f);
        assertEquals(Color.BLACK, balance.apply(Color.BLACK));
        assertEquals(Color.WHITE, balance.apply(Color.WHITE));
        int mid = balance.apply(Color.argb(200, 128, 128, 128));
        assertEquals(200, Color.alpha(mid));
        assertTrue(Color.red(mid) < 128);
        assertEquals(128, Color.green(mid));
        assertTrue(Color.blue(mid) > 128 && Color.blue(mid) <= 255);

        // Fixes 0, 128 and 255, darkens below the middle and lightens above, and the loop checks
        // that the result never decreases over all 256 inputs.
        assertEquals(0, ChannelAdjust.apply(0));
        assertEquals(255, ChannelAdjust.apply(255));
        assertEquals(128, ChannelAdjust.apply(128));
        assertTrue(ChannelAdjust.apply(64) < 64);
        assertTrue(ChannelAdjust.apply(192) > 192);
        for (int i = 1; i < 256; i++) {
            assertFalse(ChannelAdjust.apply(i) < ChannelAdjust.apply(i - 1));
        }
    }
}
