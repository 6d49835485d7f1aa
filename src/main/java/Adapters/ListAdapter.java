/*
 * Builds one large text row per font path in Constants.FONTS. Each row is labelled with the file
 * name and drawn in that font, so it previews itself; getItem returns the asset path and getItemId
 * the position.
 */
package Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norlafen.stylishnamemaker.Constants;

/**
 * One row a font of Constants.FONTS, naming it in that font; positions index the array.
 */
public class ListAdapter extends BaseAdapter {

    private final Context context;

    public ListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return Constants.FONTS.length;
    }

    @Override
    public Object getItem(int position) {
        return Constants.FONTS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String font = Constants.FONTS[position];
        TextView textView = new TextView(context);
        // Takes the text between the last slash and the last dot, so
        // "fonts/DejaVuSerif-Italic.ttf" (start 6, end 24) gives "DejaVuSerif-Italic"; a path with
        // no dot makes the end index -1, which throws.
        textView.setText(font.substring(font.lastIndexOf('/') + 1, font.lastIndexOf('.')));
        textView.setTextSize(24f);
        textView.setPadding(16, 16, 16, 16);
        // The typeface is read from the app's assets again each time a row is built.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
        return textView;
    }
}
