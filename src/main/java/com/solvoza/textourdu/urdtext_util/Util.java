/*
 * Holds process-wide shared state for an image-and-text editing session, alongside stateless
 * helpers that return tables of drawable ids, load asset fonts by numeric id, check connectivity,
 * scale bitmaps down and show toasts. The static fields are one copy shared by every caller, so a
 * value written on one screen is seen by every other until it is overwritten or init() resets it.
 * init() restores only part of that state. Full-size and thumbnail tables come in pairs of equal
 * length that are matched by index. Only setDefaultFont needs an instance, because it reads the
 * Context passed to the constructor; every other member is static.
 */
package com.solvoza.textourdu.urdtext_util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

import com.solvoza.textourdu.R;
import com.solvoza.textourdu.urdtext_imgstore.PhotoSortrView;

/**
 * Every member except context, the constructor and setDefaultFont is static, so concurrent screens
 * or threads share and overwrite the same values without any synchronisation here.
 */
public class Util {

    /**
     * scrop and cropinShape are not touched by init(), so they keep their last value across a
     * reset.
     */
    public static  boolean scrop = false;
    public static boolean cropinShape = false;
    /**
     * Set only by the constructor; setDefaultFont dereferences it on API 17 and later, so it must
     * be non-null there.
     */
    public Context context;
    /**
     * text and BITMAP are put back to "" and null by init().
     */
    public static String text = "";
    public static Bitmap  BITMAP= null;
    public static final String PHOTEXDIR = "Urdu Texto";
    public static final String IS1STTIMES = "isfirsttime";
    public static final String TAG = "PHOTEXLOG";
    public static final String TEMP_PHOTO = "temp_photo.jpg";

    /**
     * The fields from ISCHANGE through SELECTED_PROFILE are all restored by init(); IMG2 and
     * SELECTED_PROFILE go back to -1 rather than 0, so code that tests them should treat -1 as the
     * reset value.
     */
    public static  boolean ISCHANGE = false;
    public static PhotoSortrView.Img IMG01 = null;
    public static int IMG2 = -1;
    public static float CX = 0, CY = 0, SX = 0, SY = 0, ANG = 0;
    public static Bitmap  BITMAP2 = null;
    public static int  SELECTED_PROFILE = -1;
    /**
     * isText, ISIMAGE and counter, like scrop and cropinShape, lie outside init(), so a reset
     * leaves them unchanged.
     */
    public static boolean isText=false;
    public static boolean ISIMAGE=false;
    public static int counter=0;
    public Util(Context cntx) {
        context = cntx;
    }

    /**
     * The bitmaps are only dropped as references, not recycled, so their memory is freed only once
     * no other object still holds them.
     */
    public static void init() {
        text = "";
        BITMAP = null;
        ISCHANGE = false;
        IMG01 = null;
        IMG2 = -1;
        CX = 0;
        CY = 0;
        SX = 0;
        SY = 0;
        ANG = 0;
        BITMAP2 = null;
        SELECTED_PROFILE=-1;
    }

    /**
     * Below API 17 (JELLY_BEAN_MR1) this returns the system default face; otherwise it loads
     * texto_jameel.ttf from the app assets. A new Typeface is built on every call, because nothing
     * is cached here.
     */
    public Typeface setDefaultFont() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

