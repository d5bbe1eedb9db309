/*
 * Tests the edit-info screen and the real-name form against a local server. The first test opens
 * "/me/edit" and checks the profile fields the server returned. It then follows the school row to
 * the authentications page and from there to the real-name form, where submitting an empty name
 * raises a toast. The second test signs in and opens the real-name form directly. It feeds the
 * photo picker's result back by hand: a missing file, then a front and a back picture of different
 * widths. Each side must upload and get its own URL. Sessions and screens are closed in finally,
 * along with the server.
 */
package net.torrilor.csdnplus.module.editinfo;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.activity.UserRealNameAuthActivity;
import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.DeepLinkRouter;
import unnamed.UserSession;

/** Edit info (the personal centre's "/me/edit"), its school row opening the authentications, and the real-name page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class NewDisPlayInfoActivityTest {

    @Test
    public void editInfoShowsTheProfileAndItsAuthRowsLeadToTheRealNameForm() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // The session user and token are set before any screen opens.
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            // Gender 2 is the value that should select the woman button. The education and work
            // rows fill the school and company texts.
            put("/userInfoApi/getEditPageInfo", "{\"editPageUserInfo\":{\"username\":\"alice\",\"nickname\":\"Alice W\",\"selfdesc\":\"Android and Kotlin\",\"gender\":2},"
                    + "\"educationInfo\":{\"school\":\"Tsinghua\",\"status\":1},\"workInfo\":{\"company\":\"Example Ltd\",\"status\":1}}");
            put("/ucApi/getUcProfile", "{\"username\":\"alice\"}");
            put("/getInstance/getRealnameAuth", "{\"status\":0}");
            put("/getService/getRealNameAuthInfo", "{\"status\":0}");

            // A bare activity gives the router something to start the edit screen from. open then
            // returns the screen it started.
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            DeepLinkRouter.openPath(from, "/me/edit", null);
            NewDisPlayInfoActivity edit = (NewDisPlayInfoActivity) open(from);
            // The school row is only clickable once the load is done, so the test waits for both
            // the nickname and its click listener before going on.
            waitUntil(() -> "Alice W".contentEquals(edit.nickText.getText()) && edit.studyLayout.hasOnClickListeners());
            assertEquals("Alice W", edit.nickText.getText().toString());
            assertEquals("Android and Kotlin", edit.profileText.getText().toString());
            assertEquals("Tsinghua", edit.studyText.getText().toString());
            assertEquals("Example Ltd", edit.workText.getText().toString());
            // Gender 2 from the profile above must show as the woman button being selected.
            assertEquals(true, edit.womanButton.isSelected());

            edit.studyLayout.performClick();
            Activity auth = open(edit);
            auth.findViewById(R.id.ll_user_auth).performClick();
            Activity realName = open(auth);
            // The submit label appearing shows the real-name form has loaded and can take a tap.
            waitUntil(() -> "提交认证".contentEquals(((TextView) realName.findViewById(R.id.tv_confirm)).getText()));
            // submitting without a name: the page asks for it
            realName.findViewById(R.id.tv_confirm).performClick();
            // Runs the queued main-looper work so the toast has been posted before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        } finally {
            new AppStart().close(); // the screens it opened, and the session
            server.stop();
        }
    }

    @Test
    public void bothIdPhotosOfTheRealNameFormUpload() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        AppStart start = new AppStart();
        try {
            put("/getService/getRealNameAuthInfo", "{\"status\":0}");
            MainActivity main = start.signIn("alice", "s3cret");
            // Camera and storage are granted up front, so tapping a photo slot goes straight to
            // the picker rather than to a permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            DeepLinkRouter.openPath(main, "/user/realname/auth", null);
            UserRealNameAuthActivity form = (UserRealNameAuthActivity) open(main);
            waitUntil(() -> "提交认证".contentEquals(((TextView) form.findViewById(R.id.tv_confirm)).getText()));

            form.findViewById(R.id.ll_no_data_front).performClick();
            // The path names no existing file. The form must refuse it with a toast and leave the
            // front URL empty.
            pick(form, new File("gone.jpg")); // a photo whose file is gone: nothing is sent
            assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
            // Lets pending main-looper work finish before the next tap, so the missing-file toast
            // does not mix with the upload's.
            shadowOf(Looper.getMainLooper()).idle();
            form.findViewById(R.id.ll_no_data_front).performClick();
            // An 80-pixel-wide picture for the front and a 60-pixel-wide one for the back. The
            // widths differ so that a swapped or shared URL would fail the check below.
            pick(form, picture("front.jpg", 80));
            waitUntil(() -> !form.frontImageUrl.isEmpty());
            assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
            form.findViewById(R.id.ll_no_data_back).performClick();
            pick(form, picture("back.jpg", 60));
            waitUntil(() -> !form.backImageUrl.isEmpty());
            assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
            // each side's URL serves its own picture
            for (String[] side : new String[][]{{form.frontImageUrl, "80"}, {form.backImageUrl, "60"}}) {
                try (InputStream in = new URL(side[0]).openStream()) {
                    assertEquals(side[1], String.valueOf(ImageIO.read(in).getWidth()));
                }
            }
        } finally {
            start.close();
            server.stop();
        }
    }

    /** The picker answers with the photo picked in it. */
    private static void pick(Activity form, File photo) {
        // The result carries a list of exactly one photo, holding only the file's path.
        ArrayList<DavinciPhoto> picked = new ArrayList<>(Collections.singletonList(new DavinciPhoto(photo.getPath())));
        // getNextStartedActivity takes the picker intent the last tap started and removes it from
        // the queue. Each pick must therefore follow its own tap, and the result is delivered to
        // the form as if that picker had returned it.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("SELECTED_PHOTOS", picked));
    }

    private static File picture(String name, int width) throws Exception {
        // The file goes in the app's files directory, so the form can read it from that path.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Writes a plain RGB JPEG that is the given width and 40 pixels high. Only the width is
        // checked later.
        ImageIO.write(new BufferedImage(width, 40, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        return picture;
    }
}
