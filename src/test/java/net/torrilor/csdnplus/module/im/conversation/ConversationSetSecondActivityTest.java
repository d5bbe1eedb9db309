/*
 * Drives a one-to-one chat with bob against a local server that answers the app's requests with
 * canned rows. It then checks three screens fed by those rows: the chat's title and intro from the
 * partner's profile, the red envelope page reached from the chat with its balance, and the
 * settings page reached from the chat's more icon. The chat store is swapped for one in the files
 * folder before the chat opens. It is released in the finally block, together with the server and
 * the screens the test opened.
 */
package net.torrilor.csdnplus.module.im.conversation;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static net.torrilor.csdnplus.module.im.common.dao.ChatStores.use;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.im.common.dao.IMDatabaseSqlHelper;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiConfig;
import unnamed.Md5Utils;
import unnamed.UserSession;

/** A chat's partner profile in its title, the red envelope's balance, and the chat settings' header. */
@RunWith(RobolectricTestRunner.class)
public class ConversationSetSecondActivityTest {

    @Test
    public void theChatShowsThePartnerTheEnvelopeTheBalanceAndTheSettingsTheirHeader() throws Exception {
        // The server takes the port of the app's configured base host, so the app's requests land
        // on it unchanged.
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            // as the chat test: the chat store in the files folder, its tables made as the app makes them before a chat opens
            IMDatabaseSqlHelper store = new IMDatabaseSqlHelper(RuntimeEnvironment.getApplication(), new File(RuntimeEnvironment.getApplication().getFilesDir(), "im.db").getPath());
            use(store);
            store.createConversationTableWithUserName(Md5Utils.getDecodedString());
            store.createChatTableWithUserNameAndToUserName(Md5Utils.getDecodedString(), "bob");
            // Profile, switch and balance rows are put before the chat is built, because its
            // screens ask for them as they open.
            put("/getImService/getUserInfo", "{\"nickname\":\"Bob Builder\",\"relation\":3,\"identity\":[{\"desc\":\"Kotlin expert\",\"icon\":\"https://img.example/v.png\"}]}");
            put("/getImService/getOneUserSwitch", "{\"isBlack\":false,\"digitalShow\":true,\"sessionType\":0}");
            put("/getInstance/getUserAmount", "{\"availableAmount\":\"1250\",\"sendAmount\":\"0\"}");

            Intent chat = new Intent(RuntimeEnvironment.getApplication(), ConversationDetailActivity.class).putExtra("mUsername", "bob");
            ConversationDetailActivity activity = Robolectric.buildActivity(ConversationDetailActivity.class, chat).setup().get();
            TextView title = activity.findViewById(R.id.tv_title);
            // The profile arrives after setup, so the test waits for the title before asserting it
            // and the intro that comes from the same row.
            waitUntil(() -> "Bob Builder".contentEquals(title.getText()));
            assertEquals("Bob Builder", title.getText().toString());
            assertEquals("Kotlin expert", ((TextView) activity.findViewById(R.id.tv_intro)).getText().toString());
            // the partner's badge beside the name: the image view shows its icon
            assertEquals("https://img.example/v.png", activity.findViewById(R.id.iv_flag).getTag(net.torrilor.uniapp.R.id.glide_tag));

            activity.findViewById(R.id.input_red_envelope_ll).performClick();
            // The envelope page is the screen the chat started from this click; open returns it so
            // its views can be read.
            Activity envelope = open(activity);
            TextView balance = envelope.findViewById(R.id.usermoneycount_tv);
            // The balance row holds 1250 and the page shows 12.5, so the amount is read in
            // hundredths: 1250 / 100 = 12.5.
            waitUntil(() -> "12.5".contentEquals(balance.getText()));
            assertEquals("12.5", balance.getText().toString());
            // more than the balance: the page says so
            ((EditText) envelope.findViewById(R.id.etit_num)).setText("20");
            // The visibility is checked right after setText with no wait, so the tip has to follow
            // the typed text itself and not a later server reply.
            assertEquals(View.VISIBLE, envelope.findViewById(R.id.showTip).getVisibility());

            activity.findViewById(R.id.chat_more_icon).performClick();
            Activity settings = open(activity);
            // The settings header is filled from the same getUserInfo row, so it shows the same
            // nickname and the identity's description.
            waitUntil(() -> "Bob Builder".contentEquals(((TextView) settings.findViewById(R.id.tv_name)).getText()));
            assertEquals("Bob Builder", ((TextView) settings.findViewById(R.id.tv_name)).getText().toString());
            assertEquals("Kotlin expert", ((TextView) settings.findViewById(R.id.tv_describe)).getText().toString());
        } finally {
            new AppStart().close(); // the screens it opened, and the session
            server.stop();
            // use(null) undoes the use(store) swap, so this test's store does not outlive it.
            use(null);
        }
    }
}
