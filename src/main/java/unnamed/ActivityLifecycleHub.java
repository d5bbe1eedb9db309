/*
 * Forwards every Activity lifecycle event from the Application to a shared set of listeners, then
 * runs app-wide work of its own. Listeners are kept in a static set guarded by its own lock, and
 * each callback loops over a copied array so the set is never iterated directly. The forwarder
 * counts started activities to tell when the app comes to the foreground (count goes from 0) and
 * goes to the background (count drops to 0). On return to the foreground it may open a hot-start
 * splash and refreshes remote router and RN settings. register() must run once with an Application
 * context before anything is forwarded.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.dcloud.feature.sdk.Interface.IUniMP;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.torrilor.csdnplus.mvvm.ui.activity.BlinkDetailMvvmActivity;
import net.torrilor.csdnplus.activity.HotStartSplashActivity;
import net.torrilor.csdnplus.activity.SplashActivity;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.RouterBean;
import net.torrilor.csdnplus.module.blinkVideo.BlinkVideoActivity;
import net.torrilor.csdnplus.module.live.detail.LiveDetailActivity;
import net.torrilor.csdnplus.module.shortvideo.ShortVideoDetailActivity;

/**
 * 共享Activity生命周期注册表 (Shared Activity Lifecycle Hub)
 * <p>
 * 向当前Application注册生命周期回调，并将Activity生命周期事件转发给已注册的监听器。
 */
public class ActivityLifecycleHub {

    // ========== 已注册的监听器 ==========
    public static final Set<LifecycleListener> listeners = new HashSet<>();

