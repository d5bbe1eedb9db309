package net.torrilor.csdnplus.module.im.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.im.common.dao.IMDBDao;
import net.torrilor.csdnplus.module.im.common.dao.IMDatabaseSqlHelper;
import net.torrilor.localserver.LocalServer;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiConfig;
import unnamed.Md5Utils;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;

@RunWith(RobolectricTestRunner.class)
public class ConversationDetailActivityTest {

    @Test
    public void aTypedMessageIsSentShownInTheChatAndStoredAsDelivered() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // the app keeps its chat store under /data/data, which the host has not got: the same store elsewhere
            Field opened = IMDatabaseSqlHelper.class.getDeclaredField("mDBSqlHelper");
            opened.setAccessible(true);
            IMDatabaseSqlHelper store = new IMDatabaseSqlHelper(RuntimeEnvironment.getApplication(),
                    new File(RuntimeEnvironment.getApplication().getFilesDir(), "im.db").getPath());
            opened.set(null, store);
            // as the app does before a chat opens (main screen, share-to-follower)
            store.createConversationTableWithUserName(Md5Utils.getDecodedString());
            store.createChatTableWithUserNameAndToUserName(Md5Utils.getDecodedString(), "bob");

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationDetailActivity.class)
                    .putExtra("toUsername", "bob");
            ConversationDetailActivity activity = Robolectric.buildActivity(ConversationDetailActivity.class, intent).setup().get();
            CSDNEditText input = activity.findViewById(R.id.edittextcomment);
            input.setText("hello bob");
            activity.findViewById(R.id.ll_input_send).performClick();

            List<ChatBean> stored = IMDBDao.getInstance(RuntimeEnvironment.getApplication()).queryAll("bob");
            for (int i = 0; i < 500 && (stored.isEmpty() || stored.get(0).getSendStatus() != 2); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                stored = IMDBDao.getInstance(RuntimeEnvironment.getApplication()).queryAll("bob");
            }
            assertEquals(1, stored.size());
            assertEquals(2, stored.get(0).getSendStatus());
            assertEquals("", input.getText().toString());
            RecyclerView list = activity.findViewById(R.id.recycle_class_list);
            assertEquals(1, list.getAdapter().getItemCount());
            try (InputStream in = new URL(ApiConfig.BASE_HOST + "/getInstance/postMultipart").openStream()) {
                String sent = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(sent, sent.contains("hello bob") && sent.contains("bob"));
            }
        } finally {
            server.stop();
        }
    }
}
