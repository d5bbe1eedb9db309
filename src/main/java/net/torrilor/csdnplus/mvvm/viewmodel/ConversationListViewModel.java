package net.torrilor.csdnplus.mvvm.viewmodel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.module.im.common.dao.ConversationBean;
import net.torrilor.csdnplus.module.im.common.dao.IMDBDao;
import net.torrilor.csdnplus.module.im.common.entity.ConversationMessageList;
import net.torrilor.csdnplus.module.im.common.entity.ImUnreadMessageEntity;
import net.torrilor.csdnplus.module.im.conversation.OneUserSwitchEvent;
import net.torrilor.csdnplus.module.im.conversationlist.OnConversationClickListener;
import net.torrilor.csdnplus.module.im.setting.SwitchEvent;
import net.torrilor.csdnplus.module.im.setting.bean.AllSwitchResponse;
import net.torrilor.csdnplus.module.im.setting.bean.SetOneUserSwitchResponse;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ChatItemTypeResolver;
import unnamed.ItemBinder2;
import unnamed.RequestBuilder2;
import unnamed.RequestParams2;

/**
 * 消息页ViewModel: the notice counters (likes, comments, new fans, purchased content) and the
 * list of conversations that are not folded, pinned ones first. Paging, sorting, reading and
 * deleting work as in ConversationFoldViewModel.
 */
public class ConversationListViewModel extends ConversationFoldViewModel {

    /**
     * Kind of the conversations this list shows: every kind except folded (2).
     */
    private static final int REQ_TYPE_LIST = 1;
    private static final int SWITCH_TYPE_SET_TOP = 1;

    public OnConversationClickListener conversationClickListener;

    public MutableLiveData<String> praiseText = new MutableLiveData<>("");
    public MutableLiveData<String> commentText = new MutableLiveData<>("");
    public MutableLiveData<String> fansText = new MutableLiveData<>("");
    public MutableLiveData<String> buyText = new MutableLiveData<>("");
    public MutableLiveData<Integer> praiseCountVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> commentCountVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> fansCountVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> buyCountVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> praiseDotVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> commentDotVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> fansDotVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> buyDotVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Boolean> hasMoreState = hasMore;
    public MutableLiveData<Boolean> refreshing = new MutableLiveData<>(false);

    /**
     * Per counter: whether it is shown at all, and whether as a number (digital) or as a dot.
     * Filled from the global switches of the unread summary and from SwitchEvent.
     */
    private boolean praiseOn = true, commentOn = true, fansOn = true, buyOn = true;
    private boolean praiseDigital = true, commentDigital = true, fansDigital = true, buyDigital = true;
    private int praiseCount, commentCount, fansCount, buyCount;

    public ChatItemTypeResolver<ConversationBean> typeResolver = groupKeyProvider;

    public ItemBinder2<ConversationBean> itemBinder = new ItemBinder2<ConversationBean>() {
        @Override
        public void bind(@NonNull RequestBuilder2 builder, @NonNull ConversationBean item) {
            RequestParams2 requestParams2 = new RequestParams2();
            if (conversationClickListener != null) {
                requestParams2.put("CLICK_LISTENER", conversationClickListener);
            }
            builder.setParams(requestParams2);
        }
    };

    // ---------------------------------------------------------------- list

    /**
     * Shows what the local database holds, newest first, until the server answers.
     */
    public void subscribeLocalConversations() {
        List<ConversationBean> local = IMDBDao.getInstance(CSDNApp.csdnApp).queryConversationbySize(1, pageSize);
        if (local == null) {
            return;
        }
        List<ConversationBean> list = new ArrayList<>();
        for (ConversationBean bean : local) {
            if (bean.getSessionType() != 2) {
                list.add(bean);
            }
        }
        sortConversations(list);
        conversations.set(list, false);
        refreshConversations();
    }

