package net.torrilor.csdnplus.module.im.conversation;

import static net.torrilor.csdnplus.module.im.common.dao.ChatStores.use;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEditText;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.common.dao.IMDBDao;
import net.torrilor.csdnplus.module.im.common.dao.IMDatabaseSqlHelper;
import net.torrilor.localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiConfig;
import unnamed.Md5Utils;

@RunWith(RobolectricTestRunner.class)
public class ConversationDetailActivityTest {
    private LocalServer server;
    private ConversationDetailActivity activity;
    private CSDNEditText input;

    @Before
    public void openTheChatWithBob() throws Exception {
        server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        // the app keeps its chat store under /data/data, which the host has not got: the same store elsewhere
        IMDatabaseSqlHelper store = new IMDatabaseSqlHelper(RuntimeEnvironment.getApplication(),
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "im.db").getPath());
        use(store);
        // as the app does before a chat opens (main screen, share to a follower)
        store.createConversationTableWithUserName(Md5Utils.getDecodedString());
        store.createChatTableWithUserNameAndToUserName(Md5Utils.getDecodedString(), "bob");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationDetailActivity.class)
                .putExtra("toUsername", "bob");
        activity = Robolectric.buildActivity(ConversationDetailActivity.class, intent).setup().get();
        input = activity.findViewById(R.id.edittextcomment);
    }

    @After
    public void closeTheChat() throws Exception {
        server.stop();
        use(null);
    }

    @Test
    public void aTypedMessageIsSentShownInTheChatAndStoredAsDelivered() throws Exception {
        input.setText("hello bob");
        activity.findViewById(R.id.ll_input_send).performClick();

        List<ChatBean> stored = waitForDelivery(1);
        assertEquals(1, stored.size());
        assertEquals(2, stored.get(0).getSendStatus());
        assertEquals("", input.getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycle_class_list);
        assertEquals(1, list.getAdapter().getItemCount());
        try (InputStream in = new URL(ApiConfig.BASE_HOST + "/getInstance/postMultipart").openStream()) {
            String sent = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(sent, sent.contains("hello bob") && sent.contains("\"toUsername\":\"bob\""));
        }
    }

    @Test
    public void aLoneFaceGoesAsABigEmojiAndBlankInputIsNotSent() throws Exception {
        input.setText("[face]smile[/face]");
        activity.findViewById(R.id.ll_input_send).performClick();
        List<ChatBean> stored = waitForDelivery(1);
        assertEquals(5, stored.get(0).getMsgType());

        input.setText("   ");
        activity.findViewById(R.id.ll_input_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, IMDBDao.getInstance(RuntimeEnvironment.getApplication()).queryAll("bob").size());
        assertEquals("   ", input.getText().toString());
    }

    private static List<ChatBean> waitForDelivery(int count) throws InterruptedException {
        List<ChatBean> stored = IMDBDao.getInstance(RuntimeEnvironment.getApplication()).queryAll("bob");
        for (int i = 0; i < 500 && (stored.size() < count || stored.get(0).getSendStatus() != 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            stored = IMDBDao.getInstance(RuntimeEnvironment.getApplication()).queryAll("bob");
        }
        return stored;
    }
}
