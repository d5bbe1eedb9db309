package net.torrilor.csdnplus.module.editinfo;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.net.URI;

import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.DeepLinkRouter;
import unnamed.UserSession;

/** Edit info (the personal centre's "/me/edit"), its school row opening the authentications, and the real-name page. */
@RunWith(RobolectricTestRunner.class)
public class NewDisPlayInfoActivityTest {

    @Test
    public void editInfoShowsTheProfileAndItsAuthRowsLeadToTheRealNameForm() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            put("/userInfoApi/getEditPageInfo", "{\"editPageUserInfo\":{\"username\":\"alice\",\"nickname\":\"Alice W\",\"selfdesc\":\"Android and Kotlin\",\"gender\":2},"
                    + "\"educationInfo\":{\"school\":\"Tsinghua\",\"status\":1},\"workInfo\":{\"company\":\"Example Ltd\",\"status\":1}}");
            put("/ucApi/getUcProfile", "{\"username\":\"alice\"}");
            put("/getInstance/getRealnameAuth", "{\"status\":0}");
            put("/getService/getRealNameAuthInfo", "{\"status\":0}");

            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            DeepLinkRouter.openPath(from, "/me/edit", null);
            NewDisPlayInfoActivity edit = (NewDisPlayInfoActivity) open(from);
            waitUntil(() -> "Alice W".contentEquals(edit.nickText.getText()) && edit.studyLayout.hasOnClickListeners());
            assertEquals("Alice W", edit.nickText.getText().toString());
            assertEquals("Android and Kotlin", edit.profileText.getText().toString());
            assertEquals("Tsinghua", edit.studyText.getText().toString());
            assertEquals("Example Ltd", edit.workText.getText().toString());
            assertEquals(true, edit.womanButton.isSelected());

            edit.studyLayout.performClick();
            Activity auth = open(edit);
            auth.findViewById(R.id.ll_user_auth).performClick();
            Activity realName = open(auth);
            waitUntil(() -> "提交认证".contentEquals(((TextView) realName.findViewById(R.id.tv_confirm)).getText()));
            // submitting without a name: the page asks for it
            realName.findViewById(R.id.tv_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        } finally {
            UserSession.clear();
            server.stop();
        }
    }
}
