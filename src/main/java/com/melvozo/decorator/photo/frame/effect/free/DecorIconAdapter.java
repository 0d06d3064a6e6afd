/*
 * Supplies square image cells for a Gallery-style picker, each showing one drawable from an icon
 * set chosen when the adapter is built. The constructor's type code picks one of four drawable-id
 * arrays and stores it in icons, which then drives everything else. getCount reports the array's
 * length, getView draws icons[position], and getItem and getItemId both hand back the position
 * itself rather than a drawable id. Cell size comes from static screen values read from
 * EditActivity, so those must be filled in before the first getView call.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * The adapter keeps no per-item state beyond the chosen array, so a selected cell only yields a
 * position. Code that needs the drawable has to index the same set with that position. Reordering
 * any of these arrays changes which drawable each position stands for.
 */
public final class DecorIconAdapter extends BaseAdapter
{
    /**
     * Used to build new ImageView cells and, in dpToPx, to reach the display metrics; the adapter
     * holds this reference for its whole lifetime.
     */
    private Context context;
    /**
     * The fallback set, with 14 entries, used for any type code other than 0, 1 or 2. Unlike the
     * other three arrays it is static, so every adapter instance shares one copy. Because icons is
     * assigned this array reference itself, a write through icons on one default-type adapter
     * would show in every other default-type adapter.
     */
    static int[] normalIcons =	{
                                            R.drawable.normalicon_0,
                                            R.drawable.normalicon_1,
                                            R.drawable.normalicon_2,
                                            R.drawable.normalicon_3,
                                            R.drawable.normalicon_6,
                                            R.drawable.normalicon_7,
                                            R.drawable.normalicon_8,		
                                            R.drawable.normalicon_9,
                                            R.drawable.normalicon_10,
                                            R.drawable.normalicon_11,
                                            R.drawable.normalicon_15,
                                            R.drawable.normalicon_16,		
                                            R.drawable.normalicon_17,
                                            R.drawable.normalicon_18
    };

    /**
     * Set for type 0, with 25 entries in ascending numbered order. Positions run from 0 to 24, and
     * position p shows sparkle_(p+1).
     */
    int[] sparkleIcons =	{
                                R.drawable.sparkle_1,
                                R.drawable.sparkle_2,
                                R.drawable.sparkle_3,
                                R.drawable.sparkle_4,
                                R.drawable.sparkle_5,
                                R.drawable.sparkle_6,
                                R.drawable.sparkle_7,
                                R.drawable.sparkle_8,
                                R.drawable.sparkle_9,
                                R.drawable.sparkle_10,
                                R.drawable.sparkle_11,
                                R.drawable.sparkle_12,
                                R.drawable.sparkle_13,
                                R.drawable.sparkle_14,
                                R.drawable.sparkle_15,
                                R.drawable.sparkle_16,
                                R.drawable.sparkle_17,
                                R.drawable.sparkle_18,
                                R.drawable.sparkle_19,
                                R.drawable.sparkle_20,
                                R.drawable.sparkle_21,
                                R.drawable.sparkle_22,
                                R.drawable.sparkle_23,
                                R.drawable.sparkle_24,
                                R.drawable.sparkle_25
    };

