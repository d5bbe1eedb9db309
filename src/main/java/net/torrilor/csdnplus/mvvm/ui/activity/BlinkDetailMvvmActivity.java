/*
 * Shows the detail page of one blink post. The launching intent's "id" and "commentId" extras go
 * into BlinkDetailViewModel, and the page reacts to its LiveData: it builds two comment-list tabs,
 * picks the starting tab, colors the header texts and pushes newly sent comments into the lists.
 * Click listeners route back, share, more-menu, keyboard and red-packet actions, and the
 * red-packet editor returns through onActivityResult into the comment view. EventBus events
 * refresh the comment box avatar and remove deleted comments. videoStartTime guards video start
 * and stop so each runs once per resume/pause cycle.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkNotifyBean;
import net.torrilor.csdnplus.bean.blin.BlinkComment;
import net.torrilor.csdnplus.bean.event.UserInfoUpdateEvent;
import net.torrilor.csdnplus.bean.gw.RedPacketRequest;
import net.torrilor.csdnplus.databinding.ActivityBlinkDetailMvvmBinding;
import net.torrilor.csdnplus.dataviews.BlinkMoreAlter;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.dataviews.RedPacketView;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.module.commentsinteraction.DelBlinkComment;
import net.torrilor.csdnplus.mvvm.viewmodel.BlinkDetailViewModel;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.mvvm.ui.activity.BaseBindingViewModelActivity;

import org.greenrobot.eventbus.Subscribe;
import unnamed.StringUtils2;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.VideoPreloadManager;
import unnamed.LiveDataBus;
import org.greenrobot.eventbus.EventBus;
import unnamed.CommentListAdapterHolder;

public class BlinkDetailMvvmActivity extends BaseBindingViewModelActivity<ActivityBlinkDetailMvvmBinding, BlinkDetailViewModel> {


    /**
     * Created on the first tap of backImage and reused afterwards; its listener marks the notify
     * bean deleted and closes the page.
     */
    public BlinkMoreAlter moreAlter;
    /**
     * Holds the comment-list tabs in pager order, so an index here equals a pager position; while
     * it is non-empty, setupFragments builds nothing.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * -1 means no playback is active; otherwise it holds the elapsedRealtime of the last start.
     * Start only acts at -1 and stop only acts when it is not -1, so repeated calls in the same
     * state do nothing.
     */
    public long videoStartTime = -1;

    /**
     * The flag is set before finish so it is already in place when the overridden finish calls
     * postRefreshEvent.
     */
    private void markDeletedAndFinish() {
        if (mViewModel.notifyBean != null) {
            mViewModel.notifyBean.isDelete = true;
        }
        finish();
    }

    /**
     * Only callbacks with newBlink true reach attentionState, whose observer refreshes the follow
     * button; all others are ignored.
     */
    private void onBlinkFollowChanged(boolean newBlink, boolean isFollowed) {
        if (newBlink) {
            mViewModel.attentionState.setValue(isFollowed);
        }
    }

    /**
     * Copies checkRedPacket onto the bean already held in blinkData instead of replacing it, so
     * its other fields stay; the red-packet view is redrawn even when blinkData is empty.
     */
    private void onRedPacketUpdated(BlinkBean value) {
        if (value != null) {
            BlinkBean blinkBean = mViewModel.blinkData.getValue();
            if (blinkBean != null) {
                blinkBean.redPacketByBlink = value.checkRedPacket;
            }

            mBinding.blinkView.updateRedPacketView();
        }
    }

    private void onBlinkChanged(BlinkBean value) {
        if (value == null) return;
        // A non-null result with an empty blinkId means the blink is gone: a toast shows and the
        // page closes before any tab is built.
        if (StringUtils2.isEmpty(value.blinkId)) {
            //该博客已被删除
            ToastUtils.show("该blink已被删除");
            finish();
            return;
        }

        BlinkBean blinkBean = value;
        // A non-empty pageSource, taken from the commentId extra, collapses the app bar without
        // animation; setupFragments also starts on tab 1 in that case.
        if (StringUtils2.isNotEmpty(mViewModel.pageSource)) {
            mBinding.appBarLayout.setExpanded(false, false);
        }

        // Only the first emission builds tabs, so later emissions just recolor the name and try to
        // start video.
        setupFragments(blinkBean);

        // The binding shows the user name in likeCountText and the like count in nicknameText.
        mBinding.likeCountText.setTextColor(CSDNUtils.getAttrColor(this, blinkBean.isVipUser() ? R.attr.vipNameColor : R.attr.itemTitleColor));

        // Video can start here or in onResume, whichever first sees non-null data; the
        // videoStartTime guard stops a second preload.
        startVideoPlayback(value);
    }

    private void onTabIndexChanged(Integer value) {
        if (value == null) return;
        mBinding.pagerView.setCurrentItem(value);
    }

    private void onCommentAdded(BlinkComment value) {
        // 将新的评论刷新进去
        try {
            // For a reply (parentId > 0), only the visible tab inserts the comment and the other
            // tab just redraws its adapter. A top-level comment is inserted into every comment
            // tab. Example: a reply sent while tab 0 is shown gives tab 0 addComment and tab 1
            // notifyDataSetChanged.
            if (fragments != null && fragments.size() > 0) {
                for (int i = 0; i < fragments.size(); i++) {
                    FeedListFragment fragment = (FeedListFragment) fragments.get(i);
                    if (fragment == null) continue;
                    if (fragment.getDataProvider() instanceof CommentListAdapterHolder) {
                        fragment.dismissEmptyView();
                        CommentListAdapterHolder ourCommentList = (CommentListAdapterHolder) fragment.getDataProvider();
                        BlinkComment sendComment = value;
                        if (sendComment.parentId > 0) {
                            // 回复了评论
                            Fragment currentFragment = getCurrentFragment();
                            // 如果当前已经选中评论
                            if (currentFragment == fragment) {
                                ourCommentList.addComment(sendComment);
                            } else {
                                // 没有选中评论，但是其他的fragment选中评论，如果当前选中的是最新，新评论的adapter  notify
                                // 没有选中评论，当前也没有选中最新，就不管
                                ourCommentList.getAdapter().notifyDataSetChanged();
                            }
                        } else {
                            // 添加了直接评论
                            ourCommentList.addComment(sendComment);
                        }
                    }

                }
            }
        } catch (Exception e) {
            // Any exception, such as a failed FeedListFragment cast, is logged and swallowed, so
            // the input reset below still runs.
            e.printStackTrace();
        }

        // Runs after every emission, whether or not any list took the comment.
        mBinding.commentView.resetComment();
    }

    private void onBlinkNotify(BlinkNotifyBean notifyABlink) {
        mViewModel.handleNotify(notifyABlink);
    }

    public Fragment getCurrentFragment() {
        // Gives null when the pager position lies past the list, for example before setupFragments
        // has added tabs.
        int itemPosition = mBinding.pagerView.getCurrentItem();
        if (itemPosition < fragments.size()) {
            return fragments.get(itemPosition);
        }
        return null;
    }

    public void startAddRedPacket(Bundle bundle) {
        Intent intent = new Intent(this, AddRedPacketActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Request code 1111 is matched in onActivityResult, which reads back the same title, price
        // and num keys.
        startActivityForResult(intent, 1111);
    }

    /**
     * 初始化页面必须数据
     */
    public final void initFromIntent() {
        // Swiping between tabs is turned off; tab changes come only through selectedTab.
        mBinding.pagerView.setNoScroll(true);
        Intent intent = getIntent();
        if (intent != null) {
            String id = intent.getStringExtra("id");
            // 设置blinkId使用intent传过来的数值
            mViewModel.setBlinkId(id);
            mViewModel.setPageSource(intent.getStringExtra("commentId"));
            // Assigns the page trace only when an intent exists, using the same id passed to the
            // view model.
            current = new PageTrace("blink.detail", "app.example/blink/detail?id=" + id);
        }

        // When restoreFromCache returns true the page closes at once, though onCreate still goes
        // on to register observers and listeners.
        if (mViewModel.restoreFromCache()) {
            finish();
        }
    }

    public final void setupFragments(BlinkBean bean) {
        // Makes repeated calls harmless: tabs are built only from the first blink data.
        if (fragments.size() > 0) return;
        // Both tabs share list type, blink id, content type, search query and comment view, with
        // refresh and footer off; only this first tab gets source id "hot".
        FeedListFragment fragmentEmpty1 = new FeedListFragment();
        fragmentEmpty1.setTypeAndCategory(1059, mViewModel.blinkId);
        fragmentEmpty1.setContentType(bean.getTypeName());
        fragmentEmpty1.setSearchQuery(mViewModel.pageSource);
        fragmentEmpty1.setSourceId("hot");
        fragmentEmpty1.setSecondaryCategory("blink_from_detail");
        fragmentEmpty1.setCommentView(mBinding.commentView);
        fragmentEmpty1.setRefreshEnabled(false);
        fragmentEmpty1.setHasFooter(false);
        fragments.add(fragmentEmpty1);

        FeedListFragment fragmentEmpty = new FeedListFragment();
        fragmentEmpty.setTypeAndCategory(1059, mViewModel.blinkId);
        fragmentEmpty.setContentType(bean.getTypeName());
        fragmentEmpty.setSearchQuery(mViewModel.pageSource);
        fragmentEmpty.setSecondaryCategory("blink_from_detail");
        fragmentEmpty.setCommentView(mBinding.commentView);
        fragmentEmpty.setRefreshEnabled(false);
        fragmentEmpty.setHasFooter(false);
        fragments.add(fragmentEmpty);

        try {
            // A limit equal to the tab count keeps both lists alive when switching, so
            // onCommentAdded can reach each of them.
            mBinding.pagerView.setOffscreenPageLimit(fragments.size());
            FeedFragmentPagerAdapter newsFragmentPagerAdapter = new FeedFragmentPagerAdapter(getSupportFragmentManager(), fragments, mViewModel.tabTitles);
            mBinding.pagerView.setAdapter(newsFragmentPagerAdapter);
            // Setting selectedTab drives onTabIndexChanged, which moves the pager: 1 when a
            // commentId was passed, else 0.
            mViewModel.selectedTab.setValue(StringUtils2.isNotEmpty(mViewModel.pageSource) ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听ViewModel响应
     */
    public final void observeViewModel() {
        mViewModel.updatedBlink.observe(this, blink -> {
            onRedPacketUpdated(blink);
        });
        mViewModel.blinkData.observe(this, blinkBean -> {
            onBlinkChanged(blinkBean);
        });
        mViewModel.selectedTab.observe(this, value -> {
            onTabIndexChanged(value);
        });

        mViewModel.newCommentData.observe(this, sendCommentBean -> {
            onCommentAdded(sendCommentBean);
        });

        // The observation is bound to this activity's lifecycle, so notifications on the
        // "blink_notify" channel reach the view model only while the page is active.
        LiveDataBus.get().with("blink_notify", BlinkNotifyBean.class)
                .observe(this, notifyABlink -> {
                    onBlinkNotify(notifyABlink);
                });
        mViewModel.attentionState.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFollow) {
                mBinding.blinkView.refreshFocusState(isFollow);
            }
        });
        mViewModel.likedState.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFollow) {
                if (isFollow == null) return;
                // Liked turns nicknameText the live red color; not liked uses the theme's
                // firstTitleColor attribute; null leaves the color as is.
                int color;
                if (isFollow) {
                    color = getResources().getColor(R.color.live_red);
                } else {
                    color = CSDNUtils.getAttrColor(BlinkDetailMvvmActivity.this, R.attr.firstTitleColor);
                }
                mBinding.nicknameText.setTextColor(color);
            }
        });
    }

    /**
     * Called by EventBus for user-info updates; reloads the comment box avatar only when both the
     * event and its user are non-null.
     */
    @Subscribe
    public void UserInfoEvent(UserInfoUpdateEvent userInfoUpdateEvent) {
        //更新评论框的信息
        if (userInfoUpdateEvent != null && userInfoUpdateEvent.my != null) {
            mBinding.commentView.loadAvatar(userInfoUpdateEvent.my.getAvatar());
        }
    }

    public final void stopVideoPlayback(BlinkBean bean) {
        if (bean == null) {
            return;
        }

        // Acts only if playback had started. The video view is stopped only for a blink with a
        // non-empty video url, but the timestamp resets either way.
        if (videoStartTime != -1) {
            videoStartTime = -1;
            if (bean.videoInfo != null && !StringUtils2.isEmpty(bean.videoInfo.url)) {
                mBinding.blinkView.stopVideo();
            }
        }
    }

    public final void startVideoPlayback(BlinkBean bean) {
        if (bean == null) {
            return;
        }

        // The start time is recorded even for blinks without video, so the next stop still resets
        // it.
        if (videoStartTime == -1) {
            videoStartTime = SystemClock.elapsedRealtime();
            if (bean.videoInfo != null && !StringUtils2.isEmpty(bean.videoInfo.url)) {
                List<String> paths = new ArrayList<>();
                paths.add(bean.videoInfo.url);
                // Preloads the single url, then attaches the video view to this activity.
                VideoPreloadManager.getInstance().preloadVideos(this, paths);
                mBinding.blinkView.attachVideoActivity(this, false);
            }
        }
    }

    @Subscribe
    public void delBinkComment(DelBlinkComment delBlinkComment) {
        // The count is lowered first, then the comment is removed from the visible tab only; the
        // other tab is left as is.
        mViewModel.decrementCommentCount();
        FeedListFragment fragment = (FeedListFragment) getCurrentFragment();
        if (fragment.getDataProvider() instanceof CommentListAdapterHolder) {
            ((CommentListAdapterHolder) fragment.getDataProvider()).removeComment(delBlinkComment);
        }
    }

    @Override
    public void finish() {
        // The finish calls in this class, on a deleted blink, on delete from the menu or after a
        // cache restore, all pass through here, so the refresh event is posted before the page
        // closes.
        mViewModel.postRefreshEvent();
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blink_detail_mvvm;
    }

    @Override
    public int getVariableId() {
        return 1;
    }

    public final void initListener() {
        // levelImage acts as back, verifyImage opens sharing and backImage opens the more menu;
        // each handler reports the click to ASMProbeHelp after its action.
        mBinding.levelImage.setOnClickListener(v -> {
            onBackPressed();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        mBinding.verifyImage.setOnClickListener(v -> {
            mBinding.blinkView.showShareDialog(false);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        mBinding.backImage.setOnClickListener(v -> {
            if (moreAlter == null) {
                moreAlter = new BlinkMoreAlter(this);
                moreAlter.setListener(this::markDeletedAndFinish);
            }

            // 刷新数据
            moreAlter.bindBlink(mViewModel.blinkData.getValue(), mViewModel.entryFrom);
            moreAlter.showSafely();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        mBinding.blinkView.setOnBlinkFollowListener((newBlink, isFollowed) -> onBlinkFollowChanged(newBlink, isFollowed));
        // Opens the comment input with no reply target.
        mBinding.menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击键盘
                mBinding.commentView.checkAndReply(null, null, true);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        mBinding.commentView.setOnAddRedPacketListener(new CommentView.AddRedPacketListener() {
            @Override
            public void onAddClick() {
                startAddRedPacket(null);
            }
        });
        mBinding.commentView.setOnRedPacketClickListener(new RedPacketView.ClickListener() {
            @Override
            public void onClick(boolean isValue, RedPacketRequest request) {
                // Only an existing request reopens the editor prefilled; amount travels under
                // "price", matching the key read back in onActivityResult.
                if (isValue && request != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", request.title);
                    bundle.putString("price", request.amount);
                    bundle.putString("num", request.number);
                    startAddRedPacket(bundle);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and unknown request codes are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1111: {
                // 添加红包返回值
                if (data == null || data.getExtras() == null) return;
                Bundle bundle = data.getExtras();
                String title = bundle.getString("title");
                String num = bundle.getString("num");
                String amount = bundle.getString("price");
                mBinding.commentView.showRedPacket(title, amount, num);
            }
            break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBar(this, true);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods run only while
        // the activity exists.
        EventBus.getDefault().register(this);
        initFromIntent();
        observeViewModel();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops with the latest blink data; onResume restarts it and shows the comment box after a
        // delay.
        stopVideoPlayback(mViewModel.blinkData.getValue());
    }

    @Override
    public void onResume() {
        super.onResume();
        startVideoPlayback(mViewModel.blinkData.getValue());
        mBinding.commentView.showCommentDelayed();
    }
}
