package com.solvoza.textourdu;

import android.app.Activity;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric's Activity answers getCurrentFocus() only with a view a test has set; the system
 * answers with the window's focused view, as this does.
 */
@Implements(Activity.class)
public class ShadowFocusActivity extends ShadowActivity {
    @RealObject
    Activity activity;

    @Implementation
    protected View getCurrentFocus() {
        return activity.getWindow().getCurrentFocus();
    }
}
