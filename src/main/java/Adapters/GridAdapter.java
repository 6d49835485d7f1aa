/*
 * Supplies a grid with one fixed-height image cell per drawable resource id in the array it was
 * given, in array order. getItem hands back that resource id boxed as an Integer, getItemId
 * returns the position itself, and getView builds each cell on demand.
 */
package Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Shows each background drawable as an image; positions index the given array.
 */
public class GridAdapter extends BaseAdapter {

    private final int[] backgrounds;
    private final Context context;

    public GridAdapter(int[] backgrounds, Context context) {
        this.backgrounds = backgrounds;
        this.context = context;
    }

    @Override
    public int getCount() {
        return backgrounds.length;
    }

    @Override
    public Object getItem(int position) {
        return backgrounds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call builds a new ImageView, so a cell never carries over state from another row.
        ImageView imageView = new ImageView(context);
        // Full width and 150 pixels high; FIT_XY then stretches the drawable to fill that box
        // whatever its aspect ratio.
        imageView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 150));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(backgrounds[position]);
        return imageView;
    }
}
