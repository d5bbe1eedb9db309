/*
 * Loads the folded conversation list page by page from the server, merges each page into an
 * observable list sorted newest first, and writes each received conversation into the local IM
 * database. refresh resets page to 1 and loadMore advances it while hasMore is true; both go
 * through requestConversations, whose response feeds syncConversations. That method builds the
 * merged list on an IO thread, swaps it into conversations on the main thread, and then sets the
 * LiveData flags the view observes. The other methods edit the same list in place for setting
 * changes, updates, deletion and read marking, and re-sort whenever a folded conversation is
 * inserted.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.module.im.common.dao.ConversationBean;
import net.torrilor.csdnplus.module.im.common.dao.IMDBDao;
import net.torrilor.csdnplus.module.im.common.dao.IMDatabaseSqlHelper;
import net.torrilor.csdnplus.module.im.common.entity.ConversationMessageList;
import net.torrilor.csdnplus.module.im.conversation.OneUserSwitchEvent;
import net.torrilor.csdnplus.module.im.conversationlist.DeleteSessionResponse;
import net.torrilor.csdnplus.module.im.conversationlist.OnConversationClickListener;
import net.torrilor.csdnplus.module.im.conversationlist.UpdateMessageCleanResponse;
import net.torrilor.csdnplus.module.im.setting.bean.IdentityBean;
import net.torrilor.feed.collection.ExpandObservableArrayList;
import net.torrilor.mvvm.viewmodel.BaseViewModel;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ChatItemTypeResolver;
import unnamed.ItemBinder2;
import unnamed.Md5Utils;
import unnamed.RequestBuilder2;
import unnamed.RequestParams2;
import unnamed.UserSession;

/**
 * 折叠会话列表ViewModel
 * 负责折叠会话列表的数据处理和业务逻辑
 */
public class ConversationFoldViewModel extends BaseViewModel {

    /**
     * Kept sorted by last time, newest first, by both syncConversations and addFoldedConversation.
     */
    public ExpandObservableArrayList<ConversationBean> conversations;

    public OnConversationClickListener clickListener;

    /**
     * Starts true so the first loadMore may run; it is set false when a page comes back empty.
     */
    public MutableLiveData<Boolean> hasMore = new MutableLiveData<>(true);

    /**
     * One-based page index sent to the server; page 1 makes the response replace the list instead
     * of extending it.
     */
    public int page = 1;

    public int pageSize = 50;

    /**
     * refreshFinished and listReloaded are set only when page 1 is applied; loadFinished is set on
     * every response and failure, and on the early exits of loadMore and refresh.
     */
    public MutableLiveData<Boolean> refreshFinished;

    public MutableLiveData<Boolean> loadFinished;

    public MutableLiveData<Boolean> listReloaded;

    public ConversationFoldViewModel() {
        loadFinished = new MutableLiveData<>(false);
        refreshFinished = new MutableLiveData<>(false);
        listReloaded = new MutableLiveData<>(false);
        conversations = new ExpandObservableArrayList<>();
    }


    /**
     * 请求折叠会话
     */
    public void requestConversations() {
        // No flag is set on this exit; loadMore and refresh check the network first and set
        // loadFinished themselves.
        if (!NetworkUtil.isNetworkConnected()) {
            return;
        }

        ApiClient.get().getConversationList(String.valueOf(page), String.valueOf(pageSize), 2)
                .enqueue(new ApiCallback<ResponseResult<List<ConversationMessageList>>>() {
                    @Override
                    public void onFailure(@NonNull ApiCall<ResponseResult<List<ConversationMessageList>>> apiCall, @NonNull Throwable throwable) {
                        // A failure only ends the loading state; page keeps its current value.
                        loadFinished.setValue(true);
                    }

                    @Override
                    public void onResponse(@NonNull ApiCall<ResponseResult<List<ConversationMessageList>>> apiCall,
                                         @NonNull ApiResponse<ResponseResult<List<ConversationMessageList>>> apiResponse) {
                        // Set before any check, so loading also ends for an empty or missing body.
                        loadFinished.setValue(true);

                        if (apiResponse.body() == null || apiResponse.body().getData() == null) {
                            return;
                        }

                        final List<ConversationMessageList> data = apiResponse.body().getData();
                        // An empty page ends paging. On page 1 it also means there are no folded
                        // conversations at all, so the list is cleared and both refresh flags
                        // fire.
                        if (data == null || data.size() <= 0) {
                            hasMore.setValue(false);
                            if (page == 1) {
                                conversations.set(new ArrayList<>(), false);
                                listReloaded.setValue(true);
                                refreshFinished.setValue(true);
                            }
                            return;
                        }
                        hasMore.setValue(true);
                        // Page 1 counts as a refresh: the merge then starts from an empty list
                        // instead of the current one.
                        syncConversations(data, page == 1);
                    }
                });
    }

