/*
 * Seeds the signed-in user's conversation table with two conversations and checks that the
 * messages screen lists them newest first. The store is swapped in before the table is made, and
 * it is released together with the session in the finally block.
 */
package net.torrilor.csdnplus.module.im.conversationlist;

import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.module.im.common.dao.ChatStores.conversation;
import static net.torrilor.csdnplus.module.im.common.dao.ChatStores.use;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import net.torrilor.csdnplus.activity.MsgActivity;
import net.torrilor.csdnplus.databinding.FragmentConversationListBinding;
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

/**
 * A fixed phone-sized screen gives the list room to lay out both rows as children, which the child
 * count relies on.
 */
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
            // The timestamps decide the order: bob's 2000 is later than carol's 1000, so bob's row
            // must come first even though carol was stored first.
            IMDBDao.getInstance(RuntimeEnvironment.getApplication()).insertConversation(conversation("carol", "see you", "1000"));
            IMDBDao.getInstance(RuntimeEnvironment.getApplication()).insertConversation(conversation("bob", "lunch at noon?", "2000"));

            // the message icon of the me tab opens this screen
            MsgActivity activity = Robolectric.buildActivity(MsgActivity.class).setup().get();
            // Running the main looper's pending work lets the fragment load the stored
            // conversations and the list lay out its rows before they are counted.
            shadowOf(Looper.getMainLooper()).idle();
            // The list is reached through the data binding of the view of the activity's message
            // fragment.
            RecyclerView list = DataBindingUtil.<FragmentConversationListBinding>getBinding(activity.msgFragment.getView()).recyclerView;
            assertEquals(2, list.getChildCount());
            assertTrue(texts(list.getChildAt(0)).contains("lunch at noon?"));
            assertTrue(texts(list.getChildAt(1)).contains("see you"));
        } finally {
            // Session and store are reset even when an assertion fails, so the next test starts
            // signed out with no swapped store.
            UserSession.clear();
            use(null);
        }
    }
}