    // ========== Activity生命周期转发器 ==========
    public static Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {

                // Number of activities started and not yet stopped; 0 means no activity is
                // visible. Example: A starts (0→1), B starts (1→2), A stops (2→1), B stops (1→0)
                // and the background branch runs.
                public int startedCount = 0;
                // Set when the app goes to the background while a uni mini program is running. It
                // blocks the hot-start splash on the next return and is cleared after every
                // onActivityStarted.
                public boolean uniMpRunning = false;

                @Override
                public void onActivityCreated(@androidx.annotation.NonNull Activity activity,
                                              @Nullable Bundle savedInstanceState) {
                    // Listeners get the event before the hub's own work. Because they loop over a
                    // copied array, a listener may add or remove listeners without disturbing this
                    // loop.
                    for (LifecycleListener listener : listenerArray()) {
                        listener.onActivityCreated(activity, savedInstanceState);
                    }
                    ActivityCreateHook.onCreate();
                    // Creating any screen other than the matching player screen releases or stops
                    // that player's preloads. The Blink pair also stops exposure tracking.
                    if (!(activity instanceof ShortVideoDetailActivity)) {
                        VideoPreloader.getInstance().releaseAllAsync();
                    }
                    if (!(activity instanceof LiveDetailActivity)) {
                        VideoPreloader3.getInstance().stopAllPreloads();
                    }
                    if (!(activity instanceof BlinkDetailMvvmActivity)
                            && !(activity instanceof BlinkVideoActivity)) {
                        VideoPreloadManager.getInstance().stopAllPreloads();
                        ExposureTracker.getInstance().stopTracking();
                    }
                    // A newly created activity is marked active right away rather than waiting for
                    // resume.
                    ActivityStateNotifier.get(activity).onActive();
                }

                @Override
                public void onActivityStarted(@androidx.annotation.NonNull Activity activity) {
                    for (LifecycleListener listener : listenerArray()) {
                        listener.onActivityStarted(activity);
                    }
                    // Runs only when the first activity starts, which covers both cold start and
                    // return from the background. The splash is skipped for splash screens
                    // themselves, so launching HotStartSplashActivity cannot open itself again. It
                    // is also skipped if the AdCache interval check fails or a mini program was
                    // running when the app left.
                    if (startedCount == 0) {
                        if (!(activity instanceof SplashActivity) && !(activity instanceof HotStartSplashActivity)
                                && AdCache.isTpIntervalElapsed() && !uniMpRunning) {
                            // The background start time is reset to 0 before the splash opens. The
                            // next value comes from the following background transition in
                            // onActivityStopped.
                            AdCache.setBackgroundStartTime(0L);
                            Intent intent = new Intent(activity, HotStartSplashActivity.class);
                            activity.startActivity(intent);
                            // Passing 0,0 turns off the open animation, so the splash appears
                            // without a transition.
                            activity.overridePendingTransition(0, 0);
                        }
                        // 获取apollo路由配置
                        HomeTabConfigUtil.fetchConfigByKey("registerGlobalRouterConfig", new HomeTabConfigUtil.ApolloConfigCallback() {
                            @Override
                            public void onSuccess(ApolloConfigBean config) {
                                // Only a non-null, non-empty route list is saved and applied. A
                                // null or empty result, or a failure, leaves the current routes in
                                // place.
                                if (config != null && config.getRegisterGlobalRouterConfig() != null && config.getRegisterGlobalRouterConfig().size() > 0) {
                                    List<RouterBean> globalRouter = config.getRegisterGlobalRouterConfig();
                                    HomeTabConfigUtil.saveRouterConfig(config);
                                    RouterRegistry.setRouters(globalRouter);
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                            }
                        });
                        // 获取APP的RN配置信息
                        HomeTabConfigUtil.fetchConfigByKey("rnConfig", new HomeTabConfigUtil.ApolloConfigCallback() {
                            @Override
                            public void onSuccess(ApolloConfigBean config) {
                                // The incoming RN config replaces the stored one only when the
                                // store already holds a config with an RN part and the incoming RN
                                // part is non-null.
                                if (ApolloConfigStore.getConfig() != null && ApolloConfigStore.getConfig().getRnConfig() != null && config.getRnConfig() != null) {
                                    ApolloConfigStore.getConfig().setRnConfig(config.getRnConfig());
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                            }
                        });
                    }
                    // The count rises only after the zero check, so that check sees the value from
                    // before this start.
                    startedCount++;
                    // The flag is cleared on every start, so it affects only the first return
                    // after going to the background.
                    uniMpRunning = false;
                }

                @Override
                public void onActivityResumed(@androidx.annotation.NonNull Activity activity) {
                    for (LifecycleListener listener : listenerArray()) {
                        listener.onActivityResumed(activity);
                    }
                    // A resume marks the activity active again, undoing any onInactive from the
                    // matching pause.
                    ActivityStateNotifier.get(activity).onActive();
                    CsdnUtils.updatePushStatus(activity, false);
                }

                @Override
                public void onActivityPaused(@androidx.annotation.NonNull Activity activity) {
                    for (LifecycleListener listener : listenerArray()) {
                        listener.onActivityPaused(activity);
                    }
                    IUniMP uniMP = UniAppManager.uniMP;
                    // While a uni mini program is running, the paused activity is not marked
                    // inactive, so it stays active underneath the mini program.
                    if (uniMP == null || !uniMP.isRunning()) {
                        ActivityStateNotifier.get(activity).onInactive(activity);
                    }
                }

                @Override
                public void onActivityStopped(@androidx.annotation.NonNull Activity activity) {
                    for (LifecycleListener listener : listenerArray()) {
                        listener.onActivityStopped(activity);
                    }
                    // The clamp keeps the count at 0 after an unmatched stop, for example for an
                    // activity started before register(). Without it the next start would not see
                    // 0 and the foreground branch would be skipped.
                    startedCount--;
                    if (startedCount < 0) startedCount = 0;
                    if (startedCount == 0) {
                        // 应用进入后台：记录进入后台的时间
                        ExposureTracker.getInstance().stopTracking();
                        // Records when the app went to the background. AdCache keeps this time and
                        // it is reset to 0 when the hot-start splash opens.
                        AdCache.setBackgroundStartTime(System.currentTimeMillis());
                        IUniMP uniMP = UniAppManager.uniMP;
                        // Captures whether a mini program is on screen at the moment of
                        // backgrounding, for the splash check on the next return.
                        uniMpRunning = uniMP != null && uniMP.isRunning();
                        CsdnUtils.updatePushStatus(activity, false);
                    }
                }

                @Override
                public void onActivitySaveInstanceState(@androidx.annotation.NonNull Activity activity,
                                                        @NonNull Bundle outState) {
                    for (LifecycleListener listener : listenerArray()) {
                        listener.onActivitySaveInstanceState(activity, outState);
                    }
                }

                @Override
                public void onActivityDestroyed(@androidx.annotation.NonNull Activity activity) {
                    for (LifecycleListener listener : listenerArray()) {
                        listener.onActivityDestroyed(activity);
                    }
                }
            };

    // ========== API ==========

    /**
     * 向ContextHolder.getContext()返回的Application注册生命周期转发器。
     */
    public static void register() {
        // Registers only if the held context is an Application. Any other context makes this a
        // silent no-op and no events are forwarded.
        Context ctx = ContextHolder.getContext();
        if (ctx instanceof Application) {
            ((Application) ctx).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    // ========== 监听器管理 ==========
    // 通过LifecycleListener添加和移除监听器。

    /**
     * 添加生命周期监听器，在Activity生命周期事件时转发。
     *
     * @param listener 要添加的监听器
     */
    public static void addListener(LifecycleListener listener) {
        // Because this is a HashSet, adding a listener that equals one already present leaves a
        // single entry, and it is called once per event.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * 移除之前注册的生命周期监听器。
     *
     * @param listener 要移除的监听器
     */
    public static void removeListener(LifecycleListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    // 获取监听器数组快照（线程安全）
    public static LifecycleListener[] snapshotListeners() {
        synchronized (listeners) {
            // The copy is made under the same lock used by add and remove, so callers get a
            // consistent array that later changes do not affect.
            return listeners.toArray(new LifecycleListener[0]);
        }
    }

    // 获取监听器作为数组进行迭代
    public static LifecycleListener[] listenerArray() {
        // Each call builds a new array, so every lifecycle event pays for one copy of the listener
        // set.
        return snapshotListeners();
    }

    // ========== 生命周期监听器基类 ==========

    /**
     * 基类，子类可以只覆写所关注的生命周期回调方法。
     */
    public static abstract class LifecycleListener implements Application.ActivityLifecycleCallbacks {
        /**
         * Every callback here has an empty body, so a subclass overrides only the events it needs.
         * Instances take effect only after addListener.
         */
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity,
                                                @NonNull Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