    /**
     * Set for type 2, with 139 entries. Position p shows stitch_stickericon(p+1) only up to
     * position 66; from position 67 on the numbering runs one higher, so position 67 shows
     * stitch_stickericon69. Map positions back to drawables by indexing this array, not by adding
     * one.
     */
    int[] stickerIcons =	{
                                R.drawable.stitch_stickericon1,
                                R.drawable.stitch_stickericon2,
                                R.drawable.stitch_stickericon3,
                                R.drawable.stitch_stickericon4,
                                R.drawable.stitch_stickericon5,
                                R.drawable.stitch_stickericon6,
                                R.drawable.stitch_stickericon7,
                                R.drawable.stitch_stickericon8,
                                R.drawable.stitch_stickericon9,
                                R.drawable.stitch_stickericon10,
                                R.drawable.stitch_stickericon11,
                                R.drawable.stitch_stickericon12,
                                R.drawable.stitch_stickericon13,
                                R.drawable.stitch_stickericon14,
                                R.drawable.stitch_stickericon15,
                                R.drawable.stitch_stickericon16,
                                R.drawable.stitch_stickericon17,
                                R.drawable.stitch_stickericon18,
                                R.drawable.stitch_stickericon19,
                                R.drawable.stitch_stickericon20,
                                R.drawable.stitch_stickericon21,
                                R.drawable.stitch_stickericon22,
                                R.drawable.stitch_stickericon23,
                                R.drawable.stitch_stickericon24,
                                R.drawable.stitch_stickericon25,
                                R.drawable.stitch_stickericon26,
                                R.drawable.stitch_stickericon27,
                                R.drawable.stitch_stickericon28,
                                R.drawable.stitch_stickericon29,
                                R.drawable.stitch_stickericon30,
                                R.drawable.stitch_stickericon31,
                                R.drawable.stitch_stickericon32,
                                R.drawable.stitch_stickericon33,
                                R.drawable.stitch_stickericon34,
                                R.drawable.stitch_stickericon35,
                                R.drawable.stitch_stickericon36,
                                R.drawable.stitch_stickericon37,
                                R.drawable.stitch_stickericon38,
                                R.drawable.stitch_stickericon39,
                                R.drawable.stitch_stickericon40,
                                R.drawable.stitch_stickericon41,
                                R.drawable.stitch_stickericon42,
                                R.drawable.stitch_stickericon43,
                                R.drawable.stitch_stickericon44,
                                R.drawable.stitch_stickericon45,
                                R.drawable.stitch_stickericon46,
                                R.drawable.stitch_stickericon47,
                                R.drawable.stitch_stickericon48,
                                R.drawable.stitch_stickericon49,
                                R.drawable.stitch_stickericon50,
                                R.drawable.stitch_stickericon51,
                                R.drawable.stitch_stickericon52,
                                R.drawable.stitch_stickericon53,
                                R.drawable.stitch_stickericon54,
                                R.drawable.stitch_stickericon55,
                                R.drawable.stitch_stickericon56,
                                R.drawable.stitch_stickericon57,
                                R.drawable.stitch_stickericon58,
                                R.drawable.stitch_stickericon59,
                                R.drawable.stitch_stickericon60,
                                R.drawable.stitch_stickericon61,
                                R.drawable.stitch_stickericon62,
                                R.drawable.stitch_stickericon63,
                                R.drawable.stitch_stickericon64,
                                R.drawable.stitch_stickericon65,
                                R.drawable.stitch_stickericon66,
                                R.drawable.stitch_stickericon67,
                                R.drawable.stitch_stickericon69,
                                R.drawable.stitch_stickericon70,
                                R.drawable.stitch_stickericon71,
                                R.drawable.stitch_stickericon72,
                                R.drawable.stitch_stickericon73,
                                R.drawable.stitch_stickericon74,
                                R.drawable.stitch_stickericon75,
                                R.drawable.stitch_stickericon76,
                                R.drawable.stitch_stickericon77,
                                R.drawable.stitch_stickericon78,
                                R.drawable.stitch_stickericon79,
                                R.drawable.stitch_stickericon80,
                                R.drawable.stitch_stickericon81,
                                R.drawable.stitch_stickericon82,
                                R.drawable.stitch_stickericon83,
                                R.drawable.stitch_stickericon84,
                                R.drawable.stitch_stickericon85,
                                R.drawable.stitch_stickericon86,
                                R.drawable.stitch_stickericon87,
                                R.drawable.stitch_stickericon88,
                                R.drawable.stitch_stickericon89,
                                R.drawable.stitch_stickericon90,
                                R.drawable.stitch_stickericon91,
                                R.drawable.stitch_stickericon92,
                                R.drawable.stitch_stickericon93,
                                R.drawable.stitch_stickericon94,
                                R.drawable.stitch_stickericon95,
                                R.drawable.stitch_stickericon96,
                                R.drawable.stitch_stickericon97,
                                R.drawable.stitch_stickericon98,
                                R.drawable.stitch_stickericon99,
                                R.drawable.stitch_stickericon100,
                                R.drawable.stitch_stickericon101,
                                R.drawable.stitch_stickericon102,
                                R.drawable.stitch_stickericon103,
                                R.drawable.stitch_stickericon104,
                                R.drawable.stitch_stickericon105,
                                R.drawable.stitch_stickericon106,
                                R.drawable.stitch_stickericon107,
                                R.drawable.stitch_stickericon108,
                                R.drawable.stitch_stickericon109,
                                R.drawable.stitch_stickericon110,
                                R.drawable.stitch_stickericon111,
                                R.drawable.stitch_stickericon112,
                                R.drawable.stitch_stickericon113,
                                R.drawable.stitch_stickericon114,
                                R.drawable.stitch_stickericon115,
                                R.drawable.stitch_stickericon116,
                                R.drawable.stitch_stickericon117,
                                R.drawable.stitch_stickericon118,
                                R.drawable.stitch_stickericon119,
                                R.drawable.stitch_stickericon120,
                                R.drawable.stitch_stickericon121,
                                R.drawable.stitch_stickericon122,
                                R.drawable.stitch_stickericon123,
                                R.drawable.stitch_stickericon124,
                                R.drawable.stitch_stickericon125,
                                R.drawable.stitch_stickericon126,
                                R.drawable.stitch_stickericon127,
                                R.drawable.stitch_stickericon128,
                                R.drawable.stitch_stickericon129,
                                R.drawable.stitch_stickericon130,
                                R.drawable.stitch_stickericon131,
                                R.drawable.stitch_stickericon132,
                                R.drawable.stitch_stickericon133,
                                R.drawable.stitch_stickericon134,
                                R.drawable.stitch_stickericon135,
                                R.drawable.stitch_stickericon136,
                                R.drawable.stitch_stickericon137,
                                R.drawable.stitch_stickericon138,
                                R.drawable.stitch_stickericon139,
                                R.drawable.stitch_stickericon140
    };

