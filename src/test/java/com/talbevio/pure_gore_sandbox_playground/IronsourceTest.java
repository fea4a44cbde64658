/*
 * Robolectric tests that drive the Ironsource extension through Init, consent, ads and banner,
 * then check the async events the game receives and the log lines of the UMP and LevelPlay
 * classes. Each test gets a fresh RunnerActivity and extension. init() passes one ad unit id for
 * the interstitial, rewarded and banner ads. received() idles the main looper, because every
 * answer arrives through posted runnables, and then drains RunnerJNILib's event list. tearDown
 * resets the static state these classes share, and events are compared as the string form of each
 * one-entry map.
 */
package com.talbevio.pure_gore_sandbox_playground;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.unity3d.mediation.LevelPlay;
import com.yoyogames.runner.RunnerJNILib;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IronsourceTest {
    /**
     * Matches the exact message UserMessagingPlatform logs when it shows the form, so logged()
     * counts how many times the form was shown.
     */
    private static final String FORM_SHOWN = "consent form shown and answered";
    /**
     * The events a successful Init with a non-empty ad unit id must deliver, in this order.
     */
    private static final List<String> STARTED = List.of("{ironsource_init=onInitSuccess}", "{banner=onBannerAdLoaded}");
    private RunnerActivity activity;
    private Ironsource ironsource;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(RunnerActivity.class).setup().get();
        ironsource = new Ironsource();
    }

    /** Cleared after, not before, each test: its app start counts the runner's start. */
    @After
    public void tearDown() {
        RunnerJNILib.events.clear();
        RunnerJNILib.dsMaps.clear();
        RunnerJNILib.initCount = 0;
        RunnerJNILib.ms_loadLibraryFailed = false;
        LevelPlay.metaData.clear();
    }

    /**
     * The same ad unit id serves all three ad kinds, so an empty id makes every ad fail; the
     * banner name and the last argument are fixed.
     */
    private void init(Ironsource extension, String appKey, String adUnitId, double gravity, double test, double testGeo) {
        extension.Init(appKey, adUnitId, adUnitId, adUnitId, "DefaultBanner", gravity, test, testGeo, "device");
    }

    /** Lets the main thread run, then takes the async events that the game got. */
    private List<String> received() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> got = new ArrayList<>();
        for (RunnerJNILib.AsyncEvent event : RunnerJNILib.events) {
            // Every event must carry type 70; any other type fails the test at once.
            assertEquals(70, event.type());
            // HashMap.toString turns a one-entry map into text such as {banner=onBannerAdLoaded},
            // which is what the tests compare.
            got.add(event.map().toString());
        }
        // Clearing means the next received() returns only events that arrived after this call.
        RunnerJNILib.events.clear();
        return got;
    }

    private static long logged(String tag, String message) {
        // Counts only exact message matches, so a test can require that a step happened zero, one
        // or two times.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
    }

    @Test
    public void appStartStartsTheRunnerOnceUnlessItsLibraryFailed() {
        RunnerApplication app = (RunnerApplication) RuntimeEnvironment.getApplication();
        // The count is 1, not 0: tearDown left it at 0, and this test's app start raised it once.
        assertEquals(1, RunnerJNILib.initCount);
        RunnerJNILib.ms_loadLibraryFailed = true;
        // With the failure flag set, a second start must not call Init, so the count stays at 1.
        app.onCreate();
        assertEquals(1, RunnerJNILib.initCount);
    }

    @Test
    public void initStartsOnceAndCanBeRetriedAfterAFailure() {
        // Two Inits with an empty app key give a single failure. The second call comes before the
        // first answer is idled, so it must start nothing new.
        init(ironsource, "", "unit", 1, 0, 0);
        init(ironsource, "", "unit", 1, 0, 0);
        assertEquals(List.of("{ironsource_init=onInitFailed}"), received());
        // After the failure, Init with a key starts again and succeeds.
        init(ironsource, "key", "unit", 1, 0, 0);
        assertEquals(STARTED, received());
        // Test mode is 0 here, so the test suite must never open.
        assertEquals(0, logged("LevelPlay", "test suite opened"));
    }

    @Test
    public void testModeInEeaShowsTheConsentFormOnceThenStartsAdsAndTheTestSuite() {
        // testGeo 1 is the EEA debug geography, so consent is required and the form must be shown
        // once before the ads start.
        init(ironsource, "key", "unit", 1, 1, 1);
        assertEquals(STARTED, received());
        assertEquals(1, logged("UMP", FORM_SHOWN));
        // Test mode sets is_test_suite to enable, and launchTestSuite logs only when that value is
        // set.
        assertEquals("enable", LevelPlay.metaData.get("is_test_suite"));
        assertEquals(1, logged("LevelPlay", "test suite opened"));
    }

    @Test
    public void consentFailureFailsInitUntilItIsRetriedWithGoodValues() {
        // Geography 7 is outside 0 to 4, so the consent update fails and Init reports
        // onInitFailed.
        init(ironsource, "key", "unit", 1, 1, 7);
        assertEquals(List.of("{ironsource_init=onInitFailed}"), received());
        // A finishing activity makes the form step fail while consent is required, so the EEA Init
        // below must fail as well.
        activity.finish();
        init(ironsource, "key", "unit", 1, 1, 1);
        assertEquals(List.of("{ironsource_init=onInitFailed}"), received());
        // Geography 2 never requires the form, so this Init succeeds even though the activity is
        // finishing.
        init(ironsource, "key", "unit", 1, 1, 2);
        assertEquals(STARTED, received());
    }

    @Test
    public void cmpResetClearsConsentSoTheNextInitShowsTheFormAgain() {
        ironsource.CmpReset();
        // Before any Init, CmpReset must not reach the consent state, so the reset message is
        // expected zero times.
        assertEquals(0, logged("UMP", "consent reset"));
        init(ironsource, "key", "unit", 1, 1, 1);
        received();
        ironsource.CmpReset();
        // A new extension runs a second Init. Because of the reset, consent is required again and
        // the form is shown again, giving the count of 2 below.
        init(new Ironsource(), "key", "unit", 1, 1, 1);
        received();
        assertEquals(2, logged("UMP", FORM_SHOWN));
    }

    @Test
    public void interstitialLoadsOnlyAfterInitAndIsShownOncePerLoad() {
        ironsource.InterstitialLoad();
        ironsource.InterstitialShow("p");
        // The third argument is the delta for comparing doubles; 0 demands an exact match.
        assertEquals(0, ironsource.InterstitialIsReady("p"), 0);
        init(ironsource, "key", "unit", 1, 0, 0);
        // STARTED alone proves that the load and show made before Init sent no events.
        assertEquals(STARTED, received());
        ironsource.InterstitialLoad();
        assertEquals(List.of("{interstitial=onInterstitialAdLoaded}"), received());
        assertEquals(1, ironsource.InterstitialIsReady("p"), 0);
        ironsource.InterstitialShow("p");
        assertEquals(List.of("{interstitial=onInterstitialAdDisplayed}"), received());
        // The show used up the load, so the ad must be loaded again before it can be shown again.
        assertEquals(0, ironsource.InterstitialIsReady("p"), 0);
    }

    @Test
    public void rewardedLoadsOnlyAfterInitAndRewardsAfterItIsShown() {
        ironsource.RewardedLoad();
        ironsource.RewardedShow("p");
        assertEquals(0, ironsource.RewardedIsReady("p"), 0);
        init(ironsource, "key", "unit", 1, 0, 0);
        assertEquals(STARTED, received());
        ironsource.RewardedLoad();
        assertEquals(List.of("{rewarded=onRewardedAdLoaded}"), received());
        assertEquals(1, ironsource.RewardedIsReady("p"), 0);
        ironsource.RewardedShow("p");
        // Display comes first, then the reward, both from one show.
        assertEquals(List.of("{rewarded=onRewardedAdDisplayed}", "{rewarded=onRewardedAdRewarded}"), received());
        assertEquals(0, ironsource.RewardedIsReady("p"), 0);
    }

    @Test
    public void adsWithAnEmptyAdUnitIdFailToLoad() {
        init(ironsource, "key", "", 1, 0, 0);
        // An empty ad unit id does not stop Init from succeeding; only the banner load fails.
        assertEquals(List.of("{ironsource_init=onInitSuccess}", "{banner=onBannerAdLoadFailed}"), received());
        ironsource.InterstitialLoad();
        ironsource.RewardedLoad();
        // Events arrive in call order: the interstitial first, then the rewarded ad.
        assertEquals(List.of("{interstitial=onInterstitialAdLoadFailed}", "{rewarded=onRewardedAdLoadFailed}"), received());
    }

    private View lastBanner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Takes the first child of the last view added to the content view, so after a second Init
        // this finds the newer banner.
        return ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
    }

    private static int rule(View banner, int verb) {
        // A RelativeLayout rule that is set holds RelativeLayout.TRUE, and a rule that is not set
        // holds 0.
        return ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[verb];
    }

    @Test
    public void bannerSitsCentredAtItsEdgeAndShowsOnlyWhenMadeVisible() {
        init(ironsource, "key", "unit", 1, 0, 0);
        received();
        View banner = lastBanner();
        // Gravity 1 puts the banner at the bottom edge, centred across the width.
        assertEquals(RelativeLayout.TRUE, rule(banner, RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(RelativeLayout.TRUE, rule(banner, RelativeLayout.CENTER_HORIZONTAL));
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // 0 is View.VISIBLE. The loaded banner is reported as displayed the first time it is
        // shown.
        ironsource.BannerVisibility(0);
        assertEquals(List.of("{banner=onBannerAdDisplayed}"), received());
        // 4 is View.INVISIBLE. Hiding the banner sends no event, and received() just drains the
        // queue.
        ironsource.BannerVisibility(4);
        received();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // The banner is still loaded, so a click is reported even while it is hidden.
        banner.performClick();
        assertEquals(List.of("{banner=onBannerAdClicked}"), received());
        // Gravity 0 puts a new extension's banner at the top edge instead.
        init(new Ironsource(), "key", "unit", 0, 0, 0);
        received();
        assertEquals(RelativeLayout.TRUE, rule(lastBanner(), RelativeLayout.ALIGN_PARENT_TOP));
    }

    @Test
    public void requestIdfaAnswersThatAndroidHasNone() {
        ironsource.RequestIDFA();
        assertEquals(List.of("{idfa=not_supported_on_android}"), received());
    }
}
