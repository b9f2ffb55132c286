/*
 * Tests the face-crop screen: shape buttons place a marker, a drag moves it over the photo, and
 * Crop cuts the photo under the marker through that shape and shows the cut in a dialog. In the
 * editor the photo is turned by -90 degrees, and each rotate press swaps the editor's single child
 * view for a new one. setUp resets the static varImgOutline and varImgMask, picks the quadrant
 * photo and opens the screen, then derives the photo's on-screen centre and quarter size from the
 * display: for a 320 by 480 display, cx is 160, cy is 144 and q = min(320, 288)/4 = 72.
 */
package com.solvoza.textourdu.urdtext_imgmsk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvoza.textourdu.AppTestSupport;
import com.solvoza.textourdu.R;
import com.solvoza.textourdu.TexUrd_Main_Activity;
import com.solvoza.textourdu.urdtext_handcrop.TexUrd_MainHandCropActi;
import com.solvoza.textourdu.urdtext_imgstore.PhotoSortrView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FaceCropTest {
    TexUrd_Main_Activity main;
    /**
     * A new instance is opened from the main screen for each test.
     */
    FaceCropAct act;
    float cx, cy, q;

    @Before
    public void setUp() throws Exception {
        FaceCropAct.varImgOutline = 0;
        FaceCropAct.varImgMask = 0;
        main = AppTestSupport.startMain();
        AppTestSupport.pickPhoto(main, AppTestSupport.quadrants());
        main.findViewById(R.id.urtext_btn_facecrop).performClick();
        act = AppTestSupport.next(main, FaceCropAct.class).get();
        int w = act.getResources().getDisplayMetrics().widthPixels;
        int h = act.getResources().getDisplayMetrics().heightPixels;
        cx = w * 0.5f;
        cy = h * 0.3f;
        q = Math.min(w, h * 0.6f) / 4;
    }

    /**
     * The editor holds exactly one child, which a rotate press replaces.
     */
    View view() {
        ViewGroup editor = act.findViewById(R.id.urtext_editor_view);
        assertEquals(1, editor.getChildCount());
        return editor.getChildAt(0);
    }

    /**
     * Events carry time 0, because the handlers under test react only to the action and position.
     */
    void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * A single move between the down and the up is enough to relocate the marker.
     */
    void drag(float fromX, float fromY, float toX, float toY) {
        View v = view();
        touch(v, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(v, MotionEvent.ACTION_MOVE, toX, toY);
        touch(v, MotionEvent.ACTION_UP, toX, toY);
    }

    /**
     * The dialog's view is an ImageView holding the cut bitmap.
     */
    Bitmap cropAndCut() {
        act.findViewById(R.id.urtext_btn_crop).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ImageView shown = (ImageView) shadowOf(dialog).getView();
        return ((BitmapDrawable) shown.getDrawable()).getBitmap();
    }

    /**
     * Picking a shape places its marker at (cx, cy), where the drag grabs it.
     */
    Bitmap cut(int shape, float toX, float toY) {
        act.findViewById(shape).performClick();
        drag(cx, cy, toX, toY);
        return cropAndCut();
    }

    // A picked shape's marker, dragged, cuts the photo under it through the shape's mask.
    @Test
    public void cropCutsPhotoUnderDraggedMarkerThroughMask() {
        // Turned by -90 degrees: green top-left, yellow top-right, red bottom-left, blue bottom-right.
        Bitmap circle = cut(R.id.urtext_btn_circle_crop, cx - q, cy - q);
        // The marker was dragged one quarter up and left, into the area that shows green after the
        // turn.
        assertEquals(Color.GREEN, circle.getPixel(circle.getWidth() / 2, circle.getHeight() / 2));
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        // The cut is 2q wide.
        assertEquals(Math.round(2 * q), circle.getWidth());
        Bitmap triangle = cut(R.id.urtext_btn_triangle_crop, cx + q, cy + q);
        assertEquals(Color.BLUE, triangle.getPixel(triangle.getWidth() / 2, triangle.getHeight() / 2));
        assertEquals(0, Color.alpha(triangle.getPixel(0, 0)));
        Bitmap star = cut(R.id.urtext_btn_star_crop, cx - q, cy + q);
        assertEquals(Color.RED, star.getPixel(star.getWidth() / 2, star.getHeight() / 2));
        // The bottom-right corner lies outside the star mask and is transparent.
        assertEquals(0, Color.alpha(star.getPixel(star.getWidth() - 1, star.getHeight() - 1)));
    }

    // With no marker Crop asks for one; a touch off the marker does not move it.
    @Test
    public void cropWithoutMarkerAndTouchOffMarker() {
        // With no marker placed, Crop shows a toast and opens no dialog.
        act.findViewById(R.id.urtext_btn_crop).performClick();
        assertEquals("Put marker on image", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        act.findViewById(R.id.urtext_btn_square_crop).performClick();
        // The down at 1.5q from the centre misses the marker, so the move leaves it at the centre.
        drag(cx + 1.5f * q, cy + 1.5f * q, cx + q, cy - q);
        Bitmap square = cropAndCut();
        int w = square.getWidth();
        // The cut stays centred, so its quarter points fall in the green and blue areas.
        assertEquals(Color.GREEN, square.getPixel(w / 4, w / 4));
        assertEquals(Color.BLUE, square.getPixel(3 * w / 4, 3 * w / 4));
    }

    // Each rotate press turns the photo a quarter further, on a new view.
    @Test
    public void rotateTurnsPhotoAQuarterEachPress() {
        // Top-left and bottom-right corners after turns of 0, 90, 180 and 270 degrees from the photo.
        int[][] corners = {{Color.RED, Color.YELLOW}, {Color.BLUE, Color.GREEN}, {Color.YELLOW, Color.RED}, {Color.GREEN, Color.BLUE}};
        for (int[] corner : corners) {
            View before = view();
            act.findViewById(R.id.urtext_btn_empty).performClick();
            // Running tasks due within 20 ms lets the delayed view swap happen.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            View after = view();
            assertNotSame(before, after);
            // Twice cx and cy/0.3 give back the display size.
            Bitmap screen = Bitmap.createBitmap((int) (2 * cx), (int) (cy / 0.3f), Bitmap.Config.ARGB_8888);
            after.draw(new Canvas(screen));
            // The probes at the centre plus and minus q read the photo's top-left and bottom-right
            // quarters as shown after the turn.
            assertEquals(corner[0], screen.getPixel((int) (cx - q), (int) (cy - q)));
            assertEquals(corner[1], screen.getPixel((int) (cx + q), (int) (cy + q)));
        }
    }

    // The dialog's Yes lays the cut on the main screen and closes the crop screen.
    @Test
    public void yesLaysCutOnMainScreen() {
        cut(R.id.urtext_btn_circle_crop, cx, cy);
        // The cut also shows as one thumbnail in the cropped-images strip.
        assertEquals(1, ((ViewGroup) act.findViewById(R.id.urtext_cropped_images)).getChildCount());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        PhotoSortrView canvas = main.findViewById(R.id.urtext_photoView);
        assertEquals(1, canvas.images.size());
        // The cut arrives on the main canvas as a type 2 image.
        assertEquals(2, canvas.images.get(0).type);
        assertTrue(act.isFinishing());
    }

    // Next opens the lasso crop and closes this screen.
    @Test
    public void nextOpensLassoCrop() {
        act.findViewById(R.id.urtext_next).performClick();
        assertEquals(TexUrd_MainHandCropActi.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // Next starts the lasso screen and finishes this one.
        assertTrue(act.isFinishing());
    }

    // The gallery button hides the shape strip and shows it again.
    @Test
    public void galleryTogglesShapeStrip() {
        View gallery = act.findViewById(R.id.urtext_galleryShpes);
        // shapesFrame is a static reference to this activity's shape strip.
        assertSame(act.findViewById(R.id.urtext_shape_container), FaceCropAct.shapesFrame);
        gallery.performClick();
        assertEquals(View.GONE, FaceCropAct.shapesFrame.getVisibility());
        gallery.performClick();
        assertEquals(View.VISIBLE, FaceCropAct.shapesFrame.getVisibility());
    }
}
