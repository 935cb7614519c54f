/*
 * Connects the host SDK to AppLovin MAX. initSdk starts the MAX SDK once and raises the
 * initialized flag. loadVideo and loadInterstitial then map a scene id to an ad unit id, check
 * their inputs, and either reuse the ad already held by RewardedAdManager or InterstitialAdManager
 * or create a new one, attach listeners and start loading it. All state is public static and
 * shared with the manager and listener classes, so calls must come in this order: initialise, fill
 * the id maps, then load. isReadyAd reads the same shared state to report readiness for each ad
 * type.
 */
package applovin.bridge;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdType;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;

import java.util.HashMap;
import java.util.Timer;

/**
 * AppLovin MAX 广告管理
 */

public class AdManager {

    /**
     * Set only inside the SDK init callback and never cleared here. Until it is set, every load
     * reports a failure and the MAX SDK is not touched.
     */
    public static boolean initialized = false;
    /**
     * Scene id to MAX ad unit id, filled elsewhere before loading. If a map is empty, every load
     * fails with a configuration error. If a scene id is missing from a non-empty map, that load
     * fails with its own error.
     */
    public static HashMap<String, String> rewardedAdIds = new HashMap<>();
    public static HashMap<String, String> interstitialAdIds = new HashMap<>();
    /**
     * Not read anywhere in this file.
     */
    public static HashMap<String, String> bannerAdIds = new HashMap<>();

