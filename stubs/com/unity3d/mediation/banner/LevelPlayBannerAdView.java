// Stand-in for the LevelPlay ad service, which can't be reached here.
package com.unity3d.mediation.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;

/** A banner. Its answers come later on the main thread. */
public class LevelPlayBannerAdView extends FrameLayout {
    private final String adUnitId;
    private LevelPlayBannerAdViewListener listener;
    private boolean loaded, displayed;

    public LevelPlayBannerAdView(Activity activity, String adUnitId, Config config) {
        super(activity);
        this.adUnitId = adUnitId;
        setOnClickListener(view -> {
            if (loaded) listener.onAdClicked(new LevelPlayAdInfo());
        });
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) {
        this.listener = listener;
    }

    /** A banner loads when its ad unit id isn't empty. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !TextUtils.isEmpty(adUnitId);
            if (!loaded) listener.onAdLoadFailed(new LevelPlayAdError());
            else {
                listener.onAdLoaded(new LevelPlayAdInfo());
                displayIfShown();
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        displayIfShown();
    }

    /** A loaded banner is displayed the first time it is visible. */
    private void displayIfShown() {
        if (loaded && !displayed && isShown()) {
            displayed = true;
            listener.onAdDisplayed(new LevelPlayAdInfo());
        }
    }

    /** Size and placement change nothing that this stand-in does. */
    public static class Config {
        public static class Builder {
            public Builder setAdSize(LevelPlayAdSize adSize) {
                return this;
            }

            public Builder setPlacementName(String placementName) {
                return this;
            }

            public Config build() {
                return new Config();
            }
        }
    }
}
