/*
 * Stores the chat client's conversation list and each conversation's messages in SQLite through
 * one shared database handle. All conversations live in one table, and each conversation's
 * messages live in their own table. Both table names are built from the string returned by
 * Md5Utils.getDecodedString(), and a message table name also includes the conversation id, all
 * lowercased. Writes are upserts: an existence query decides between insert and update. Rows read
 * back go through cursor-to-bean helpers, and bean-to-row helpers do the reverse. Most methods
 * catch every exception, print it, and return 0, null or an empty list instead of throwing.
 */
package net.torrilor.csdnplus.module.im.common.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.module.im.SendMsgManager;
import net.torrilor.csdnplus.module.im.socket.MessageBean;

import androidx.annotation.NonNull;
import unnamed.Md5Utils;

//会话列表跟聊天列表的dao
public class IMDBDao {

    /**
     * Handle shared by every method here; getInstance fills it with the database from
     * IMDatabaseSqlHelper, while the public constructor takes any handle.
     */
    private SQLiteDatabase db;
    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * half-built instance.
     */
    private static volatile IMDBDao mInstance;

    public IMDBDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Lazily builds one shared instance; the second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static IMDBDao getInstance(Context context) {
        if (mInstance == null) {
            synchronized (IMDBDao.class) {
                if (mInstance == null) {
                    mInstance = new IMDBDao(IMDatabaseSqlHelper.getDBSqlHelper(context).getDb());
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the first row whose conversationId equals the lowercased argument, or null if there
     * is no row or the query throws.
     */
    public ConversationBean queryConversationById(String conversationId) {
        String lowercase = conversationId.toLowerCase();
        // Conversation ids are stored lowercased by getContentValuesFromConversationBean, so both
        // the table name and the lookup key are lowercased to match.
        final String s = (Md5Utils.getDecodedString().toLowerCase() + "_conversationlisttable").toLowerCase();
        String sql = SELECT_WITH_CONVERSATION_ID_SQL1 + s + SELECT_WITH_CONVERSATION_ID_SQL2;
        try {
            Cursor cursor = db.rawQuery(sql, new String[]{lowercase});
            List<ConversationBean> mListFormCursor = getListFormCursor(cursor);
            cursor.close();
            if (mListFormCursor.size() > 0) {
                return mListFormCursor.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 对会话id修改sessionType
    public long changeSessionType(String conversationId, int sessionType) {
        // 1.根据id获取对应的conversations
        // 2.修改sessionType值
        // 3.存入数据库
        try {
            // If no row exists, queryConversationById returns null, the setter throws, and the
            // catch below makes the method return 0 without writing anything.
            ConversationBean conversationBean = queryConversationById(conversationId);
            conversationBean.setSessionType(sessionType);
            long conversation = insertConversation(conversationBean);
            return conversation;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //会话里面修改隐藏未读数的思路
    public long changeNumShowSet(String conversationId, boolean changeShow) {
        // 1.根据id获取对应的conversations
        // 2.修改digitalShow值
        // 3.存入数据库
        try {
            // The same null-row case as changeSessionType applies here; the boolean is stored as
            // digitalShow 1 for true and 0 for false.
            ConversationBean conversationBean = queryConversationById(conversationId);
            if (changeShow) {
                conversationBean.setDigitalShow(1);
            } else {
                conversationBean.setDigitalShow(0);
            }
            long conversation = insertConversation(conversationBean);
            return conversation;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Upsert keyed on conversationId: it returns the updated row count when the row exists,
     * otherwise the new row id from SQLiteDatabase.insert, which is -1 if the insert fails. It
     * returns 0 if anything throws.
     */
    public long insertConversation(ConversationBean conversationBean) {
        try {
            final String s = Md5Utils.getDecodedString() + "_conversationlisttable";
            // selectExistConversation lowercases the id itself, so mixed-case ids still find the
            // stored lowercase row.
            int existConversation = selectExistConversation(conversationBean.getConversationId());
            if (existConversation > 0) {
                return updateConversation(conversationBean);
            }
            ContentValues values = getContentValuesFromConversationBean(conversationBean);
            return db.insert(s.toLowerCase(), null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }


    /**
     * Lowercases the id once and upserts each message in list order; an exception stops the loop,
     * so messages after the failing one are not written.
     */
    public void insertChatList(List<ChatBean> chatlist, String conversationId) {
        try {
            for (int i = 0; i < chatlist.size(); i++) {
                insertChat(chatlist.get(i), conversationId.toLowerCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Upsert keyed on messageId within the conversation's own table; the table name goes through
     * quoteIdentifier because it embeds the conversation id.
     */
    public long insertChat(ChatBean chat, String conversationId) {
        try {
            final String s = Md5Utils.getDecodedString() + "_" + conversationId + "_conversationdetailtable";
            // selectExistChat reports 0 on any error, so a failed existence check falls through to
            // the insert branch.
            int existChat = selectExistChat(chat.getMessageId(), conversationId.toLowerCase());
            if (existChat <= 0) {
                ContentValues values = getContentValuesFromChatBean(chat);
                // If the row does not exist, the insert result is the new row id, or -1 if the
                // insert fails; if it does exist, the updated row count is returned.
                long insert = db.insert(quoteIdentifier(s.toLowerCase()), null, values);
                return insert;
            } else {
                return updateChat(chat, conversationId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Fire-and-forget delete: the work runs on the RxJava io scheduler and the caller gets no
     * result, because every observer callback is empty.
     */
    public void deleteChatByID(String msgId, String conversationId) {
        Observable.create(new ObservableOnSubscribe<ConversationBean>() {
            @Override
            public void subscribe(ObservableEmitter<ConversationBean> observableEmitter) {
                try {
                    final String s = Md5Utils.getDecodedString().toLowerCase() + "_" + conversationId.toLowerCase() + "_conversationdetailtable";
                    // The delete runs inside subscribe; onComplete is emitted only if it does not
                    // throw, and the observer ignores both outcomes.
                    db.delete(quoteIdentifier(s.toLowerCase()), "messageId=?  ", new String[]{msgId});
                    observableEmitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ConversationBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ConversationBean conversationBean) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Deletes the conversation's row from the list table synchronously; it does not touch that
     * conversation's message table.
     */
    public void deleteConcersationByID(String conversationId) {
        try {
            String lowercase = conversationId.toLowerCase();
            final String s = (Md5Utils.getDecodedString().toLowerCase() + "_conversationlisttable").toLowerCase();
            db.delete(s, "conversationId=?  ", new String[]{lowercase});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asynchronous update on the io scheduler, like deleteChatByID; it matches on the numeric id
     * column, unlike updateChat, which matches on messageId.
     */
    public void updateChatById(ChatBean chat, String conversationId) {
        Observable.create(new ObservableOnSubscribe<ConversationBean>() {
            @Override
            public void subscribe(ObservableEmitter<ConversationBean> observableEmitter) {
                try {
                    ContentValues values = getContentValuesFromChatBean(chat);
                    final String s = Md5Utils.getDecodedString() + "_" + conversationId + "_conversationdetailtable";
                    // The ContentValues leave out empty strings and a non-positive id, so those
                    // columns keep their stored values.
                    db.update(quoteIdentifier(s.toLowerCase()), values, "id=?", new String[]{"" + chat.getId()});
                    observableEmitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ConversationBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ConversationBean conversationBean) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Synchronous update matched on messageId; it returns the number of rows changed, or 0 on any
     * exception.
     */
    public int updateChat(ChatBean chat, String conversationId) {
        try {
            ContentValues values = getContentValuesFromChatBean(chat);
            final String s = Md5Utils.getDecodedString() + "_" + conversationId + "_conversationdetailtable";
            // The concatenation with an empty string turns a null messageId into the text "null"
            // rather than a null bind argument.
            int update = db.update(quoteIdentifier(s.toLowerCase()), values, "messageId=?", new String[]{"" + chat.getMessageId()});
            return update;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Private update half of insertConversation's upsert, matched on the lowercased
     * conversationId; it returns the changed row count.
     */
    private int updateConversation(ConversationBean conversationBean) {
        try {
            ContentValues value = getContentValuesFromConversationBean(conversationBean);
            final String s = Md5Utils.getDecodedString() + "_conversationlisttable";
            int update = db.update(s.toLowerCase(), value, "conversationId=?",
                    new String[]{"" + conversationBean.getConversationId().toLowerCase()});
            return update;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns every conversation, newest lastTime first, or a new empty list when there are none
     * or the query throws.
     */
    public List<ConversationBean> queryConversationAll() {
        try {
            final String s1 = (Md5Utils.getDecodedString().toLowerCase() + "_conversationlisttable").toLowerCase();
            String sql = SELECT_WITH_CONVERSATION_ALL_SQL1 + s1 + SELECT_WITH_CONVERSATION_ALL_SQL2;
            Cursor cursor = db.rawQuery(sql, new String[]{});
            List<ConversationBean> mListFormCursor = getListFormCursor(cursor);
            cursor.close();
            if (mListFormCursor.size() > 0) {
                return mListFormCursor;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Page numbers start at 1; a page of 0 or less gives an empty list without touching the
     * database.
     */
    public List<ConversationBean> queryConversationbySize(int page, int size) {
        try {
            final String s1 = (Md5Utils.getDecodedString().toLowerCase() + "_conversationlisttable").toLowerCase();
            if (page > 0) {
                // Builds a LIMIT offset,count clause; for page 3 and size 20 the offset is
                // (3-1)*20=40, so the query skips 40 rows and returns the next 20.
                String sql = SELECT_WITH_CONVERSATION_ALL_SQL1 + s1 + SELECT_WITH_CONVERSATION_ALL_SQL3 + " " + (page - 1) * size + "," + size;
                Cursor cursor = db.rawQuery(sql, new String[]{});
                List<ConversationBean> mListFormCursor = getListFormCursor(cursor);
                cursor.close();
                if (mListFormCursor.size() > 0) {
                    return mListFormCursor;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Returns every message of one conversation, newest sendTime first; unlike queryByPage it does
     * not check that the table exists, and a missing table ends in the catch and an empty list.
     */
    public List<ChatBean> queryAll(String conversationId) {
        try {
            final String s1 = Md5Utils.getDecodedString().toLowerCase() + "_" + conversationId.toLowerCase() +
                    "_conversationdetailtable";
            String sql = SELECT_WITH_CHAT_ALL_SQL1 + quoteIdentifier(s1.toLowerCase()) + SELECT_WITH_CHAT_ALL_SQL3;
            Cursor cursor = db.rawQuery(sql, new String[]{});
            List<ChatBean> mListFormCursor = getChatListFormCursor(cursor);
            cursor.close();
            return mListFormCursor;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Pages through one conversation's messages, newest first, with the same LIMIT offset,count
     * scheme as queryConversationbySize.
     */
    public List<ChatBean> queryByPage(String conversationId, int startPage, int pageSize) {
        try {
            final String s1 = Md5Utils.getDecodedString() + "_" + conversationId + "_conversationdetailtable";
            // Checks sqlite_master first using the unquoted lowercase name, because that is the
            // name SQLite stores for the table.
            boolean tableIsExist = tableIsExist(s1.toLowerCase());
            if (tableIsExist && startPage > 0) {
                String sql = SELECT_WITH_CHAT_ALL_SQL1 + quoteIdentifier(s1.toLowerCase()) + SELECT_WITH_CHAT_ALL_SQL2 + " " + (startPage - 1) * pageSize + "," + pageSize;
                Cursor cursor = db.rawQuery(sql, new String[]{});
                List<ChatBean> mListFormCursor = getChatListFormCursor(cursor);
                cursor.close();
                return mListFormCursor;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null, not an empty list, when the table is missing, startPage is below 1, or the
        // query throws, so callers must check for null.
        return null;
    }

    /**
     * Turns each cursor row into a ChatBean. When msgContent is not empty, it is also parsed as
     * JSON into a MessageBean and handed to SendMsgManager.setLocalMessageType together with
     * whether isMe is 1.
     */
    private List<ChatBean> getChatListFormCursor(Cursor cursor) {

        List<ChatBean> chatBeans = new ArrayList<>();
        // The catch sits outside the loop, so a bad row, such as unparsable JSON, ends the scan
        // and returns the messages read before it.
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ChatBean chat = new ChatBean();
                    chat.setMessageId(cursor.getString(cursor.getColumnIndex("messageId")));
                    chat.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    chat.setIsMe(cursor.getInt(cursor.getColumnIndex("isMe")));
                    chat.setFromId(cursor.getString(cursor.getColumnIndex("fromId")));
                    chat.setFromAvatar(cursor.getString(cursor.getColumnIndex("fromAvatar")));
                    chat.setFromName(cursor.getString(cursor.getColumnIndex("fromName")));
                    chat.setToId(cursor.getString(cursor.getColumnIndex("toId")));
                    chat.setToName(cursor.getString(cursor.getColumnIndex("toName")));
                    chat.setChatType(cursor.getInt(cursor.getColumnIndex("chatType")));
                    chat.setMsgType(cursor.getInt(cursor.getColumnIndex("msgType")));
                    chat.setMsgContent(cursor.getString(cursor.getColumnIndex("msgContent")));
                    chat.setSendTime(cursor.getString(cursor.getColumnIndex("sendTime")));
                    chat.setSendStatus(cursor.getInt(cursor.getColumnIndex("sendStatus")));
                    if (!TextUtils.isEmpty(chat.getMsgContent())) {
                        MessageBean youMessageBean = new Gson().fromJson(chat.getMsgContent(), MessageBean.class);
                        SendMsgManager.getInstance().setLocalMessageType(chat, youMessageBean, chat.getIsMe() == 1);
                    }
                    chatBeans.add(chat);
                }
            } else {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chatBeans;
    }

    /**
     * Turns each cursor row into a ConversationBean; the last message type is read from the
     * msgType column, and official is true only when the column holds 1.
     */
    private List<ConversationBean> getListFormCursor(Cursor cursor) {
        try {
            List<ConversationBean> conversationBeans = new ArrayList<>();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ConversationBean conversationBean = new ConversationBean();
                    conversationBean.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                    conversationBean.setConversationId(cursor.getString(cursor.getColumnIndex("conversationId")));
                    conversationBean.setFromId(cursor.getString(cursor.getColumnIndex("fromId")));
                    conversationBean.setLastMsgId(cursor.getString(cursor.getColumnIndex("lastMsgId")));
                    conversationBean.setLastMsg(cursor.getString(cursor.getColumnIndex("lastMsg")));
                    conversationBean.setChatName(cursor.getString(cursor.getColumnIndex("chatName")));
                    conversationBean.setLastUserName(cursor.getString(cursor.getColumnIndex("lastUserName")));
                    conversationBean.setLastTime(cursor.getString(cursor.getColumnIndex("lastTime")));
                    conversationBean.setChatType(cursor.getString(cursor.getColumnIndex("chatType")));
                    conversationBean.setLastMsgType(cursor.getString(cursor.getColumnIndex("msgType")));
                    conversationBean.setUnreadCount(cursor.getInt(cursor.getColumnIndex("unreadCount")));
                    conversationBean.setRelation(cursor.getInt(cursor.getColumnIndex("relation")));
                    conversationBean.setLastUserNickName(cursor.getString(cursor.getColumnIndex("lastUserNickName")));
                    conversationBean.setAvater(cursor.getString(cursor.getColumnIndex("avater")));
                    conversationBean.setDigitalShow(cursor.getInt(cursor.getColumnIndex("digitalShow")));
                    conversationBean.setSetTop(cursor.getInt(cursor.getColumnIndex("setTop")));
                    conversationBean.setHasReplied(cursor.getInt(cursor.getColumnIndex("hasReplied")));
                    conversationBean.setOfficial(cursor.getInt(cursor.getColumnIndex("official")) == 1);
                    conversationBean.setIdentityIcon(cursor.getString(cursor.getColumnIndex("identityIcon")));
                    conversationBean.setSessionType(cursor.getInt(cursor.getColumnIndex("sessionType")));
                    conversationBeans.add(conversationBean);
                }
            } else {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Unlike getChatListFormCursor, an exception here drops the rows already read and
            // returns a new empty list.
            return conversationBeans;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<ConversationBean>();
    }

    /**
     * Builds the columns for a message row. A null or empty string field is left out, so an update
     * keeps the stored value and an insert uses the column default; fromId and toId are
     * lowercased.
     */
    @NonNull
    private ContentValues getContentValuesFromChatBean(ChatBean chat) {
        ContentValues values = new ContentValues();
        try {
            if (!TextUtils.isEmpty(chat.getMessageId())) {
                values.put("messageId", chat.getMessageId());
            }
            // The id column is written only when it is positive, so a bean whose id is still 0
            // does not write 0 into that column.
            if (chat.getId() > 0) {
                values.put("id", chat.getId());
            }
            values.put("isMe", chat.getIsMe());
            if (!TextUtils.isEmpty(chat.getFromId())) {
                values.put("fromId", chat.getFromId().toLowerCase());
            }
            if (!TextUtils.isEmpty(chat.getFromAvatar())) {
                values.put("fromAvatar", chat.getFromAvatar());
            }
            if (!TextUtils.isEmpty(chat.getFromName())) {
                values.put("fromName", chat.getFromName());
            }
            if (!TextUtils.isEmpty(chat.getToId())) {
                values.put("toId", chat.getToId().toLowerCase());
            }
            if (!TextUtils.isEmpty(chat.getToName())) {
                values.put("toName", chat.getToName());
            }
            values.put("chatType", chat.getChatType());
            values.put("msgType", chat.getMsgType());
            if (!TextUtils.isEmpty(chat.getMsgContent())) {
                values.put("msgContent", chat.getMsgContent());
            }
            if (!TextUtils.isEmpty(chat.getSendTime())) {
                values.put("sendTime", chat.getSendTime());
            }
            values.put("sendStatus", chat.getSendStatus());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * Builds the columns for a conversation row. Numeric fields and the flags are always written,
     * with official stored as 1 or 0, while empty strings are left out; conversationId, fromId and
     * lastMsgId are lowercased.
     */
    @NonNull
    private ContentValues getContentValuesFromConversationBean(ConversationBean conversationBean) {
        ContentValues values = new ContentValues();
        try {
            values.put("sessionType", conversationBean.getSessionType());
            values.put("setTop", conversationBean.getSetTop());
            values.put("official", conversationBean.getOfficial() ? 1 : 0);
            values.put("hasReplied", conversationBean.getHasReplied());
            // An identity object takes priority: its icon is written only if it is not empty,
            // leaving the stored icon unchanged otherwise. Without an identity object, the plain
            // identityIcon field is written, or an empty string if that field is empty.
            if (conversationBean.getIdentity() != null) {
                if (!TextUtils.isEmpty(conversationBean.getIdentity().getIcon())) {
                    values.put("identityIcon", conversationBean.getIdentity().getIcon());
                }
            }else{
                if(!TextUtils.isEmpty(conversationBean.getIdentityIcon())){
                    values.put("identityIcon", conversationBean.getIdentityIcon());
                } else{
                    values.put("identityIcon", "");
                }
            }
            values.put("digitalShow", conversationBean.getDigitalShow());
            if (!TextUtils.isEmpty(conversationBean.getConversationId())) {
                values.put("conversationId", conversationBean.getConversationId().toLowerCase());
            }

            if (!TextUtils.isEmpty(conversationBean.getFromId())) {
                values.put("fromId", conversationBean.getFromId().toLowerCase());
            }
            if (!TextUtils.isEmpty(conversationBean.getLastMsg())) {
                values.put("lastMsg", conversationBean.getLastMsg());
            }
            if (!TextUtils.isEmpty(conversationBean.getLastMsgId())) {
                values.put("lastMsgId", conversationBean.getLastMsgId().toLowerCase());
            }
            if (!TextUtils.isEmpty(conversationBean.getChatName())) {
                values.put("chatName", conversationBean.getChatName());
            }
            if (!TextUtils.isEmpty(conversationBean.getLastUserName())) {
                values.put("lastUserName", conversationBean.getLastUserName());
            }
            if (!TextUtils.isEmpty(conversationBean.getLastTime())) {
                values.put("lastTime", conversationBean.getLastTime());
            }
            values.put("chatType", conversationBean.getChatType());
            values.put("msgType", conversationBean.getLastMsgType());
            values.put("unreadCount", conversationBean.getUnreadCount());
            values.put("relation", conversationBean.getRelation());
            if (!TextUtils.isEmpty(conversationBean.getLastUserNickName())) {
                values.put("lastUserNickName", conversationBean.getLastUserNickName());
            }
            if (!TextUtils.isEmpty(conversationBean.getAvater())) {
                values.put("avater", conversationBean.getAvater());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * Returns how many rows in the conversation's message table have this messageId; callers treat
     * a count above 0 as "exists".
     */
    public int selectExistChat(String msgId, String conversationId) {
        try {
            final String s = Md5Utils.getDecodedString() + "_" + conversationId + "_conversationdetailtable";
            String sql = SELECT_WITH_CHAT_ID_SQL1 + quoteIdentifier(s.toLowerCase()) + SELECT_WITH_CHAT_ID_SQL2;
            Cursor cursor = db.rawQuery(sql, new String[]{"" + msgId});
            int count = cursor.getCount();
            cursor.close();
            return count;
        } catch (Exception e) {
            // Any exception, for example a missing table, is reported as 0 matching rows without
            // printing it.
            return 0;
        }
    }

    /**
     * Returns the number of list rows with the lowercased conversationId, or 0 after printing any
     * exception.
     */
    public int selectExistConversation(String conversationId) {
        try {
            final String s = Md5Utils.getDecodedString().toLowerCase() + "_conversationlisttable";
            String sql = SELECT_WITH_CONVERSATION_ID_SQL1 + s.toLowerCase() + SELECT_WITH_CONVERSATION_ID_SQL2;
            Cursor cursor = db.rawQuery(sql, new String[]{conversationId.toLowerCase()});
            int count = cursor.getCount();
            cursor.close();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * Reports whether SQLite has a table with exactly this name after lowercasing and trimming; it
     * returns false for an empty name, a null handle or any error.
     */
    public boolean tableIsExist(String tabName) {
        try {
            if (TextUtils.isEmpty(tabName) || db == null) {
                return false;
            }
            // count(*) always yields one row, so the first column of that row is the match count.
            String sql = "select count(*) asc from sqlite_master where type ='table'" + " and name =? ";
            Cursor cursor = db.rawQuery(sql, new String[]{tabName.toLowerCase().trim()});
            boolean result = false;
            if (cursor.moveToNext()) {
                if (cursor.getInt(0) > 0) { //0 == NO, 1 == YES
                    result = true;
                }
            }
            cursor.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Wraps the name in double quotes and doubles any quote inside it, so a table name built from
     * a conversation id is read by SQLite as one identifier.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * SQL fragments that callers join around a table name; the fragments ending in "limit " expect
     * the caller to append the offset and count.
     */
    private static final String SELECT_WITH_CHAT_ALL_SQL1 = "select * from ";
    private static final String SELECT_WITH_CHAT_ALL_SQL2 = " order by sendTime desc limit ";
    private static final String SELECT_WITH_CHAT_ALL_SQL3 = " order by sendTime desc  ";

    private static final String SELECT_WITH_CHAT_ID_SQL1 = "select * from ";
    private static final String SELECT_WITH_CHAT_ID_SQL2 = " where messageId=? ";


    private static final String SELECT_WITH_CONVERSATION_ALL_SQL1 = "select * from ";
    private static final String SELECT_WITH_CONVERSATION_ALL_SQL2 = " order by lastTime desc";
    private static final String SELECT_WITH_CONVERSATION_ALL_SQL3 = " order by lastTime desc limit ";


    /**
     * The ? placeholder is bound to the lowercased conversationId by queryConversationById and
     * selectExistConversation.
     */
    private static final String SELECT_WITH_CONVERSATION_ID_SQL1 = "select * from ";
    private static final String SELECT_WITH_CONVERSATION_ID_SQL2 = " where conversationId=? ";
}
