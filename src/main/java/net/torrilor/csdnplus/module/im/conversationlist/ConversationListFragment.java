/*
 * Drives the message tab by turning user gestures and bus events into calls on
 * ConversationListViewModel, which holds the conversation list and does the loading. Each of the
 * four header entries logs a tracking event and opens a deep link. The conversation click listener
 * is stored on the view model, so taps and long presses on rows come back to this fragment.
 * Tapping a bot card opens the bot page by its numeric id. Tapping a chat marks it read and opens
 * the private chat, and a long press offers delete, a pin toggle and mark-read. Bus events for
 * bots, login state, socket messages and account switches map to refresh or update calls on the
 * view model.
 */
package net.torrilor.csdnplus.module.im.conversationlist;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.EventNeedGetMsgData;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.databinding.FragmentConversationListBinding;
import net.torrilor.csdnplus.dataviews.feed.adapter.ConversationCsdnBotListHolder;
import net.torrilor.csdnplus.module.im.bot.CreateCsdnBotSuccessActivity;
import net.torrilor.csdnplus.module.im.bot.CsdnBotCreatedEvent;
import net.torrilor.csdnplus.module.im.bot.CsdnBotDeletedEvent;
import net.torrilor.csdnplus.module.im.bot.CsdnBotInfoUpdatedEvent;
import net.torrilor.csdnplus.module.im.bot.CsdnBotSessionUnreadClearedEvent;
import net.torrilor.csdnplus.module.im.common.dao.ConversationBean;
import net.torrilor.csdnplus.module.im.common.dao.IMDBDao;
import net.torrilor.csdnplus.module.im.common.dao.IMDatabaseSqlHelper;
import net.torrilor.csdnplus.module.im.common.entity.CleanMsgEvent;
import net.torrilor.csdnplus.module.im.conversation.OneUserSwitchEvent;
import net.torrilor.csdnplus.module.im.setting.SwitchEvent;
import net.torrilor.csdnplus.module.im.socket.Compensation;
import net.torrilor.csdnplus.module.im.socket.SocketDelBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationListViewModel;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.mvvm.ui.fragment.BaseBindingViewModelFragment;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DialogCallback;
import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.LoginNavigator;
import unnamed.LoginUtils;
import unnamed.SelectDialog;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;

/**
 * Message tab: four notification entries above a list of conversations and bot cards. Subscribes
 * to EventBus only while its view exists, from onViewCreated until onDestroyView.
 */
public class ConversationListFragment extends BaseBindingViewModelFragment<FragmentConversationListBinding, ConversationListViewModel> {

