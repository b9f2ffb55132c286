/*
 * Walks the lasso crop from the main screen: a picked photo goes through the face-crop screen's
 * Next to the lasso screen, a square path is drawn on its SomeView, the area dialog is answered,
 * and the image shown on the crop screen is checked. The positive button keeps the photo inside
 * the path and the negative one keeps what lies outside it, as the intent's "cropedImage" extra
 * records. The lasso screen's controller is paused and stopped when the crop screen opens, and
 * restarted and resumed after Cancel, so its lifecycle follows the system's.
 */
package com.solvoza.textourdu.urdtext_handcrop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvoza.textourdu.AppTestSupport;
import com.solvoza.textourdu.R;
import com.solvoza.textourdu.TexUrd_Main_Activity;
import com.solvoza.textourdu.urdtext_imgmsk.FaceCropAct;
import com.solvoza.textourdu.urdtext_imgstore.PhotoSortrView;
import com.solvoza.textourdu.urdtext_util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HandCropTest {
    private TexUrd_Main_Activity main;
    private TexUrd_MainHandCropActi hand;
    private ActivityController<TexUrd_MainHandCropActi> handController;
    /**
     * Half the photo width, used as both x and y of the photo's centre; probes 20 from it land in
     * the four colour quadrants.
     */
    private int q;

    @Before
    public void setUp() throws Exception {
        Util.init();
        TexUrd_Main_Activity.fetchedImage = null;
        main = AppTestSupport.startMain();
        AppTestSupport.pickPhoto(main, AppTestSupport.quadrants());
        q = TexUrd_Main_Activity.fetchedImage.getWidth() / 2;
    }

    // Opens the lasso from Crop's Next, draws a square around the photo's centre and answers the dialog
    private TexUrd_CropActivit cut(int button) {
        main.findViewById(R.id.urtext_btn_facecrop).performClick();
        FaceCropAct face = AppTestSupport.next(main, FaceCropAct.class).get();
        face.findViewById(R.id.urtext_next).performClick();
        handController = AppTestSupport.next(face, TexUrd_MainHandCropActi.class);
        hand = handController.get();
        // The lasso activity's static fa points at the live instance.
        assertSame(hand, TexUrd_MainHandCropActi.fa);
        // The square is 120 wide, centred on the photo's middle.
        return lasso(q - 60, q + 60, button);
    }

    // Draws a square from (a, a) to (b, b), closed at its start, answers the area dialog and opens the crop screen
    private TexUrd_CropActivit lasso(int a, int b, int button) {
        // The drawing view is the first child of the content frame.
        SomeView view = (SomeView) ((ViewGroup) hand.findViewById(android.R.id.content)).getChildAt(0);
        // The dialog shown before drawing, so the check below can tell that drawing opened a new
        // one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Steps 0 to 3 walk the top edge, 4 to 7 the right edge, 8 to 11 the bottom edge and 12 to
        // 15 the left edge, each in quarter steps; with a = q-60 and b = q+60, s takes 0, 30, 60
        // and 90.
        for (int i = 0; i <= 16; i++) {
            int s = i % 4 * (b - a) / 4, x = i < 4 ? a + s : i < 8 ? b : i < 12 ? b - s : a, y = i < 4 ? a : i < 8 ? a + s : i < 12 ? b : b - s;
            // The last point lands just inside the start, which closes the path.
            if (i == 16) x = y = a + 1;
            // The first event is a down and the rest are moves; no up is sent, and the dialog
            // appears without one.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(before, d);
        assertEquals("Select your desired Area?", shadowOf(d).getMessage().toString());
        d.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        // Pauses and stops the lasso screen as the system does once the crop screen covers it,
        // which the later restart and resume need.
        handController.pause().stop();
        return AppTestSupport.next(hand, TexUrd_CropActivit.class).get();
    }

    /**
     * Reads the bitmap the crop screen shows.
     */
    private static Bitmap shown(TexUrd_CropActivit crop) {
        return ((BitmapDrawable) ((ImageView) crop.findViewById(R.id.urtext_cropedimage)).getDrawable()).getBitmap();
    }

    // "Croped Area" keeps the photo inside the path; Send lays it on the main screen and closes both screens
    @Test
    public void cropedAreaKeepsInsideAndSendLaysItOnMain() {
        TexUrd_CropActivit crop = cut(DialogInterface.BUTTON_POSITIVE);
        assertTrue(crop.getIntent().getBooleanExtra("cropedImage", false));
        Bitmap out = shown(crop);
        // Points 20 from the centre lie inside the square and keep their quadrant colours.
        assertEquals(Color.RED, out.getPixel(q - 20, q - 20));
        assertEquals(Color.GREEN, out.getPixel(q + 20, q - 20));
        assertEquals(Color.BLUE, out.getPixel(q - 20, q + 20));
        assertEquals(Color.YELLOW, out.getPixel(q + 20, q + 20));
        // Points 80 from the centre lie outside the 60-wide half side and are transparent.
        assertEquals(0, Color.alpha(out.getPixel(q - 80, q - 80)));
        assertEquals(0, Color.alpha(out.getPixel(q + 80, q + 80)));
        crop.findViewById(R.id.urtext_imageSenButton).performClick();
        PhotoSortrView pv = main.findViewById(R.id.urtext_photoView);
        assertEquals(1, pv.images.size());
        assertEquals(2, pv.images.get(0).type);
        // Send lays that same bitmap object on the main canvas as a type 2 image.
        assertSame(out, pv.images.get(0).bitmap);
        assertTrue(crop.isFinishing());
        assertTrue(hand.isFinishing());
    }

    // "Non-croped Area" keeps the photo outside the path; Cancel closes only the crop screen
    @Test
    public void nonCropedAreaKeepsOutsideAndCancelClosesOnlyCropScreen() {
        TexUrd_CropActivit crop = cut(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(crop.getIntent().getBooleanExtra("cropedImage", true));
        Bitmap out = shown(crop);
        assertEquals(0, Color.alpha(out.getPixel(q - 20, q - 20)));
        assertEquals(0, Color.alpha(out.getPixel(q + 20, q + 20)));
        assertEquals(Color.RED, out.getPixel(q - 80, q - 80));
        assertEquals(Color.YELLOW, out.getPixel(q + 80, q + 80));
        crop.findViewById(R.id.urtext_cancelButton).performClick();
        assertTrue(crop.isFinishing());
        // Cancel closes only the crop screen, and the lasso screen stays open for a new path.
        assertFalse(hand.isFinishing());
        assertTrue(((PhotoSortrView) main.findViewById(R.id.urtext_photoView)).images.isEmpty());
    }

    // After Cancel, or Home mid-drawing, the lasso screen takes a new path and cuts by it alone
    @Test
    public void afterCancelANewLassoCutsByTheNewPath() {
        TexUrd_CropActivit crop = cut(DialogInterface.BUTTON_POSITIVE);
        int[] answers = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE};
        for (int answer : answers) {
            crop.findViewById(R.id.urtext_cancelButton).performClick();
            handController.restart().resume();
            // The new square spans q-90 to q-30, with its centre at q-60.
            crop = lasso(q - 90, q - 30, answer);
            Bitmap out = shown(crop);
            boolean inside = answer == DialogInterface.BUTTON_POSITIVE;
            // q-60 is inside the new square: red when keeping the inside, fully transparent when
            // keeping the outside.
            assertEquals(inside ? Color.RED : 0, out.getPixel(q - 60, q - 60));
            // q+20 was inside the first square but is outside this one, so a 0 here shows the old
            // path was not kept.
            assertEquals(inside ? 0 : Color.YELLOW, out.getPixel(q + 20, q + 20));
        }
        crop.findViewById(R.id.urtext_cancelButton).performClick();
        handController.restart().resume();
        SomeView view = (SomeView) ((ViewGroup) hand.findViewById(android.R.id.content)).getChildAt(0);
        // Starts a path and leaves it unfinished before the screen is stopped, as pressing Home
        // would.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, q - 90, q - 90, 0));
        handController.pause().stop().restart().resume();
        Bitmap out = shown(lasso(q + 30, q + 90, DialogInterface.BUTTON_POSITIVE));
        assertEquals(Color.YELLOW, out.getPixel(q + 60, q + 60));
        // The transparent pixel at q-60, far from the new square, shows that the unfinished stroke
        // left no trace.
        assertEquals(0, out.getPixel(q - 60, q - 60));
    }
}
