package net.torrilor.csdnplus.module.im.conversationlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Field;

import net.torrilor.csdnplus.activity.MsgActivity;
import net.torrilor.csdnplus.databinding.FragmentConversationListBinding;
import net.torrilor.csdnplus.module.im.common.dao.ConversationBean;
import net.torrilor.csdnplus.module.im.common.dao.IMDBDao;
import net.torrilor.csdnplus.module.im.common.dao.IMDatabaseSqlHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.Md5Utils;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ConversationListFragmentTest {

    @Test
    public void theMessagesPageListsTheStoredConversationsNewestFirst() throws Exception {
        UserSession.setUserName("alice");
        UserSession.setToken("token");
        // the app keeps its chat store under /data/data, which the host has not got: the same store elsewhere
        IMDatabaseSqlHelper store = new IMDatabaseSqlHelper(RuntimeEnvironment.getApplication(),
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "im.db").getPath());
        use(store);
        try {
            store.createConversationTableWithUserName(Md5Utils.getDecodedString());
            IMDBDao.getInstance(RuntimeEnvironment.getApplication()).insertConversation(conversation("carol", "see you", "1000"));
            IMDBDao.getInstance(RuntimeEnvironment.getApplication()).insertConversation(conversation("bob", "lunch at noon?", "2000"));

            // the message icon of the me tab opens this screen
            MsgActivity activity = Robolectric.buildActivity(MsgActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = DataBindingUtil.<FragmentConversationListBinding>getBinding(activity.msgFragment.getView()).recyclerView;
            assertEquals(2, list.getChildCount());
            assertTrue(texts(list.getChildAt(0)).contains("lunch at noon?"));
            assertTrue(texts(list.getChildAt(1)).contains("see you"));
        } finally {
            UserSession.clear();
            use(null);
        }
    }

    private static void use(IMDatabaseSqlHelper store) throws Exception {
        Field opened = IMDatabaseSqlHelper.class.getDeclaredField("mDBSqlHelper");
        opened.setAccessible(true);
        opened.set(null, store);
        Field dao = IMDBDao.class.getDeclaredField("mInstance");
        dao.setAccessible(true);
        dao.set(null, null);
    }

    private static ConversationBean conversation(String id, String lastMsg, String lastTime) {
        ConversationBean bean = new ConversationBean();
        bean.setConversationId(id);
        bean.setChatName(id);
        bean.setLastMsg(lastMsg);
        bean.setLastTime(lastTime);
        return bean;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