    public final void syncConversations(final List<ConversationMessageList> data, final boolean isRefresh) {
        // The build step writes to the database, so it runs on the IO scheduler; the result is
        // applied on the main thread, where LiveData setValue must be called.
        Observable.<List<ConversationBean>>create(emitter -> buildConversationList(isRefresh, data, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ConversationBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ConversationBean> list) {
                        // The whole list is replaced in one call rather than item by item.
                        conversations.set(list, false);
                        if (isRefresh) {
                            listReloaded.setValue(true);
                            refreshFinished.setValue(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * For a load-more, existing entries are kept and the map of their ids filters duplicates: a
     * received conversation whose id is already listed is not added, so the older bean stays,
     * though the new one is still written to the database. Entries with an empty id are neither
     * listed nor stored.
     */
    private void buildConversationList(boolean isRefresh, List<ConversationMessageList> data, ObservableEmitter emitter) throws Exception {
        try {
            final List<ConversationBean> list = new ArrayList<>();
            if (!isRefresh) {
                list.addAll(conversations);
            }
            final HashMap<String, ConversationBean> map = new HashMap<>();
            for (ConversationBean chat : list) {
                map.put(chat.getConversationId(), chat);
            }

            // Makes sure the current user's conversation table exists before any insert below.
            IMDatabaseSqlHelper.getDBSqlHelper(CSDNApp.csdnApp)
                    .createConversationTableWithUserName(Md5Utils.getDecodedString());

            for (final ConversationMessageList msg : data) {
                if (msg == null) {
                    continue;
                }
                final ConversationBean conversation = new ConversationBean();
                fillConversation(msg, conversation);
                if (!TextUtils.isEmpty(conversation.getConversationId())) {
                    if (!map.containsKey(conversation.getConversationId())) {
                        list.add(conversation);
                    }
                    IMDBDao.getInstance(CSDNApp.csdnApp).insertConversation(conversation);
                }
            }
            // Any exception here, including a non-numeric lastTime during sorting, goes to
            // onError, which only logs it; the finally block then calls onComplete on both paths.
            sortConversations(list);
            emitter.onNext(list);
        } catch (Exception e) {
            emitter.onError(e);
        } finally {
            emitter.onComplete();
        }
    }

    public final void sortConversations(List<ConversationBean> list) {
        // Sorts in place, so callers pass a list they own.
        Collections.sort(list, ConversationFoldViewModel::compareByLastTime);
    }

    /**
     * Static wrapper that forwards its arguments to the instance method unchanged.
     */
    public static void syncConversationsFor(ConversationFoldViewModel conversationFoldViewModel, List<ConversationMessageList> data, boolean isRefresh) {
        conversationFoldViewModel.syncConversations(data, isRefresh);
    }

    /**
     * Orders by lastTime parsed as a long, larger first. Example: 200 against 100 gives a
     * difference of 100, so it returns -1 and the 200 entry sorts ahead. A non-numeric lastTime
     * throws NumberFormatException.
     */
    public static int compareByLastTime(ConversationBean o1, ConversationBean o2) {
        final long result = Long.parseLong(o1.getLastTime()) - Long.parseLong(o2.getLastTime());
        if (result > 0) {
            return -1;
        }
        if (result == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Copies one server record into a bean; the username serves as both conversation id and sender
     * id, and boolean flags are stored as 1 or 0.
     */
    public final void fillConversation(ConversationMessageList msg, ConversationBean conversation) {
        conversation.setSetTop(msg.getSetTop() ? 1 : 0);
        conversation.setHasReplied(msg.getHasReplied() ? 1 : 0);
        conversation.setOfficial(msg.getOfficial());
        conversation.setUid(Md5Utils.getDecodedString());
        conversation.setConversationId(msg.getUsername());
        conversation.setFromId(msg.getUsername());

        final String lastMsg = msg.getContent();
        // Content wrapped in triple backticks is replaced by a placeholder label. The length must
        // exceed six, so six bare backticks are kept as they are, while a single character between
        // fences (seven characters) is replaced.
        if (lastMsg != null && !TextUtils.isEmpty(lastMsg) && lastMsg.length() > 6 && lastMsg.startsWith("```") && lastMsg.endsWith("```")) {
            conversation.setLastMsg("[代码消息]");
        } else {
            conversation.setLastMsg(lastMsg);
        }
        conversation.setLastMsgId("");
        conversation.setLastUserName(msg.getUsername());
        // Only the first identity entry is used; with none, identity is cleared and the icon set
        // to an empty string.
        if (msg.getIdentity() != null && msg.getIdentity().size() > 0) {
            conversation.setIdentity((IdentityBean) msg.getIdentity().get(0));
            conversation.setIdentityIcon(((IdentityBean) msg.getIdentity().get(0)).getIcon());
        } else {
            conversation.setIdentity(null);
            conversation.setIdentityIcon("");
        }
        // Stored as a decimal string; compareByLastTime parses it back to a long.
        conversation.setLastTime(String.valueOf(msg.getUpdateTime()));
        conversation.setLastMsgType(msg.getMessageType() + "");
        conversation.setChatName(msg.getNickname());
        conversation.setChatType("1");
        conversation.setUnreadCount(msg.getUnReadCount());
        conversation.setRelation(msg.getRelation());
        conversation.setLastUserNickName(msg.getNickname());
        conversation.setAvater(msg.getAvatar());
        conversation.setDigitalShow(msg.getDigitalShow() ? 1 : 0);
        conversation.setSessionType(msg.getSessionType());
        conversation.setFourteenDay(msg.isFourteenDay());
    }

    /**
     * Applies a changed setting to the matching conversation: session type becomes 2 when folded,
     * else 1 if pinned, else 0. The matching bean is taken out and added back in sorted place only
     * if still folded, so an unfolded conversation leaves this list.
     */
    public void onUserSwitch(OneUserSwitchEvent oneUserSwitchEvent) {
        final int size = conversations.size();
        ConversationBean target = null;
        for (int i = 0; i < size; i++) {
            ConversationBean bean = conversations.get(i);
            if (!TextUtils.isEmpty(bean.getConversationId()) &&
                    bean.getConversationId().equals(oneUserSwitchEvent.getUserName())) {
                bean.setDigitalShow(oneUserSwitchEvent.getOpenNum() ? 1 : 0);
                bean.setSetTop(oneUserSwitchEvent.getSetTop() ? 1 : 0);
                bean.setSessionType(oneUserSwitchEvent.isFold() ? 2 : (oneUserSwitchEvent.getSetTop() ? 1 : 0));
                target = bean;
                break;
            }
        }
        if (target != null) {
            conversations.remove(target);
            if (target.getSessionType() == 2) {
                addFoldedConversation(target);
            }
        }
    }

    public void addFoldedConversation(ConversationBean bean) {
        // Only folded conversations (session type 2) enter this list; null and anything else are
        // ignored.
        if (bean == null || bean.getSessionType() != 2) {
            return;
        }
        // Works on a copy so the list is extended, sorted and set back in one swap.
        List<ConversationBean> list = new ArrayList<>(conversations);
        list.add(bean);
        sortConversations(list);
        conversations.set(list, false);
    }

    /**
     * Uses ConversationBean's equals to find the existing entry. A non-folded update removes it; a
     * folded update that equalsByAllData reports as changed replaces it and is re-sorted; an
     * identical one is left alone. An unknown conversation is added only if folded.
     */
    public void updateConversation(ConversationBean event) {
        if (event == null) {
            return;
        }
        if (conversations.contains(event)) {
            final ConversationBean old = conversations.get(conversations.indexOf(event));
            final int index = conversations.indexOf(event);
            if (event.getSessionType() != 2) {
                conversations.remove(index);
            } else {
                if (!old.equalsByAllData(event)) {
                    conversations.remove(index);
                    addFoldedConversation(event);
                }
            }
        } else {
            addFoldedConversation(event);
        }
    }

    /**
     * The row is removed at once without waiting for the server, and the delete request's outcome
     * is ignored. Indices at or past the end are ignored.
     */
    public void deleteConversation(int position) {
        if (position >= conversations.size()) {
            return;
        }
        final DeleteSessionResponse deleteSessionResponse = new DeleteSessionResponse();
        // The id is read before the removal below, so it names the row being deleted.
        deleteSessionResponse.setFromUsername(conversations.get(position).getConversationId());
        final ApiCall<LoginResponseResult> loginResponseResultApiCall = ApiClient.get().deleteSession(deleteSessionResponse);
        loginResponseResultApiCall.enqueue(new ApiCallback<LoginResponseResult>() {
            @Override
            public void onFailure(@NonNull ApiCall<LoginResponseResult> apiCall, @NonNull Throwable throwable) {
            }

            @Override
            public void onResponse(@NonNull ApiCall<LoginResponseResult> apiCall, @NonNull ApiResponse<LoginResponseResult> apiResponse) {
            }
        });
        conversations.remove(position);
    }

    public void loadMore() {
        if (!NetworkUtil.isNetworkConnected()) {
            loadFinished.setValue(true);
            return;
        }
        // A null hasMore counts as no more pages.
        if (hasMore.getValue() == null || !hasMore.getValue()) {
            loadFinished.setValue(true);
            return;
        }
        // Advanced before the request so the server returns the next page.
        page++;
        requestConversations();
    }

    public void refresh() {
        if (!NetworkUtil.isNetworkConnected()) {
            loadFinished.setValue(true);
            return;
        }
        page = 1;
        requestConversations();
    }

    /**
     * Returns the same key for every view type and bean, so all rows share one group.
     */
    public static String resolveGroupKey(int reqType, ConversationBean bean) {
        return "normal";
    }


    public ChatItemTypeResolver<ConversationBean> groupKeyProvider = (viewType, bean) -> {
        return resolveGroupKey(viewType, bean);
    };


    /**
     * Each row gets only the click listener, and only when one is set.
     */
    public ItemBinder2<ConversationBean> itemBinder = new ItemBinder2<ConversationBean>() {
        @Override
        public void bind(@NonNull RequestBuilder2 builder, @NonNull ConversationBean item) {
            RequestParams2 requestParams2 = new RequestParams2();
            if (clickListener != null) {
                requestParams2.put("CLICK_LISTENER", clickListener);
            }
            builder.setParams(requestParams2);
        }
    };


    /**
     * Acts only when the unread count is positive. The clear request goes from the current user to
     * the conversation's sender and its result is ignored; the local count is zeroed and the row
     * refreshed straight away.
     */
    public void markAsRead(int position) {
        if (position >= conversations.size()) {
            return;
        }
        if (conversations.get(position).getUnreadCount() > 0) {
            final String uid = UserSession.getUserName();
            final String targetId = conversations.get(position).getFromId();
            UpdateMessageCleanResponse response = new UpdateMessageCleanResponse();
            response.setFromUsername(uid);
            response.setToUsername(targetId);
            ApiClient.get().cleanUnreadMessages(response)
                    .enqueue(new ApiCallback<ResponseResult<Object>>() {
                        @Override
                        public void onFailure(ApiCall<ResponseResult<Object>> apiCall, Throwable throwable) {

                        }

                        @Override
                        public void onResponse(ApiCall<ResponseResult<Object>> apiCall, ApiResponse<ResponseResult<Object>> apiResponse) {
                        }
                    });
            conversations.get(position).setUnreadCount(0);
            conversations.notifyItem(position);
        }
    }

    /**
     * Linear search by conversation id; returns -1 for an empty name, an empty list or no match.
     */
    public int indexOfConversation(String username) {
        if (!TextUtils.isEmpty(username) && (conversations != null && conversations.size() > 0)) {
            for (int i = 0; i < conversations.size(); i++) {
                if (username.equals(conversations.get(i).getConversationId())) {
                    return i;
                }
            }
        }
        return -1;
    }
}
