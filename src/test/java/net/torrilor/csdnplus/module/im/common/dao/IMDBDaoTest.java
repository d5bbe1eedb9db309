/*
 * Checks the IM store's conversation list and per-partner chat tables against a real SQLite file
 * under the test app's files directory. Before each test the user name is set, a helper is made on
 * that file, the conversation table is created, and a dao is built on the helper's database. After
 * each test that database is closed. The tests insert through the dao and read back. They expect
 * conversation ids and partner table names to ignore letter case, a repeated id to update its row,
 * and lists to come newest first.
 */
package net.torrilor.csdnplus.module.im.common.dao;

import static net.torrilor.csdnplus.module.im.common.dao.ChatStores.conversation;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Md5Utils;
import unnamed.UserSession;

/** The IM store of the signed-in user: the conversation list and each conversation's messages. */
@RunWith(RobolectricTestRunner.class)
public class IMDBDaoTest {

    private IMDatabaseSqlHelper helper;
    private IMDBDao dao;

    @Before
    public void openTheUsersStore() {
        UserSession.setUserName("Alice");
        // the app's own path is under /data/data, which the host has not got; the store is the same elsewhere
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "im.db");
        helper = new IMDatabaseSqlHelper(RuntimeEnvironment.getApplication(), file.getPath());
        helper.createConversationTableWithUserName(Md5Utils.getDecodedString());
        // The dao is built on this helper's database, so every insert and query in the tests goes
        // to the file opened above.
        dao = new IMDBDao(helper.getDb());
    }

    @After
    public void closeTheStore() {
        helper.getDb().close();
    }

    @Test
    public void aConversationIsKeptOnceWithItsLatestMessageAndTheListIsNewestFirst() {
        dao.insertConversation(conversation("Bob", "hello", "1000"));
        dao.insertConversation(conversation("Carol", "hi", "2000"));
        // BOB names the same conversation as Bob. The list keeps two rows, with bob's message and
        // time replaced by this later one (3000), which puts bob ahead of carol (2000).
        dao.insertConversation(conversation("BOB", "see you", "3000"));

        List<ConversationBean> all = dao.queryConversationAll();
        assertEquals(2, all.size());
        assertEquals("bob", all.get(0).getConversationId());
        assertEquals("see you", all.get(0).getLastMsg());
        assertEquals("carol", all.get(1).getConversationId());
        // With the list newest first as bob then carol, the arguments (2, 1) must yield carol
        // alone, the second row.
        assertEquals(1, dao.queryConversationbySize(2, 1).size());
        assertEquals("carol", dao.queryConversationbySize(2, 1).get(0).getConversationId());
    }

    @Test
    public void messagesOfAConversationComeBackByPageNewestFirstAndAResentOneIsNotDoubled() {
        helper.createChatTableWithUserNameAndToUserName(UserSession.getUserId(), "Bob");
        dao.insertChatList(Arrays.asList(chat("m1", "1000"), chat("m2", "2000"), chat("m3", "3000")), "Bob");
        // m2 is inserted again under lower-case bob with time 2500. It replaces the first m2
        // instead of adding a fourth row. Since 2500 still lies between 2000 and 3000, the
        // newest-first order stays m3, m2, m1.
        dao.insertChat(chat("m2", "2500"), "bob");

        // With pages of 2, page 1 holds m3 and the updated m2, and page 2 holds only m1.
        List<ChatBean> first = dao.queryByPage("bob", 1, 2);
        assertEquals(2, first.size());
        assertEquals("m3", first.get(0).getMessageId());
        assertEquals("m2", first.get(1).getMessageId());
        assertEquals("2500", first.get(1).getSendTime());
        List<ChatBean> second = dao.queryByPage("bob", 2, 2);
        assertEquals(1, second.size());
        assertEquals("m1", second.get(0).getMessageId());
        // Whether the partner is written Bob or bob, all three messages sit in one table.
        assertEquals(3, dao.queryAll("Bob").size());
    }

    @Test
    public void aResentMessageWhoseIdHasCapitalsIsUpdatedNotDoubled() {
        helper.createChatTableWithUserNameAndToUserName(UserSession.getUserId(), "Bob");
        dao.insertChat(chat("Ab12", "1000"), "bob");
        // The id keeps its capitals. The second insert replaces the first, and the single row
        // keeps the later time 2000.
        dao.insertChat(chat("Ab12", "2000"), "bob");

        List<ChatBean> all = dao.queryAll("bob");
        assertEquals(1, all.size());
        assertEquals("2000", all.get(0).getSendTime());
    }

    @Test
    public void aConversationListLeftByAnOlderVersionTakesConversationsOnceOpened() {
        // the list as store version 2 made it: no identity icon, official, replied, top or session type
        helper.execSQL("drop table alice_conversationlisttable");
        // The old table has conversationId as primary key but lacks the newer columns. The create
        // call that follows runs against this table, and the insert and read after it must work on
        // the result.
        helper.execSQL("create table alice_conversationlisttable (uid text, conversationId text primary key,"
                + " fromId text, lastMsg text, lastUserNickName text, avater text, lastMsgId text, chatName text,"
                + " lastUserName text, lastTime text, chatType INTEGER, msgType INTEGER, digitalShow INTEGER,"
                + " relation INTEGER, unreadCount INTEGER)");
        helper.createConversationTableWithUserName(Md5Utils.getDecodedString());

        dao.insertConversation(conversation("Bob", "hello", "1000"));
        List<ConversationBean> all = dao.queryConversationAll();
        assertEquals(1, all.size());
        assertEquals("hello", all.get(0).getLastMsg());
    }

    private static ChatBean chat(String messageId, String sendTime) {
        ChatBean chat = new ChatBean();
        chat.setMessageId(messageId);
        chat.setSendTime(sendTime);
        return chat;
    }
}
