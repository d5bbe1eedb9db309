package net.torrilor.csdnplus;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.upload;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.test.platform.app.InstrumentationRegistry;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.activity.MessageFansActivity;
import net.torrilor.csdnplus.activity.SetActivity;
import net.torrilor.csdnplus.activity.SplashActivity;
import net.torrilor.csdnplus.module.search.SearchActivity;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.localserver.LocalServer;
import net.torrilor.tools.file.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.ApiConfig;

/**
 * The app's own links (csdnapp://) while the app runs: Android gives them to the splash screen (the manifest's), which
 * hands them on to the main screen, and that opens their screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FrameworkViewAnimator.class, FileDescriptorImageDecoder.class})
public class AppLinksWhileRunningTest {
    private static final String SETTINGS = "csdnapp://app.torrilor.net/me/setting";
    private final AppStart start = new AppStart();
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;

    @Before
    public void serve() throws Exception {
        server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
    }

    @After
    public void close() throws Exception {
        start.close();
        server.stop();
    }

    @Test
    public void aTapOnTheSplashAdWithAnAppLinkOpensTheMainScreenAndThatLinksScreen() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB), "png", png);
        String image = upload("ad.png", png.toByteArray());
        put("/csdnApiClient/requestSplashAd", "{\"imageUrl\":\"" + image + "\",\"adUrl\":\"" + SETTINGS + "\"}");
        start.launch(); // the first start keeps the ad and its image for the next
        waitUntil(() -> FileUtils.getCachedImageFile(image) != null);
        start.close(); // the user leaves the app; its process goes on

        SplashActivity splash = start.open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        splash.findViewById(R.id.rl_ad_go).performClick(); // the ad is tapped while it counts down
        int tapped = start.started.size();
        start.launch(handedOn(shadowOf(splash).getNextStartedActivity())); // no main screen runs: it starts
        List<Class<?>> shown = start.started.subList(tapped, start.started.size()).stream().map(Object::getClass).collect(Collectors.toList());
        assertEquals(MainActivity.class, shown.get(0));
        assertTrue(shown.toString(), shown.contains(SetActivity.class)); // (the sign-in screen main offers may come first)
    }

    @Test
    public void anAppLinkPassedToHandleUrlWhileTheMainScreenRunsOpensItsScreen() throws Exception {
        MainActivity main = running();
        CSDNUtils.handleUrl(main, SETTINGS, null, null);
        assertEquals(SetActivity.class.getName(), openedBy(main, handedOn(shadowOf(main).getNextStartedActivity())).getComponent().getClassName());
    }

    @Test
    public void anOutsideViewOfAnAppLinkWhileTheMainScreenRunsOpensItsScreen() throws Exception {
        MainActivity main = running();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(SETTINGS)).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(SetActivity.class.getName(), openedBy(main, handedOn(view)).getComponent().getClassName());
    }

    @Test
    public void aMessageLinkOfTheAppsSitePassedToHandleUrlOpensThatMessagePage() throws Exception {
        MainActivity main = running();
        AnnotatedRoutesTest.signIn("alice");
        CSDNUtils.handleUrl(main, "https://app.torrilor.net/message?type=fans", null, null);
        assertEquals(MessageFansActivity.class.getName(), AnnotatedRoutesTest.next(main).getComponent().getClassName());
    }

    /** The main screen of a start (the sign-in screen it offers a signed-out user is over it). */
    private MainActivity running() throws Exception {
        start.launch();
        return (MainActivity) start.started.get(start.started.size() - 2);
    }

    /**
     * The link as Android starts it: the activity the manifest gives it is created; one that finishes there Android
     * starts on no further, and ends. Returns the intent it started.
     */
    private Intent handedOn(Intent link) throws Exception {
        ResolveInfo taker = app.getPackageManager().resolveActivity(link, 0);
        link.setClassName(taker.activityInfo.packageName, taker.activityInfo.name);
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(Class.forName(taker.activityInfo.name).asSubclass(Activity.class), link).create();
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        splash.destroy();
        assertNotNull("the splash hands nothing on", next);
        return next;
    }

    /** The running main screen, which keeps one instance, gets the intent for it; returns the intent of the screen it opens. */
    private Intent openedBy(MainActivity main, Intent toMain) throws Exception {
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(toMain.getComponent(), 0).launchMode);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, toMain);
        return AnnotatedRoutesTest.next(main);
    }

    @Test
    public void anOutsideViewWhoseUrlParameterHoldsALinkOpensThatLinkAsItWasEncoded() throws Exception {
        MainActivity main = running();
        String search = "csdnapp://app.torrilor.net/search?keyword=" + Uri.encode("c++");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(SETTINGS + "?url=" + Uri.encode(search))).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(SetActivity.class.getName(), openedBy(main, handedOn(view)).getComponent().getClassName()); // the link's own screen, last
        Intent opened = shadowOf(main).getNextStartedActivity(); // its url parameter's screen, opened before it
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("c++", opened.getStringExtra("keyword")); // decoded once, as the link carries it
    }
}