    @Override
    public void requestConversations() {
        if (!NetworkUtil.isNetworkConnected()) {
            loadFinished.setValue(true);
            refreshing.setValue(false);
            return;
        }
        ApiClient.get().getConversationList(String.valueOf(page), String.valueOf(pageSize), REQ_TYPE_LIST)
                .enqueue(new ApiCallback<ResponseResult<List<ConversationMessageList>>>() {
                    @Override
                    public void onFailure(@NonNull ApiCall<ResponseResult<List<ConversationMessageList>>> apiCall, @NonNull Throwable throwable) {
                        loadFinished.setValue(true);
                        refreshing.setValue(false);
                    }

                    @Override
                    public void onResponse(@NonNull ApiCall<ResponseResult<List<ConversationMessageList>>> apiCall,
                                           @NonNull ApiResponse<ResponseResult<List<ConversationMessageList>>> apiResponse) {
                        loadFinished.setValue(true);
                        refreshing.setValue(false);
                        if (apiResponse.body() == null || apiResponse.body().getData() == null) {
                            return;
                        }
                        List<ConversationMessageList> data = apiResponse.body().getData();
                        hasMore.setValue(data.size() > 0);
                        if (data.size() > 0) {
                            syncConversations(data, page == 1);
                        }
                    }
                });
    }

    public void refreshConversations() {
        refreshing.setValue(NetworkUtil.isNetworkConnected());
        refresh();
    }

    /**
     * Refreshes the conversations; the bot cards keep their place and state.
     */
    public void refreshWithoutBots() {
        refreshConversations();
    }

    public void loadMoreConversations() {
        loadMore();
    }

    /**
     * Brings the newest messages of the listed conversations: the first page is fetched again.
     */
    public void loadLatestMessages() {
        refresh();
    }

    /**
     * Folded conversations are listed on their own page, so a change here is only taken out of this
     * list when it became folded.
     */
    public void fetchFoldSession() {
        List<ConversationBean> list = new ArrayList<>();
        for (int i = 0; i < conversations.size(); i++) {
            if (conversations.get(i).getSessionType() != 2) {
                list.add(conversations.get(i));
            }
        }
        if (list.size() != conversations.size()) {
            conversations.set(list, false);
        }
    }

    @Override
    public void updateConversation(ConversationBean bean) {
        if (bean == null) {
            return;
        }
        int index = conversations.indexOf(bean);
        if (index >= 0) {
            conversations.remove(index);
        }
        if (bean.getSessionType() != 2) {
            List<ConversationBean> list = new ArrayList<>(conversations);
            list.add(bean);
            sortConversations(list);
            conversations.set(list, false);
        }
    }

    /**
     * A conversation that became folded leaves this list.
     */
    public void updateFoldConversation(ConversationBean bean) {
        int index = bean == null ? -1 : conversations.indexOf(bean);
        if (index >= 0 && bean.getSessionType() == 2) {
            conversations.remove(index);
        }
    }

    public void onOneUserSwitch(OneUserSwitchEvent event) {
        for (int i = 0; i < conversations.size(); i++) {
            ConversationBean bean = conversations.get(i);
            if (bean.getConversationId() != null && bean.getConversationId().equals(event.getUserName())) {
                bean.setDigitalShow(event.getOpenNum() ? 1 : 0);
                bean.setSetTop(event.getSetTop() ? 1 : 0);
                bean.setSessionType(event.isFold() ? 2 : (event.getSetTop() ? 1 : 0));
                updateConversation(bean);
                return;
            }
        }
    }

    /**
     * Pins (top true) or unpins a conversation on the server and re-sorts the list.
     */
    public void setConversationTop(boolean top, ConversationBean bean) {
        SetOneUserSwitchResponse request = new SetOneUserSwitchResponse();
        request.setTargetUsername(bean.getConversationId());
        request.setSwitchType(SWITCH_TYPE_SET_TOP);
        request.setOpen(top);
        ApiClient.getImService().setOneUserSwitch(request).enqueue(new ApiCallback<LoginResponseResult>() {
            @Override
            public void onFailure(ApiCall<LoginResponseResult> call, Throwable t) {
            }

            @Override
            public void onResponse(ApiCall<LoginResponseResult> call, ApiResponse<LoginResponseResult> response) {
            }
        });
        bean.setSetTop(top ? 1 : 0);
        bean.setSessionType(top ? 1 : 0);
        updateConversation(bean);
    }

    public void markReadAt(int position) {
        markAsRead(position);
    }

    public void markConversationRead(ConversationBean bean) {
        int index = indexOfConversation(bean.getConversationId());
        if (index >= 0) {
            markAsRead(index);
        }
    }

    /**
     * Clears every unread count shown, conversations and counters.
     */
    public void markAllRead() {
        for (int i = 0; i < conversations.size(); i++) {
            if (conversations.get(i).getUnreadCount() > 0) {
                markAsRead(i);
            }
        }
        praiseCount = commentCount = fansCount = buyCount = 0;
        applyCounters();
    }

