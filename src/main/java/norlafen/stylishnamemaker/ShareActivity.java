/*
 * Turns the IMG_ID position back into a file by listing the folder again, shows that picture, and
 * offers it to other apps through a chooser when share is tapped.
 */
package norlafen.stylishnamemaker;

import Adapters.MyTextsGrid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the saved picture at My_Texts' grid position IMG_ID and shares it.
 */
public class ShareActivity extends Activity implements View.OnClickListener {

    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_layout);
        // Depends on getting the same sorted listing as the grid that sent the position; a missing
        // extra means position 0, and an empty folder or an out-of-range position throws.
        file = (File) new MyTextsGrid(this).getItem(getIntent().getIntExtra("IMG_ID", 0));
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(
                BitmapFactory.decodeFile(file.getPath()));
        findViewById(R.id.share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // A file URI pointing straight at the picture on external storage.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        startActivity(Intent.createChooser(share, "Share"));
    }
}
