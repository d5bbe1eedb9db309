package net.torrilor.csdnplus.module.im.common.dao;

import java.lang.reflect.Field;

/** What the IM tests share: the chat store the app opens, and conversations to put in it. */
public class ChatStores {

    /** Makes store the one the app opens (null: none), and IMDBDao open it afresh. */
    public static void use(IMDatabaseSqlHelper store) throws Exception {
        Field opened = IMDatabaseSqlHelper.class.getDeclaredField("mDBSqlHelper");
        opened.setAccessible(true);
        opened.set(null, store);
        Field dao = IMDBDao.class.getDeclaredField("mInstance");
        dao.setAccessible(true);
        dao.set(null, null);
    }

    public static ConversationBean conversation(String id, String lastMsg, String lastTime) {
        ConversationBean bean = new ConversationBean();
        bean.setConversationId(id);
        bean.setChatName(id);
        bean.setLastMsg(lastMsg);
        bean.setLastTime(lastTime);
        return bean;
    }
}
