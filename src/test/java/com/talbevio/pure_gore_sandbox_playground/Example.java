/*
 * One test calls the Ironsource extension in the order a game would, Init first, and prints what
 * the game receives. Each step goes through call(), which runs the step, lets the main looper run
 * its posted answers, prints every queued event, then clears the list so the next step prints only
 * its own events.
 */
package com.talbevio.pure_gore_sandbox_playground;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yoyogames.runner.RunnerJNILib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the part of the game runner, which isn't here. It starts the app's activity,
 * calls the extension as a game would and prints each async event that the game gets.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        Robolectric.buildActivity(RunnerActivity.class).setup();
        Ironsource ads = new Ironsource();
        call("Init", () -> ads.Init("app-key", "interstitial", "rewarded", "banner", "DefaultBanner", 1, 0, 0, ""));
        call("InterstitialLoad", ads::InterstitialLoad);
        // The IsReady value is read while the label is built, after the previous step's events
        // were idled and before the show runs.
        call("InterstitialIsReady " + ads.InterstitialIsReady("Default") + ", InterstitialShow", () -> ads.InterstitialShow("Default"));
        call("RewardedLoad", ads::RewardedLoad);
        call("RewardedIsReady " + ads.RewardedIsReady("Default") + ", RewardedShow", () -> ads.RewardedShow("Default"));
        call("BannerVisibility(0)", () -> ads.BannerVisibility(0));
        call("RequestIDFA", ads::RequestIDFA);
        call("CmpReset", ads::CmpReset);
    }

    private static void call(String name, Runnable call) {
        System.out.println(name);
        call.run();
        // The ad and consent answers are posted to the main looper, so without idling here no
        // event from this step would be printed yet.
        shadowOf(Looper.getMainLooper()).idle();
        RunnerJNILib.events.forEach(event -> System.out.println("  event " + event.type() + " " + event.map()));
        RunnerJNILib.events.clear();
    }
}
