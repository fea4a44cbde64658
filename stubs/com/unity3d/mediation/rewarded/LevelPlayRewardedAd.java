// Stand-in for the LevelPlay ad service, which can't be reached here.
package com.unity3d.mediation.rewarded;

import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

/** Loads and shows as a full screen ad does, and rewards the player once it is shown. */
public class LevelPlayRewardedAd extends LevelPlayInterstitialAd {
    public LevelPlayRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    @Override
    protected void displayed(LevelPlayAdInfo adInfo) {
        // Rewards right after display; real ads reward on completion.
        super.displayed(adInfo);
        ((LevelPlayRewardedAdListener) listener).onAdRewarded(new LevelPlayReward(), adInfo);
    }
}
