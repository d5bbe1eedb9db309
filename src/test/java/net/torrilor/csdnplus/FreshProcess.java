package net.torrilor.csdnplus;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import com.gallelio.model.sp.ReadHistoryPrefs;

import net.torrilor.analysis.aliLog.AliLogAnalysis;
import net.torrilor.analysis.utils.AnalysisLoginPrefs;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import unnamed.ActivityLifecycleHub;
import unnamed.ActivityLifecycleTracker;
import unnamed.ActivityStack;
import unnamed.AdSdkManager;
import unnamed.ApiCall;
import unnamed.ApiClient;
import unnamed.AppOptions;
import unnamed.ApolloCache;
import unnamed.ApolloConfigStore;
import unnamed.BaseUrlPrefs;
import unnamed.BlinkVideoPrefs;
import unnamed.ClickUtils;
import unnamed.CsdnApiClient;
import unnamed.DebouncedClickListener;
import unnamed.KeyboardUtils;
import unnamed.LiveDataBus;
import unnamed.LoginPrefs;
import unnamed.OkHttpFactory;
import unnamed.PrefsStore;
import unnamed.RedPacketConfigHelper;
import unnamed.SearchHistoryStore;
import unnamed.SharedPrefsHelper;
import unnamed.UniAppProfileCache;
import unnamed.UserDetailPrefs;
import unnamed.UserSession;

/**
 * Each test starts with the app's statics as a new process has them. Robolectric runs the tests of a JVM in one
 * sandbox: each test gets a new Application with empty preference files, but the app's static fields stay. So the
 * stores below would keep the preferences they cached from an earlier test's Application (its user, nickname,
 * settings), the click debounce would stay locked when an earlier test ended before the main looper ran its reset
 * (Robolectric drops the pending messages), the fast-click check would keep an earlier test's later clock, the
 * activity stack would still hold screens an earlier test left open, the event channels their last events (a new
 * splash screen would take an earlier run's ad SDK answer for its own), the ad SDK its set-up and the config
 * caches an earlier run's configs, and the event bus its subscribers and its note that a delivery to the main thread
 * is queued (when an earlier test ended before the looper ran that message, the bus would queue the posts of other
 * threads, such as the chat socket's, behind it for good), the activity lifecycle hub the listeners of earlier
 * Applications (their page trackers would go on counting each screen and report a new start as a return to the
 * app) and its count of started screens (those an earlier test left started would keep the app in the foreground,
 * so a new start would skip its first start's config requests), the page tracker its own such count (a new start
 * would report no app start, the last screen's stop no move to the background), the loading dialog an earlier test
 * left showing (over that test's screen: the new test's first loading dialog dismisses it first, which throws on the
 * reset looper and stopped a new start's one-key login before the sign-in screen), and the HTTP clients (ApiClient's,
 * CsdnApiClient's, the long connection's and the Volley queue) an earlier test's calls and sockets (their answers,
 * posted to the main thread after that test ended, would run in this test, on its state: they are cancelled, and
 * their answers dropped once the cancelled calls have ended: by the main looper's reset that follows this, and
 * Volley's where it delivers them). Registered in META-INF/services; runs before each test's Application is made.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {
    /** The app's stores that keep their preferences (and themselves) in static fields. */
    private static final Class<?>[] STORES = {UserSession.class, UserDetailPrefs.class, LoginPrefs.class, PrefsStore.class,
            AppOptions.class, ApolloConfigStore.class, BaseUrlPrefs.class, BlinkVideoPrefs.class, SearchHistoryStore.class,
            SharedPrefsHelper.class, UniAppProfileCache.class, AnalysisLoginPrefs.class, AliLogAnalysis.class, ReadHistoryPrefs.class};

    @Override
    public void onSetupApplicationState() {
        DebouncedClickListener.enabled = true;
        LiveDataBus.getInstance().channels.clear();
        AdSdkManager.initialized = false;
        AdSdkManager.initSuccess = false;
        KeyboardUtils.loadingDialog = null;
        RedPacketConfigHelper.appConfig = RedPacketConfigHelper.config = RedPacketConfigHelper.cachedConfig = null;
        ApolloCache.apolloConfig = null;
        ApolloConfigStore.cachedConfig = null;
        ActivityLifecycleHub.listeners.clear();
        ActivityLifecycleTracker.activityCount = 0;
        for (Activity left; (left = ActivityStack.getInstance().getTopActivity()) != null; ) {
            ActivityStack.getInstance().onActivityDestroyed(left);
        }
        try {
            for (Class<?> store : STORES) {
                for (Field field : store.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
                            && (field.getType() == SharedPreferences.class || field.getType() == store)) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
            Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field started = ActivityLifecycleHub.lifecycleCallbacks.getClass().getDeclaredField("startedCount");
            started.setAccessible(true);
            started.setInt(ActivityLifecycleHub.lifecycleCallbacks, 0);
            Field client = ApiClient.class.getDeclaredField("client");
            client.setAccessible(true);
            Field plain = CsdnApiClient.class.getDeclaredField("CLIENT");
            plain.setAccessible(true);
            for (Object each : new Object[] {plain.get(null), OkHttpFactory.client, client.get(null)}) {
                if (each != null) { // an earlier test made calls
                    Dispatcher calls = ((OkHttpClient) each).dispatcher();
                    calls.cancelAll();
                    while (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
                        Thread.onSpinWait(); // the cancelled calls end at once, each posting its failure
                    }
                }
            }
            if (CSDNApp.mQueue != null) {
                CSDNApp.mQueue.cancelAll(request -> true); // a cancelled request's answer is dropped where it is delivered
            }
            if (client.get(null) != null) {
                for (Class<?> call : new Class<?>[] {ApiCall.class}) {
                    Field main = call.getDeclaredField("MAIN");
                    main.setAccessible(true);
                    ((Handler) main.get(null)).removeCallbacksAndMessages(null);
                }
            }
        } catch (IllegalAccessException | NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }
}
