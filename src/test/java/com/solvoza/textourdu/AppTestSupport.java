package com.solvoza.textourdu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** Drives the app from its launcher, as a user would, for the tests. */
public class AppTestSupport {

    /** Starts the launcher activity, as the system does. */
    public static TexUrd_Main_Activity startMain() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return (TexUrd_Main_Activity) Robolectric.buildActivity(TexUrd_Main_Activity.class, launch).setup().get();
    }

    /** A 200x200 photo: red top-left, green top-right, blue bottom-left, yellow bottom-right. */
    public static Bitmap quadrants() {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 200; x++)
                photo.setPixel(x, y, colors[(y / 100) * 2 + x / 100]);
        return photo;
    }

    /** Presses Photo and answers the system picker with the photo, saved as a PNG file. */
    public static void pickPhoto(TexUrd_Main_Activity main, Bitmap photo) throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main.findViewById(R.id.urtext_btn_photo).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();
    }

    /** Builds and starts the activity that the last started intent of `from` names. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup();
    }
}
