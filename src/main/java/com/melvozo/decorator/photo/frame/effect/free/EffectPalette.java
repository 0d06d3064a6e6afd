/*
 * Holds a fixed, ordered table of 21 filter styles with NORMAL at index 0, which other code can
 * index by position; constructing an instance passes the context to FilterStyle.init.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.content.Context;

import com.melvozo.decorator.photo.frame.effect.free.filter.FilterStyle;

public final class EffectPalette {

    private FilterStyle currentEffect = FilterStyle.NORMAL;
    /**
     * The index is the effect's position in the list; the array is public, static and filled once
     * when the class loads, so any code can read or replace entries.
     */
    public static FilterStyle[] effects = new FilterStyle[21];

    static {
        effects[0] = FilterStyle.NORMAL;
        effects[1] = FilterStyle.PASSIONATE;
        effects[2] = FilterStyle.CHARMING;

        effects[3] = FilterStyle.MOMENTOUS;
        effects[4] = FilterStyle.DUSK;

        effects[5] = FilterStyle.DAZZLING;
        effects[6] = FilterStyle.ATTRACTIVE;
        effects[7] = FilterStyle.ANTIQUE;
        effects[8] = FilterStyle.DISCO;

        effects[9] = FilterStyle.STARFIELD;
        effects[10] = FilterStyle.VIBRANT;
        effects[11] = FilterStyle.GALAXY;

        effects[12] = FilterStyle.SUNSET;
        effects[13] =  FilterStyle.RUST;
        effects[14] = FilterStyle.SUNSHINE;
        
        effects[15] = FilterStyle.PRECIOUS;
        effects[16] = FilterStyle.GEM;
        effects[17] = FilterStyle.FASCINATING;
        
        effects[18] = FilterStyle.HORIZON;
        effects[19] = FilterStyle.STARRY;
        effects[20] = FilterStyle.UNIVERSE;
        
        
    }

    public EffectPalette(Context context) {

        FilterStyle.init(context);

    }

}
