/*
 * Drives rewarded, interstitial and banner ads through the SDK and the MAX ad classes, reading
 * back what the game side got in UnityPlayer.messages, what the recording listeners saw and what
 * the test server received. start resets the static init flag and the managers' kept ads, then
 * waits for the two preload results that every fresh start gives. game turns each message into its
 * status, or "AdResult:" plus isSuccess, so tests compare plain lists, usually from index 2 onward
 * to skip those two preloads. The listeners installed by record are static and are cleared after
 * each test.
 */
package applovin.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdType;
import com.zalnovio.sdk.callback.BannerAdCallback;
import com.zalnovio.sdk.callback.InterstitialAdCallback;
import com.zennovik.sdk.Game;
import com.zennovik.sdk.SDKAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Jobs 8 and 17: ads as the game and the MAX SDK call them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTest {
    /**
     * A synchronized list, so the polling loop in the timeout test and the listener calls can
     * share it.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    @After
    public void noListeners() {
        // Static listeners would otherwise keep recording into a finished test's list.
        AwInSDK.interstitialAdListener = null;
        AwInSDK.bannerAdListener = null;
    }

    /** Starts the game as a new process would: the ad SDK not yet initialised, no ad kept. */
    private static void start() {
        // Without these resets, state left by an earlier test in the same JVM would look like an
        // SDK already up with ads kept.
        AdManager.initialized = false;
        RewardedAdManager.reset();
        InterstitialAdManager.reset();
        Game.start();
        Game.until(() -> game().size() == 2);
    }

    /** The status, or "AdResult:" and isSuccess, of each ad message the game got. */
    private static List<String> game() {
        List<String> seen = new ArrayList<>();
        synchronized (UnityPlayer.messages) {
            for (String[] m : UnityPlayer.messages) {
                // m[2] is the payload, and its "data" field is itself a JSON string; for example
                // {"status":"Showed"} gives "Showed" and {"isSuccess":true} gives "AdResult:true".
                String json = JsonParser.parseString(m[2]).getAsJsonObject().get("data").getAsString();
                JsonObject data = JsonParser.parseString(json).getAsJsonObject();
                seen.add(data.has("status") ? data.get("status").getAsString() : "AdResult:" + data.get("isSuccess"));
            }
        }
        return seen;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each shown video plays to its end. */
    private static void watch() {
        // Advances the main looper's clock by five seconds, enough for a shown ad to end and
        // close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** One report of each action, in any order (they are sent in parallel). */
    private static void assertReports(String type, String place, String adId, String... actions) {
        // Waits for exactly as many report_ad requests as there are actions, then each report must
        // match type, place, id and platform.
        Game.until(() -> Game.server.received("report_ad").size() == actions.length);
        Set<String> seen = new HashSet<>();
        for (Map<String, String> report : Game.server.received("report_ad")) {
            assertEquals(type, report.get("ad_type"));
            assertEquals(place, report.get("ad_place"));
            assertEquals(adId, report.get("ad_id"));
            assertEquals("AppLovin", report.get("ad_platform"));
            seen.add(report.get("action_type"));
        }
        // A duplicate action would make the set smaller than the expected set and fail here.
        assertEquals(Set.of(actions), seen);
    }

    private static void assertRevenue(String adUnitId) {
        // Any ad_revenue event whose data contains the unit id as a substring counts.
        Game.until(() -> Game.server.received("event").stream()
                .anyMatch(e -> "ad_revenue".equals(e.get("event_name")) && e.get("data").contains(adUnitId)));
    }

    /** Preloads with a 1 s timeout; the timer starts only while an ad instance exists. */
    private static void preload(AdType type, String adId) {
        AwInSDK.getInstance().loadAd(type, adId, 1);
    }

    private static void preloadBoth() {
        // Resetting both managers drops the kept ads, so the preloads below start new loads.
        RewardedAdManager.reset();
        InterstitialAdManager.reset();
        preload(AdType.REWARDED, "reward_scene_1");
        preload(AdType.REWARDED, "reward_scene_2");
        preload(AdType.INTERSTITIAL, "inter_scene_1");
        preload(AdType.INTERSTITIAL, "inter_scene_1");
    }

    /** Listeners that record the name of each call. */
    private void record() {
        // A dynamic proxy implements both callback interfaces at once, adds each method name in
        // call order and returns null for every call.
        Object recorder = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{InterstitialAdCallback.class, BannerAdCallback.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        AwInSDK.interstitialAdListener = (InterstitialAdCallback) recorder;
        AwInSDK.bannerAdListener = (BannerAdCallback) recorder;
    }

    @Test
    public void preloadLoadsEachDistinctAdIdOfTheConfig() {
        start();
        assertEquals(List.of("LoadSuccess", "LoadSuccess"), game());
    }

    @Test
    public void showGivesShowedRewardClosedThenLoadsAgain() {
        start();
        SDKAd.showAd("{\"adAlias\":\"reward\",\"adPlace\":\"shop\"}");
        Game.until(() -> game().contains("Showed"));
        MaxRewardedAd.getInstance("unit_r1", null).performClick();
        watch();
        // Eight messages: two from start, four from the show, and two from the loads that follow
        // the close.
        Game.until(() -> game().size() == 8);
        assertEquals(List.of("Showed", "Clicked", "AdResult:true", "Closed", "LoadSuccess", "LoadSuccess"), game().subList(2, 8));
        // Rewarded ads report as type "0", interstitials below as "2" and banners as "1".
        assertReports("0", "shop", "unit_r1", "click", "show", "close");
        assertRevenue("unit_r1");
    }

    @Test
    public void unknownAliasUnknownIdAndUnreadySdkFail() {
        start();
        // "nope" is no known alias, so it gives AdResult:false, reward_scene_9 gives LoadFail
        // because the server has not configured it, and with initialized false the show of
        // "reward" gives the second LoadFail, in that order.
        SDKAd.showAd("nope");
        AwInSDK.getInstance().loadAd(AdType.REWARDED, "reward_scene_9", 30);
        AdManager.initialized = false;
        SDKAd.showAd("reward");
        // Set back at once so the rest of the test runs with the SDK treated as up.
        AdManager.initialized = true;
        assertEquals(List.of("AdResult:false", "LoadFail", "LoadFail"), game().subList(2, 5));
        String log = ShadowLog.getLogsForTag("AwSdk").toString();
        // Both reasons must appear in the AwSdk log.
        assertTrue(log.contains("服务端未配置该广告id") && log.contains("广告SDK未初始化成功"));
    }

    @Test
    public void keptAdIsReusedForItsUnitAndReplacedForAnother() throws Exception {
        start();
        record();
        RewardedAdManager.reset();
        preload(AdType.REWARDED, "reward_scene_2");
        preload(AdType.INTERSTITIAL, "inter_scene_1");
        idle();
        MaxInterstitialAd kept = InterstitialAdManager.interstitialAd;
        preload(AdType.REWARDED, "reward_scene_2");
        preload(AdType.INTERSTITIAL, "inter_scene_1");
        // The second pair of preloads adds no message: start's two plus the first pair's two make
        // four, and the kept ads are reused.
        assertEquals(4, game().size());
        assertSame(kept, InterstitialAdManager.interstitialAd);
        // Real time passes the 1 s timeout; the later list holds no LoadFail, so answered loads do
        // not time out.
        Thread.sleep(1500);
        // A different rewarded ad id gets a fresh load, the third LoadSuccess, before Showed.
        AwInSDK.getInstance().showAd(AdType.REWARDED, "reward_scene_1", "shop");
        idle();
        assertEquals(List.of("LoadSuccess", "LoadSuccess", "LoadSuccess", "Showed"), game().subList(2, 6));
        assertEquals(2, calls.size());
    }

    @Test
    public void preloadTimeoutFailsOnlyALoadThatDoesNotAnswer() throws Exception {
        start();
        record();
        preloadBoth();
        idle();
        // Real time passes the 1 s timeout; with every load answered, only two messages and two
        // listener calls exist.
        Thread.sleep(1500);
        assertEquals(4, game().size());
        assertEquals(2, calls.size());
        preloadBoth();
        long end = System.currentTimeMillis() + 5000;
        // Polls in real time for up to five seconds until the timeout's LoadFail and the third
        // listener call both appear.
        while (!(game().contains("LoadFail") && calls.size() == 3) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        idle();
        // After the first round's two successes, the second round yields one LoadFail and two
        // successes.
        assertEquals(List.of("LoadSuccess", "LoadSuccess", "LoadFail", "LoadSuccess", "LoadSuccess"), game().subList(2, 7));
        // The failed load is the interstitial, whose listener gets the third call.
        assertEquals("onInterstitialLoadFailed", calls.get(2));
        assertEquals(5, calls.size());
    }

    @Test
    public void interstitialAndBannerCallsReachTheirListenersAndAreReported() {
        start();
        record();

        AwInSDK.getInstance().showAd(AdType.INTERSTITIAL, "inter_scene_1", "menu");
        // Taken right after showAd, so the click reaches the instance being shown.
        MaxInterstitialAd interstitial = InterstitialAdManager.interstitialAd;
        Game.until(() -> calls.contains("onInterstitialDisplayed"));
        interstitial.performClick();
        watch();
        assertEquals(List.of("onInterstitialLoadSuccess", "onInterstitialDisplayed", "onInterstitialClicked", "onInterstitialClosed"), calls);
        assertReports("2", "menu", "unit_i1", "show", "click", "close");
        assertRevenue("unit_i1");

        Game.server.requests.clear();
        calls.clear();
        // No banner is ready, so the banner listener is driven directly with a built MaxAd.
        assertFalse(AdManager.isReadyAd(AdType.BANNER));
        BannerAdListener banner = new BannerAdListener("unit_b1");
        MaxAd ad = new MaxAd("unit_b1", "AppLovin", 0.01);
        banner.onAdLoaded(ad);
        banner.onAdClicked(ad);
        banner.onAdExpanded(ad);
        banner.onAdCollapsed(ad);
        assertEquals(List.of("onBannerLoadedSuccess", "onBannerClicked", "onBannerExpanded", "onBannerCollapsed"), calls);
        // Banner reports carry no ad_place, so null is expected; expand and collapse add no
        // report.
        assertReports("1", null, "unit_b1", "click", "show");
    }
}