    private static final Class<?> BOT_CARD_HOLDER = ConversationCsdnBotListHolder.class;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conversation_list;
    }

    @Override
    public int getVariableId() {
        return 8;
    }

    @Override
    public void initData() {
        // Only a logged-in user gets local conversations subscribed and the unread summary
        // fetched; otherwise nothing loads here, and onLogInOut refreshes once the user logs in.
        if (LoginUtils.isLogin()) {
            mViewModel.subscribeLocalConversations();
            mViewModel.fetchUnreadSummary();
        }
    }

    @Override
    public void initListener() {
        // 赞和收藏
        mBinding.fourthLayout.setOnClickListener(v -> {
            // Each header entry takes the same three steps: log the click under its label, open
            // its deep link from the host activity, then report the click to the probe helper.
            AnalysisTrackingUtils.trackMessageClick("赞和收藏");
            DeepLinkRouter.openUrl(getActivity(), "csdnapp://app.torrilor.net/message/praise", null);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        mBinding.secondLayout.setOnClickListener(v -> {
            AnalysisTrackingUtils.trackMessageClick("评论和@");
            DeepLinkRouter.openUrl(getActivity(), "csdnapp://app.torrilor.net/message/comment", null);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        mBinding.thirdLayout.setOnClickListener(v -> {
            AnalysisTrackingUtils.trackMessageClick("新增粉丝");
            DeepLinkRouter.openUrl(getActivity(), "csdnapp://app.torrilor.net/message/fans", null);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        mBinding.firstLayout.setOnClickListener(v -> {
            AnalysisTrackingUtils.trackMessageClick("已购上新");
            DeepLinkRouter.openUrl(getActivity(), "csdnapp://app.torrilor.net/message/new", null);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // Pull-to-refresh and load-more both hand off to the view model.
        mBinding.refreshLayout.setOnRefreshListener(refreshLayout -> mViewModel.refreshConversations());

        mBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mViewModel.loadMoreConversations();
        });

        // Assigned straight to a public field of the view model, so the view model holds this
        // fragment's handling for conversation clicks.
        mViewModel.conversationClickListener = new OnConversationClickListener() {

            @Override
            public void onClick(ConversationBean bean) {
                // While logged out, a click only opens the login page and nothing is marked read.
                if (UserSession.isLoggedIn()) {
                    if ("csdn_bot".equals(bean.getCardType())) {
                        // botId stays 0 when the conversation id is null or not a number; for
                        // example "abc" makes parseLong throw, and the catch leaves 0, so the
                        // guard below opens nothing. The return still runs, so a bot card never
                        // reaches the chat path.
                        long botId = 0;
                        try {
                            botId = bean.getConversationId() != null
                                    ? Long.parseLong(bean.getConversationId()) : 0;
                        } catch (NumberFormatException ignored) {
                        }
                        if (botId > 0) {
                            // The view model decides whether the bot is still unread; the bot page
                            // then gets the id and the card's bot type.
                            mViewModel.markBotReadIfUnread(botId);
                            CreateCsdnBotSuccessActivity.start(
                                            requireContext(),
                                            botId,
                                            bean.getBotType());
                        }
                        return;
                    }
                    // 判断当前最新是否是未读
                    boolean newState = bean.getUnreadCount() > 0;
                    // The row is found again by conversation id, not by reference, and the click
                    // is dropped if the id is no longer in the list.
                    int position = mViewModel.indexOfConversation(bean.getConversationId());
                    if (position < 0) return;
                    mViewModel.markReadAt(position);
                    // The target user name comes from the list entry at that position, not from
                    // the clicked bean. It feeds both the tracking call and the mUsername
                    // parameter of the chat deep link.
                    String target = mViewModel.conversations.get(position).getFromId();
                    AnalysisTrackingUtils.trackMessageImClick(newState, false, bean.isFourteenDay(), bean.getOfficial(), target);
                    DeepLinkRouter.openUrl((Activity) getContext(), "csdnapp://app.torrilor.net/privatechart?mUsername=" + target, null);
                } else {
                    LoginNavigator.openLoginPage(getContext());
                }

            }

            @Override
            public void onLongClick(ConversationBean bean) {
                // Bot cards have no long-press menu.
                if ("csdn_bot".equals(bean.getCardType())) {
                    return;
                }
                // Labels are added in the order the switch below expects: 0 delete, 1 pin toggle,
                // 2 mark read. sessionType 1 shows the unpin label. Mark read is added only when
                // the unread count is above zero, so index 2 can only be chosen for an unread
                // chat.
                List<String> strings = new ArrayList<>();
                strings.add("删除");
                strings.add(bean.getSessionType() == 1 ? "取消置顶" : "置顶");
                if (bean.getUnreadCount() > 0) {
                    strings.add("标记已读");
                }
                SelectDialog selectDialog = new SelectDialog(getContext());
                selectDialog.populateItems(strings, new SelectDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(int position) {
                        switch (position) {
                            case 0:
                                // Deletion waits for confirmation: the first button does nothing,
                                // and the second performs the delete.
                                DialogHelper.createConfig(CSDNApp.csdnApp.topActivity,
                                        "", "删除此对话", new DialogCallback() {
                                            @Override
                                            public void onFirst() {
                                            }

                                            @Override
                                            public void onSecond() {
                                                // Look the index up again, the list may have changed while the dialog was open
                                                int position = mViewModel.indexOfConversation(bean.getConversationId());
                                                if (position < 0) return;
                                                // Rows are removed from the chat table for the
                                                // current user and this conversation, then the
                                                // conversation record is removed. A failure is only
                                                // printed, and the in-memory row is removed either
                                                // way.
                                                try {
                                                    IMDatabaseSqlHelper.getDBSqlHelper(getContext())
                                                            .deleChatTableWithUserNameAndToUserName(
                                                                    UserSession.getUserName(),
                                                                    mViewModel.conversations.get(position).getConversationId());
                                                    IMDBDao.getInstance(getContext())
                                                            .deleteConcersationByID(mViewModel.conversations.get(position).getConversationId());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                mViewModel.deleteConversation(position);
                                            }
                                        }).setButtonTexts("取消", "确定").show();
                                break;
                            case 1:
                                // sessionType 1 passes false and any other value passes true, so
                                // the action flips the state the label showed.
                                mViewModel.setConversationTop(bean.getSessionType() == 1 ? false : true, bean);
                                break;
                            case 2:
                                // Marks the clicked bean read through the view model rather than
                                // by position.
                                mViewModel.markConversationRead(bean);
                                break;
                        }


                    }
                });
                selectDialog.show();
            }
        };
    }

    @Override
    public void initView() {
        mBinding.refreshLayout.setEnableRefresh(true);
        mBinding.refreshLayout.setEnableLoadMore(true);
        // With no item animator, list updates redraw rows without change animations.
        mBinding.recyclerView.setItemAnimator(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    public void refreshMyBotListPinnedForHeader() {
        // Does nothing while mViewModel is null, so a caller may invoke it before the view model
        // is set. It runs the same refreshWithoutBots as a bot creation event does.
        if (mViewModel != null) {
            mViewModel.refreshWithoutBots();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible the unread summary is always refetched. Latest messages and folded
        // sessions reload only when the list already has rows, so an empty list is not filled from
        // here.
        if (isVisibleToUser) {
            mViewModel.fetchUnreadSummary();
            if (mViewModel.conversations != null && mViewModel.conversations.size() > 0) {
                mViewModel.loadLatestMessages();
                mViewModel.fetchFoldSession();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCsdnBotCreated(CsdnBotCreatedEvent event) {
        if (event == null || mViewModel == null) {
            return;
        }
        // A new bot triggers refreshWithoutBots, while bot deletion below runs a full
        // refreshConversations.
        mViewModel.refreshWithoutBots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCsdnBotDeleted(CsdnBotDeletedEvent event) {
        if (event == null || mViewModel == null) {
            return;
        }
        mViewModel.refreshConversations();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCsdnBotInfoUpdated(CsdnBotInfoUpdatedEvent event) {
        if (event == null || mViewModel == null) {
            return;
        }
        // Renames the bot in place from the event's botId and name, without reloading the list.
        mViewModel.updateBotName(event.botId, event.name);
    }

    /**
     * 清除某 bot 的红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCsdnBotSessionUnreadCleared(CsdnBotSessionUnreadClearedEvent event) {
        if (event == null || mViewModel == null) {
            return;
        }
        mViewModel.markBotRead(event.botId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CleanMsgEvent event) {
        // A message-clear event elsewhere marks every conversation in the list read.
        mViewModel.markAllRead();
    }

    /**
     * Unlike the other handlers, this one sets no thread mode, so under EventBus's default it runs
     * on the thread that posted the event.
     */
    @Subscribe
    public void onLogInOut(LogInOutEvent event) {
        if (event.isIn()) {
            // 登录
            mViewModel.refreshConversations();
        } else {
            // 退出登录
            mViewModel.clearAll();
        }
    }

    /**
     * 会话列表有改变
     */
    @RequiresApi(api = 24)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConversationBean bean) {
        // A folded session (sessionType 2) updates the fold entry first. Every bean, folded or
        // not, then goes to updateConversation.
        if (bean.getSessionType() == 2) {
            mViewModel.updateFoldConversation(bean);
        }
        mViewModel.updateConversation(bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchEvent event) {
        mViewModel.handleSwitchEvent(event);
    }

    /**
     * 单纯的切换账号事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OneUserSwitchEvent event) {
        mViewModel.onOneUserSwitch(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNeedGetMsgData eventNeedGetMsgData) {
        // This handler and the Compensation one both reload latest messages, whether or not the
        // list is empty.
        mViewModel.loadLatestMessages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Compensation compensation) {
        if (compensation == null) {
            return;
        }
        mViewModel.loadLatestMessages();
    }

    @RequiresApi(api = 24)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketDelBean socketDelBean) {
        // A deletion message missing its message id or sender is ignored. Otherwise initData runs
        // again, which reloads only when the user is logged in.
        if (socketDelBean == null || socketDelBean.getMessageId() == null || socketDelBean.getFromUsername() == null) {
            return;
        }
        initData();

    }
}
