// Stand-in for the ads SDK, which no registry here serves: the callbacks of an ad's load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
