/*
 * Robolectric tests for Util's image catalogs, font loading, bitmap scaling and connectivity
 * check, and for how the colour adapter and the separator view bind their images. Each test builds
 * what it needs from the shared application context, so the tests depend on no order.
 */
package com.solvoza.textourdu.urdtext_util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.widget.FrameLayout;

import com.solvoza.textourdu.TexUrd_SeparatorView;
import com.solvoza.textourdu.urdtext_colors.RecyclerViewColAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    /**
     * JUnit makes a new instance for each test, so each test gets this field afresh from
     * Robolectric's application.
     */
    Context context = RuntimeEnvironment.getApplication();

    // Each catalog pairs with its thumbnails by index, and every id is a drawable.
    @Test
    public void catalogsPairByIndexWithDrawables() {
        // The font catalog is paired with 38 zeros, so only its length is checked against 38, and
        // the zero guard skips those entries.
        int[][][] pairs = {{Util.getFlowerImgs(), Util.getFlowerThumb()}, {Util.getFrame(), Util.getFramThumb()},
                {Util.getHeadingImgs(), Util.getHeadingThumn()}, {Util.getLoveImgs(), Util.getLoveThumb()},
                {Util.getGnImgs(), Util.getGnThumb()}, {Util.getGernlImgs(), Util.getGernlThumb()},
                {Util.getCornerImgs(), Util.getCornerThumb()}, {Util.getFontResourceImgs(), new int[38]}};
        for (int[][] pair : pairs) {
            assertEquals(pair[0].length, pair[1].length);
            // Both arrays of a pair are walked, so thumbnails must resolve as well as full images.
            for (int[] ids : pair)
                for (int id : ids)
                    if (id != 0) assertNotNull(context.getResources().getDrawable(id));
        }
    }

    // Every font id, the default among them, loads its asset.
    @Test
    public void getFontsLoadsEveryId() {
        // The loop covers 42 ids, from -1 through 40, so values just outside any real range must
        // still yield a typeface.
        for (int id = -1; id <= 40; id++)
            assertNotNull(Util.getFonts(context, id));
        assertNotNull(new Util(context).setDefaultFont());
    }

    // The longer side fits the new size and the ratio stays.
    @Test
    public void getResizedBitmapFitsTheLongerSide() {
        // For 400x200 and a limit of 100 the width becomes 100 and the height 100 * 200 / 400 =
        // 50; the tall case mirrors it.
        Bitmap wide = Util.getResizedBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 100);
        Bitmap tall = Util.getResizedBitmap(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888), 100);
        assertEquals(100, wide.getWidth());
        assertEquals(50, wide.getHeight());
        assertEquals(50, tall.getWidth());
        assertEquals(100, tall.getHeight());
    }

    // A network counts only when there is an active one.
    @Test
    public void isNetworkAvailableNeedsAnActiveNetwork() {
        // Robolectric's ConnectivityManager shadow starts with an active connected network, so the
        // check first passes.
        assertTrue(Util.isNetworkAvailable(context));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Util.isNetworkAvailable(context));
    }

    // The colour strip binds its colours, its first item the slide image; the separator shows its image.
    @Test
    public void colourStripAndSeparatorShowTheirImages() {
        int[] colors = {0xFF112233, 0xFF445566};
        RecyclerViewColAdapter adapter = new RecyclerViewColAdapter(context, colors);
        FrameLayout parent = new FrameLayout(context);
        // Both holders use view type 0, so any difference comes from the bind position alone.
        RecyclerViewColAdapter.ItemHolder first = adapter.onCreateViewHolder(parent, 0);
        RecyclerViewColAdapter.ItemHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(second, 1);
        assertEquals(2, adapter.getItemCount());
        // Position 0 keeps a non-colour background yet still carries its colour in the tag.
        assertFalse(first.itemView.getBackground() instanceof ColorDrawable);
        assertEquals(colors[0], first.itemView.getTag());
        assertEquals(colors[1], ((ColorDrawable) second.itemView.getBackground()).getColor());
        assertNotNull(new TexUrd_SeparatorView(context).getDrawable());
    }
}
