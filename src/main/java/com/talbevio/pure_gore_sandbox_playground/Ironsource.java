/*
 * Connects a game runner to LevelPlay ads, with a UMP consent step in front. Init stores the
 * settings and runs InitCMP. Only after consent succeeds does it start LevelPlay, whose success
 * callback builds one interstitial, one rewarded ad and one banner. Every SDK callback becomes a
 * one-key ds_map sent to the runner through sendAsyncString, so game code learns each result
 * asynchronously. Load, show, readiness and visibility calls do nothing until the matching ad
 * object exists, and the banner is built and changed only through the runner's view handler.
 */
package com.talbevio.pure_gore_sandbox_playground;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;
import com.yoyogames.runner.RunnerJNILib;

public class Ironsource extends RunnerSocial {
    private static final String TAG = "yoyo";
    /**
     * Event type passed to CreateAsynEventWithDSMap for every message this class sends.
     */
    private static final int EVENT_OTHER_SOCIAL = 70;
    /**
     * Read once when the instance is constructed, so the runner activity must already exist by
     * then; every SDK call and view change uses this reference.
     */
    private final Activity runnerActivity = RunnerActivity.CurrentActivity;    
    private String appKey, interstitialAdUnitId, rewardedAdUnitId, bannerAdUnitId;
    private LevelPlayInterstitialAd interstitialAd;
    private LevelPlayRewardedAd rewardedAd;
    private LevelPlayBannerAdView bannerAd;
    /**
     * Values above 0.5 pin the banner to the bottom of the screen, and anything else pins it to
     * the top (see BannerCreate).
     */
    private double bannerGravity;
    String bannerPlacement;
    private ConsentInformation consentInformation;
    /**
     * test turns on the UMP debug settings and the LevelPlay test suite. initialized blocks a
     * second start and is cleared again by either failure path, so a later Init can retry.
     */
    private boolean test, initialized = false;
    /**
     * Passed unchanged to UMP's setDebugGeography, and only when test is on.
     */
    private int testGeo;
    private String testDeviceId;

    /**
     * Builds a fresh map holding one pair and queues it as an async event, e.g. key "rewarded"
     * with value "onRewardedAdRewarded".
     */
    private void sendAsyncString(String eventType, String value) {
        int dsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(dsMap, eventType, value);
        RunnerJNILib.CreateAsynEventWithDSMap(dsMap, EVENT_OTHER_SOCIAL);
    }

    /**
     * The runner passes numbers as doubles: test becomes true for values above 0.5, and testGeo is
     * truncated, so 2.9 becomes 2. The settings are overwritten on every call, but the SDK start
     * runs only while initialized is false.
     */
    public void Init(String appKey, String interstitialAdUnitId, String rewardedAdUnitId, String bannerAdUnitId, String bannerPlacement, double bannerGravity, double test,  double testGeo, String testDeviceId) {
        this.appKey = appKey;
        this.interstitialAdUnitId = interstitialAdUnitId;
        this.rewardedAdUnitId = rewardedAdUnitId;
        this.bannerAdUnitId = bannerAdUnitId;
        this.bannerPlacement = bannerPlacement;
        this.bannerGravity = bannerGravity;
        this.test = test > 0.5;
        this.testGeo = (int) testGeo;
        this.testDeviceId = testDeviceId;
        // A repeat call still replaces the stored settings, but ad objects already created keep
        // the unit IDs they were built with, because their init methods return early when the
        // object exists.
        if(initialized) return;
        initialized = true;
        // LevelPlay is started only from the consent success runnable. A consent failure runs the
        // second runnable, which reports the same "onInitFailed" string as an SDK init failure.
        InitCMP(
            () -> {
                LevelPlayInitRequest initRequest = new LevelPlayInitRequest.Builder(appKey).build();
                LevelPlayInitListener initListener = new LevelPlayInitListener() {
                    @Override
                    public void onInitFailed(@NonNull LevelPlayInitError error) {
                        Log.d(TAG, "IronSource - onInitFailed");
                        sendAsyncString("ironsource_init", "onInitFailed");
                        // Clearing the flag lets a later Init rerun the whole consent and SDK
                        // sequence.
                        initialized = false;
                    }
                    @Override
                    public void onInitSuccess(@NonNull LevelPlayConfiguration configuration) {
                        // The ad objects are first created here, so public load and show calls
                        // made before SDK success are silently ignored.
                        InterstitialInit();
                        RewardedInit();
                        BannerCreate();
                        sendAsyncString("ironsource_init", "onInitSuccess");
                        if(Ironsource.this.test){
                            LevelPlay.validateIntegration(runnerActivity);
                            LevelPlay.launchTestSuite(runnerActivity);
                        }
                    }
                };
                // Set ahead of LevelPlay.init, matching the launchTestSuite call made in the
                // success callback.
                if(Ironsource.this.test){
                    LevelPlay.setMetaData("is_test_suite", "enable"); 
                }
                LevelPlay.init(runnerActivity, initRequest, initListener);
            },
            () -> {
                Log.d(TAG, "IronSource - onInitFailed");
                sendAsyncString("ironsource_init", "onInitFailed");
                initialized = false;
            }
        );
    }