    /**
     * Set for type 1, with 63 entries. Position 0 is the no_frame drawable, and each position p
     * from 1 to 62 shows stitch_frameicon p, so positions line up directly with the frame numbers.
     */
    int[] frameIcons =	{
                            R.drawable.no_frame,
                            R.drawable.stitch_frameicon1,
                            R.drawable.stitch_frameicon2,
                            R.drawable.stitch_frameicon3,
                            R.drawable.stitch_frameicon4,
                            R.drawable.stitch_frameicon5,
                            R.drawable.stitch_frameicon6,
                            R.drawable.stitch_frameicon7,
                            R.drawable.stitch_frameicon8,
                            R.drawable.stitch_frameicon9,
                            R.drawable.stitch_frameicon10,
                            R.drawable.stitch_frameicon11,
                            R.drawable.stitch_frameicon12,
                            R.drawable.stitch_frameicon13,
                            R.drawable.stitch_frameicon14,
                            R.drawable.stitch_frameicon15,
                            R.drawable.stitch_frameicon16,
                            R.drawable.stitch_frameicon17,
                            R.drawable.stitch_frameicon18,
                            R.drawable.stitch_frameicon19,
                            R.drawable.stitch_frameicon20,
                            R.drawable.stitch_frameicon21,
                            R.drawable.stitch_frameicon22,
                            R.drawable.stitch_frameicon23,
                            R.drawable.stitch_frameicon24,
                            R.drawable.stitch_frameicon25,
                            R.drawable.stitch_frameicon26,
                            R.drawable.stitch_frameicon27,
                            R.drawable.stitch_frameicon28,
                            R.drawable.stitch_frameicon29,
                            R.drawable.stitch_frameicon30,
                            R.drawable.stitch_frameicon31,
                            R.drawable.stitch_frameicon32,
                            R.drawable.stitch_frameicon33,
                            R.drawable.stitch_frameicon34,
                            R.drawable.stitch_frameicon35,
                            R.drawable.stitch_frameicon36,
                            R.drawable.stitch_frameicon37,
                            R.drawable.stitch_frameicon38,
                            R.drawable.stitch_frameicon39,
                            R.drawable.stitch_frameicon40,
                            R.drawable.stitch_frameicon41,
                            R.drawable.stitch_frameicon42,
                            R.drawable.stitch_frameicon43,
                            R.drawable.stitch_frameicon44,
                            R.drawable.stitch_frameicon45,
                            R.drawable.stitch_frameicon46,
                            R.drawable.stitch_frameicon47,
                            R.drawable.stitch_frameicon48,
                            R.drawable.stitch_frameicon49,
                            R.drawable.stitch_frameicon50,
                            R.drawable.stitch_frameicon51,
                            R.drawable.stitch_frameicon52,
                            R.drawable.stitch_frameicon53,
                            R.drawable.stitch_frameicon54,
                            R.drawable.stitch_frameicon55,
                            R.drawable.stitch_frameicon56,
                            R.drawable.stitch_frameicon57,
                            R.drawable.stitch_frameicon58,
                            R.drawable.stitch_frameicon59,
                            R.drawable.stitch_frameicon60,
                            R.drawable.stitch_frameicon61,
                            R.drawable.stitch_frameicon62
    };

