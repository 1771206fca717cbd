/*
 * Robolectric tests that drive AppActivity's static ad calls the way the game would, then check
 * two things. The first is the game callbacks recorded in ShadowAppActivity.calls. The second is
 * what the AppsFlyer and Firebase tags log. Each test launches a fresh activity and clears the
 * recorded calls. The ads are static, so a test that leaves an ad loaded would change the next
 * test's result; the tests that load without showing therefore show once more at the end.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.applovin.sdk.AppLovinPrivacySettings;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Jobs 5-8: ad SDKs start, interstitials, rewarded ad, banner; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private AppActivity activity;

    // The ads are AppActivity's statics, as in one process: each test leaves none ready.

    @Before
    public void launch() throws Exception {
        // A fresh activity per test; the recorded calls are cleared next so assertions see only
        // this test's callbacks.
        activity = Runner.start();
        ShadowAppActivity.calls.clear();
    }

    private static List<String> logged(String tag) {
        // ShadowLog keeps every android.util.Log message by tag; the AppsFlyerLib stub logs each
        // event under the tag "AppsFlyer".
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }

    @Test
    public void initMaxSetsConsentAndStartsAppsFlyer() throws Exception {
        AppActivity.initMax();
        Runner.settle();
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
        // The AppsFlyerLib stub logs "tracking started" only when init gave it a dev key, so this
        // also proves initMax runs init before startTracking.
        assertEquals(List.of("tracking started"), logged("AppsFlyer"));
    }

    @Test
    public void eachInterstitialUnitReportsUnderItsOwnType() throws Exception {
        for (String call : new String[]{"loadInterstitialAd", "showInterstitialAd", "loadInterstitialAd2", "showInterstitialAd2"}) {
            // Each settle lets the load finish before the next show runs. The stub loads on a
            // posted main-looper task, and showAd on an ad that is not ready returns without
            // reporting anything.
            Runner.call(call, "");
            Runner.settle();
        }
        assertEquals(Arrays.asList("adViewDidReceiveAd(interstitial) on GLThread",
                "adViewDidDismissScreen(interstitial) on GLThread",
                "adViewDidReceiveAd(interstitial2) on GLThread",
                "adViewDidDismissScreen(interstitial2) on GLThread"), ShadowAppActivity.calls);
    }

    @Test
    public void rewardedAdRewardsThenDismisses() throws Exception {
        AppActivity.loadRewardAd();
        Runner.settle();
        AppActivity.showRewardAd();
        Runner.settle();
        // The rewarded stub reports started, completed and rewarded between display and hide, so
        // the reward call falls between receive and dismiss.
        assertEquals(Arrays.asList("adViewDidReceiveAd(reward) on GLThread",
                "reward(reward, reward, 1.0) on GLThread",
                "adViewDidDismissScreen(reward) on GLThread"), ShadowAppActivity.calls);
        assertEquals(List.of("RVComplete"), logged("FirebaseAnalytics"));
    }

    @Test
    public void bannerShowsAndHides() throws Exception {
        View banner = Runner.frame().getChildAt(1);
        AppActivity.loadBannerAd();
        AppActivity.showBannerAd();
        Runner.settle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's bottom equals the frame's height, so it sits against the bottom edge.
        assertEquals(Runner.frame().getHeight(), banner.getBottom());
        AppActivity.hideBannerAd();
        Runner.settle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void showBeforeTheAdIsReadyDoesNothing() throws Exception {
        AppActivity.loadRewardAd();
        // Nothing has settled yet, so the posted load has not run. The ad is not ready and this
        // show reports nothing.
        AppActivity.showRewardAd();
        Runner.settle();
        assertEquals(List.of("adViewDidReceiveAd(reward) on GLThread"), ShadowAppActivity.calls);
        // Uses up the ad that did load, so the static rewarded ad is not left ready for the next
        // test.
        AppActivity.showRewardAd();
    }

    @Test
    public void failedLoadReportsTheCodeAndLoadsAgainThreeSecondsLater() throws Exception {
        Runner.line("network off");
        AppActivity.loadInterstitialAd2();
        Runner.settle();
        Runner.line("network on");
        // 2900 ms is short of the 3000 ms retry delay, so only the failure with code -1 has been
        // reported so far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        Runner.settle();
        assertEquals(List.of("adViewDidFailToReceiveAdWithError(interstitial2, code: -1) on GLThread"),
                ShadowAppActivity.calls);
        // 2900 + 100 reaches 3000 ms, so the retry load runs, now online, and reports success as
        // the second call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Runner.settle();
        assertEquals("adViewDidReceiveAd(interstitial2) on GLThread", ShadowAppActivity.calls.get(1));
        // Shows the reloaded ad so it is not left ready.
        AppActivity.showInterstitialAd2();
    }

    @Test
    public void aTapOnTheBannerIsTrackedAsAnAdClick() throws Exception {
        // The MaxAdView stub reports a click on the view as onAdClicked, which AppActivity sends
        // to AppsFlyer as af_ad_click.
        Runner.frame().getChildAt(1).performClick();
        assertEquals(List.of("af_ad_click"), logged("AppsFlyer"));
    }
}
