/*
 * Drives the main screen under Robolectric through its buttons and synthetic touch events, then
 * checks the PhotoSortrView image list and the static selection and flags in Util and
 * TexUrd_Main_Activity. start() clears those statics before launching a fresh activity, so no test
 * sees a photo, selection or text flag left by an earlier one. Other screens, such as the keyboard
 * and the colour screen, are reached by clicking a button and taking the activity that was started
 * with AppTestSupport.next. The tests read selection back through Util.IMG01, which a down event
 * on the canvas sets.
 */
package com.solvoza.textourdu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.solvoza.textourdu.urdtext_imgstore.PhotoSortrView;
import com.solvoza.textourdu.urdtext_util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A fresh instance is made for each test by start().
     */
    TexUrd_Main_Activity main;
    /**
     * The canvas whose images list and touch handling the tests inspect.
     */
    PhotoSortrView canvas;

    @Before
    public void start() {
        // fetchedImage and Util.isText are static, so they are reset here, before the activity
        // starts, rather than relying on a new activity to clear them.
        TexUrd_Main_Activity.fetchedImage = null;
        Util.init();
        Util.isText = false;
        main = AppTestSupport.startMain();
        canvas = (PhotoSortrView) main.findViewById(R.id.urtext_photoView);
    }

    /**
     * Sends one single-pointer event with both its down time and event time set to now and no meta
     * state, straight into the canvas.
     */
    void touch(int action, float x, float y) {
        canvas.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    // The picked photo becomes fetchedImage, starts a new picture and shows on the canvas.
    @Test
    public void pickedPhotoShowsOnCanvas() throws Exception {
        // Lays an image first, so the empty list checked after picking shows that a new pick
        // clears what was already on the canvas.
        main.textBitmapImage(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), 2, "mIV", -1, null);
        // A value other than -1, so the check below shows that picking resets IMG2.
        Util.IMG2 = 7;
        // The quadrants fixture has red in its top-left quarter and yellow in its bottom-right,
        // which the pixel probes below rely on.
        AppTestSupport.pickPhoto(main, AppTestSupport.quadrants());
        assertNotNull(TexUrd_Main_Activity.fetchedImage);
        assertEquals(-1, Util.IMG2);
        assertTrue(canvas.images.isEmpty());
        // Renders the view into an offscreen bitmap of its own size so single pixels can be read.
        Bitmap shown = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(shown));
        // d is a quarter of the smaller side, so the probes sit halfway from the centre toward two
        // corners; for example, a 300 by 200 canvas gives cx 150, cy 100, d 50 and probes at (100,
        // 50) and (200, 150).
        int cx = canvas.getWidth() / 2, cy = canvas.getHeight() / 2, d = Math.min(cx, cy) / 2;
        assertEquals(Color.RED, shown.getPixel(cx - d, cy - d));
        assertEquals(Color.YELLOW, shown.getPixel(cx + d, cy + d));
    }

    // Text then Done lays a text image; Edit then Done replaces it under the same id.
    @Test
    public void keyboardTextLandsAndEditReplacesIt() {
        main.findViewById(R.id.urtext_btn_text).performClick();
        TexUrd_KeyUrEng keyboard = AppTestSupport.next(main, TexUrd_KeyUrEng.class).get();
        keyboard.onKey('a', null);
        keyboard.onKey(1575, null);
        keyboard.findViewById(R.id.urtext_btn_done).performClick();
        assertTrue(keyboard.isFinishing());
        assertEquals(1, canvas.images.size());
        PhotoSortrView.Img text = canvas.images.get(0);
        assertEquals(3, text.type);
        // The laid text is type 3 and carries a trailing space, which the edit field below does
        // not show.
        assertEquals("a\u0627 ", text.text);
        int width = text.bitmap.getWidth();

        // A down event on the image's own x and y selects it.
        touch(MotionEvent.ACTION_DOWN, text.x, text.y);
        assertSame(text, Util.IMG01);
        main.findViewById(R.id.urtext_btn_edit).performClick();
        keyboard = AppTestSupport.next(main, TexUrd_KeyUrEng.class).get();
        assertEquals("a\u0627", TexUrd_KeyUrEng.mEditText.getText().toString());
        keyboard.onKey('b', null);
        keyboard.findViewById(R.id.urtext_btn_done).performClick();
        assertEquals(1, canvas.images.size());
        // Done after Edit keeps the same Img object and changes it in place, not adding a second
        // one.
        assertSame(text, canvas.images.get(0));
        assertEquals("a\u0627b ", text.text);
        // Longer text gives a wider bitmap.
        assertTrue(text.bitmap.getWidth() > width);

        // A text laid after editing an older one is new and replaces none.
        main.textBitmapImage(text.bitmap, 3, "x", ++Util.counter, main.tvClass);
        // The newly laid image sits on top of the old text at the same spot, so the down and move
        // drag it 100 down, and the second down then reaches the older text underneath.
        touch(MotionEvent.ACTION_DOWN, text.x, text.y);
        touch(MotionEvent.ACTION_MOVE, text.x, text.y + 100);
        touch(MotionEvent.ACTION_DOWN, text.x, text.y);
        assertSame(text, Util.IMG01);
        main.findViewById(R.id.urtext_btn_edit).performClick();
        AppTestSupport.next(main, TexUrd_KeyUrEng.class).get().findViewById(R.id.urtext_btn_done).performClick();
        main.findViewById(R.id.urtext_btn_text).performClick();
        AppTestSupport.next(main, TexUrd_KeyUrEng.class).get().findViewById(R.id.urtext_btn_done).performClick();
        // Three images, the first text, the "x" one and the new one, show that Text after an
        // earlier Edit adds an image and replaces none.
        assertEquals(3, canvas.images.size());
    }

    // A touch selects the topmost image under the finger and a drag moves it.
    @Test
    public void dragMovesSelectedImage() {
        // A 300 by 300 layout places new images at its centre, (150, 150), as the check on
        // bottom.x shows.
        canvas.layout(0, 0, 300, 300);
        main.textBitmapImage(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), 2, "mIV", -1, null);
        main.textBitmapImage(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), 2, "mIV", -1, null);
        PhotoSortrView.Img bottom = canvas.images.get(0), top = canvas.images.get(1);
        // (150, 150) lies on both images, and the one added later is the one selected.
        touch(MotionEvent.ACTION_DOWN, 150, 150);
        assertSame(top, Util.IMG01);
        // The down was at the image's centre, so a move of (30, 20) puts its centre at the finger,
        // (180, 170), and the other image stays put.
        touch(MotionEvent.ACTION_MOVE, 180, 170);
        assertEquals(180, top.x, 0.01);
        assertEquals(170, top.y, 0.01);
        assertEquals(150, bottom.x, 0.01);
        // (135, 135) lies within the larger image around (150, 150) but off the smaller one, which
        // has moved away.
        touch(MotionEvent.ACTION_DOWN, 135, 135);
        assertSame(bottom, Util.IMG01);
        // A touch on empty canvas clears the selection.
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        assertNull(Util.IMG01);
    }

    // Edit with no text selected and Crop with no photo say so and open nothing.
    @Test
    public void editAndCropNeedTheirInput() {
        main.findViewById(R.id.urtext_btn_edit).performClick();
        assertEquals("Select a text to edit", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.urtext_btn_facecrop).performClick();
        assertEquals("Pick a photo first", ShadowToast.getTextOfLatestToast());
        // Neither button starts an activity, and the isText check shows Edit did not switch into
        // text mode.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(Util.isText);
    }

    // Each colour button opens the colour screen with its mode, the text and its colour.
    @Test
    public void colourButtonsOpenColourScreenInTheirModes() {
        // These are parallel arrays: Colour and Background share indicator 0, and only Background
        // reports false for isTextBgColor.
        int[] buttons = {R.id.urtext_btn_color, R.id.urtext_btn_background, R.id.urtext_btn_shadow, R.id.urtext_btn_stroke};
        int[] indicators = {0, 0, 1, 2};
        boolean[] textBg = {true, false, true, true};
        // The text set here must come back as the intent's "text" extra.
        main.tvClass.text = "x";
        for (int i = 0; i < 4; i++) {
            main.findViewById(buttons[i]).performClick();
            // Taking the started intent here removes it from the queue, so the next pass reads the
            // next button's intent.
            Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals("x", intent.getStringExtra("text"));
            assertTrue(intent.hasExtra("color"));
            assertEquals(indicators[i], main.colorIndicator);
            assertEquals(textBg[i], main.isTextBgColor);
        }
    }
}
