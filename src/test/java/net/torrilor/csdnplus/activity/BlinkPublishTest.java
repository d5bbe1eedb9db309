/*
 * Publishes a blink with one picture against a local server, from start to finish. The test stores
 * the home channel list and signs in, then selects the 动态 tab and opens the post screen by link.
 * It answers the picture picker with a generated JPEG and posts. It then reads the postBlink
 * request the server received and fetches the picture back from the URL that request names. The
 * shared AppStart is closed after the test, and the server is stopped in finally.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.fragment.main.HomeFragment;
import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.localserver.LocalServer;
import net.torrilor.view.edittext.CSDNEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.ApolloCache;
import unnamed.DeepLinkRouter;

/**
 * A blink with a picture, from the app's link to the post screen: the picked picture is uploaded, the blink published
 * with its URL, and the home 动态 channel the user keeps shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class BlinkPublishTest {
    private final AppStart start = new AppStart();

    @After
    public void signOut() throws Exception {
        // Runs after the test, passed or failed, so the signed-in session does not carry into
        // other tests.
        start.close();
    }

    @Test
    public void aBlinkWithAPictureIsUploadedPublishedAndShown() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // The same checkForBid answer that the creation-center blink test sets before it
            // posts.
            put("/getService/checkForBid", "{\"detail\":\"normal\"}");
            // the 动态 channel, as the channel editor stores it
            ApolloCache.saveChannelTags("{\"topTags\":[{\"routUrl\":\"csdnapp://app.torrilor.net/blink/newHome\","
                    + "\"parameter\":{\"titleName\":\"动态\",\"categorize\":\"\",\"tagType\":-1,\"clazzType\":1023}}],\"moreTags\":[]}");
            MainActivity main = start.signIn("alice", "s3cret");
            // The home fragment is the one held in the main screen's fl_container.
            HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            ((View) home.tabManager.tabLayout.getTitleView(home.tabManager.getDynamicTabIndex()).getParent()).performClick();
            // The channel fills in asynchronously, so the wait lasts until its 热门 text appears.
            waitUntil(() -> texts(home.tabManager.getCurrentFragment().getView()).contains("热门"));

            DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/blink/post", null);
            // The link starts the picker; waiting until an intent is recorded lets the result
            // below answer that intent.
            waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            // the picker answers with the picture picked in it
            File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sunset.jpg");
            // A 64 by 48 RGB image, whose size is checked again after its round trip through the
            // server.
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
            ArrayList<DavinciPhoto> picked = new ArrayList<>(Collections.singletonList(new DavinciPhoto(picture.getPath())));
            // The picker's result carries the picked photos under SELECTED_PHOTOS, and main then
            // starts the post screen opened next.
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("SELECTED_PHOTOS", picked));
            PostBlinkActivity post = (PostBlinkActivity) open(main);
            post.findViewById(R.id.tv_post_blink).performClick();
            // A tap with no text is refused with this toast, and the screen stays open for the
            // text typed next.
            assertEquals("请输入发布内容", ShadowToast.getTextOfLatestToast());

            ((CSDNEditText) post.findViewById(R.id.et_content)).setText("Sunset over the bay");
            // Robolectric reports no running task: as Android would, the main screen is on top once the post screen closes
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = new ComponentName(main, MainActivity.class);
            shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
            // With text and a picture, the tap publishes and the post screen finishes right away;
            // the channel shows the result later, hence the wait.
            post.findViewById(R.id.tv_post_blink).performClick();
            assertTrue(post.isFinishing());
            waitUntil(() -> texts(home.tabManager.getCurrentFragment().getView()).contains("Sunset over the bay"));
            // 发布完成 appears in the channel alongside the posted text once the publish goes through.
            assertTrue(texts(home.tabManager.getCurrentFragment().getView()).contains("发布完成"));

            // the blink names the uploaded picture, which the server serves
            Matcher url = Pattern.compile("\"url\":\"([^\"]+)\"").matcher(received("/getInstance/postBlink"));
            assertTrue(url.find());
            try (InputStream in = new URL(url.group(1)).openStream()) {
                BufferedImage served = ImageIO.read(in);
                // JPEG keeps the pixel size, so 64 by 48 shows that the served file is the picked
                // picture.
                assertEquals(List.of(64, 48), List.of(served.getWidth(), served.getHeight()));
            }
        } finally {
            server.stop();
        }
    }
}