    /**
     * Creates the interstitial once and forwards its load, load-failure and display callbacks as
     * "interstitial" events. No load starts here, so game code must call InterstitialLoad.
     */
    private void InterstitialInit() {
        if(interstitialAd!=null) return;
        interstitialAd = new LevelPlayInterstitialAd(interstitialAdUnitId);
        interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
            @Override
            public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
                sendAsyncString("interstitial", "onInterstitialAdLoaded");
            }
            @Override
            public void onAdLoadFailed(@NonNull LevelPlayAdError error) {
                sendAsyncString("interstitial", "onInterstitialAdLoadFailed");
            }
            @Override
            public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {
                sendAsyncString("interstitial", "onInterstitialAdDisplayed");
            }
        });
    }

    /**
     * The outcome arrives later as onInterstitialAdLoaded or onInterstitialAdLoadFailed.
     */
    public void InterstitialLoad() {
        if(interstitialAd == null) return;
        interstitialAd.loadAd();
    }

    /**
     * Shows the ad only when it is loaded and the placement key is not capped; otherwise nothing
     * happens and no event is sent.
     */
    public void InterstitialShow(String key) {
        if(interstitialAd == null) return;
        if (interstitialAd.isAdReady() && !LevelPlayInterstitialAd.isPlacementCapped(key)) {
            interstitialAd.showAd(runnerActivity, key);
        }
    }

    /**
     * Returns 1 or 0 as a double for the runner, using the same test as InterstitialShow, so 1
     * means a show with the same key would proceed at that moment.
     */
    public double InterstitialIsReady(String key) {
        if(interstitialAd == null) return 0;
        if (interstitialAd.isAdReady() && !LevelPlayInterstitialAd.isPlacementCapped(key)) return 1; else return 0;
    }

    /**
     * Follows the same pattern as InterstitialInit, with one addition: onAdRewarded, sent as its
     * own event apart from onRewardedAdDisplayed.
     */
    private void RewardedInit() {
        if(rewardedAd!=null) return;
        rewardedAd = new LevelPlayRewardedAd(rewardedAdUnitId);
        rewardedAd.setListener(new LevelPlayRewardedAdListener() {
            @Override
            public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
                sendAsyncString("rewarded", "onRewardedAdLoaded");
            }
            @Override
            public void onAdLoadFailed(@NonNull LevelPlayAdError error) {
                sendAsyncString("rewarded", "onRewardedAdLoadFailed");
            }
            @Override
            public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {
                sendAsyncString("rewarded", "onRewardedAdDisplayed");
            }
            @Override
            public void onAdRewarded(@NonNull LevelPlayReward reward, @NonNull LevelPlayAdInfo adInfo) {
                sendAsyncString("rewarded", "onRewardedAdRewarded");
            }
        });
    }

    public void RewardedLoad() {
        if(rewardedAd == null) return;
        rewardedAd.loadAd();
    }

    /**
     * Shows the ad only when it is ready and the key is not capped; otherwise the call is silently
     * dropped.
     */
    public void RewardedShow(String key) {
        if(rewardedAd == null) return;
        if (rewardedAd.isAdReady() && !LevelPlayRewardedAd.isPlacementCapped(key)) {
            rewardedAd.showAd(runnerActivity, key);
        }
    }

    /**
     * Returns 1 or 0 as a double, using the same condition as RewardedShow.
     */
    public double RewardedIsReady(String key) {
        if(rewardedAd == null) return 0;
        if (rewardedAd.isAdReady() && !LevelPlayRewardedAd.isPlacementCapped(key)) return 1; else return 0;
    }

    /**
     * This null check runs on the calling thread, while bannerAd is assigned later inside the
     * posted runnable, so the check stops creation only after that runnable has run.
     */
    private void BannerCreate() {
        if(bannerAd != null) return;
        RunnerActivity.ViewHandler.post(new Runnable() {
            @Override
            public void run() {
                // Wraps the banner in its own RelativeLayout added onto the activity's content
                // view, so the position rules apply without changing the game's layout.
                RelativeLayout layout = new RelativeLayout(runnerActivity);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // For example, bannerGravity 1 gives ALIGN_PARENT_BOTTOM and 0 gives
                // ALIGN_PARENT_TOP; both are centred horizontally.
                if (bannerGravity > 0.5) params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                else params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                // Uses the fixed standard banner size; the placement name comes from Init.
                LevelPlayBannerAdView.Config config = new LevelPlayBannerAdView.Config.Builder()
                    .setAdSize(LevelPlayAdSize.BANNER).setPlacementName(bannerPlacement).build();
                bannerAd = new LevelPlayBannerAdView(runnerActivity, bannerAdUnitId, config);

                layout.addView(bannerAd, params);
                ViewGroup mainLayout = runnerActivity.findViewById(android.R.id.content);
                mainLayout.addView(layout);
                bannerAd.setBannerListener(new LevelPlayBannerAdViewListener() {
                    @Override
                    public void onAdLoaded(LevelPlayAdInfo adInfo) {
                        sendAsyncString("banner", "onBannerAdLoaded");
                    }
                    @Override
                    public void onAdLoadFailed(LevelPlayAdError error) {
                        sendAsyncString("banner", "onBannerAdLoadFailed");
                    }
                    @Override
                    public void onAdDisplayed(LevelPlayAdInfo adInfo) {
                        sendAsyncString("banner", "onBannerAdDisplayed");
                    }
                    @Override
                    public void onAdClicked(LevelPlayAdInfo adInfo) {
                        sendAsyncString("banner", "onBannerAdClicked");
                    }
                });
                // Loading starts at once but the view is hidden, so the banner stays invisible
                // until game code calls BannerVisibility.
                bannerAd.loadAd();
                bannerAd.requestLayout();
                bannerAd.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The value is cast straight to an Android visibility constant, so the runner must pass 0 for
     * VISIBLE, 4 for INVISIBLE or 8 for GONE. Calls made before the banner exists are dropped.
     */
    public void BannerVisibility(double visibility) {
        RunnerActivity.ViewHandler.post(new Runnable() {
            @Override
            public void run() {
                if(bannerAd != null) bannerAd.setVisibility((int)visibility);
            }
        });
    }

    /**
     * First requests a consent info update, adding the debug device and geography in test mode,
     * then loads and shows the form if one is required. onSuccess runs only when both steps
     * succeed, and a failure in either runs onError. It reads test, testDeviceId and testGeo,
     * which Init assigns before calling it.
     */
    public void InitCMP(Runnable onSuccess, Runnable onError) {
        consentInformation = UserMessagingPlatform.getConsentInformation(runnerActivity);
        ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
        if (test) {
            ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(runnerActivity)
                .addTestDeviceHashedId(testDeviceId).setDebugGeography(testGeo).build();
            paramsBuilder.setConsentDebugSettings(debugSettings);
        }
        ConsentRequestParameters params = paramsBuilder.build();
        consentInformation.requestConsentInfoUpdate(
            runnerActivity, params,
            () -> {
                Log.d(TAG, "requestConsentInfoUpdate");
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    runnerActivity,
                    formError -> {
                        if (formError == null) {
                            Log.d(TAG, "loadAndShowConsentFormIfRequired");
                            onSuccess.run();
                        } else {
                            Log.d(TAG, "Consent loadAndShowConsentFormIfRequired error: " + formError.getMessage());
                            onError.run();
                        }
                    }
                );
            },
            errorInfo -> {
                Log.d(TAG, "Consent Infoupdate error: " + errorInfo.getMessage());
                onError.run();
            }
        );
    }

    /**
     * Clears the stored consent state so that a later consent request starts fresh. Does nothing
     * before InitCMP has run.
     */
    public void CmpReset() {
        if(consentInformation != null) {
            consentInformation.reset();
            Log.d(TAG, "CmpReset");
        }
    }

    /**
     * Always answers with "not_supported_on_android", so game code waiting for an idfa event still
     * receives one.
     */
    public void RequestIDFA(){
        sendAsyncString("idfa", "not_supported_on_android");
    }

}
