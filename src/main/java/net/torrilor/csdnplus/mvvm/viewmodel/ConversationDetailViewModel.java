/*
 * Backs a one-to-one chat screen: it holds a newest-first message list, paging flags and view
 * visibilities as LiveData, and links the IM REST API, the local IM database and SendMsgManager.
 * loadLocalMessages shows stored messages and then, when online, calls fetchMessages; if userInfo
 * is still empty, that detours through loadUserInfo, which loads the peer profile, builds relation
 * and calls initConversation before fetching the first page. Fetched pages go through
 * saveAndDisplayMessages, which merges them with a snapshot of messages on an IO thread, stores
 * them, re-sorts them and recomputes timestamp visibility before replacing the list on the main
 * thread. Every request is keyed by peerId, so it must be set first, and lastSendTime is state
 * shared by the timestamp routines.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.notify.BlackUserRequest;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.module.im.SendMsgManager;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.common.dao.ConversationBean;
import net.torrilor.csdnplus.module.im.common.dao.IMDBDao;
import net.torrilor.csdnplus.module.im.common.dao.IMDatabaseSqlHelper;
import net.torrilor.csdnplus.module.im.conversation.ImMessageEntity;
import net.torrilor.csdnplus.module.im.conversation.OneUserSwitchEvent;
import net.torrilor.csdnplus.module.im.conversationlist.ClosePopResponse;
import net.torrilor.csdnplus.module.im.conversationlist.UpdateMessageCleanResponse;
import net.torrilor.csdnplus.module.im.setting.bean.IdentityBean;
import net.torrilor.csdnplus.module.im.setting.bean.ImUserInfo;
import net.torrilor.csdnplus.module.im.setting.bean.OneUesrSwitchResponse;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.feed.collection.ExpandObservableArrayList;
import net.torrilor.mvvm.viewmodel.BaseViewModel;
import net.torrilor.tools.network.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ChatItemTypeResolver;
import unnamed.ChatUserMatcher;
import unnamed.DensityUtils4;
import org.greenrobot.eventbus.EventBus;
import unnamed.LogReportUtils;
import unnamed.Md5Utils;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;
import unnamed.UserDetailPrefs;
import unnamed.UserSession;

public class ConversationDetailViewModel extends BaseViewModel {
    /**
     * Five minutes in milliseconds (1000 * 60 * 5 = 300000). Two neighbouring messages further
     * apart than this get a visible timestamp.
     */
    public  final  int messageTimeGap=1000*60*5;
    public final String textMsgType = "0";
    public final String imageMsgType = "1";

    /**
     * Runs on an IO thread and builds the merged list that saveAndDisplayMessages puts on screen.
     * It starts from a copy of the current messages, deletes entities flagged as removed from both
     * the copy and the database, then converts the rest to ChatBeans, stores them and merges them
     * into the copy. The result is sorted and emitted exactly once. Nothing calls onComplete here,
     * so the observer only reacts in onNext.
     */
    private void saveReceivedMessages(List<ImMessageEntity> entities, ObservableEmitter<List<ChatBean>> sub) throws Exception {
        List<ChatBean> chatBeans = new ArrayList<>();
        // Works on a copy, so the list bound to the UI is not changed from this background thread.
        // Only the emitted result replaces it later.
        chatBeans.addAll(messages);

        IMDatabaseSqlHelper.getDBSqlHelper(CSDNApp.csdnApp).createConversationTableWithUserName(Md5Utils.getDecodedString());

        for (ImMessageEntity imMessageEntity : entities) {
            try {
                // Status 4 marks a message that was deleted on the server. Its local row and any
                // copies in the list are removed, and no ChatBean is built for it.
                if(imMessageEntity.getMessageStatusForNet() == 4){//如果被删除
                    // The peer is the sender, unless the recipient is not the logged-in name. In
                    // that case the message was sent by us and the recipient is the peer. This
                    // local value only chooses the table the deletion runs against.
                    String peerId = imMessageEntity.getFromUsername();
                    if (!imMessageEntity.getToUsername().equalsIgnoreCase(UserSession.getLoginName())) {
                        peerId = imMessageEntity.getToUsername();
                    }
                    IMDBDao.getInstance(CSDNApp.csdnApp).deleteChatByID(imMessageEntity.getId(), peerId);
                    // Walks backwards so that removing an index does not shift the entries still
                    // to be checked. Every copy with the same id is dropped, not just the first
                    // one.
                    for (int i = chatBeans.size() - 1; i >= 0; i--) {
                        if (imMessageEntity.getId().equals(chatBeans.get(i).getMessageId())) {
                            chatBeans.remove(i);
                        }
                    }
                    continue;
                }

                // This point is reached only for messages that were not deleted. Here peerId is
                // the field again, not the local from the deletion branch.
                ChatBean chat = new ChatBean();
                chat.setMessageId(imMessageEntity.getId());
                // 1 means the logged-in user sent it, and 0 means the peer did. The avatar and the
                // local message type below both depend on this flag.
                chat.setIsMe(UserSession.isCurrentUser(imMessageEntity.getFromUsername()) ? 1 : 0);
                chat.setFromId(imMessageEntity.getFromUsername());
                // Our own messages use the avatar from the profile prefs. Peer messages use the
                // loaded peer profile, or an empty string while userInfo has not arrived yet.
                chat.setFromAvatar(chat.getIsMe() == 1 ? UserDetailPrefs.getAvatar() : (userInfo.getValue() != null ? userInfo.getValue().getAvatar() : ""));
                chat.setFromName("");
                chat.setToId(imMessageEntity.getToUsername());
                chat.setToName("");
                chat.setChatType(1);
                chat.setMsgType(imMessageEntity.getMessageType());
                chat.setMsgContent(imMessageEntity.getMessageBody());
                chat.setSendTime(imMessageEntity.getCreateTime());
                // A status of 2 is given to every message that arrives from the server, while
                // sendMessage2 gives status 1 to its locally created messages.
                chat.setSendStatus(2);
                chat.setFourteenDay(imMessageEntity.isFourteenDay());

                // The body is parsed as JSON into a MessageBean, so SendMsgManager can pick the
                // local view type. A body that cannot be parsed throws here, and the catch below
                // then skips only this entity.
                MessageBean msgBean = new Gson().fromJson(chat.getMsgContent(), MessageBean.class);
                SendMsgManager.getInstance().setLocalMessageType(chat, msgBean, chat.getIsMe() == 1);

                // Makes sure the per-peer chat table exists before the insert. The row id returned
                // by the insert becomes the bean's local id.
                IMDatabaseSqlHelper.getDBSqlHelper(CSDNApp.csdnApp)
                        .createChatTableWithUserNameAndToUserName(UserSession.getUserId(), peerId);
                long id = IMDBDao.getInstance(CSDNApp.csdnApp).insertChat(chat, peerId);
                chat.setId((int) id);


                // contains and indexOf use ChatBean.equals. A message that is already in the list
                // is replaced in place with the fresh copy, so the same message is never shown
                // twice, and new ones are appended.
                if (chatBeans.contains(chat)) {
                    int position = chatBeans.indexOf(chat);
                    chatBeans.set(position, chat);
                } else {
                    chatBeans.add(chat);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The merged list mixes old entries with appended ones, so it is sorted newest-first
        // before the timestamps are recomputed. updateTimeVisibility depends on that order.
        sortMessagesByTime(chatBeans);

        updateTimeVisibility(chatBeans);

        // 通知UI线程更新消息列表
        sub.onNext(chatBeans);
    }


    /**
     * Both the success and the failure callbacks of the fetch methods set this to true.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(Boolean.FALSE);
    /**
     * Becomes false when a page request returns an empty list. Nothing in this class sets it back
     * to true.
     */
    public MutableLiveData<Boolean> hasMore = new MutableLiveData<>(Boolean.TRUE);
    /**
     * Loaded or created in initConversation on an IO thread. saveConversation skips when it is
     * still null, and onReceiveOneUserSwitchEvent writes to it directly.
     */
    public ConversationBean conversation;
    public static final int PAGE_SIZE = 50;
    /**
     * Identifies the other participant. It is sent in every API call, used as the chat table key,
     * and used to filter incoming messages.
     */
    public String peerId;
    /**
     * Null until loadUserInfo succeeds. fetchMessages uses this null as its signal to load the
     * profile first.
     */
    public MutableLiveData<ImUserInfo> userInfo = new MutableLiveData<>();
    public MutableLiveData<IdentityBean> identity = new MutableLiveData<>();


    /**
     * Emits the stored chat for peerId, with timestamps already marked. A null query result
     * becomes an empty list, so onNext always receives a list.
     */
    private void queryLocalMessages(ObservableEmitter<List<ChatBean>> sub) throws Exception {
        List<ChatBean> localMessages = IMDBDao.getInstance(CSDNApp.csdnApp).queryAll(peerId);
        if (localMessages == null) {
            localMessages = new ArrayList<>();
        }
        updateTimeVisibility(localMessages);
        sub.onNext(localMessages);
    }


    /**
     * Copies the newest message's time, type, preview text and fourteen-day flag into the
     * conversation, resets the unread count, and stores the row. It completes only when all of
     * this succeeds. An exception is just logged, so the stream never completes and
     * saveConversation posts no event.
     */
    private void updateConversationLastMessage(ChatBean lastMessage, ObservableEmitter<ConversationBean> sub) throws Exception {
        try {
            conversation.setLastTime(lastMessage.getSendTime() + "");
            conversation.setLastMsgType(lastMessage.getMsgType() + "");
            conversation.setLastMsg(SendMsgManager.getInstance().getLastMessage(lastMessage));
            conversation.setFourteenDay(lastMessage.isFourteenDay());
            conversation.setUnreadCount(0);

            IMDBDao.getInstance(CSDNApp.csdnApp).insertConversation(conversation);

            sub.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ordered newest-first: index 0 is the latest message, and the last element is the oldest one
     * loaded. addIncomingMessage, saveConversation and loadMoreMessages all depend on this order.
     */
    public ExpandObservableArrayList<ChatBean> messages = new ExpandObservableArrayList<>();

    /**
     * The view type of each row is its localMessageType string. That value comes from
     * SendMsgManager.setLocalMessageType for fetched messages, or from sendMessage2 for messages
     * sent from this screen.
     */
    public ChatItemTypeResolver<ChatBean> messageTypeResolver = (position, item) -> item.getLocalMessageType();

    //properties
    public int backgroundColor = CSDNApp.csdnApp.getResources().getColor(CSDNApp.isDayMode ? R.color.color_F7F7FC : R.color.color_1C1C28);
    /**
     * Chosen once, when the view model is built, from the day-mode flag. A later mode switch does
     * not change it.
     */
    public int textColor = CSDNApp.csdnApp.getResources().getColor(!CSDNApp.isDayMode ? R.color.color_e8e8f0 : R.color.color_1C1C28);

    /**
     * The height of the input panel, fixed at 267dp and converted to pixels.
     */
    public int panelHeight = DensityUtils4.dpToPx(267f);

    /**
     * 开关相关
     */
    public boolean isBlack = false;
    /**
     * Null until loadUserInfo builds it from the profile. followUser returns early while it is
     * null, and sendMessage2 treats null as a stranger.
     */
    public Relation relation;

    public MutableLiveData<Integer> emojiIconRes = new MutableLiveData<>(CSDNApp.isDayMode ? R.drawable.ic_im_emoji_n_w : R.drawable.ic_im_emoji_n_b);

    /**
     * Starts at the full screen height.
     */
    public MutableLiveData<Integer> windowHeight = new MutableLiveData<>(ScreenUtils.getScreenHeight());

    public MutableLiveData<String> inputText = new MutableLiveData<>("");

    public String imageTip;
    /**
     * 滚动相关
     */
    public MutableLiveData<Boolean> scrollToBottom = new MutableLiveData<>();

    public ConversationDetailViewModel() {
    }

    public MutableLiveData<Integer> followBarVisibility = new MutableLiveData<>(View.VISIBLE);
    public MutableLiveData<Integer> blackBarVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> emptyViewVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> loadingVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> networkErrorVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> bubbleVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> contentVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> identityVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> identityTagVisibility = new MutableLiveData<>(View.GONE);


    /**
     * Hides the bubble at once, without waiting, and then tells the server to close the pop. The
     * result of that request is ignored.
     */
    public void onCloseBubbleClick() {
        bubbleVisibility.setValue(View.GONE);
        requestClosePop();
    }


    /**
     * Applies settings changed elsewhere to the in-memory conversation and flags. It does not
     * write them to the database. The conversation and relation must already exist before this is
     * called.
     */
    public void onReceiveOneUserSwitchEvent(OneUserSwitchEvent event){
        conversation.setDigitalShow(event.isOpenNum ? 1 : 0);
        conversation.setSetTop(event.getSetTop() ? 1 : 0);
        // Folding wins over pinning. For example, fold with top gives session type 2, top alone
        // gives 1, and neither gives 0.
        int sessionType =event.getSetTop() ? 1 : 0;
        sessionType = event.isFold() ? 2 :  sessionType;
        conversation.setSessionType(sessionType);
        isBlack = event.getBlack();
        relation.setStatus(event.mRelation);
    }

    /**
     * Reports a link click in a chat as an analytics event, with the message id and the URL.
     */
    public void onUrlClickUploadEvent(String id,String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("id",id);
        map.put("url",url);
        LogReportUtils.uploadEvent("n_meslink_click",map);
    }


    /**
     * Adds a single live message. The timestamp is decided by comparing it with lastSendTime, the
     * last time at which a timestamp was shown.
     */
    public void addIncomingMessage(ChatBean chat) {
        // If no timestamp has been shown yet, this message becomes the reference point. Its own
        // difference is then 0, so it is not marked.
        if(TextUtils.isEmpty(lastSendTime)){
            lastSendTime=chat.getSendTime();
        }
        // For example, with lastSendTime at 1000000 and this message at 1400000, the gap is
        // 400000, which is more than 300000. The message shows its time and becomes the new
        // reference.
        if ((Long.parseLong(chat.getSendTime()) - Long.parseLong(lastSendTime)) > messageTimeGap) {//超过间隔时显示时间
            chat.setTimeVisible(true);
            lastSendTime = chat.getSendTime();
        }
        // Only messages from this peer or from the logged-in user are added. Messages from other
        // chats that reach this screen are dropped.
        if (ChatUserMatcher.isMatch(chat.getFromId(), peerId) || UserSession.isCurrentUser(chat.getFromId())) {
            // A new message goes in at index 0, the newest end, and the list scrolls. A known
            // message, by ChatBean.equals, replaces its old copy, for example to update its send
            // status, without scrolling.
            if (!messages.contains(chat)) {
                messages.add(0, chat);
                scrollToBottom.setValue(true);
            } else {
                messages.set(messages.indexOf(chat), chat);
            }
        }
    }

    /**
     * Removes a single entry. Because the loop does not stop at the first match, the last matching
     * index is the one removed. Nothing happens when the id is not found.
     */
    public void removeMessageById(String messageId) {
        int position = -1;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMessageId().equals(messageId)) {
                position = i;
            }
        }

        if (position >= 0) {
            messages.remove(position);
        }
    }

    /**
     * Blocks or unblocks the peer on the server. isBlack changes only in onResponse, which is
     * called for any response received and does not check its body. A failure leaves the flag as
     * it was and shows the offline message.
     */
    public void setUserBlacklisted(boolean blacklisted) {
        ApiCallback<LoginResponseResult> callback = new ApiCallback<LoginResponseResult>() {
            @Override
            public void onResponse(ApiCall<LoginResponseResult> call, ApiResponse<LoginResponseResult> response) {
                if (blacklisted) {
                    isBlack = true;
                    ToastUtils.showMessage("设置成功");
                } else {
                    isBlack = false;
                    ToastUtils.showMessage("取消成功");
                }
            }

            @Override
            public void onFailure(ApiCall<LoginResponseResult> call, Throwable t) {
                ToastUtils.showMessage(CSDNApp.csdnApp.getResources().getString(R.string.network_off_line));
            }
        };

        if (blacklisted) {
            ApiClient.getUserApi().blockUser(new BlackUserRequest(peerId, false)).enqueue(callback);
        } else {
            ApiClient.getUserApi().unblockUser(new BlackUserRequest(peerId, false)).enqueue(callback);
        }
    }


    /**
     * Stores the newest message in the message list as the conversation's last message, on an IO
     * thread, and then posts the conversation on EventBus. When the conversation is null or the
     * list is empty, it does nothing.
     */
    public void saveConversation() {
        if(conversation!=null&&messages.size()>0&&messages.get(0)!=null){
            // Index 0 holds the newest message because the list is kept newest-first.
            ChatBean lastMessage = messages.get(0);
            Observable.create((ObservableOnSubscribe<ConversationBean>) sub -> updateConversationLastMessage(lastMessage, sub)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ConversationBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(ConversationBean chat) {

                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                    // Reached only when updateConversationLastMessage completes without an
                    // exception.
                    EventBus.getDefault().post(conversation);
                }
            });
        }
    }


    /**
     * A static entry point, so the anonymous API callbacks can pass a page of entities to a given
     * instance.
     */
    public static void dispatchMessages(ConversationDetailViewModel viewModel, List<ImMessageEntity> messages, boolean scrollToBottom) {
        viewModel.saveAndDisplayMessages(messages, scrollToBottom);
    }

    /**
     * 发送信息
     *
     * @param textType
     * @param content
     */
    public void sendMessage2(String textType, String content) {
        // Builds an outgoing message for the peer and hands it to SendMsgManager. For text input,
        // empty content shows a toast and returns before anything is sent or the input is cleared.
        ChatBean chatBean = new ChatBean();
        chatBean.setIsMe(1);
        chatBean.setFromAvatar(UserDetailPrefs.getAvatar());
        chatBean.setFromName(UserDetailPrefs.getNickname());
        chatBean.setFromId(UserSession.getUserId());
        chatBean.setToId(peerId);
        // Falls back to the peer id while the profile has not loaded yet.
        chatBean.setToName(userInfo.getValue() == null ? peerId : userInfo.getValue().getNickname());
        chatBean.setChatType(1);
        chatBean.setSendTime(System.currentTimeMillis() + "");
        chatBean.setSendStatus(1);

        JSONObject msgContent = new JSONObject();
        try {
            String typeStr = "文字";
            if (textMsgType.equals(textType)) {
                if(TextUtils.isEmpty(content)){
                    ToastUtils.showToast("发送内容不能为空");
                    return;
                }
                msgContent.put("textType", 0);

                // A code message needs triple backticks at both ends with at least one character
                // between them. For example, "```a```" has length 7 and qualifies, while "``````"
                // has length 6 and stays plain text.
                boolean isCodeMessage = content.length() > 6 && content.startsWith("```") && content.endsWith("```");

                if(isCodeMessage){
                    typeStr = "代码";
                    chatBean.setLocalMessageType("SEND_CODE");
                    chatBean.setMsgType(Integer.parseInt(textType));
                }else{
                    // Counts the non-greedy [face]...[/face] pairs in the text.
                    String pattern = "\\[face\\].*?\\[\\/face\\]";
                    Pattern p = Pattern.compile(pattern);
                    Matcher matcher = p.matcher(content);
                    int imageCount = 0;
                    while (matcher.find()) {
                        imageCount++;
                    }
                    // A big emoji is a message that is exactly one face tag. "[face]x[/face]"
                    // gives one match and becomes type 5. "[face]a[/face][face]b[/face]" gives two
                    // matches and is sent as plain text.
                    if (imageCount == 1 && content.startsWith("[face]") && content.endsWith("[/face]")) {
                        chatBean.setMsgType(5);
                        chatBean.setLocalMessageType("SEND_BIG_EMOJI");
                    } else {
                        chatBean.setLocalMessageType("SEND_TEXT");
                        chatBean.setMsgType(Integer.parseInt(textType));
                    }
                }
                msgContent.put("textTip", content);
            } else if (imageMsgType.equals(textType)) {
                typeStr = "图片";
                chatBean.setMsgType(Integer.parseInt(textType));
                chatBean.setLocalMessageType("SEND_IMAGE");
                msgContent.put("textTip", imageTip);
            }
            chatBean.setMsgContent(msgContent.toString().trim());
            // Maps the relation status to an analytics label: 1, 2 and 3 get their own labels, and
            // anything else, or a missing relation, counts as a stranger.
            String type = "陌生人";
            if (relation != null) {
                if (relation.getStatus() == 1) {
                    type = "我关注的";
                } else if (relation.getStatus() == 2) {
                    type = "关注我的";
                } else if (relation.getStatus() == 3) {
                    type = "互关";
                }
            }
            AnalysisTrackingUtils.trackMessageSend(peerId,typeStr,type);
            SendMsgManager.getInstance().sendMessage(chatBean, false);
            // The input is cleared only after the send has been handed off. A JSONException skips
            // both the send and the clearing.
            inputText.setValue("");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Orders by send time descending: the later message gets -1, so it sorts first. For example,
     * 2000 against 1000 gives a difference of 1000, which returns -1. Both times must be numeric
     * strings, or parseLong throws.
     */
    public static int compareBySendTime(ChatBean o1, ChatBean o2) {
        long diff = Long.parseLong(o1.getSendTime()) - Long.parseLong(o2.getSendTime());
        if (diff > 0) return -1;
        else if (diff == 0) return 0;
        else return 1;
    }

    /**
     * true shows the emoji icon and false shows the keyboard icon. The day or night variant
     * follows the current mode.
     */
    public void updateEmojiIcon(boolean showEmojiIcon){
        int res = CSDNApp.isDayMode ? R.drawable.ic_im_keyboard_n_w : R.drawable.ic_im_keyboard_n_b;
        if(showEmojiIcon){
            res = CSDNApp.isDayMode ? R.drawable.ic_im_emoji_n_w : R.drawable.ic_im_emoji_n_b;
        }

        emojiIconRes.setValue(res);
    }

    /**
     * Sorts in place, newest-first, using compareBySendTime.
     */
    public final void sortMessagesByTime(List<ChatBean> messages) {
        Collections.sort(messages, (o1, o2) -> compareBySendTime(o1, o2));
    }

    /**
     * Requests the page before the oldest message loaded. With an empty list it requests from the
     * current time instead. It does nothing when the user is logged out.
     */
    public void loadMoreMessages() {
        if (!UserSession.isLoggedIn()) {
            return;
        }

        if (this.messages == null || this.messages.size() <= 0) {
            fetchMessagesBefore(System.currentTimeMillis() + "");
        } else {
            // The last element is the oldest, because the list is newest-first.
            fetchMessagesBefore(messages.get(messages.size() - 1).getSendTime());
        }
    }

    /**
     * The send time of the last message that had its timestamp shown. It is reset by
     * updateTimeVisibility and moved forward by addIncomingMessage.
     */
    public String lastSendTime;

    /**
     * Expects a newest-first list and marks which messages show their time. Marks are only ever
     * set to true, never cleared. An empty or null list is left untouched.
     */
    public void updateTimeVisibility(List<ChatBean> localMessages) {
        if (localMessages != null && localMessages.size() > 0) {
            // Cleared before each pass. It is never parsed while empty, because index 0
            // short-circuits the condition and sets it whenever the list has more than one item.
            lastSendTime = "";
            for (int i = 0; i < localMessages.size(); i++) {
                ChatBean localMessage = localMessages.get(i);
                // Going from newest to oldest, lastSendTime minus the current time is the gap to
                // the last stamped message. For example, 1000000 - 600000 = 400000, which is more
                // than 300000, so that message is stamped.
                if (i == 0 || i == localMessages.size() - 1 || (Long.parseLong(lastSendTime) - Long.parseLong(localMessage.getSendTime()) > messageTimeGap)) {//首尾消息或间隔超过5分钟时显示时间
                    // The last, oldest, item is always stamped, but it does not become the
                    // reference. This leaves lastSendTime at the last stamp before it.
                    if(i!=localMessages.size()-1){
                        lastSendTime = localMessage.getSendTime();
                    }
                    localMessage.setTimeVisible(true);
                }
            }
        }
    }

    /**
     * Stores the entities and refreshes the list on the main thread. When isNewMessage is true, it
     * also scrolls to the bottom. Errors from the stream are ignored.
     */
    public final void saveAndDisplayMessages(List<ImMessageEntity> entities, boolean isNewMessage) {
        Observable.create((ObservableOnSubscribe<List<ChatBean>>) sub -> saveReceivedMessages(entities, sub))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ChatBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<ChatBean> chatBeans) {
                        // 更新消息列表数据源
                        messages.set(chatBeans, false);

                        if (isNewMessage) {
                            scrollToBottom.setValue(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shows the stored chat first, so the screen fills without a network call. When online, it
     * then fetches the newest page from the current time.
     */
    public void loadLocalMessages() {

        Observable.create((ObservableOnSubscribe<List<ChatBean>>) sub -> {
            queryLocalMessages(sub);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ChatBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ChatBean> chatBeans) {
                messages.set(chatBeans);
                scrollToBottom.setValue(true);
                if(NetworkUtil.isNetworkConnected()){
                    fetchMessages(System.currentTimeMillis()+"",true);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Tells the server to close the pop for this peer. Neither callback takes any action.
     */
    public void requestClosePop() {
        ClosePopResponse apiRequest = new ClosePopResponse();
        apiRequest.setTarget(peerId);
        ApiClient.getImApi().closePop(apiRequest).enqueue(new ApiCallback<ResponseResult<Object>>() {

            @Override
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {

            }

            @Override
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
            }
        });
    }


    /**
     * Loads a page of messages at offset, passing false as the third argument to getMessages. When
     * the peer profile is missing, it calls loadUserInfo with the same offset instead. That call
     * comes back here once the profile has loaded, so the profile is always present before
     * messages are converted.
     */
    public void fetchMessages(String offset, boolean isNewMessage) {
        if (userInfo.getValue() == null) {
            loadUserInfo(offset);
            return;
        }

        ApiClient.getImApi().getMessages(peerId, offset, false, String.valueOf(PAGE_SIZE))
                .enqueue(new ApiCallback<ResponseResult<List<ImMessageEntity>>>() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    public void onResponse(ApiCall<ResponseResult<List<ImMessageEntity>>> call, ApiResponse<ResponseResult<List<ImMessageEntity>>> response) {
                        isLoading.setValue(true);
                        if (response.body() != null && response.body().getData() != null) {
                            List<ImMessageEntity> messages = response.body().getData();
                            if (messages != null && messages.size() > 0) {
                                dispatchMessages(ConversationDetailViewModel.this, messages, isNewMessage);
                            } else {
                                // An empty page means there is nothing more to load. A null body
                                // changes neither hasMore nor the list.
                                hasMore.setValue(false);
                            }
                        }
                    }
                    @Override
                    public void onFailure(ApiCall<ResponseResult<List<ImMessageEntity>>> call, Throwable t) {
                        isLoading.setValue(true);
                    }
                });

    }

    /**
     * The paging variant used by loadMoreMessages. It passes true where fetchMessages passes
     * false, does not check userInfo, and never scrolls the list.
     */
    public void fetchMessagesBefore(String offset) {
        ApiClient.getImApi().getMessages(peerId, offset, true, String.valueOf(PAGE_SIZE))
                .enqueue(new ApiCallback<ResponseResult<List<ImMessageEntity>>>() {

                    @Override
                    public void onFailure(ApiCall<ResponseResult<List<ImMessageEntity>>> call, Throwable t) {
                        isLoading.setValue(true);
                    }

                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onResponse(ApiCall<ResponseResult<List<ImMessageEntity>>> call, ApiResponse<ResponseResult<List<ImMessageEntity>>> response) {
                        isLoading.setValue(true);
                        if (response.body() != null && response.body().getData() != null) {
                            List<ImMessageEntity> messages = response.body().getData();
                            if (messages != null && messages.size() > 0) {
                                dispatchMessages(ConversationDetailViewModel.this, messages, false);
                            } else {
                                hasMore.setValue(false);
                            }
                        }
                    }
                });

    }

    /**
     * 关注或者互相关注
     */
    public void followUser() {
        // Does nothing until loadUserInfo has built the relation. Only statuses 4 and 2 trigger a
        // follow request.
        if (relation == null) return;
        //未关注则关注
        if (relation.getStatus() == 4 || relation.getStatus() == 2) {
            FollowHelper.follow(peerId, "MESSAGE", "", "", "消息会话", "私信", new FollowHelper.FollowCallback() {
                @Override
                public void success() {
                    // On success, status 2 becomes 1 and status 4 becomes 3, and the follow bubble
                    // is hidden. A failure changes nothing.
                    switch (relation.getStatus()) {
                        case 2:
                            relation.setStatus(1);
                            break;
                        case 4:
                            relation.setStatus(3);
                            break;
                    }
                    bubbleVisibility.setValue(View.GONE);
                }

                @Override
                public void failure() {

                }
            });
        }
    }

    /**
     * 清除聊天记录
     */
    public void cleanMessages() {
        // Asks the server to clear the messages from the peer to this user. The local list and
        // database are not changed here, and the result is ignored.
        String loginName = UserSession.getUserId();
        UpdateMessageCleanResponse apiRequest = new UpdateMessageCleanResponse();
        apiRequest.setFromUsername(peerId);
        apiRequest.setToUsername(loginName);
        ApiClient.getImApi().updateMessageClean(apiRequest).enqueue(new ApiCallback<ResponseResult<Object>>() {

            @Override
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {

            }

            @Override
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
            }
        });
    }

    /**
     * 从接口获取
     */
    public void initConversation() {
        // Fetches the per-peer settings and then, on an IO thread, loads or creates the local
        // conversation row. It fills that row with the settings, peer id and profile, and stores
        // it. It also makes sure the chat table exists. It runs even when the request fails to
        // return a body, but not when onFailure is called.
        ApiClient.getImApi().getOneUserSwitch(peerId).enqueue(new ApiCallback<ResponseResult<OneUesrSwitchResponse>>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onResponse(ApiCall<ResponseResult<OneUesrSwitchResponse>> call, ApiResponse<ResponseResult<OneUesrSwitchResponse>> response) {

                // This stream completes without emitting, and the observer does nothing with the
                // result. It exists only to move the database work off the main thread.
                Observable.create((ObservableOnSubscribe<ConversationBean>) sub -> {
                    conversation = IMDBDao.getInstance(CSDNApp.csdnApp).queryConversationById(peerId);
                    if (conversation == null) {
                        conversation = new ConversationBean();
                    }

                    // Server settings override the stored row only when a body with data arrives.
                    // Otherwise the stored values, or the defaults of a new bean, remain.
                    if (response.body() != null && response.body().data != null) {
                        conversation.setDigitalShow(response.body().data.isDigitalShow() ? 1 : 0);
                        conversation.setSetTop(response.body().data.isSetTop() ? 1 : 0);
                        conversation.setSessionType(response.body().data.getSessionType());
                        isBlack = response.body().data.isBlack();
                    }

                    conversation.setUid(Md5Utils.getDecodedString());
                    conversation.setConversationId(peerId);
                    conversation.setFromId(peerId);
                    conversation.setLastUserName(peerId);
                    // The profile fields stay empty when this runs from the failure path in
                    // loadUserInfo, where userInfo may be null.
                    conversation.setChatName(userInfo.getValue() != null ? userInfo.getValue().getNickname() : "");
                    conversation.setChatType("1");
                    conversation.setUnreadCount(0);
                    if (relation != null) {
                        conversation.setRelation(relation.getStatus());
                    }

                    conversation.setLastUserNickName(userInfo.getValue() != null ? userInfo.getValue().getNickname() : "");
                    conversation.setAvater(userInfo.getValue() != null ? userInfo.getValue().getAvatar() : "");
                    // This happens before the table is created, so the conversation row exists
                    // even if the table step throws.
                    IMDBDao.getInstance(CSDNApp.csdnApp).insertConversation(conversation);

                    IMDatabaseSqlHelper.getDBSqlHelper(CSDNApp.csdnApp).createChatTableWithUserNameAndToUserName(UserSession.getUserId(), peerId);
                    sub.onComplete();
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ConversationBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ConversationBean chat) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

            }

            @Override
            public void onFailure(ApiCall<ResponseResult<OneUesrSwitchResponse>> call, Throwable t) {

            }
        });

    }


    /**
     * Loads the peer profile and sets up the identity and blacklist views and the relation. On
     * success it calls fetchMessages with the given timestamp and then initConversation. It
     * returns early when peerId is empty.
     */
    public void loadUserInfo(String timestamp) {

        if (TextUtils.isEmpty(peerId)) {
            return;
        }
        ApiClient.getImApi().getUserInfo(peerId)
                .enqueue(new ApiCallback<ResponseResult<ImUserInfo>>() {
                    // The shared failure path: the identity views are hidden and the conversation
                    // is still initialised, but no messages are fetched.
                    private void onLoadFailed() {
                        initConversation();
                        identityVisibility.setValue(View.GONE);
                        identityTagVisibility.setValue(View.GONE);
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    public void onResponse(ApiCall<ResponseResult<ImUserInfo>> call, ApiResponse<ResponseResult<ImUserInfo>> response) {
                        try {
                            if (response.isSuccessful() && response.body() != null) {
                                userInfo.setValue(response.body().getData());
                                // The content is shown as soon as the request succeeds, even if
                                // the returned profile turns out to be null.
                                contentVisibility.setValue(View.VISIBLE);
                                if (userInfo.getValue() == null) {
                                    onLoadFailed();
                                    return;
                                } else {
                                    // Now that userInfo is set, this call passes the null check in
                                    // fetchMessages and does not loop back here.
                                    fetchMessages(timestamp, true);
                                }

                                // Only the first identity entry is shown.
                                if (userInfo.getValue().getIdentity() != null && userInfo.getValue().getIdentity().size() > 0) {
                                    identity.setValue(userInfo.getValue().getIdentity().get(0));
                                    identityVisibility.setValue(View.VISIBLE);
                                    identityTagVisibility.setValue(View.VISIBLE);
                                } else {
                                    identityVisibility.setValue(View.GONE);
                                    identityTagVisibility.setValue(View.GONE);
                                }

                                // Rebuilt on every profile load from the relation code in the
                                // profile. followUser and sendMessage2 read it.
                                relation = new Relation();
                                relation.setStatus(userInfo.getValue().getRelation());
                                //如果被拉黑
                                if (!TextUtils.isEmpty(userInfo.getValue().getTemplateId()) && "1".equals(userInfo.getValue().getTemplateId())) {
                                    // The blacklist bar replaces the follow bar. These
                                    // visibilities are only set here and never set back in this
                                    // class.
                                    identityTagVisibility.setValue(View.GONE);
                                    contentVisibility.setValue(View.VISIBLE);
                                    followBarVisibility.setValue(View.GONE);
                                    blackBarVisibility.setValue(View.VISIBLE);
                                }
                                // Runs after relation is set, so the stored conversation records
                                // the relation status.
                                initConversation();
                            } else {
                                onLoadFailed();
                            }
                        } catch (Exception e) {
                            onLoadFailed();
                        }
                    }
                    @Override
                    public void onFailure(ApiCall<ResponseResult<ImUserInfo>> call, Throwable t) {
                        onLoadFailed();
                    }
                });
    }


}
