/*
 * Robolectric tests of the settings screen, which is either built directly as SetActivity or
 * opened by its deep link through the app's router. Tests that use the network each start a
 * LocalServer on the port named by ApiConfig.BASE_HOST, stage JSON answers with put, and stop the
 * server in a finally block so a failed assertion does not leave the port bound for the next test.
 * Clicks post work to the main looper, so most steps idle it, or poll with waitUntil when an
 * answer comes from the server, before checking views, toasts or dialogs. Day mode is static state
 * shared by all tests and is reset after each one.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.openLink;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.shown;
import static net.torrilor.csdnplus.ServerRows.tap;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static net.torrilor.csdnplus.ServerRows.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.ServerRows;
import net.torrilor.localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.AppOptions;
import unnamed.DeepLinkRouter;
import unnamed.UpdatePrefs;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class SetActivityTest {

    /**
     * CSDNApp.isDayMode is a static field, so a test that ends in night mode would otherwise carry
     * night mode into whichever test runs next in the same process.
     */
    @After
    public void dayAgain() {
        CSDNApp.isDayMode = true;
    }

    @Test
    public void theNightSwitchTurnsNightModeOnAndOffAndKeepsTheChoice() {
        // setup() takes the activity through create, start and resume, so the switch is laid out
        // and can take a click.
        ActivityController<SetActivity> screen = Robolectric.buildActivity(SetActivity.class).setup();
        screen.get().findViewById(R.id.sv_night_mode).performClick();
        // Idling the main looper lets any work posted by the click finish before the flags are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // One click is checked three ways: the in-memory flag, the stored option read back through
        // AppOptions, and following the system's dark mode being switched off by the manual
        // choice.
        assertFalse(CSDNApp.isDayMode);
        assertFalse(AppOptions.isDayMode());
        assertFalse(CSDNApp.isDarkModeFollowSystem);

        // screen.get() returns the activity instance the controller already holds, so the second
        // click acts on the screen whose switch is now on and must turn day mode back.
        SetActivity recreated = screen.get();
        recreated.findViewById(R.id.sv_night_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CSDNApp.isDayMode);
        assertTrue(AppOptions.isDayMode());
    }

    @Test
    public void clearingTheCacheAfterConfirmingEmptiesTheCacheFolder() throws Exception {
        SetActivity screen = Robolectric.buildActivity(SetActivity.class).setup().get();
        // A file of 300 * 1024 = 307200 zero bytes under the cache directory's images folder gives
        // the clean action something to remove.
        File folder = new File(screen.getCacheDir(), "images");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "a.jpg"))) {
            out.write(new byte[300 * 1024]);
        }

        // The clean row only asks for confirmation; nothing is deleted until the dialog's 确定
        // button, found by its text in the dialog's view tree, is clicked.
        screen.findViewById(R.id.tv_cleancache).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View ok = withText(dialog.getWindow().getDecorView(), "确定");
        assertNotNull(ok);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Zero entries means the images folder itself went too, not only the file inside it.
        assertEquals(0, screen.getCacheDir().listFiles().length);
        // The size label reads "0.0KB " with a trailing space, so the comparison keeps that space.
        assertEquals("0.0KB ", screen.tv_cleancache.getText().toString());
    }

    @Test
    public void theVersionRowSaysTheAppIsLatestWhenTheConfigsVersionIsItsOwn() throws Exception {
        // The server listens on whatever port BASE_HOST names, so the app's requests reach it
        // without changing the app's base address.
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        AppStart start = new AppStart();
        try {
            // the config of the start: the app's own version (6.9.4) to update to, not forced on it
            put("/getInstance/request?anchorId=*", "{\"appVersion\":{\"appname\":\"CSDNApp\",\"versioncode\":60904,\"versionname\":\"6.9.4：修复问题\","
                    + "\"updateUrl\":\"\"},\"appForcedUpdate\":{\"minVersionCode\":60000,\"forceVersionCode\":60001},\"agoraAccounts\":[]}");
            // launch runs the app's start and records the activities it started in start.started.
            start.launch();
            // The activity taken is the one started just before the last, and the settings link is
            // routed from it.
            Activity main = start.started.get(start.started.size() - 2);
            DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/me/setting", null);
            // open returns the activity that main started for the link, here the settings screen.
            Activity settings = open(main);
            assertEquals("v 6.9.4", ((TextView) settings.findViewById(R.id.iv_version)).getText().toString());

            settings.findViewById(R.id.rl_version).performClick();
            // The toast comes only after the staged config has been read, so the test polls for it
            // instead of asserting right after the click.
            waitUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
            // Passes when no dialog was shown at all or when the latest one is closed.
            assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()); // no update offered
        } finally {
            start.close();
            server.stop();
        }
    }

    @Test
    public void eachRowShowsItsWordAtAFingersSizeAndOpensItsScreen() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // A user name and token make the session look signed in, so the account rows and the
            // 退出登录 row are on the screen.
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            Activity settings = openLink("csdnapp://app.torrilor.net/me/setting");
            shadowOf(Looper.getMainLooper()).idle();
            // Every one of these twenty rows must show some text; the two assertions after the
            // loop pin the exact words of the first row and of the logout row.
            for (int id : new int[] {R.id.rl_account_safe, R.id.sv_night_mode, R.id.sv_dark_auto_follow_system, R.id.ll_push,
                    R.id.rl_privacy, R.id.rl_preference, R.id.rl_widget_set, R.id.tv_cleancache, R.id.rl_version, R.id.rl_give_score,
                    R.id.rl_share, R.id.ll_account, R.id.ll_user_private, R.id.ll_private, R.id.ll_private_child,
                    R.id.ll_information, R.id.ll_sdk, R.id.ll_license, R.id.tv_exitlogin, R.id.rlslidBack}) {
                assertFalse(shown(settings.findViewById(id)).isEmpty());
            }
            assertEquals("账号与安全", shown(settings.findViewById(R.id.rl_account_safe)));
            assertEquals("退出登录", shown(settings.findViewById(R.id.tv_exitlogin)));

            settings.findViewById(R.id.rl_account_safe).performClick();
            // Each row starts a new screen, and open fetches it from the settings activity so its
            // title can be read.
            assertEquals("账号与安全", ((TextView) open(settings).findViewById(R.id.tvtitle)).getText().toString());
            settings.findViewById(R.id.rl_privacy).performClick();
            Activity privacy = open(settings);
            assertEquals("隐私设置", ((TextView) privacy.findViewById(R.id.tvtitle)).getText().toString());
            assertEquals("个人信息保护设置", shown(privacy.findViewById(R.id.ll_permission)));
            ServerRows.tap(privacy.findViewById(R.id.ll_permission));
            Activity permissions = open(privacy);
            assertEquals("个人信息保护设置", ((TextView) permissions.findViewById(R.id.tv_title)).getText().toString());
            View back = permissions.findViewById(R.id.img_back);
            shown(back);
            assertEquals("返回", back.getContentDescription());
            ServerRows.tap(back);
            // Tapping back finishes the permissions screen, leaving the privacy and settings
            // screens open.
            assertTrue(permissions.isFinishing());

            // a newer version on the server (not forced on the installed one): the update dialog's buttons show their words; cancel closes it and remembers the choice
            put("/getInstance/request?anchorId=*", "{\"appVersion\":{\"appname\":\"DevApp\",\"versioncode\":999999,\"versionname\":\"9.9.9：faster start\"},"
                    + "\"appForcedUpdate\":{\"title\":\"9.9.9\",\"body\":\"faster start\",\"forceVersionCode\":999999}}");
            // versioncode 999999 is above the installed app's, so the check offers an update
            // dialog.
            settings.findViewById(R.id.rl_version).performClick();
            // The dialog is built only after the server answers, so the wait holds until a dialog
            // exists that contains the update button; the looper is then idled so its texts are
            // filled before they are read.
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.update) != null);
            Dialog update = ShadowDialog.getLatestDialog();
            shadowOf(Looper.getMainLooper()).idle();
            // The version label shows only 9.9.9, not the whole versionname with its note after
            // the colon.
            assertEquals("9.9.9", ((TextView) update.findViewById(R.id.new_version_tv)).getText().toString());
            assertEquals("立即更新", shown(update.findViewById(R.id.update)));
            assertEquals("取消", shown(update.findViewById(R.id.cancel)));
            tap(update.findViewById(R.id.cancel));
            assertFalse(update.isShowing());
            // shouldShowUpdate turns false once cancel is tapped.
            assertFalse(UpdatePrefs.shouldShowUpdate());

            settings.findViewById(R.id.rl_share).performClick();
            View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            shadowOf(Looper.getMainLooper()).idle();
            // The 微信 label is a bare text view; its parent is the item that takes the click, so
            // the parent is both checked for its words and clicked.
            View weixin = (View) withText(sheet, "微信").getParent();
            assertEquals("微信", shown(weixin));
            weixin.performClick();
            // With no such client installed on the test device, the item only shows this toast.
            assertEquals("还没有安装微信客户端", ShadowToast.getTextOfLatestToast());
        } finally {
            new AppStart().close(); // the screens it opened, and the session
            server.stop();
        }
    }

    @Test
    public void aPermissionTheAppWasNotGrantedOpensAPageThatOffersItsSettings() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            Activity settings = openLink("csdnapp://app.torrilor.net/me/setting");
            shadowOf(Looper.getMainLooper()).idle();
            settings.findViewById(R.id.rl_privacy).performClick();
            Activity privacy = open(settings);
            tap(privacy.findViewById(R.id.ll_permission));
            PermissionSetActivity permissions = (PermissionSetActivity) open(privacy);
            shadowOf(Looper.getMainLooper()).idle();
            // The first row of the permission list is read after idling, once the recycler has
            // laid out its items.
            View row = permissions.permissionRecycler.getChildAt(0);
            assertTrue(ServerRows.texts(row), ServerRows.texts(row).contains("去设置")); // the host grants the app no permission
            tap(row);
            // Tapping the row opens PermissionModActivity, whose status text repeats the row's
            // 去设置.
            PermissionModActivity page = (PermissionModActivity) open(permissions);
            assertEquals("去设置", page.statusText.getText().toString());
        } finally {
            new AppStart().close(); // the screens it opened, and the session
            server.stop();
        }
    }

    @Test
    public void ratingTheAppOnAPhoneWithNoAppStoreClosesThePromptAndKeepsTheSettingsOpen() {
        SetActivity screen = Robolectric.buildActivity(SetActivity.class).setup().get();
        // With checkActivities(true), Robolectric throws ActivityNotFoundException from
        // startActivity when no activity resolves the intent.
        shadowOf(screen.getApplication()).checkActivities(true); // no app store installed: nothing opens a market: link
        screen.findViewById(R.id.rl_give_score).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 去评价
        shadowOf(Looper.getMainLooper()).idle();
        // The prompt closes and the screen stays open even though starting the market link fails,
        // so the click handler has to absorb that failure instead of crashing the activity.
        assertFalse(prompt.isShowing());
        assertFalse(screen.isFinishing());
    }
}
