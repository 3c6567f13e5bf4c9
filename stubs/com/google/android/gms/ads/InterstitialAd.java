// Stand-in for the ads SDK's full-screen ad (the ad service is not rebuilt here): it keeps the
// request it was asked to load and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    AdRequest request;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