            return Typeface.DEFAULT;

        } else {
            return Typeface.createFromAsset(context.getAssets(), "texto_jameel.ttf");
        }
    }

    /**
     * Each getter builds a new array literal per call, so a caller may change the result without
     * affecting later calls. This list and getFlowerThumb both hold 14 entries, and index i in one
     * pairs with index i in the other.
     */
    public static int[] getFlowerImgs() {
        int[] images = {R.drawable.flo1,
                R.drawable.flo2, R.drawable.flo3, R.drawable.flo4, R.drawable.flo5,
                R.drawable.flo6, R.drawable.flo7, R.drawable.flo8, R.drawable.flo9,
                R.drawable.flo10, R.drawable.flo11, R.drawable.flo12, R.drawable.flo13,
                R.drawable.flo14
        };
        return images;
    }

    public static int[] getFlowerThumb() {
        int[] images = {R.drawable.fth1,
                R.drawable.fth2, R.drawable.fth3, R.drawable.fth4, R.drawable.fth5,
                R.drawable.fth6, R.drawable.fth7, R.drawable.fth8, R.drawable.fth9,
                R.drawable.fth10, R.drawable.fth11, R.drawable.fth12, R.drawable.fth13,
                R.drawable.fth14
        };
        return images;

    }

    /**
     * Both this list and getFramThumb hold 23 entries, with fr1/fr1thm in slot 0 ahead of the
     * numbered series, so frr1 and frt1 sit at index 1 and frr22 at index 22.
     */
    public static int[] getFrame() {
        int[] images = {R.drawable.fr1, R.drawable.frr1,
                R.drawable.frr2, R.drawable.frr3, R.drawable.frr4, R.drawable.frr5, R.drawable.frr6,
                R.drawable.frr7, R.drawable.frr8, R.drawable.frr9, R.drawable.frr10, R.drawable.frr11,
                R.drawable.frr12, R.drawable.frr13, R.drawable.frr14, R.drawable.frr15, R.drawable.frr16,
                R.drawable.frr17, R.drawable.frr18, R.drawable.frr19, R.drawable.frr20, R.drawable.frr21,
                R.drawable.frr22
        };
        return images;
    }

    public static int[] getFramThumb() {
        int[] images = {R.drawable.fr1thm, R.drawable.frt1,
                R.drawable.frt2, R.drawable.frt3, R.drawable.frt4, R.drawable.frt5, R.drawable.frt6,
                R.drawable.frt7, R.drawable.frt8, R.drawable.frt9, R.drawable.frt10, R.drawable.frt11,
                R.drawable.frt12, R.drawable.frt13, R.drawable.frt14, R.drawable.frt15, R.drawable.frt16,
                R.drawable.frt17, R.drawable.frt18, R.drawable.frt19, R.drawable.frt20, R.drawable.frt21,
                R.drawable.frt22
        };
        return images;
    }

    /**
     * 11 entries, the same count as getHeadingThumn, paired by index.
     */
    public static int[] getHeadingImgs() {
        int[] images = {R.drawable.hd1,
                R.drawable.hd2, R.drawable.hd3, R.drawable.hd4, R.drawable.hd5, R.drawable.hd6, R.drawable.hd7,
                R.drawable.hd8, R.drawable.hd9, R.drawable.hd10, R.drawable.hd11
        };
        return images;
    }

    public static int[] getHeadingThumn() {
        int[] images = {R.drawable.hdt1,
                R.drawable.hdt2, R.drawable.hdt3, R.drawable.hdt4, R.drawable.hdt5, R.drawable.hdt6, R.drawable.hdt7,
                R.drawable.hdt8, R.drawable.hdt9, R.drawable.hdt10, R.drawable.hdt11
        };
        return images;
    }

    /**
     * 19 entries, paired with getLoveThumb; the last slot is bst61/sst61 rather than the next
     * number in sequence, so index 18 maps to 61.
     */
    public static int[] getLoveImgs() {
        int[] images = {R.drawable.bst31,
                R.drawable.bst32, R.drawable.bst33, R.drawable.bst34, R.drawable.bst35,
                R.drawable.bst36, R.drawable.bst37, R.drawable.bst38, R.drawable.bst39,
                R.drawable.bst40, R.drawable.bst41, R.drawable.bst42, R.drawable.bst43,
                R.drawable.bst44, R.drawable.bst45, R.drawable.bst46, R.drawable.bst47,
                R.drawable.bst48, R.drawable.bst61};
        return images;
    }

    public static int[] getLoveThumb() {
        int[] images = {R.drawable.sst31,
                R.drawable.sst32, R.drawable.sst33, R.drawable.sst34, R.drawable.sst35,
                R.drawable.sst36, R.drawable.sst37, R.drawable.sst38, R.drawable.sst39,
                R.drawable.sst40, R.drawable.sst41, R.drawable.sst42, R.drawable.sst43,
                R.drawable.sst44, R.drawable.sst45, R.drawable.sst46, R.drawable.sst47,
                R.drawable.sst48, R.drawable.sst61
        };
        return images;
    }

    /**
     * 20 entries in both this list and getGnThumb, with ger_n at index n-1.
     */
    public static int[] getGnImgs() {
        int[] images = {R.drawable.ger_1,
                R.drawable.ger_2, R.drawable.ger_3, R.drawable.ger_4, R.drawable.ger_5,
                R.drawable.ger_6, R.drawable.ger_7, R.drawable.ger_8, R.drawable.ger_9,
                R.drawable.ger_10, R.drawable.ger_11, R.drawable.ger_12, R.drawable.ger_13,
                R.drawable.ger_14, R.drawable.ger_15, R.drawable.ger_16, R.drawable.ger_17,
                R.drawable.ger_18, R.drawable.ger_19, R.drawable.ger_20
        };
        return images;
    }

    public static int[] getGnThumb() {
        int[] images = {R.drawable.ger_1t,
                R.drawable.ger_2t, R.drawable.ger_3t, R.drawable.ger_4t, R.drawable.ger_5t,
                R.drawable.ger_6t, R.drawable.ger_7t, R.drawable.ger_8t, R.drawable.ger_9t,
                R.drawable.ger_10t, R.drawable.ger_11t, R.drawable.ger_12t, R.drawable.ger_13t,
                R.drawable.ger_14t, R.drawable.ger_15t, R.drawable.ger_16t, R.drawable.ger_17t,
                R.drawable.ger_18t, R.drawable.ger_19t, R.drawable.ger_20t
        };
        return images;
    }

    /**
     * 12 entries, matching getGernlThumb by index.
     */
    public static int[] getGernlImgs() {
        int[] images = {R.drawable.pa1,
                R.drawable.pa2, R.drawable.pa3, R.drawable.pa4, R.drawable.pa5, R.drawable.pa6,
                R.drawable.pa7, R.drawable.pa8, R.drawable.pa9, R.drawable.pa10, R.drawable.pa11,
                R.drawable.pa12
        };
        return images;
    }

    public static int[] getGernlThumb() {
        int[] images = {R.drawable.pat1,
                R.drawable.pat2, R.drawable.pat3, R.drawable.pat4, R.drawable.pat5, R.drawable.pat6,
                R.drawable.pat7, R.drawable.pat8, R.drawable.pat9, R.drawable.pat10, R.drawable.pat11,
                R.drawable.pat12
        };
        return images;
    }

    /**
     * The trailing comma after st21 is legal Java and adds no element, so this list and
     * getCornerThumb each have 21 entries.
     */
    public static int[] getCornerImgs() {
        int[] images = {R.drawable.st1,
                R.drawable.st2, R.drawable.st3, R.drawable.st4, R.drawable.st5, R.drawable.st6,
                R.drawable.st7, R.drawable.st8, R.drawable.st9, R.drawable.st10, R.drawable.st11,
                R.drawable.st12, R.drawable.st13, R.drawable.st14, R.drawable.st15, R.drawable.st16,
                R.drawable.st17, R.drawable.st18, R.drawable.st19, R.drawable.st20, R.drawable.st21,
        };
        return images;
    }

    public static int[] getCornerThumb() {
        int[] images = {R.drawable.stt1,
                R.drawable.stt2, R.drawable.stt3, R.drawable.stt4, R.drawable.stt5, R.drawable.stt6,
                R.drawable.stt7, R.drawable.stt8, R.drawable.stt9, R.drawable.stt10, R.drawable.stt11,
                R.drawable.stt12, R.drawable.stt13, R.drawable.stt14, R.drawable.stt15, R.drawable.stt16,
                R.drawable.stt17, R.drawable.stt18, R.drawable.stt19, R.drawable.stt20, R.drawable.stt21,
        };
        return images;
    }

    /**
     * 38 entries, the same count as the ids 0 to 37 that getFonts handles one by one; from index 1
     * on, the drawable names follow the same order as the font files chosen for those ids.
     */
    public static int[] getFontResourceImgs() {
        int[] images = {
                R.drawable.urd_noorinastlaeeq,
                R.drawable.urd_alfars10bardiya, R.drawable.urd_alfars15farnaz,
                R.drawable.urd_alqalamaaneishtiaqregular1, R.drawable.urd_alqalamabuzarregular1,
                R.drawable.urd_alqalamfarhanregular1, R.drawable.urd_alqalamfatehregular1,
                R.drawable.urd_alqalamjuveriakufiregular1, R.drawable.urd_alqalamkhatesumbaliregular1,
                R.drawable.urd_alqalamshahzaibregular1,
                R.drawable.urd_alqalamshamilregular1,
                R.drawable.urd_alqalamtehreeriregular1,
                R.drawable.urd_attarisaleesregular1,
                R.drawable.urd_gandharasulsregular1,
                R.drawable.urd_gehilibookurduregular1,
                R.drawable.urd_javedregular1,
                R.drawable.urd_nafees_web_nask_hregular1,
                R.drawable.urd_pdmspencilnafees,
                R.drawable.urd_ptbldhad,
                R.drawable.urd_ptblsstr,
                R.drawable.urd_carton,
                R.drawable.urd_comfortaa,
                R.drawable.urd_edbsi,
                R.drawable.urd_embroidery,
                R.drawable.urd_ferrorosso,
                R.drawable.urd_flash,
                R.drawable.urd_fruitopia,
                R.drawable.urd_quadaptor,
                R.drawable.urd_gemelli,
                R.drawable.urd_qarmicsan,
                R.drawable.urd_rotos,
                R.drawable.urkelian,
                R.drawable.urd_usambara_regular,
                R.drawable.urd_vahika,
                R.drawable.urd_walkwayultra,
                R.drawable.urd_weatheredbrk,
                R.drawable.urd_worcesterserial_xbolditalic,
                R.drawable.urd_world_of_water

        };


        return images;

    }

    /**
     * Each call creates a new Typeface from an asset file chosen by id. Ids 0 to 37 each pick one
     * file, and id 39 picks by API level. Every other id, for example 38, -1 or 40, falls through
     * to default and gets texto_jameel.ttf. Asset lookups are case-sensitive, so ids 31 to 37 rely
     * on the capitalised file names exactly as written.
     */
    public static Typeface getFonts(Context con, int id) {


        switch (id) {

            case 0:
                return Typeface.createFromAsset(con.getAssets(), "texto_jameel.ttf");
            case 1:
                return Typeface.createFromAsset(con.getAssets(), "texto_alfars10bardiya.ttf");
            case 2:
                return Typeface.createFromAsset(con.getAssets(), "texto_alfars15farnaz.ttf");
            case 3:
                return Typeface.createFromAsset(con.getAssets(), "texto_alqalamaaneishtiaqregular1.ttf");
            case 4:
                return Typeface.createFromAsset(con.getAssets(), "texto_alqalamabuzarregular1.ttf");
            case 5:
                return Typeface.createFromAsset(con.getAssets(), "texto_alqalamfarhanregular1.ttf");
            case 6:
                return Typeface.createFromAsset(con.getAssets(), "texto_alqalamfatehregular1.ttf");
            case 7:
                return Typeface.createFromAsset(con.getAssets(), "texto_alqalamjuveriakufiregular1.ttf");
            case 8:
                return Typeface.createFromAsset(con.getAssets(), "texto_alqalamkhatesumbaliregular1.ttf");
            case 9:
                return Typeface.createFromAsset(con.getAssets(), "texto_alqalamshahzaibregular1.ttf");
            case 10:
                return Typeface.createFromAsset(con.getAssets(), "texto_alqalamshamilregular1.ttf");
            case 11:
                return Typeface.createFromAsset(con.getAssets(), "texto_alqalamtehreeriregular1.ttf");
            case 12:
                return Typeface.createFromAsset(con.getAssets(), "texto_attarisaleesregular1.ttf");
            case 13:
                return Typeface.createFromAsset(con.getAssets(), "texto_gandharasulsregular1.ttf");
            case 14:
                return Typeface.createFromAsset(con.getAssets(), "texto_gehilibookurduregular1.ttf");
            case 15:
                return Typeface.createFromAsset(con.getAssets(), "texto_javedregular1.ttf");
            case 16:
                return Typeface.createFromAsset(con.getAssets(), "texto_nafees-web-naskh-regular-1.ttf");
            case 17:
                return Typeface.createFromAsset(con.getAssets(), "texto_pdmspencilnafees.ttf");
            case 18:
                return Typeface.createFromAsset(con.getAssets(), "texto_ptbldhad.ttf");
            case 19:
                return Typeface.createFromAsset(con.getAssets(), "texto_ptblsstr.ttf");
            case 20:
                return Typeface.createFromAsset(con.getAssets(), "texto_carton.ttf");
            case 21:
                return Typeface.createFromAsset(con.getAssets(), "texto_comfortaa.ttf");

            case 22:
                return Typeface.createFromAsset(con.getAssets(), "texto_edbsi.ttf");

            case 23:
                return Typeface.createFromAsset(con.getAssets(), "texto_embroidery.ttf");

            case 24:
                return Typeface.createFromAsset(con.getAssets(), "texto_ferrorosso.ttf");

            case 25:
                return Typeface.createFromAsset(con.getAssets(), "texto_flash.ttf");

            case 26:
                return Typeface.createFromAsset(con.getAssets(), "texto_fruitopia.ttf");

            case 27:
                return Typeface.createFromAsset(con.getAssets(), "texto_quadaptor.ttf");

            case 28:
                return Typeface.createFromAsset(con.getAssets(), "texto_gemelli.ttf");

            case 29:
                return Typeface.createFromAsset(con.getAssets(), "texto_qarmicsan.ttf");

            case 30:
                return Typeface.createFromAsset(con.getAssets(), "texto_rotos.ttf");

            case 31:
                return Typeface.createFromAsset(con.getAssets(), "Urkelian.ttf");

            case 32:
                return Typeface.createFromAsset(con.getAssets(), "Usambara_Regular.ttf");

            case 33:
                return Typeface.createFromAsset(con.getAssets(), "Vahika.ttf");

            case 34:
                return Typeface.createFromAsset(con.getAssets(), "WalkwayUltraCondensed.ttf");

            case 35:
                return Typeface.createFromAsset(con.getAssets(), "WeatheredBRK.ttf");

            case 36:
                return Typeface.createFromAsset(con.getAssets(), "WorcesterSerial_XboldItalic.ttf");

            case 37:
                return Typeface.createFromAsset(con.getAssets(), "World_of_Water.ttf");


            // This case uses the same API 17 split as setDefaultFont, but the older-platform
            // branch returns an asset font instead of Typeface.DEFAULT.
            case 39:

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

                    return Typeface.createFromAsset(con.getAssets(), "texto_alqalamtehreeriregular1.ttf");

                } else {
                    return Typeface.createFromAsset(con.getAssets(), "texto_jameel.ttf");
                }


            default:
                return Typeface.createFromAsset(con.getAssets(), "texto_jameel.ttf");

        }

    }

    /**
     * Returns true only when an active network exists and its type is Wi-Fi or mobile; any other
     * type, such as Ethernet, gives false. getActiveNetworkInfo requires the ACCESS_NETWORK_STATE
     * permission.
     */
    public static boolean isNetworkAvailable(Context con) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI || activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * newHeight is the target for whichever side is longer, not always the height. The int casts
     * truncate: 300x200 with newHeight 100 gives ratio 1.5, width 100 and height 66, while 200x300
     * gives width 66 and height 100.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newHeight) throws OutOfMemoryError {
        int width = bm.getWidth();
        int height = bm.getHeight();

        // The float cast keeps the fraction; plain integer division would turn 300/200 into 1 and
        // distort the result.
        float ratio = width / (float) height;


        // fit the longer side to newHeight, keeping the aspect ratio
        if (ratio > 1) {
            // A square source has ratio exactly 1, so it skips this branch and becomes newHeight
            // by newHeight in the else branch.
            width = newHeight;
            height = (int) (width / ratio);
        } else {
            width = (int) (newHeight * ratio);
            height = newHeight;
        }
        // Filtering is on, so the scaled image is smoothed rather than sampled by nearest pixel;
        // the source bitmap is left for the caller to keep or release.
        return Bitmap.createScaledBitmap(bm, width, height, true);
    }

    /**
     * Shows a short toast; the overload below passes duration straight to Toast.makeText, which
     * expects Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void mToast(Context con, String title) {
        Toast.makeText(con, title, Toast.LENGTH_SHORT).show();
    }

    public static void mToast(Context con, String title, int duration) {
        Toast.makeText(con, title, duration).show();
    }

    /**
     * getX, getY and getR each return a new 12-entry table, and entry 0 is 0 in all three. A
     * caller that indexes them with the same i must keep it between 0 and 11, or it gets
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] getX() {
        int[] imgs = new int[12];
        imgs[0] = 0;
        imgs[1] = -4;
        imgs[2] = -4;
        imgs[3] = -4;
        imgs[4] = 0;
        imgs[5] = 9;
        imgs[6] = -9;
        imgs[7] = -4;
        imgs[8] = 4;
        imgs[9] = 9;
        imgs[10] = 11;
        imgs[11] = 14;
        return imgs;

    }

    /**
     * Same length as getX; its entries run from -9 to 15, so callers must not assume they are
     * non-negative.
     */
    public static int[] getY() {
        int[] imgs = new int[12];
        imgs[0] = 0;
        imgs[1] = 6;
        imgs[2] = 15;
        imgs[3] = -5;
        imgs[4] = -9;
        imgs[5] = 6;
        imgs[6] = 11;
        imgs[7] = 12;
        imgs[8] = 6;
        imgs[9] = -3;
        imgs[10] = 0;
        imgs[11] = 6;
        return imgs;
    }

    /**
     * Unlike getX and getY, this table has no negative entries; nine of its twelve entries are 1,
     * with 9 at index 7 and 12 at index 11.
     */
    public static int[] getR() {
        int[] imgs = new int[12];
        imgs[0] = 0;
        imgs[1] = 1;
        imgs[2] = 1;
        imgs[3] = 1;
        imgs[4] = 1;
        imgs[5] = 1;
        imgs[6] = 1;
        imgs[7] = 9;
        imgs[8] = 1;
        imgs[9] = 1;
        imgs[10] = 1;
        imgs[11] = 12;
        return imgs;
    }


}
