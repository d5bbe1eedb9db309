package net.torrilor.csdnplus;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.upload;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import net.torrilor.csdnplus.activity.LoginActivity;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.activity.SplashActivity;
import net.torrilor.csdnplus.fragment.main.HomeV2Fragment;
import net.torrilor.localserver.LocalServer;
import net.torrilor.tools.file.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AdConfigStore;
import unnamed.ApiConfig;
import unnamed.AppPreferences;
import unnamed.DeepLinkRouter;

/**
 * The start, as AppStart runs it without pictures: the launcher intent opens the splash screen under the
 * manifest's application; once the privacy terms are agreed to, the main screen shows its tab bar and the first
 * tab's fragment in its content frame; with the app's config in, it offers a signed-out user the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FrameworkViewAnimator.class, FileDescriptorImageDecoder.class})
public class AppStartTest {
    private final AppStart start = new AppStart();

    @After
    public void close() throws Exception {
        start.close();
    }

    @Test
    public void launcherIntentGoesFromSplashThroughConsentToMainTabs() throws Exception {
        Activity end = start.run();

        assertEquals(CSDNApp.class, RuntimeEnvironment.getApplication().getClass());
        assertEquals(SplashActivity.class, start.started.get(0).getClass());
        assertTrue(AppPreferences.isAgreePrivate());
        assertTrue(end instanceof LoginActivity);
        MainActivity main = (MainActivity) start.started.get(start.started.size() - 2);
        ViewGroup bar = main.findViewById(R.id.ll_bar_content);
        assertEquals(main.homeTags.size(), bar.getChildCount());
        assertTrue(bar.getChildCount() > 0 && bar.getHeight() > 0);
        for (MainActivity.HomeTagView tag : main.homeTags) { // each tab shows its art from the server
            assertTrue(tag.title, tag.lottieView.getComposition() != null && tag.lottieView.getWidth() >= 44);
        }
        Fragment first = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(first instanceof HomeV2Fragment);
        assertTrue(first.isResumed() && first.getView().getHeight() > 0);
    }

    @Test
    public void aStartWithLaunchAdsOnInTheConfigGoesOnFromTheSplashToTheMainScreen() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/getInstance/request?anchorId=*", "{\"tradPlusConfig\":{\"isLaunchShow\":true},\"agoraAccounts\":[]}");
            start.launch(); // the first start keeps the config
            start.close(); // the user leaves the app; its process goes on
            int second = start.started.size();
            start.launch();
            assertTrue(AdConfigStore.isLaunchShow());
            assertTrue(start.started.get(second) instanceof SplashActivity);
            assertTrue(start.started.get(second + 1) instanceof MainActivity);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aSecondStartInTheProcessShowsTheCachedSplashAdCountingDownThenTheMainScreenOnce() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB), "png", png);
            String image = upload("ad.png", png.toByteArray());
            put("/csdnApiClient/requestSplashAd", "{\"imageUrl\":\"" + image + "\",\"adUrl\":\"\"}");
            start.launch(); // the first start keeps the ad and its image for the next
            waitUntil(() -> FileUtils.getCachedImageFile(image) != null);
            start.close(); // the user leaves the app; its process goes on
            int second = start.started.size();
            Activity end = start.launch();
            SplashActivity splash = (SplashActivity) start.started.get(second);
            assertTrue(splash.adImage.getDrawable() != null);
            assertEquals("1 跳过", splash.skipText.getText().toString()); // counted down from 5
            assertEquals(List.of(SplashActivity.class, MainActivity.class, LoginActivity.class),
                    start.started.subList(second, start.started.size()).stream().map(Object::getClass).collect(Collectors.toList()));
            assertTrue(end instanceof LoginActivity);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aMiniProgramLinkAsksTheServerForTheAppsProfileAndOpensItInTheHost() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/getInstance/newCall?app_id=__UNI__QUIZ", "[{\"appId\":\"__UNI__QUIZ\",\"name\":\"Quiz\"}]");
            put("/getInstance/newCall?app_id=__UNI__NOTES", "[{\"appId\":\"__UNI__NOTES\",\"name\":\"Notes\"}]");
            Activity end = start.launch();
            DeepLinkRouter.openUrl(end, "csdnapp://app.torrilor.net/mpTinyApp?id=__UNI__GONE", null); // no profile on the server
            DeepLinkRouter.openUrl(end, "csdnapp://app.torrilor.net/mpTinyApp?id=__UNI__NOTES&path=pages/index", null);
            List<String> opened = DCUniMPSDK.getInstance().opened;
            waitUntil(() -> opened.contains("__UNI__NOTES") && received("/getInstance/newCall").contains("__UNI__GONE")); // both asked, in either order
            assertTrue(opened.toString(), opened.contains("__UNI__NOTES")); // its profile put per app_id, which the request sends in params[]
            assertTrue(received("/getInstance/newCall").contains("__UNI__GONE"));
            assertFalse(opened.contains("__UNI__GONE"));
        } finally {
            server.stop();
        }
    }
}
