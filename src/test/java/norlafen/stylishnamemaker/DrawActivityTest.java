/*
 * Drives DrawActivity under Robolectric through its buttons and the dialogs they open. The checks
 * cover the canvas layout's children and their look after adding, styling, moving, undoing and
 * saving texts, plus the back-press prompt. Helpers open a dialog and return it, fill in and
 * confirm the text dialog, tap a row in the newest dialog's list, and build multi-pointer touch
 * events.
 */
package norlafen.stylishnamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {

    private DrawActivity activity;
    private RelativeLayout canvas;

    @Before
    public void openEditor() {
        // setup() takes the activity through create, start, resume and visible, so its buttons
        // respond to clicks.
        activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
        canvas = activity.findViewById(R.id.draw_layout);
    }

    private Dialog click(int button) {
        activity.findViewById(button).performClick();
        // This is the newest dialog of the whole test, so after a button that opens none it is an
        // earlier dialog, or null.
        return ShadowDialog.getLatestDialog();
    }

    private TextView addText(String text) {
        Dialog dialog = click(R.id.add_text);
        ((EditText) dialog.findViewById(R.id.input_text)).setText(text);
        dialog.findViewById(R.id.set_text).performClick();
        assertFalse(dialog.isShowing());
        // The newest text is expected at index 0, as addsTextOnTopOfTheList checks.
        return (TextView) canvas.getChildAt(0);
    }

    private void pick(int list, int position) {
        AdapterView<?> view = ShadowDialog.getLatestDialog().findViewById(list);
        // Uses a row view built by the dialog's own adapter; both adapters use the position as the
        // id, so the position is passed for both.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    /**
     * xy holds one x,y pair per finger, and pointer i gets id i.
     */
    private static void touch(View view, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // The arguments after the coordinates are zero meta and button state, precision 1, and
        // zero device, edge flags, source and flags.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void opensEditor() {
        assertTrue(canvas.isShown());
        assertEquals(0, canvas.getChildCount());
    }

    @Test
    public void addsTextOnTopOfTheList() {
        TextView first = addText("One");
        TextView second = addText("Two");
        assertEquals("Two", second.getText().toString());
        assertEquals(first, canvas.getChildAt(1));
        // Text size in pixels divided by scaledDensity gives sp, so the new text is 40sp.
        assertEquals(40f, second.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals(activity.getResources().getColor(R.color.t_color), second.getCurrentTextColor());
    }

    @Test
    public void dragsWithOneFingerAndScalesAndRotatesWithTwo() {
        TextView text = addText("Move me");
        // One finger moving from (10,10) to (40,30) is a drag of 30 by 20.
        touch(text, MotionEvent.ACTION_DOWN, 10, 10);
        touch(text, MotionEvent.ACTION_MOVE, 40, 30);
        assertEquals(30f, text.getTranslationX(), 0.01);
        assertEquals(20f, text.getTranslationY(), 0.01);
        touch(text, MotionEvent.ACTION_UP, 40, 30);

        // DOWN stores span 0. POINTER_DOWN with fingers 10 apart along x stores span 10 and angle
        // 0 without changing the view, since only MOVE acts.
        touch(text, MotionEvent.ACTION_DOWN, 0, 0);
        touch(text, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 10, 0);
        // The second finger is now 20 away straight down, so scale is 20/10 = 2 and rotation is 0
        // + 90. Translation stays 30 because two-finger moves never drag.
        touch(text, MotionEvent.ACTION_MOVE, 0, 0, 0, 20);
        assertEquals(2f, text.getScaleX(), 0.01);
        assertEquals(90f, text.getRotation(), 0.01);
        assertEquals(30f, text.getTranslationX(), 0.01);
    }

    @Test
    public void setsTheTappedBackground() {
        Dialog selector = click(R.id.backgrounds);
        pick(R.id.background_holder, 1);
        // The shadow records which resource the background came from, here
        // Constants.BACKGROUNDS[1].
        assertEquals(Constants.BACKGROUNDS[1], shadowOf(canvas.getBackground()).getCreatedFromResId());
        assertFalse(selector.isShowing());
    }

    @Test
    public void setsTheTappedFontOnEveryText() {
        TextView first = addText("One");
        TextView second = addText("Two");
        Dialog fonts = click(R.id.font_style);
        pick(R.id.font_listview, 1);
        Typeface chosen = Typeface.createFromAsset(activity.getAssets(), Constants.FONTS[1]);
        assertEquals(chosen, first.getTypeface());
        assertEquals(chosen, second.getTypeface());
        assertFalse(fonts.isShowing());
    }

    @Test
    public void recoloursEveryTextLive() {
        TextView first = addText("One");
        TextView second = addText("Two");
        Dialog dialog = click(R.id.text_color);
        ((ColorPicker) dialog.findViewById(R.id.picker)).setColor(Color.BLUE);
        assertEquals(Color.BLUE, first.getCurrentTextColor());
        assertEquals(Color.BLUE, second.getCurrentTextColor());
        dialog.findViewById(R.id.set).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void undoRemovesTheNewestTextThenDoesNothing() {
        TextView first = addText("One");
        addText("Two");
        click(R.id.undo);
        assertEquals(1, canvas.getChildCount());
        assertEquals(first, canvas.getChildAt(0));
        click(R.id.undo);
        // Undo on the now empty canvas must leave it empty without throwing.
        click(R.id.undo);
        assertEquals(0, canvas.getChildCount());
    }

    @Test
    public void savesTheCanvasAsAPicture() {
        // AsyncTask background work now runs at once, and idling the main looper then delivers its
        // result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        addText("Saved");
        click(R.id.save);
        shadowOf(Looper.getMainLooper()).idle();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Text Styles").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
        assertEquals("Logo Saved Successfully", ShadowToast.getTextOfLatestToast());
        // The saved file is handed to the media scanner by broadcast.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
    }

    @Test
    public void failedSaveIsNotReportedAsSaved() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Environment.getExternalStorageDirectory().mkdirs();
        // A plain file named "Text Styles" takes the folder's place, so the save cannot write its
        // picture.
        new File(Environment.getExternalStorageDirectory(), "Text Styles").createNewFile();
        click(R.id.save);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Logo Not Saved", ShadowToast.getTextOfLatestToast());
        // No media scan is requested when the save failed.
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void backAsksFirst() {
        activity.onBackPressed();
        // Declining keeps the activity open; accepting the second prompt finishes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