    /**
     * The active set, read by getCount and getView. It is never null once the constructor returns,
     * because every branch there assigns one of the four arrays. It points at the chosen array
     * itself, not a copy.
     */
    int[] icons;

    /**
     * Picks the icon set once, and nothing here changes it later, so showing a different set needs
     * a new adapter. Example: type 1 gives frameIcons and a count of 63, while type 7 or type -1
     * both fall through to normalIcons and a count of 14.
     */
    public DecorIconAdapter(Context context, int type)
    {
        this.context = context;

        // The codes are tested in the order 0, 1, 2. Any other value, including a negative one,
        // reaches the final else branch.
        if (type == 0)
        {
            icons = sparkleIcons;
        }

        else if (type == 1)
        {
            icons = frameIcons;
        }

        else if(type ==  2)
        {
            icons = stickerIcons;
        }

        else
        {
            // An unknown code never raises an error; it quietly shows the shared normal set.
            icons = normalIcons;
        }
    }

    @Override
    public final int getCount()
    {
        // This count bounds the positions the host asks getView for: they run from 0 to length
        // minus 1. That bound is what lets the unchecked icons[position] lookup in getView hold.
        return icons.length;
    }

    @Override
    public final Object getItem(int position)
    {
        // Returns the position boxed as an Integer, not the drawable id. For example, position 3
        // of the frame set gives 3, not the resource id of stitch_frameicon3.
        return position;
    }

    @Override
    public final long getItemId(int position)
    {
        // Ids equal positions, so an id names a particular drawable only while the array order
        // stays the same. hasStableIds is not overridden, so the adapter reports the BaseAdapter
        // default of false.
        return position;
    }

    /**
     * Builds or reuses one ImageView per cell. The size branch runs on every call, not only when a
     * view is first created, so a recycled view always gets layout params matching the current
     * screen values. Its drawable and padding are then replaced as well, so nothing from the cell
     * it showed before carries over.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // Recycled views handed back here are ones this method returned earlier, and each of those
        // is an ImageView, so the cast holds.
        ImageView imageView = (ImageView)convertView;
        // Null when the slot has no view to reuse; a new ImageView is then made from the stored
        // context.
        if (imageView == null)
        {
            imageView = new ImageView(context);
        }

        // At a screenDensity of 320 or above, the cell is a fixed 60 dp square. Below that, its
        // size follows the screen width instead.
        if (EditActivity.screenDensity >= 320)
        {
            // Both sides go through dpToPx, so on a display whose density factor is 2.0 the cell
            // is 120 by 120 pixels. Gallery.LayoutParams matches the Gallery these cells are sized
            // for.
            imageView.setLayoutParams(new Gallery.LayoutParams(dpToPx(60), dpToPx(60)));
        }
        else
        {
            // A debug log that only marks which branch ran; it has no effect on layout.
            Log.d("check","else part");
            // A sixth of the width in pixels, so six cells fit across the screen. For example,
            // width 480 gives 80 px.
            imageView.setLayoutParams(new Gallery.LayoutParams(EditActivity.screenWidth/6, EditActivity.screenWidth/6));
        }

        // Indexes the array without a bounds check, relying on position being below getCount, that
        // is, icons.length.
        imageView.setImageResource(icons[position]);
        // Each of the left, top and right sides gets 5 dp of padding, while the bottom gets none.
        // At density 2.0 that is 10 px on three sides and 0 px at the bottom, which shrinks the
        // area the drawable is fitted into.
        imageView.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), 0);

        return imageView;
    }

    /**
     * Converts density-independent pixels to device pixels using the context's display metrics.
     * The int cast truncates toward zero, so 5 dp at density 1.5 gives 7.5 and becomes 7.
     */
    private int dpToPx(float dp)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
