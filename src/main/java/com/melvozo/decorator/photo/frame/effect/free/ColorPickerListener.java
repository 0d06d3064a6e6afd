/*
 * Applies the colour chosen in an AmbilWarna dialog to the editor's text view, adds a translucent
 * black shadow offset 3 px right and down, and stores the colour in EditActivity.defaultTextColor;
 * cancelling changes nothing.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import yuku.ambilwarna.AmbilWarnaDialog;

final class ColorPickerListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

    private Context context;

    public ColorPickerListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public final void onOk(AmbilWarnaDialog dialog,
            int color) {
        // The stored context must be an EditActivity, or this cast throws.
        TextView textView = (TextView) ((EditActivity) context)
                .findViewById(R.id.text_view);
        textView.setTextColor(color);
        EditActivity.defaultTextColor = color;
        int shadowColor = Color.argb(100, 0, 0, 0);
        textView.setTextColor(color);
        textView.setShadowLayer(0.01F, 3.0F, 3.0F, shadowColor);
        textView.invalidate();

    }
}
