/*
 * Lists every entry of the "Text Styles" folder on external storage once, in the constructor. It
 * shows each entry as a 300-pixel-high image cropped to fill its row, and getItem returns the
 * File. Files added later appear only in a new instance.
 */
package Adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;

/**
 * The pictures that DrawActivity saved, sorted by name so that a position names the same file
 * wherever this list is made.
 */
public class MyTextsGrid extends BaseAdapter {

    private final Context context;
    private final File[] files;

    public MyTextsGrid(Context context) {
        this.context = context;
        // listFiles gives null when the folder does not exist or is not a directory; the grid is
        // then empty instead of failing.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Text Styles")
                .listFiles();
        files = saved == null ? new File[0] : saved;
        // Sorts by path name, so "1700000000001.png" comes before "1700000000002.png";
        // ShareActivity depends on this order to turn a position back into the same file.
        Arrays.sort(files);
    }

    @Override
    public int getCount() {
        return files.length;
    }

    @Override
    public Object getItem(int position) {
        return files[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 300));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // decodeFile returns null for a file that is not an image, which leaves the cell blank.
        imageView.setImageBitmap(BitmapFactory.decodeFile(files[position].getPath()));
        return imageView;
    }
}
