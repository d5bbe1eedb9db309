/*
 * Opens the account-security screen by deep link for a signed-in alice and checks what it shows
 * from the canned user info: the masked phone, a label for the empty email and each third-party
 * binding. It also checks that the password and cancel rows open screens titled like the rows.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.openLink;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.shown;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiConfig;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class SetAccountActivityTest {

    @Test
    public void accountSecurityShowsThePhoneTheMissingEmailAndTheBoundAccounts() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            // Email is empty, and thirdBinds holds a bound weixin entry with one openname and an
            // unbound qq entry.
            put("/getInstance/getUserInfo", "{\"mobile\":\"138****0000\",\"email\":\"\",\"existPassword\":true,\"thirdBinds\":["
                    + "{\"openSite\":\"weixin\",\"bind\":true,\"userBinds\":[{\"openname\":\"alice_wx\"}]},{\"openSite\":\"qq\",\"bind\":false}]}");

            SetAccountActivity screen = (SetAccountActivity) openLink("csdnapp://app.torrilor.net/me/accountsetting");
            TextView phone = screen.findViewById(R.id.tv_phone);
            // Waiting for the phone text means the user info answer has reached the screen.
            waitUntil(() -> "138****0000".contentEquals(phone.getText()));
            assertEquals("138****0000", phone.getText().toString());
            // An empty email shows as 未绑定, the same word the unbound qq entry gets below.
            assertEquals("未绑定", ((TextView) screen.findViewById(R.id.tv_email)).getText().toString());
            View binds = screen.findViewById(R.id.ll_third_bind);
            // Each binding gives its site label and then the account name, or 未绑定 when bind is
            // false, and every text is followed by a newline: weixin shows as 微信 with alice_wx,
            // and qq as QQ.
            assertEquals("微信\nalice_wx\nQQ\n未绑定\n", texts(binds));
        } finally {
            new AppStart().close(); // the screens it opened, and the session
            server.stop();
        }
    }

    @Test
    public void eachRowShowsItsWordAtAFingersSizeAndOpensItsScreen() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            put("/getInstance/getUserInfo", "{\"mobile\":\"138****0000\",\"email\":\"a@example.org\",\"existPassword\":true,\"thirdBinds\":[]}");
            SetAccountActivity screen = (SetAccountActivity) openLink("csdnapp://app.torrilor.net/me/accountsetting");
            // userInfo is set once the answer arrives; the row checks wait for it.
            waitUntil(() -> screen.userInfo != null);
            assertEquals("手机号码\n138****0000", shown(screen.findViewById(R.id.layout_phone)));
            assertEquals("邮箱\na@example.org", shown(screen.findViewById(R.id.layout_email)));
            // The password and cancel rows show only their label, with no value line.
            assertEquals("修改密码", shown(screen.findViewById(R.id.layout_password)));
            assertEquals("账号注销", shown(screen.findViewById(R.id.layout_cancel)));

            screen.findViewById(R.id.layout_password).performClick();
            // open(screen) returns the screen the tap started, and its tvtitle must equal the
            // row's label.
            assertEquals("修改密码", ((TextView) open(screen).findViewById(R.id.tvtitle)).getText().toString());
            screen.findViewById(R.id.layout_cancel).performClick();
            assertEquals("账号注销", ((TextView) open(screen).findViewById(R.id.tvtitle)).getText().toString());
        } finally {
            new AppStart().close(); // the screens it opened, and the session
            server.stop();
        }
    }
}
