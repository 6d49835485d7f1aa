/*
 * Fills the "Text Styles" folder with small PNG files and opens My_Texts, then checks its grid's
 * size. It also checks that a tapped cell starts an activity carrying that position as IMG_ID, and
 * that a ShareActivity built from that intent shows and shares the matching file.
 */
package norlafen.stylishnamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class My_TextsTest {

    private final File folder = new File(Environment.getExternalStorageDirectory(), "Text Styles");

    private File saved(String name) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 8x8 PNG, so BitmapFactory can decode it and the share screen gets a drawable.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private GridView openGrid() {
        return Robolectric.buildActivity(My_Texts.class).setup().get().findViewById(R.id.my_texts_grid);
    }

    @Test
    public void opensGalleryOfSavedPictures() throws IOException {
        // Before any save the folder does not exist, and the grid is empty instead of failing.
        assertEquals(0, openGrid().getCount());
        saved("1700000000002.png");
        saved("1700000000001.png");
        assertEquals(2, openGrid().getCount());
    }

    @Test
    public void sharesTheTappedPicture() throws IOException {
        saved("1700000000001.png");
        File second = saved("1700000000002.png");
        GridView grid = openGrid();
        // Position 1 is 1700000000002.png, the second file in name order.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent opened = shadowOf((My_Texts) grid.getContext()).getNextStartedActivity();
        assertEquals(1, opened.getIntExtra("IMG_ID", -1));

        // ShareActivity lists the folder again and must arrive at the same file for this position.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, opened).setup().get();
        assertNotNull(((ImageView) share.findViewById(R.id.share_image)).getDrawable());
        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream is a file URI pointing to the tapped picture.
        assertEquals(Uri.fromFile(second), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
