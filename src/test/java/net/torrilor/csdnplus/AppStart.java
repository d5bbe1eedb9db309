package net.torrilor.csdnplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;


import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.activity.LoginActivity;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.module.im.common.dao.ChatStores;
import net.torrilor.csdnplus.module.im.common.dao.IMDatabaseSqlHelper;
import net.torrilor.csdnplus.module.im.socket.JWebSocketClientService;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.UserSession;

/**
 * The app's start, as the launcher does it: the launcher intent of the manifest starts its activity with the
 * real Application; each screen runs as its code drives it, and in the README's run each screen shown is written to
 * target/screens.
 * The app's backends are the local server, on the host that the setting app.api.host names.
 * Run by the README's start command (not one of the CI tests: its name has no Test suffix); AppStartTest runs
 * the same start without pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FrameworkViewAnimator.class)
public class AppStart {

    /** Where the pictures go; null (the tests' runs) for none. */
    public File screens;
    /** The activities started, in order. */
    public final List<Activity> started = new ArrayList<>();
    /** The screens built in the test (by the start, open, ServerRows.open and openLink), ended by close(). */
    private static final List<ActivityController<? extends Activity>> screensShown = new ArrayList<>();
    private int shot;
    /** The chat socket service the app bound, once bound. */
    private static ServiceController<JWebSocketClientService> chatService;
    /** FileDownloader's service the host made for the app's bind. */
    private static FileDownloadService downloader;

    @Test
    public void start() throws Exception {
        screens = new File("target/screens");
        Activity activity = run();
        System.out.println("ended on: " + (activity == null ? "nothing" : activity.getClass().getName()));
    }

    /** Runs the start with the local server up; returns the activity it ends on. */
    Activity run() throws Exception {
        LocalServer server = new LocalServer(URI.create(System.getProperty("app.api.host", "http://127.0.0.1:8080")).getPort());
        server.start();
        try {
            return launch();
        } finally {
            server.stop();
        }
    }

    /** The start, on a local server that is already running; returns the activity it ends on. */
    public Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The start by an intent from outside (the launcher's, or a link's that the manifest gives an activity). */
    public Activity launch(Intent next) throws Exception {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Activity activity = null;
        Dialog answered = null;
        for (int step = 0; step < 40 && next != null; ) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, next).setup().windowFocusChanged(true); // the shown window has focus, as Android gives it
            screensShown.add(screen);
            activity = screen.get();
            started.add(activity);
            next = null;
            // the screen runs on: its handlers, timers and posted work, half a second at a time (and the server's
            // answers come in meanwhile)
            for (; step < 40 && next == null; step++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Dialog dialog = shownOver(activity);
                if (dialog != null && dialog != answered) {
                    save(activity.getWindow().getDecorView(), dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog");
                    View agree = dialog.findViewById(R.id.iknow);
                    if (agree != null) {
                        agree.performClick(); // a person agrees to the privacy terms
                    }
                    answered = dialog;
                }
                next = shadowOf(activity).getNextStartedActivity();
                if (next != null || activity.isFinishing()) {
                    break;
                }
            }
            save(activity.getWindow().getDecorView(), null, activity.getClass().getSimpleName());
            if (next != null && activity.isFinishing()) {
                screen.pause().stop().destroy(); // a screen that finished for the next one ends, as Android ends it
            }
        }
        return activity;
    }

    /**
     * The start of a user whose account (that name and password) the server holds and who signs in with them on the
     * sign-in screen the start offers a signed-out user; returns the main screen under it. The host's gaps that a
     * signed-in run meets are handled by signedInHostGaps().
     */
    public MainActivity signIn(String account, String password) throws Exception {
        ServerRows.put("/loginApiClient/users", "[{\"username\":\"" + account + "\",\"password\":\"" + password + "\"}]");
        signedInHostGaps();
        LoginActivity login = (LoginActivity) launch();
        login.findViewById(R.id.tv_tab_two).performClick();
        ((EditText) login.findViewById(R.id.et_first_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_second_psw)).setText(password);
        login.findViewById(R.id.iv_private).performClick();
        login.findViewById(R.id.tv_confirm).performClick();
        ServerRows.waitUntil(login::isFinishing);
        return (MainActivity) started.get(started.size() - 2);
    }

    /**
     * The host's gaps that a signed-in run meets; returns the chat store. The host has no /data/data: the app's chat
     * store is in the test's files folder. Robolectric runs no service on bindService: the chat socket service is
     * created on the app's bind, as Android creates it (BIND_AUTO_CREATE), and its binder handed on. Undo with
     * ChatStores.use(null) (close() does, and ends the services).
     */
    public static IMDatabaseSqlHelper signedInHostGaps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IMDatabaseSqlHelper store = new IMDatabaseSqlHelper(app, new File(app.getFilesDir(), "im.db").getPath());
        ChatStores.use(store);
        Intent bind = new Intent(app, JWebSocketClientService.class);
        ServiceController<JWebSocketClientService> service = Robolectric.buildService(JWebSocketClientService.class, bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.get().new JWebSocketClientBinder() {
            @Override
            public JWebSocketClientService getService() {
                if (chatService != service) {
                    chatService = service.create(); // the first bind creates it
                }
                return super.getService();
            }
        });
        // FileDownloader's service, which the manifest declares, binds as Android binds it: made, and its binder handed on
        Intent downloads = new Intent(app, FileDownloadService.SeparateProcessService.class);
        downloader = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, downloads).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(downloads, downloads.getComponent(), downloader.onBind(downloads));
        return store;
    }

    /** A screen the test opens past the start (from an intent the app started), ended with the start's. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screensShown.add(screen);
        return screen.get();
    }

    /**
     * Ends the run's screens, newest first (activities left alive would stay in the app's activity stack for the next
     * test), and the session, chat store and services a sign-in left.
     */
    public void close() throws Exception {
        for (int i = screensShown.size() - 1; i >= 0; i--) {
            if (!screensShown.get(i).get().isDestroyed()) {
                screensShown.get(i).destroy();
            }
        }
        screensShown.clear();
        if (chatService != null) {
            chatService.get().onDestroy(); // its end (ServiceController.destroy would also run the looper's pending work)
            chatService = null;
        }
        if (downloader != null) {
            downloader.onDestroy(); // its end stops its pause-all watcher thread
            downloader = null;
        }
        UserSession.clear();
        ChatStores.use(null);
    }

    /** The main screen's tab of the route (its tab bar's entry and its page). */
    public static MainActivity.HomeTagView tab(MainActivity main, String route) {
        for (MainActivity.HomeTagView tag : main.homeTags) {
            if (tag.tabBean.getVcModel().getRoutUrl().endsWith(route)) {
                return tag;
            }
        }
        throw new AssertionError(route);
    }

    /**
     * The dialog shown last over the screen and still showing (not a dialog that an earlier test's late answer shows
     * over that test's own screen).
     */
    private static Dialog shownOver(Activity activity) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (owner instanceof ContextWrapper && owner != activity) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (owner == activity && shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Writes the screen, with a dialog shown over it (dimmed behind, centred) if there is one. */
    private void save(View root, View dialog, String name) throws Exception {
        if (screens == null) {
            return;
        }
        screens.mkdirs();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            canvas.drawARGB(0x99, 0, 0, 0);
            canvas.translate((width - dialog.getWidth()) / 2f, (height - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        File png = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + shot + ": " + name + " -> " + png.getPath());
    }
}
