// Stand-in for the Google Mobile Ads interstitial: a load succeeds later on the main thread, and a
// show is logged.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    private final String adUnitId;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        Log.i("MobileAds", "interstitial load " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd(adUnitId)));
    }

    /**
     * Only logs; the real SDK shows a full-screen ad.
     */
    public void show(Activity activity) {
        Log.i("MobileAds", "interstitial show " + adUnitId);
    }
}
