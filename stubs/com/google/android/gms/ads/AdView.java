// Stand-in for the ads SDK, which no registry here serves: a banner view that never gets an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    /** The error code of a load that found no ad. */
    static final int ERROR_CODE_NO_FILL = 3;
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null) adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
