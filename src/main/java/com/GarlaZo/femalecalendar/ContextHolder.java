/*
 * Holds a Context and, in loadAd, creates an interstitial ad for that context and starts a request
 * that marks the emulator and one listed device as test devices.
 */
package com.GarlaZo.femalecalendar;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps the context for the interstitial ad and loads it.
 */
public class ContextHolder {
    Context context;
    InterstitialAd interstitialAd;

    public void setContext(Context context) {
        this.context = context;
    }

    public void loadAd(Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("102320195DDBE0D9D1CAFC2CECF82D8F").build());
    }
}
