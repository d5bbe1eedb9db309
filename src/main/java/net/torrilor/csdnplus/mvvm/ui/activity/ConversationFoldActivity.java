/*
 * Shows the list of folded conversations. onCreate registers for EventBus, sets the page trace and
 * status bar colour, then wires listeners and observers before the first load, which runs only
 * when logged in. Tapping a conversation marks it read and opens a private chat through a deep
 * link. A long press offers deletion with a confirmation, which clears the local database rows and
 * then the view model entry. EventBus events update a conversation, handle a user switch, or
 * reload the list, and onDestroy unregisters.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import android.os.Bundle;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.databinding.ActivityConversationFoldBinding;
import net.torrilor.csdnplus.module.im.common.dao.ConversationBean;
import net.torrilor.csdnplus.module.im.common.dao.IMDBDao;
import net.torrilor.csdnplus.module.im.common.dao.IMDatabaseSqlHelper;
import net.torrilor.csdnplus.module.im.conversation.OneUserSwitchEvent;
import net.torrilor.csdnplus.module.im.conversationlist.OnConversationClickListener;
import net.torrilor.csdnplus.module.im.socket.SocketDelBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationFoldViewModel;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.mvvm.ui.activity.BaseBindingViewModelActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DialogCallback;
import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.FeedViewCallback;
import unnamed.LoginNavigator;
import unnamed.LoginUtils;
import unnamed.SelectDialog;
import unnamed.StatusBarUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;

public class ConversationFoldActivity extends BaseBindingViewModelActivity<ActivityConversationFoldBinding, ConversationFoldViewModel> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation_fold;
    }

    @Override
    public int getVariableId() {
        return 8;
    }

    public final void initRecyclerView() {
        // With no item animator, updates and removals are redrawn without animation.
        mBinding.feedView.getRecyclerView().setItemAnimator(null);
        // Without a login the list is left empty; a later reload through the deletion event also
        // passes this check.
        if (LoginUtils.isLogin()) mViewModel.requestConversations();
    }

    public final void initExtras() {
    }

    public final void initListener() {
        // Tapping the root layout closes the screen, then the click is tracked.
        mBinding.rootLayout.setOnClickListener(view -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });

        mBinding.feedView.setFeedViewCallback(new FeedViewCallback() {
            @Override
            public void onRefresh() {
                mViewModel.refresh();
            }

            @Override
            public void onLoadMore() {
                mViewModel.loadMore();
            }
        });

        // The listener is assigned before the first request in onCreate.
        mViewModel.clickListener = new OnConversationClickListener() {
            @Override
            public void onClick(ConversationBean conversation) {
                if (!UserSession.isLogin()) {
                    LoginNavigator.openLoginPage(ConversationFoldActivity.this);
                    return;
                }

                // The index is looked up by conversation id instead of using the passed bean's
                // position; an id not in the list (index below 0) does nothing.
                int index = mViewModel.indexOfConversation(conversation.getConversationId());
                if (index < 0) return;
                mViewModel.markAsRead(index);
                // The user name comes from the list entry after it is marked read, not from the
                // tapped bean.
                String userName = mViewModel.conversations.get(index).getFromId();
                AnalysisTrackingUtils.trackMessageImClick(conversation.getUnreadCount() > 0, true, conversation.isFourteenDay(), conversation.getOfficial(), userName);
                DeepLinkRouter.openUrl(ConversationFoldActivity.this, "exampleapp://app.example/privatechart?mUsername=" + userName, null);
            }

            @Override
            public void onLongClick(ConversationBean conversation) {
                // The dialog holds one item, so position 0 is the only choice and leads to the
                // confirmation.
                List<String> contents = new ArrayList<>();
                contents.add("删除");
                SelectDialog dialog = new SelectDialog(ConversationFoldActivity.this);
                dialog.populateItems(contents, new SelectDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(int position) {
                        if (position == 0) {
                            // The confirmation uses the app's top activity as context; onFirst is
                            // empty and only onSecond deletes.
                            DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "", "删除此对话", new DialogCallback() {
                                @Override
                                public void onFirst() {

                                }

                                @Override
                                public void onSecond() {
                                    // The index is looked up again at confirm time, since the list
                                    // may have changed while the dialog was open.
                                    int index = mViewModel.indexOfConversation(conversation.getConversationId());
                                    if (index < 0) return;
                                    // Both database deletes are keyed by conversation id, the chat
                                    // rows also by the current user name. A failure is only
                                    // printed, and the view model entry is still removed below.
                                    try {
                                        IMDatabaseSqlHelper.getDBSqlHelper(ConversationFoldActivity.this).deleChatTableWithUserNameAndToUserName(UserSession.getUserName(), mViewModel.conversations.get(index).getConversationId());
                                        IMDBDao.getInstance(ConversationFoldActivity.this).deleteConcersationByID(mViewModel.conversations.get(index).getConversationId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    mViewModel.deleteConversation(index);
                                }
                            }).setButtonText("确定", "取消").show();
                        }
                    }
                });
                dialog.show();
            }
        };
    }

    public final void observeData() {
        mViewModel.hasMore.observe(this, aBoolean -> {
            // Only a false value marks the feed as having no more data; null and true change
            // nothing here.
            if (null != aBoolean && !aBoolean) mBinding.feedView.setIsNoMoreData(true);
        });

        // Loading is finished on every emission, whatever its value.
        mViewModel.loadFinished.observe(this, aBoolean -> mBinding.feedView.finishLoading());

        mViewModel.refreshFinished.observe(this, aBoolean -> {
            if (!aBoolean) return;
            // Posting waits until the refreshed items are laid out, so the visible positions are
            // current.
            mBinding.feedView.getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Load more right away when the whole list already fits on screen.
                        boolean isSlideToBottom = true;
                        // With no adapter or a non-linear layout manager the flag stays true and
                        // no extra load happens.
                        if (mBinding.feedView.getRecyclerView().getAdapter() != null && mBinding.feedView.getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
                            // For example, with 5 items and the last fully visible index 4, 4 >= 4
                            // clears the flag and loadMore runs; with 20 items and index 8 it does
                            // not.
                            if (((LinearLayoutManager) (mBinding.feedView.getRecyclerView()).getLayoutManager()).findLastCompletelyVisibleItemPosition() >= mBinding.feedView.getRecyclerView().getAdapter().getItemCount() - 1) {
                                isSlideToBottom = false;
                            } else {
                                isSlideToBottom = true;
                            }
                        }
                        if (!isSlideToBottom) mViewModel.loadMore();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        });

        mViewModel.listReloaded.observe(this, aBoolean -> {
            if (!aBoolean) return;
            // A reloaded list is scrolled back to the top.
            mBinding.feedView.getRecyclerView().scrollToPosition(0);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with unregistering in onDestroy, so events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        current = new PageTrace("message.foldchat");
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);

        // Listeners and observers are set before initRecyclerView starts the request, so no result
        // arrives unobserved.
        initListener();
        observeData();
        initExtras();
        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 24)
    public void onEventMainThread(ConversationBean conversation) {
        // Conversation updates arriving on the main thread are handed to the view model to merge
        // into the list.
        mViewModel.updateConversation(conversation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OneUserSwitchEvent conversation) {
        mViewModel.onUserSwitch(conversation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 24)
    public void onEventMainThread(SocketDelBean socketDelBean) {
        // A deletion event missing its message id or sender is ignored; a complete one reloads the
        // whole list through initRecyclerView.
        if (socketDelBean == null || socketDelBean.getMessageId() == null || socketDelBean.getFromUsername() == null) {
            return;
        }
        initRecyclerView();
    }
}
