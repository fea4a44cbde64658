// Stand-in for the LevelPlay ad service, which can't be reached here.
package com.unity3d.mediation.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

/** A full screen ad. Its answers come later on the main thread. */
public class LevelPlayInterstitialAd {
    private final String adUnitId;
    protected LevelPlayInterstitialAdListener listener;
    private boolean ready;

    public LevelPlayInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }

    /** An ad loads when its ad unit id isn't empty. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = !TextUtils.isEmpty(adUnitId);
            if (ready) listener.onAdLoaded(new LevelPlayAdInfo());
            else listener.onAdLoadFailed(new LevelPlayAdError());
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /** No capping is set up here. */
    public static boolean isPlacementCapped(String placement) {
        return false;
    }

    /** A ready ad is shown once, and must load again before the next show. */
    public void showAd(Activity activity, String placement) {
        // An ad that isn't ready is skipped silently here, where the real ad reports a display
        // failure to its listener.
        if (!ready) return;
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> displayed(new LevelPlayAdInfo()));
    }

    protected void displayed(LevelPlayAdInfo adInfo) {
        listener.onAdDisplayed(adInfo);
    }
}