    /**
     * 初始化Sdk
     */
    public static void initSdk() {
        // Returns at once only after a successful init. A second call made while the first init is
        // still pending is not stopped and calls initializeSdk again.
        if (initialized) {
            return;
        }
        // The mediation provider and verbose logging are set on the instance for the same activity
        // before initializeSdk runs, so they apply to this initialisation.
        AppLovinSdk.getInstance(AwInSDK.mActivity).setMediationProvider("max");
        AppLovinSdk.getInstance(AwInSDK.mActivity).getSettings().setVerboseLogging(true);
        // Initialisation finishes asynchronously, and the flag is raised only inside this
        // callback.
        AppLovinSdk.initializeSdk(AwInSDK.mActivity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration config) {
                LogTool.d("AppLovinSdk初始化成功");
                LogTool.d("isTestMode=" + config.isTestModeEnabled());
                //通知渠道adsdk初始化成功
                LogTool.d("AppLovinSdk--callInitSuccess");
                // The ready flag is set first, so loads started from initAdSuccess find the SDK
                // ready. The app listener is optional.
                initialized = true;
                if (AwInSDK.adInitListener != null) {
                    AwInSDK.adInitListener.initAdSuccess();

                }
            }
        });
    }


    /**
     * With isPreload the ad is loaded and kept for a later call; without it the ad is shown as
     * soon as it is ready. timeOut is in seconds and only starts a timer on the preload path when
     * an instance already exists.
     */
    public static void loadVideo(String sceneId, String scene, boolean isPreload, int timeOut) {
        LogTool.d("AppLovinSdk--loadVideo-sceneId=" + sceneId + ";isPreload=" + isPreload + ";timeOut=" + timeOut);
        // Stored before any check, so failure reports, the show call and the listeners' reports
        // all use this request's scene.
        RewardedAdManager.scene = scene;
        // Checks run in this order: SDK initialised, scene id, id map, unit id. The first one that
        // fails reports through reportLoadFailed and nothing is loaded.
        if (!initialized) {
            RewardedAdManager.reportLoadFailed("广告SDK未初始化成功");
        } else if (Kits.Empty.check(sceneId)) {
            RewardedAdManager.reportLoadFailed("场景id不能为空");
        } else {
            LogTool.d("rewardedAd---" + rewardedAdIds);
            if (Kits.Empty.check(rewardedAdIds)) {
                RewardedAdManager.reportLoadFailed("未获取到广告id配置");
            } else {
                //获取广告id
                String adUnitId = rewardedAdIds.get(sceneId);
                if (Kits.Empty.check(adUnitId)) {
                    RewardedAdManager.reportLoadFailed("服务端未配置该广告id");
                } else {
                    // Reuse is only possible when an earlier instance is still held. The timeout
                    // timer is also started only inside this branch.
                    if (RewardedAdManager.rewardedAd != null) {
                        if (isPreload) {// 广告预加载模式
                            //开启超时定时器，超时时间为：timeout秒
                            RewardedAdManager.timer = new Timer();
                            RewardedAdManager.timerTask = new RewardedTimeoutTask();
                            // Seconds are converted to milliseconds, so timeOut 5 schedules the
                            // task after 5000 ms. The product is an int: a value above about
                            // 2147483 wraps negative, and Timer.schedule then throws
                            // IllegalArgumentException.
                            RewardedAdManager.timer.schedule(RewardedAdManager.timerTask, timeOut * 1000);
                        }

                        // Reuse needs the same unit as the last load and a ready flag set by a
                        // successful load. For example, if unit "A" loaded earlier and this scene
                        // also maps to "A", the ad is reused; if it maps to "B", it falls through
                        // to a fresh load. After reset, adUnitId is "" and never matches.
                        if (!Kits.Empty.check(RewardedAdManager.adUnitId)
                                && RewardedAdManager.adUnitId.equals(adUnitId)
                                && RewardedAdManager.ready) {
                            // 如果本次加载广告id和上次一样，并且加载成功了，则复用广告
                            if (isPreload) {
                                //callback加载成功
                                LogTool.d("callLoadSuccess");
                                // Stops the timer scheduled just above, so a reused preload
                                // reports success at once and no "Time Out" follows later.
                                RewardedAdManager.timer.cancel();
                                if (AwInSDK.rewardedAdListener != null) {
                                    AwInSDK.rewardedAdListener.onRewardedLoaded();
                                }
                                return;
                            }
                            // 如果不是预加载，则直接展示广告
                            if (RewardedAdManager.rewardedAd.isReady()) {
                                // The scene is passed as the placement. If the instance is not
                                // ready, nothing is shown and no callback is made.
                                RewardedAdManager.rewardedAd.showAd(scene);
                            }
                            // Drops the shown ad, so the next request loads a new one instead of
                            // reusing it.
                            RewardedAdManager.reset();
                            return;
                        }
                    }
                    // 其它情况清空之前的广告，加载新的广告

                    RewardedAdManager.reset();
                    // The previous instance was dropped by reset just above. The listener receives
                    // the unit id and the preload flag, so when the load finishes it can record
                    // the unit and choose between showing and keeping the ad.
                    RewardedAdManager.rewardedAd = MaxRewardedAd.getInstance(adUnitId, AwInSDK.mActivity);
                    RewardedAdManager.rewardedAd.setListener(new RewardedAdListener(adUnitId, isPreload));
                    RewardedAdManager.rewardedAd.setRevenueListener(new RewardedRevenueListener());
                    // Loading is asynchronous; the result arrives in RewardedAdListener.
                    RewardedAdManager.rewardedAd.loadAd();
                }
            }
        }
    }


    /**
     * Same flow and checks as loadVideo, but it works on InterstitialAdManager state and reports
     * through the interstitial listener.
     */
    public static void loadInterstitial(String sceneId, String scene, boolean isPreload, int timeOut) {
        LogTool.d("AppLovinSdk--loadInterstitial-sceneId=" + sceneId + ";isPreload=" + isPreload + ";timeOut=" + timeOut);
        InterstitialAdManager.scene = scene;
        if (!initialized) {
            InterstitialAdManager.reportLoadFailed("广告SDK未初始化成功");
        } else if (Kits.Empty.check(sceneId)) {
            InterstitialAdManager.reportLoadFailed("场景id不能为空");
        } else {
            if (Kits.Empty.check(interstitialAdIds)) {
                InterstitialAdManager.reportLoadFailed("未获取到广告id配置");
            } else {
                //获取广告id
                String adUnitId = interstitialAdIds.get(sceneId);
                if (Kits.Empty.check(adUnitId)) {
                    InterstitialAdManager.reportLoadFailed("服务端未配置该广告id");
                } else {
                    if (InterstitialAdManager.interstitialAd != null) {
                        if (isPreload) {// 广告预加载模式
                            //开启超时定时器，超时时间为：timeout秒
                            InterstitialAdManager.timer = new Timer();
                            InterstitialAdManager.timerTask = new InterstitialTimeoutTask();
                            // Same conversion as the rewarded path: timeOut 3 gives 3000 ms before
                            // InterstitialTimeoutTask reports a failure.
                            InterstitialAdManager.timer.schedule(InterstitialAdManager.timerTask, timeOut * 1000);
                        }
                        // Same reuse rule: the unit must match the last loaded one and the ready
                        // flag must be set.
                        if (!Kits.Empty.check(InterstitialAdManager.adUnitId)
                                && InterstitialAdManager.adUnitId.equals(adUnitId)
                                && InterstitialAdManager.ready) {
                            // 如果本次加载广告id和上次一样，并且加载成功了，则复用广告
                            if (isPreload) {
                                //callback加载成功
                                LogTool.d("callLoadInterstitialSuccess");
                                InterstitialAdManager.timer.cancel();
                                if (AwInSDK.interstitialAdListener != null) {
                                    AwInSDK.interstitialAdListener.onInterstitialLoadSuccess();
                                }
                                return;
                            }
                            // 如果不是预加载，则直接展示广告
                            if (InterstitialAdManager.interstitialAd.isReady()) {
                                InterstitialAdManager.interstitialAd.showAd(scene);
                            }
                            InterstitialAdManager.reset();
                            return;
                        }
                    }
                    // 其它情况清空之前的广告，加载新的广告
                    InterstitialAdManager.reset();
                    // A new MaxInterstitialAd is constructed for each fresh load, whereas the
                    // rewarded path obtains its instance through getInstance.
                    InterstitialAdManager.interstitialAd = new MaxInterstitialAd(adUnitId, AwInSDK.mActivity);
                    InterstitialAdManager.interstitialAd.setListener(new InterstitialAdListener(adUnitId, isPreload));
                    InterstitialAdManager.interstitialAd.setRevenueListener(new InterstitialRevenueListener());
                    // The result arrives asynchronously in InterstitialAdListener.onAdLoaded or
                    // onAdLoadFailed.
                    InterstitialAdManager.interstitialAd.loadAd();
                }
            }
        }
    }

    /**
     * 广告是否存在
     */
    public static boolean isReadyAd(AdType type) {
        LogTool.d("isReadyAD type：" + type);
        if (type == AdType.BANNER) {
            // A banner counts as ready as soon as a view object exists, whether or not it has
            // loaded.
            if (BannerAdState.bannerView != null) {
                return true;
            }
            return false;
        } else if (type == AdType.REWARDED) {
            if (RewardedAdManager.rewardedAd == null) {
                LogTool.d("rewardedAd.isReadyAD---：null");
                return false;
            }
            LogTool.d("rewardedAd.isReadyAD---：" + RewardedAdManager.rewardedAd.isReady());
            // Defers to MAX isReady. A null instance, meaning never loaded or reset after a show,
            // gives false.
            return RewardedAdManager.rewardedAd.isReady();
        } else if (type == AdType.INTERSTITIAL) {
            if (InterstitialAdManager.interstitialAd == null) {
                LogTool.d("interstitialAd.isReadyAD---：null");
                return false;
            }
            LogTool.d("interstitialAd.isReadyAD---：" + InterstitialAdManager.interstitialAd.isReady());
            return InterstitialAdManager.interstitialAd.isReady();
        } else {
            // Any other ad type is reported as not ready.
            return false;
        }
    }

}