    /**
     * Logged out: no conversations and no counters.
     */
    public void clearAll() {
        conversations.set(new ArrayList<>(), false);
        praiseCount = commentCount = fansCount = buyCount = 0;
        applyCounters();
    }

    // ---------------------------------------------------------------- bots

    private ConversationBean findBot(long botId) {
        int index = indexOfConversation(String.valueOf(botId));
        return index >= 0 ? conversations.get(index) : null;
    }

    public void markBotRead(long botId) {
        ConversationBean bot = findBot(botId);
        if (bot != null) {
            bot.setUnreadCount(0);
            conversations.notifyItem(conversations.indexOf(bot));
        }
    }

    /**
     * Clears the bot card's count, only if it shows one.
     */
    public void markBotReadIfUnread(long botId) {
        ConversationBean bot = findBot(botId);
        if (bot != null && bot.getUnreadCount() > 0) {
            markBotRead(botId);
        }
    }

    public void updateBotName(long botId, String name) {
        ConversationBean bot = findBot(botId);
        if (bot != null) {
            bot.setChatName(name);
            conversations.notifyItem(conversations.indexOf(bot));
        }
    }

    // ---------------------------------------------------------------- counters

    /**
     * Loads the unread counts of the four notice kinds and the switches that decide how they show.
     */
    public void fetchUnreadSummary() {
        ApiClient.getImApi().getUnreadCount().enqueue(new ApiCallback<ResponseResult<ImUnreadMessageEntity>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<ImUnreadMessageEntity>> call, Throwable t) {
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<ImUnreadMessageEntity>> call, ApiResponse<ResponseResult<ImUnreadMessageEntity>> response) {
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }
                ImUnreadMessageEntity data = response.body().getData();
                AllSwitchResponse switches = data.getGlobalSwitch();
                if (switches != null) {
                    praiseOn = switches.isInteractive_like();
                    praiseDigital = switches.isInteractive_like_digital();
                    commentOn = switches.isInteractive_comment();
                    commentDigital = switches.isInteractive_comment_digital();
                    fansOn = switches.isInteractive_follow();
                    fansDigital = switches.isInteractive_follow_digital();
                    buyOn = switches.isContent();
                    buyDigital = switches.isContent_digital();
                }
                praiseCount = data.getThumb_up();
                commentCount = data.getComment();
                fansCount = data.getFollow();
                buyCount = data.getContent();
                applyCounters();
            }
        });
    }

    /**
     * A switch changed in the message settings: "interactive_like", "interactive_comment",
     * "interactive_follow" or "content", with "_digital" for the number-or-dot switch.
     */
    public void handleSwitchEvent(SwitchEvent event) {
        String label = event.getLabel();
        boolean on = event.getBool();
        if (label == null) {
            return;
        }
        switch (label) {
            case "interactive_like": praiseOn = on; break;
            case "interactive_like_digital": praiseDigital = on; break;
            case "interactive_comment": commentOn = on; break;
            case "interactive_comment_digital": commentDigital = on; break;
            case "interactive_follow": fansOn = on; break;
            case "interactive_follow_digital": fansDigital = on; break;
            case "content": buyOn = on; break;
            case "content_digital": buyDigital = on; break;
            default: return;
        }
        applyCounters();
    }

    private void applyCounters() {
        applyCounter(praiseCount, praiseOn, praiseDigital, praiseText, praiseCountVisibility, praiseDotVisibility);
        applyCounter(commentCount, commentOn, commentDigital, commentText, commentCountVisibility, commentDotVisibility);
        applyCounter(fansCount, fansOn, fansDigital, fansText, fansCountVisibility, fansDotVisibility);
        applyCounter(buyCount, buyOn, buyDigital, buyText, buyCountVisibility, buyDotVisibility);
    }

    /**
     * A count above 0 shows as a number (over 99 as "99+") or, with digital off, as a dot; a
     * switched-off kind shows neither.
     */
    private static void applyCounter(int count, boolean on, boolean digital, MutableLiveData<String> text,
                                     MutableLiveData<Integer> countVisibility, MutableLiveData<Integer> dotVisibility) {
        boolean show = on && count > 0;
        text.setValue(count > 99 ? "99+" : String.valueOf(count));
        countVisibility.setValue(show && digital ? View.VISIBLE : View.GONE);
        dotVisibility.setValue(show && !digital ? View.VISIBLE : View.GONE);
    }
}
