/*
 * Lets the user build an image on the draw_layout RelativeLayout and save it as a PNG. Typed text
 * becomes TextViews that are added to that layout and tracked in addedItems. The color picker,
 * font list and undo all act on that list. Toolbar buttons route through onClick, while background
 * and font picks share onItemClick and are told apart by the AdapterView's id. The interstitial ad
 * in intAd is created in onCreate and is reloaded after each show in save and undo.
 */
package norlafen.stylishnamemaker;

import Adapters.GridAdapter;
import Adapters.ListAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import collageviews.MultiTouchListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DrawActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Views added by the user, in insertion order; undo pops from the end, and color and font
     * changes reach each TextView here. Entries are typed as Object, so every use checks them with
     * instanceof.
     */
    ArrayList<Object> addedItems;
    private InterstitialAd intAd;
    /**
     * Kept as fields so onItemClick can dismiss them; each call to its show method replaces the
     * previous instance.
     */
    Dialog backgroundSelector;
    Dialog fontDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draw_layout);
        // Both run before onCreate returns, so intAd is set before any click reaches save, undo or
        // the back button.
        initComponents();
        loadIntAd();
    }

    private void initComponents() {
        addedItems = new ArrayList<>();
        findViewById(R.id.backgrounds).setOnClickListener(this);
        findViewById(R.id.add_text).setOnClickListener(this);
        findViewById(R.id.font_style).setOnClickListener(this);
        findViewById(R.id.text_color).setOnClickListener(this);
        findViewById(R.id.undo).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id; ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.backgrounds:
                showBackgroundSelector();
                break;
            case R.id.add_text:
                addText();
                break;
            case R.id.text_color:
                showColorDialog();
                break;
            case R.id.font_style:
                showFontDialog();
                break;
            case R.id.save:
                save();
                break;
            case R.id.undo:
                undo();
                break;
            default:
                break;

        }
    }

    private void loadIntAd() {
        intAd = new InterstitialAd(this);
        intAd.setAdUnitId(getResources().getString(R.string.interad));
        intAd.loadAd(new AdRequest.Builder().build());
    }

    private void save() {
        // The drawing cache renders the layout as it now looks, background and text views
        // included, into the bitmap that is written to disk.
        View view = findViewById(R.id.draw_layout);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap savelogo = view.getDrawingCache();
        try {
            saveImageInSdCard(savelogo);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void saveImageInSdCard(final Bitmap logo) throws IOException {
        // onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker; the
        // worker returns the written file, or null on any failure, and onPostExecute picks the
        // toast and the media scan from that.
        class Save extends AsyncTask<Void, Void, File> {
            ProgressDialog dialog;

            @Override
            protected void onPreExecute() {
                dialog = new ProgressDialog(DrawActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setMessage("Saving In Progress");
                dialog.show();
            }

            @Override
            protected File doInBackground(Void... params) {
                // The folder "Text Styles" sits at the external storage root and is created with
                // its parents if missing; if creation fails, opening the stream throws
                // FileNotFoundException and the task returns null.
                File myDir = new File(Environment
                        .getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "Text Styles");
                if (!myDir.exists())
                    myDir.mkdirs();
                // Naming by current milliseconds gives saves made in different milliseconds
                // distinct file names.
                File file = new File(myDir, System.currentTimeMillis() + ".png");
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // A failed write shows only in compress's result, not as an exception.
                    if (!logo.compress(Bitmap.CompressFormat.PNG, 100, out))
                        throw new IOException("compress failed");
                    out.flush();
                    out.close();
                } catch (FileNotFoundException e) {
                    Log.e("ERROR: ", "File Not Found");
                    return null;
                } catch (IOException e) {
                    Log.e("ERROR: ", "File Save Error");
                    e.printStackTrace();
                    return null;
                } finally {
                    // Closing an already-closed FileOutputStream has no effect, so this second
                    // close is harmless after success; errors from it are ignored.
                    try {
                        if (out != null)
                            out.close();
                    } catch (IOException e) {
                    }
                }
                return file;
            }

            @Override
            protected void onPostExecute(File file) {
                dialog.dismiss();
                Toast.makeText(DrawActivity.this, file != null ? "Logo Saved Successfully"
                        : "Logo Not Saved", Toast.LENGTH_SHORT).show();
                // Caching stays on until the background write is done and is switched off only
                // here.
                findViewById(R.id.draw_layout).setDrawingCacheEnabled(false);
                // Let the media scanner pick up the saved image
                if (file != null)
                    sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .fromFile(file)));
                // An interstitial can be shown only once, so a new one is requested right after
                // showing.
                if (intAd.isLoaded()) {
                    intAd.show();
                    loadIntAd();
                }
            }
        }
        new Save().execute();
    }

    private void undo() {
        try {
            // On an empty list get(-1) throws IndexOutOfBoundsException; the empty catch swallows
            // it, so undo then changes nothing but may still show the ad.
            View view = (View) addedItems.get(addedItems.size() - 1);
            View parent = findViewById(R.id.draw_layout);
            ((ViewGroup) parent).removeView(view);
            // The list entry is dropped only after the view leaves the layout, keeping the two in
            // step.
            addedItems.remove(addedItems.size() - 1);
        } catch (Exception e) {
        }
        if (intAd.isLoaded()) {
            intAd.show();
            loadIntAd();
        }
    }

    private void showFontDialog() {
        fontDialog = new Dialog(this);
        fontDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fontDialog.setContentView(R.layout.font_layout);
        ListView listView = (ListView) fontDialog
                .findViewById(R.id.font_listview);
        // The activity handles the pick; the list position indexes Constants.FONTS in onItemClick.
        listView.setAdapter(new ListAdapter(this));
        listView.setOnItemClickListener(this);
        fontDialog.show();
    }

    private void showColorDialog() {
        Dialog colorPicker = new Dialog(this);
        colorPicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
        colorPicker.setContentView(R.layout.color_dialog);
        // A transparent window background leaves only the dialog layout's own drawing visible.
        colorPicker.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        ColorPicker picker = (ColorPicker) colorPicker
                .findViewById(R.id.picker);
        OpacityBar opacityBar = (OpacityBar) colorPicker
                .findViewById(R.id.opacitybar);
        picker.addOpacityBar(opacityBar);
        SVBar svbar = (SVBar) colorPicker.findViewById(R.id.svbar);
        picker.addSVBar(svbar);
        // Every color change applies at once through ColorChangeListener; the set button only
        // closes the dialog.
        picker.setOnColorChangedListener(new ColorChangeListener());
        colorPicker.findViewById(R.id.set).setOnClickListener(
                new DialogClickListener(colorPicker));
        colorPicker.show();
    }

    private void addText() {
        Dialog textdialog = new Dialog(this);
        textdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textdialog.setContentView(R.layout.text_dialog);
        textdialog.findViewById(R.id.set_text).setOnClickListener(
                new DialogClickListener(textdialog));
        textdialog.show();
    }

    /**
     * Recolors every TextView in addedItems live while the picker moves; views added later keep
     * the default t_color.
     */
    private class ColorChangeListener implements ColorPicker.OnColorChangedListener {

        @Override
        public void onColorChanged(int color) {
            for (int i = 0; i < addedItems.size(); i++) {
                // Only text items take the chosen color
                if (addedItems.get(i) instanceof TextView) {
                    ((TextView) addedItems.get(i)).setTextColor(color);
                }
            }

        }

    }

    private void showBackgroundSelector() {
        backgroundSelector = new Dialog(this);
        backgroundSelector.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backgroundSelector.setContentView(R.layout.background_selector);
        backgroundSelector.setCancelable(true);
        GridView gridView = (GridView) backgroundSelector
                .findViewById(R.id.background_holder);
        // The grid is built from Constants.BACKGROUNDS, and onItemClick uses the same array, so a
        // grid position picks the matching background.
        gridView.setAdapter(new GridAdapter(Constants.BACKGROUNDS,
                getApplicationContext()));
        gridView.setOnItemClickListener(this);
        backgroundSelector.show();
    }

    /**
     * Serves both the text dialog and the color dialog, telling them apart by the clicked button's
     * id.
     */
    private class DialogClickListener implements View.OnClickListener {
        Dialog dialog;

        public DialogClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.set_text:
                    // The EditText is looked up through the button's parent, so input_text must
                    // share a ViewGroup with set_text; empty input still adds an empty TextView.
                    String text = ((EditText) ((ViewGroup) v.getParent())
                            .findViewById(R.id.input_text)).getText()
                            .toString();
                    TextView textView = new TextView(DrawActivity.this);
                    textView.setText(text);
                    textView.setTextSize(40f);
                    textView.setTextColor(getResources().getColor(
                            R.color.t_color));
                    addedItems.add(textView);
                    ViewGroup parent = (ViewGroup) findViewById(R.id.draw_layout);
                    // Index 0 makes the new text the first child, so it is drawn beneath views
                    // already in the layout.
                    parent.addView(textView, 0);
                    dialog.dismiss();
                    textView.setOnTouchListener(new MultiTouchListener());
                    break;
                case R.id.set:
                    dialog.dismiss();
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The activity listens to both the background grid and the font list, so the AdapterView's
        // id decides the action.
        switch (parent.getId()) {
            case R.id.background_holder:

                RelativeLayout bg = (RelativeLayout) findViewById(R.id.draw_layout);
                bg.setBackgroundResource(Constants.BACKGROUNDS[position]);
                backgroundSelector.dismiss();
                break;
            case R.id.font_listview:
                // Each TextView gets the same font, created anew from the asset path on each pass
                // of the loop.
                for (int i = 0; i < addedItems.size(); i++) {
                    if (addedItems.get(i) instanceof TextView)
                        ((TextView) addedItems.get(i))
                                .setTypeface(Typeface.createFromAsset(getAssets(),
                                        Constants.FONTS[position]));
                }
                fontDialog.dismiss();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Yes shows the interstitial if one is loaded, then finishes either way; No only closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Go Back");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (intAd.isLoaded()) {
                    intAd.show();
                }
                finish();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
