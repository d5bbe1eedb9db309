package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.shown;
import static net.torrilor.csdnplus.ServerRows.tap;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.BlinkUploadPicView;
import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.localserver.LocalServer;
import net.torrilor.view.edittext.CSDNEditText;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ApiConfig;
import unnamed.DeepLinkRouter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class PostBlinkActivityTest {

    @Test
    public void aWrittenBlinkIsHandedToThePosterAndPublishedToTheServer() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        AppStart start = new AppStart();
        try {
            put("/getInstance/newCall?app_id=__UNI__E6EA1B7", "[{\"appId\":\"__UNI__E6EA1B7\",\"name\":\"Vote\"}]");
            start.launch(); // the start sets up the mini-program host once the privacy terms are agreed
            PostBlinkActivity activity = Robolectric.buildActivity(PostBlinkActivity.class).setup().get();
            // the tool bar's vote entry opens the vote mini program in the host, once the server answers its profile
            View vote = activity.findViewById(R.id.img_post_blink_vote);
            assertEquals("投票", shown((View) vote.getParent()));
            shown(vote);
            tap(vote);
            waitUntil(() -> DCUniMPSDK.getInstance().opened.contains("__UNI__E6EA1B7"));
            assertTrue(DCUniMPSDK.getInstance().opened.contains("__UNI__E6EA1B7")); // its profile asked by app_id, then opened

            ((CSDNEditText) activity.findViewById(R.id.et_content)).setText("First blink from the tests");
            activity.findViewById(R.id.tv_post_blink).performClick();
            assertTrue(activity.isFinishing());

            // the blink tab's upload view publishes what the post screen handed over (text only here)
            BlinkUploadPicView uploadView = new BlinkUploadPicView(activity);
            uploadView.startUpload();
            TextView state = uploadView.findViewById(R.id.tv_upload_state);
            waitUntil(() -> !"发布中…".contentEquals(state.getText()));
            // the request has come back (the local server's echo of the request is not the blink the app reads)
            assertFalse("发布中…".contentEquals(state.getText()));
            assertTrue(received("/getInstance/postBlink").contains("\"First blink from the tests\""));
        } finally {
            start.close();
            server.stop();
        }
    }

    @Test
    public void anAtTypedInsideTheTextIsTakenOutForThePickerAndTheRestOfTheTextStays() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        AppStart start = new AppStart();
        try {
            put("/getService/checkForBid", "{\"detail\":\"normal\"}");
            MainActivity main = start.signIn("alice", "s3cret");
            DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/blink/post", null);
            waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            // the picker answers with the picture picked in it
            File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sunset.jpg");
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
            ArrayList<DavinciPhoto> picked = new ArrayList<>(Collections.singletonList(new DavinciPhoto(picture.getPath())));
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("SELECTED_PHOTOS", picked));
            PostBlinkActivity post = (PostBlinkActivity) open(main);
            CSDNEditText content = post.findViewById(R.id.et_content);
            content.setText("Hello world");
            // the keyboard types @ with the cursor after "Hello"
            content.setSelection(5);
            content.onCreateInputConnection(new EditorInfo()).commitText("@", 1);
            // the typed @ is taken out for the user picker (started by startActivityIfNeeded, which the host does not
            // record), and the rest of the text stays
            assertEquals("Hello world", content.getText().toString());
        } finally {
            start.close();
            server.stop();
        }
    }
}
