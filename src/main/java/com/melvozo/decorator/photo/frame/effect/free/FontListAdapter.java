/*
 * Binds two parallel arrays to a list, where each row shows labels[position] in the typeface
 * loaded from the asset path fonts[position]. A row's TextView is stored as its tag, so inflating
 * and looking up views happen only for new rows.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class FontListAdapter extends BaseAdapter {

    Context context;
    String[] fonts;
    String[] labels;
    private LayoutInflater inflater;

    public FontListAdapter(Context context, String[] fonts, String[] labels) {

        this.context = context;
        // The caller's arrays are kept, not copied.
        this.fonts = fonts;
        this.labels = labels;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public final int getCount() {
        // The count follows fonts alone, so labels must be at least as long or getView throws for
        // the extra positions.
        return fonts.length;
    }

    @Override
    public final Object getItem(int position) {
        // The item is just the position, boxed as an Integer.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
            ViewGroup parent) {
        TextView fontName = null;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.list_item_icon_text, null);
            fontName = (TextView) convertView.findViewById(R.id.fontTextType);
            convertView.setTag(fontName);
        }

        else {

            fontName = (TextView) convertView.getTag();
        }
        // The typeface is loaded from assets again on every bind, recycled rows included.
        Typeface myFonts = Typeface.createFromAsset(context.getAssets(),
                fonts[position]);
        fontName.setTypeface(myFonts);
        fontName.setText(labels[position]);

        return convertView;

    }
}
