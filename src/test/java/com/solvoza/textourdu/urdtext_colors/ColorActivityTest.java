/*
 * Exercises the colour screen opened from the main screen: its preview text, colour bars, plus and
 * minus steppers and preset list, and what its Done and Cancel hand back. Each test opens the
 * screen by clicking a main-screen button, changes the colour, then finishes with done(), which
 * checks the OK result and passes it to the main activity as the system would. The main activity
 * then applies the colour to its text view, and to the selected text image if there is one. The
 * bars start at 255 for the colour screen and at alpha 0 for the background screen, as the tests
 * below show.
 */
package com.solvoza.textourdu.urdtext_colors;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvoza.textourdu.AppTestSupport;
import com.solvoza.textourdu.R;
import com.solvoza.textourdu.TexUrd_Main_Activity;
import com.solvoza.textourdu.urdtext_imgstore.PhotoSortrView;
import com.solvoza.textourdu.urdtext_util.StrokeTextView;
import com.solvoza.textourdu.urdtext_util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ColorActivityTest {
    /**
     * A fresh instance is made in setUp with the text "Hi", which the colour screen takes as its
     * preview text.
     */
    private TexUrd_Main_Activity main;

    @Before
    public void setUp() {
        Util.init();
        TexUrd_Main_Activity.fetchedImage = null;
        main = AppTestSupport.startMain();
        main.tvClass.text = "Hi";
    }

    /**
     * Clicks a main-screen button and returns the colour activity it started.
     */
    private TexUrd_ColorActivity open(int button) {
        main.findViewById(button).performClick();
        return AppTestSupport.next(main, TexUrd_ColorActivity.class).get();
    }

    /**
     * The preview view that shows the chosen colour as text, shadow or stroke, depending on the
     * mode.
     */
    private static StrokeTextView hello(TexUrd_ColorActivity c) {
        return c.findViewById(R.id.urtext_txt_hello);
    }

    /**
     * Idling the looper lets the adapter's posted work run, and the explicit measure and layout at
     * 1000 wide with unbounded height create the view holders; without a layout,
     * findViewHolderForAdapterPosition finds no holder.
     */
    private static void preset(TexUrd_ColorActivity c, int position) {
        ShadowLooper.idleMainLooper();
        RecyclerView rv = c.findViewById(R.id.urtext_recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1000, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Clicks Done, checks for an OK result, then hands that intent to the main activity as the
     * answer to its request, which is matched by the colour screen's intent.
     */
    private Intent done(TexUrd_ColorActivity c) {
        c.findViewById(R.id.urtext_btnDoneBG).performClick();
        assertTrue(c.isFinishing());
        assertEquals(RESULT_OK, shadowOf(c).getResultCode());
        Intent data = shadowOf(c).getResultIntent();
        shadowOf(main).receiveResult(c.getIntent(), RESULT_OK, data);
        return data;
    }

    /**
     * Sends every action at the view's centre with the same timestamp, then idles the looper so
     * callbacks posted by the touch listener run.
     */
    private static void touch(View v, int... actions) {
        long t = SystemClock.uptimeMillis();
        for (int action : actions)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper();
    }

    private static String label(TexUrd_ColorActivity c, int id) {
        return ((TextView) c.findViewById(id)).getText().toString();
    }

    private static int progress(TexUrd_ColorActivity c, int id) {
        return ((SeekBar) c.findViewById(id)).getProgress();
    }

    /**
     * Counts pixels whose full ARGB value matches the colour exactly, so anti-aliased edges are
     * not counted.
     */
    private static int count(Bitmap b, int color) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++)
                if (b.getPixel(x, y) == color) n++;
        return n;
    }

    // Preset, bar and stepper preview; Done returns the colour; main redraws the selected text
    @Test
    public void pickedColourPreviewsReturnsAndRedrawsSelectedText() {
        // Lays the main text view's rendering as a type 3 image, so there is a selected text for
        // the new colour to redraw.
        main.textBitmapImage(main.getBitmapFromView(main.tv), 3, "Hi", 7, main.tvClass);
        PhotoSortrView pv = main.findViewById(R.id.urtext_photoView);
        long t = SystemClock.uptimeMillis();
        // A down at the canvas centre hits the image laid there and selects it.
        pv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pv.getWidth() / 2f, pv.getHeight() / 2f, 0));
        assertSame(pv.images.get(0), Util.IMG01);
        // Keeps the old bitmap so the test can check that a new one replaces it.
        Bitmap old = Util.IMG01.bitmap;
        TexUrd_ColorActivity c = open(R.id.urtext_btn_color);
        StrokeTextView h = hello(c);
        assertEquals("Hi", h.getText().toString());
        // Preset 2 is the red entry, as the assertion shows.
        preset(c, 2);
        assertEquals(Color.RED, h.getCurrentTextColor());
        ((SeekBar) c.findViewById(R.id.urtext_seekBarGreen)).setProgress(128);
        // Green at 128 is 0x80 in the green byte, and with red at 0xFF the result is 0xFFFF8000.
        assertEquals(0xFFFF8000, h.getCurrentTextColor());
        // Blue plus raises blue from 0 to 1, giving 0xFFFF8001.
        c.findViewById(R.id.urtext_txtseeBarBluePlus).performClick();
        int col = 0xFFFF8001;
        assertEquals(col, h.getCurrentTextColor());
        assertEquals(col, done(c).getIntExtra("color", 0));
        assertEquals(col, main.tv.getCurrentTextColor());
        // Still one image: the selected text is redrawn in place, not added again.
        assertEquals(1, pv.images.size());
        assertNotSame(old, Util.IMG01.bitmap);
        assertTrue(count(Util.IMG01.bitmap, col) > 0);
    }

    // Background, Shadow and Stroke preview and apply on their own targets
    @Test
    public void eachModePreviewsAndAppliesOnItsOwnTarget() {
        // In background mode the preview's background takes the colour, not its text.
        TexUrd_ColorActivity c = open(R.id.urtext_btn_background);
        preset(c, 4);
        assertEquals(Color.BLUE, ((ColorDrawable) c.findViewById(R.id.urtext_colortxtsv).getBackground()).getColor());
        done(c);
        // The main text view gets the blue background, and its text colour stays black.
        assertEquals(Color.BLUE, ((ColorDrawable) main.tv.getBackground()).getColor());
        assertEquals(Color.BLACK, main.tv.getCurrentTextColor());
        c = open(R.id.urtext_btn_shadow);
        preset(c, 4);
        assertEquals(Color.BLUE, hello(c).getShadowColor());
        done(c);
        assertEquals(Color.BLUE, main.tv.getShadowColor());
        c = open(R.id.urtext_btn_stroke);
        // Preset 3 is green; the stroke shows as green pixels in the rendered preview.
        preset(c, 3);
        StrokeTextView h = hello(c);
        assertTrue(count(main.getBitmapFromView(h), Color.GREEN) > 0);
        done(c);
        assertTrue(count(main.getBitmapFromView(main.tv), Color.GREEN) > 0);
        // With the stroke width at zero no green remains, which shows the green pixels came from
        // the stroke.
        h.setStrokeWidth(0);
        main.tv.setStrokeWidth(0);
        assertEquals(0, count(main.getBitmapFromView(h), Color.GREEN));
        assertEquals(0, count(main.getBitmapFromView(main.tv), Color.GREEN));
    }

    // Steppers stop at 255 and 0; black comes in as white; Cancel returns nothing and changes nothing
    @Test
    public void steppersStopAtBoundsAndCancelReturnsNothing() {
        TexUrd_ColorActivity c = open(R.id.urtext_btn_color);
        // The screen opens with white text although the main text is black, as the final check
        // confirms.
        assertEquals(Color.WHITE, hello(c).getCurrentTextColor());
        // Both plus steppers start at 255 and stay there, so the colour code is still white.
        c.findViewById(R.id.urtext_txtseeBarredPlus).performClick();
        c.findViewById(R.id.urtext_txtseeBarAlphaPlus).performClick();
        assertEquals(Color.WHITE, TexUrd_ColorActivity.getColorCode());
        ((SeekBar) c.findViewById(R.id.urtext_seekBarRed)).setProgress(0);
        ((SeekBar) c.findViewById(R.id.urtext_seekBarAlpha)).setProgress(0);
        // At 0 the minus steppers stay at 0; green and blue keep their 255, so the colour is
        // argb(0, 0, 255, 255).
        c.findViewById(R.id.urtext_txtseeBarredMinus).performClick();
        c.findViewById(R.id.urtext_txtseeBarAlphaMinus).performClick();
        assertEquals(Color.argb(0, 0, 255, 255), hello(c).getCurrentTextColor());
        c.findViewById(R.id.urtext_btnCancelBG).performClick();
        assertTrue(c.isFinishing());
        assertEquals(RESULT_CANCELED, shadowOf(c).getResultCode());
        assertNull(shadowOf(c).getResultIntent());
        // A cancelled result with no data leaves the main text colour unchanged.
        shadowOf(main).receiveResult(c.getIntent(), RESULT_CANCELED, null);
        assertEquals(Color.BLACK, main.tv.getCurrentTextColor());
    }

    // A finger tap on a stepper steps it by one; a hold that moves repeats the step
    @Test
    public void tapOnStepperStepsByOneAndHoldRepeats() {
        TexUrd_ColorActivity c = open(R.id.urtext_btn_color);
        // One down and up lowers red from 255 to 254, and its label shows the bare number.
        touch(c.findViewById(R.id.urtext_txtseeBarredMinus), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertEquals(254, progress(c, R.id.urtext_seekBarRed));
        assertEquals("254", label(c, R.id.urtext_txtSeekBarRed));
        touch(c.findViewById(R.id.urtext_txtseeBarAlphaMinus), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertEquals(254, progress(c, R.id.urtext_seekBarAlpha));
        // The alpha label carries an "Alpha " prefix that the colour labels lack.
        assertEquals("Alpha 254", label(c, R.id.urtext_txtSeekBarAlpha));
        assertEquals(Color.argb(254, 254, 255, 255), hello(c).getCurrentTextColor());
        // A down followed by three moves leaves green three steps below 255.
        touch(c.findViewById(R.id.urtext_txtseeBarGreenMinus), MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE);
        assertEquals(252, progress(c, R.id.urtext_seekBarGreen));
    }

    // A preset moves the alpha bar and its label to the preset's alpha
    @Test
    public void presetMovesAlphaBarAndLabel() {
        TexUrd_ColorActivity c = open(R.id.urtext_btn_background);
        // The background screen starts with its alpha bar at 0.
        assertEquals("Alpha 0", label(c, R.id.urtext_txtSeekBarAlpha));
        // Preset 4 is blue and moves the alpha bar up to 255.
        preset(c, 4);
        assertEquals(255, progress(c, R.id.urtext_seekBarAlpha));
        assertEquals("Alpha 255", label(c, R.id.urtext_txtSeekBarAlpha));
        assertEquals(Color.BLUE, ((ColorDrawable) c.findViewById(R.id.urtext_colortxtsv).getBackground()).getColor());
    }
}
