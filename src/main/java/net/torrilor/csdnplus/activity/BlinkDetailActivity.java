/*
 * Shows the detail screen for one blink, a short post that can carry media, a vote, a link and a
 * red packet, with its comments. onCreate puts the intent's id and commentId into the view model.
 * init then sizes the header bounds from the screen width, subscribes to the view model's LiveData
 * and wires the click listeners. Each blinkData emission runs bindBlink and loadFeedFragments,
 * which builds the comment tab fragments once; blinkUpdate merges selected fields into the loaded
 * bean and binds again. EventBus events update the avatar and remove deleted comments, and
 * videoStartTime pairs playback start in onResume with stop in onPause.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BizBean;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkLinkBean;
import net.torrilor.csdnplus.bean.BlinkNotifyBean;
import net.torrilor.csdnplus.bean.BlinkPicBean;
import net.torrilor.csdnplus.bean.BlinkVideoInfo;
import net.torrilor.csdnplus.bean.BlinkVoteBean;
import net.torrilor.csdnplus.bean.CoverInfoBean;
import net.torrilor.csdnplus.bean.RedPacketBean;
import net.torrilor.csdnplus.bean.blin.BlinkComment;
import net.torrilor.csdnplus.bean.event.UserInfoUpdateEvent;
import net.torrilor.csdnplus.bean.gw.RedPacketRequest;
import net.torrilor.csdnplus.databinding.ActivityBlinkDetailBinding;
import net.torrilor.csdnplus.dataviews.BlinkMoreAlter;
import net.torrilor.csdnplus.dataviews.RedPacketView;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinkDetailHeadPicVpAdapter;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.module.commentsinteraction.DelBlinkComment;
import net.torrilor.csdnplus.mvvm.ui.activity.AddRedPacketActivity;
import net.torrilor.csdnplus.mvvm.viewmodel.BlinkDetailV2ViewModel;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.mvvm.ui.activity.BaseBindingViewModelActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BlinkTrackParams;
import org.greenrobot.eventbus.Subscribe;
import unnamed.BlinkNotifyBus;
import unnamed.StringUtils;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.ShareDialogHelper;
import unnamed.StatusBarUtils;
import unnamed.DeepLinkRouter;
import unnamed.VideoPreloadManager;
import unnamed.ShareBuilder;
import unnamed.DensityUtils4;
import unnamed.Route;
import org.greenrobot.eventbus.EventBus;
import unnamed.CommentListAdapterHolder;
import unnamed.ExposureTracker;

@Route(path = "/blink/detail")
public class BlinkDetailActivity extends BaseBindingViewModelActivity<ActivityBlinkDetailBinding, BlinkDetailV2ViewModel> {
    /**
     * Comment-list fragments in pager order. Empty until loadFeedFragments fills it, which happens
     * only once; getCurrentFragment indexes it by pager position.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public BlinkDetailHeadPicVpAdapter headPicAdapter;
    /**
     * Marks results coming back from AddRedPacketActivity so onActivityResult can pick them out.
     */
    private static final int REQUEST_CODE_PK = 0x457;
    /**
     * -1 means playback is not running. startVideoPlayback stores elapsedRealtime and
     * stopVideoPlayback resets it to -1, so a repeated resume or pause acts only once.
     */
    public long videoStartTime = -1;
    /**
     * Created on the first more-button click and then reused.
     */
    public BlinkMoreAlter moreDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_blink_detail;
    }

    @Override
    public int getVariableId() {
        return 8;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getAttrColor(this, R.attr.bgColor), CSDNApp.isDayMode);
        // Paired with the unregister in onDestroy; the subscribers are UserInfoEvent and
        // delBinkComment.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            String blinkId = intent.getStringExtra("id");
            mViewModel.setBlinkId(blinkId);
            mViewModel.setSourceId(intent.getStringExtra("commentId"));
            // The page trace is created only when an intent is present and embeds the raw blink
            // id.
            current = new PageTrace("blink.detail", "app.community.example/blink/detail?id=" + blinkId);
        }
        // finish only schedules closing, so init below still runs; the overridden finish also
        // calls postNotifyEvent.
        if (mViewModel.restoreFromCache()) {
            finish();
        }
        init();
    }

    public final void init() {
        // The header bounds must be set before the observers are registered, because blinkData
        // emissions reach computeCoverHeight. For example, a width of 1080 and a ratio of 2 gives
        // 540.
        mViewModel.screenWidth = DensityUtils4.getScreenWidth(this);
        mViewModel.maxHeadHeight = mViewModel.screenWidth / mViewModel.maxHeightRatio;
        mViewModel.minHeadHeight = mViewModel.screenWidth / mViewModel.minHeightRatio;
        mBinding.contentText.setShowLinkIcon(false);
        mBinding.commentView.setBizBean(new BizBean("comment", "blink_comment"));
        observeViewModel();
        initListener();
    }

    public final void observeViewModel() {
        mViewModel.commentCount.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                mBinding.commentView.setBlinkCommentCount(integer);
            }
        });

        mViewModel.newComment.observe(this, new Observer<BlinkComment>() {
            @Override
            public void onChanged(BlinkComment blinkComment) {
                refreshCommentList(blinkComment);
            }
        });

        mViewModel.currentPage.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer page) {
                setCurrentPage(page);
            }
        });

        mViewModel.blinkUpdate.observe(this, new Observer<BlinkBean>() {
            @Override
            public void onChanged(BlinkBean blinkBean) {
                applyBlinkUpdate(blinkBean);
            }
        });

        mViewModel.blinkData.observe(this, new Observer<BlinkBean>() {
            @Override
            public void onChanged(BlinkBean blinkBean) {
                onBlinkLoaded(blinkBean);
            }
        });
    }

    /**
     * Pushes a newly sent comment into every tab whose list helper is a CommentListAdapterHolder.
     * A reply (parentId > 0) is inserted only into the visible tab, and the other tabs just
     * redraw. A top-level comment is added to each tab. onCommentSent runs even if the loop
     * throws.
     */
    private void refreshCommentList(BlinkComment blinkComment) {
        try {
            if (fragments != null && fragments.size() > 0) {
                for (int i = 0; i < fragments.size(); i++) {
                    // Every entry is assumed to be a FeedListFragment; a failed cast is caught
                    // below.
                    FeedListFragment fragment = (FeedListFragment) fragments.get(i);
                    if (fragment == null) continue;

                    if (fragment.getListHelper() instanceof CommentListAdapterHolder) {
                        fragment.onNewComment();
                        CommentListAdapterHolder commentAdapter = (CommentListAdapterHolder) fragment.getListHelper();
                        if (blinkComment.parentId > 0) {
                            if (getCurrentFragment() == fragment) {
                                commentAdapter.addComment(blinkComment);
                            } else {
                                commentAdapter.getAdapter().notifyDataSetChanged();
                            }
                        } else {
                            commentAdapter.addComment(blinkComment);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBinding.commentView.onCommentSent();
    }

    private void setCurrentPage(Integer page) {
        // A null page is ignored, so the pager keeps its current tab.
        if (page == null) {
            return;
        }
        mBinding.commentPager.setCurrentItem(page);
    }

    /**
     * Copies only these six fields into the bean already held in blinkData and binds it again, so
     * the loaded content and media stay in place. An update that arrives before any blink has
     * loaded is dropped.
     */
    private void applyBlinkUpdate(BlinkBean blinkBean) {
        BlinkBean current = mViewModel.blinkData.getValue();
        if (current != null) {
            current.checkRedPacket = blinkBean.checkRedPacket;
            current.userlikeBlink = blinkBean.userlikeBlink;
            current.userAttention = blinkBean.userAttention;
            current.commentCount = blinkBean.commentCount;
            current.likeInfo = blinkBean.likeInfo;
            current.region = blinkBean.region;
            bindBlink(current);
        }
    }

    private void onBlinkLoaded(BlinkBean blinkBean) {
        // A null emission is ignored; otherwise the views are bound and the comment tabs are
        // created, the tabs only the first time.
        if (blinkBean != null) {
            bindBlink(blinkBean);
            loadFeedFragments(blinkBean);
        }
    }

    public final void initListener() {
        mBinding.backButton.setOnClickListener((view) -> {
            onBackPressed();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });

        mBinding.linkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToLink(v);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }

            // A forwarded blink (masterBlink) wins over plain link info. If neither is present,
            // the click does nothing beyond the tracking call.
            private void jumpToLink(View v) {
                BlinkBean data = mViewModel.blinkData.getValue();
                if (data == null) {
                    return;
                }
                if (data.masterBlink != null) {
                    String target = "/blink/detail?id=" + data.masterBlink.blinkId;
                    DeepLinkRouter.routeByPath(BlinkDetailActivity.this, target, null);
                } else if (data.linkInfo != null) {
                    BlinkLinkBean linkInfo = data.linkInfo;
                    DeepLinkRouter.routeByUrl(BlinkDetailActivity.this, linkInfo.link, null);
                }
            }
        });

        mBinding.activityLayout.setOnClickListener((view) -> {
            BlinkBean data = mViewModel.blinkData.getValue();
            if (data == null) {
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            // activityName is URI-encoded so that spaces or '&' in it cannot break the query;
            // activityId is inserted as is.
            String target = "/blink/activity_blinklist?id=" + data.activityId + "&activityName=" + Uri.encode(data.activityName);
            DeepLinkRouter.routeByPath(BlinkDetailActivity.this, target, null);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });

        mBinding.headPicPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mBinding.picIndicator.selectPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mBinding.shareButton.setOnClickListener(v -> {
            // Sharing does nothing until a blink has loaded.
            if (mViewModel.blinkData.getValue() == null) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }

            String shareUrl = "https://blink.community.example/details/" + mViewModel.blinkId;
            ShareDialogHelper shareDialogHelper = ShareBuilder.create(3, this);
            shareDialogHelper.setBlink(mViewModel.blinkData.getValue()).setShareView(mBinding.contentLayout)
                    .setFrom(mViewModel.from)
                    .setShowExtra(false)
                    .setShareUrl(shareUrl)
                    .prepare(shareUrl, "blink", "blink", mViewModel.blinkId, new ShareDialogHelper.ShareReadyCallback() {
                        @Override
                        public void show() {
                            // The dialog appears only once prepare calls back through show.
                            shareDialogHelper.show();
                        }
                    });
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        mBinding.moreButton.setOnClickListener(v -> {
            if (this.moreDialog == null) {
                moreDialog = new BlinkMoreAlter(this);
                moreDialog.setListener(this::closeAfterDelete);
            }
            // Data is set on every click so the dialog reflects the latest blinkData and from
            // value.
            moreDialog.setData(mViewModel.blinkData.getValue(), mViewModel.from);
            moreDialog.show();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // This listener opens the add-red-packet page only for a logged-in user.
        mBinding.commentView.setOnAddRedPacketListener(new BlinkDetailActivity$5(this));

        mBinding.commentView.setOnRedPacketClickListener(new RedPacketView.ClickListener() {
            @Override
            public void onClick(boolean status, RedPacketRequest p) {
                // Reopens the add page prefilled with the request's title, amount and number,
                // under the same keys onActivityResult reads back.
                if (status && p != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", p.title);
                    bundle.putString("price", p.amount);
                    bundle.putString("num", p.number);
                    openAddRedPacket(bundle);
                }
            }
        });

        mBinding.redPacketView.setOnRedPacketStateCallbackListener((status, isClick) -> {
            updateRedPacketStatus(status, isClick);
        });
    }

    /**
     * Public because the add-red-packet listener calls it with a null bundle. The result returns
     * under REQUEST_CODE_PK.
     */
    public void openAddRedPacket(Bundle bundle) {
        Intent openPk = new Intent(BlinkDetailActivity.this, AddRedPacketActivity.class);
        if (bundle != null) {
            openPk.putExtras(bundle);
        }
        startActivityForResult(openPk, REQUEST_CODE_PK);
    }

    private void updateRedPacketStatus(String status, boolean isClick) {
        BlinkBean blinkBean = mViewModel.blinkData.getValue();
        if (blinkBean != null) {
            // The status is stored on the bean only for a red packet that does not come from a
            // comment. The alpha is updated whenever a blink is loaded.
            if (blinkBean.checkRedPacket != null && !blinkBean.checkRedPacket.isFromComment()) {
                blinkBean.checkRedPacket.setStatus(status);
            }
            mBinding.redPacketView.updateAlpha(status);
        }
    }

    public Fragment getCurrentFragment() {
        int position = mBinding.commentPager.getCurrentItem();
        // Returns null when the pager position has no fragment, for example before
        // loadFeedFragments has run and the list is empty.
        if (position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancel, is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_PK && data != null && data.getExtras() != null) {
            Bundle extra = data.getExtras();
            String title = extra.getString("title");
            String num = extra.getString("num");
            String price = extra.getString("price");
            mBinding.commentView.addRedPacket(title, price, num);
        }
    }

    /**
     * Runs on the first load and on every update. The header binds once (see bindHeadImage), and
     * the content text is set only while empty so updates don't overwrite it. Vote, link and red
     * packet are bound again each time.
     */
    public final void bindBlink(BlinkBean blinkBean) {
        if (blinkBean == null) return;

        //图片
        bindHeadImage(blinkBean);

        mViewModel.bindBlink(blinkBean);

        if (StringUtils2.isEmpty(mBinding.contentText.getText())) {
            mBinding.contentText.setContent(blinkBean.content);
        }
        //投票
        bindVote(blinkBean);

        //链接
        bindLinkInfo(blinkBean);

        bindRedPacket(blinkBean);
    }

    public final void bindRedPacket(BlinkBean blinkBean) {
        RedPacketBean redPacket = blinkBean.checkRedPacket;
        // Hidden red packets and those that come from a comment clear the view instead of showing
        // it.
        if (redPacket == null || redPacket.isHideRedPacket() || redPacket.isFromComment()) {
            mBinding.redPacketView.reset();
        } else {
            // Fills in the blink author's details and the blink id before the red packet reaches
            // the view.
            redPacket.setUserAvatar(blinkBean.avatar);
            redPacket.setUserName(blinkBean.username);
            redPacket.setNickName(blinkBean.nickname);
            redPacket.setResId(blinkBean.blinkId);
            mBinding.redPacketView.setRedPacketInfo(redPacket);
            mBinding.redPacketView.setVisibility(View.VISIBLE);
        }
    }

    public final void bindHeadImage(BlinkBean blinkBean) {
        // headHeight > 0 means the header is already bound. The guard keeps later bindBlink calls
        // from rebuilding the pager or the video.
        if (mViewModel.headHeight > 0) return;
        BlinkVideoInfo blinkVideoInfo = blinkBean.videoInfo;
        // Branches are tried in order: video info, then type 11 with a default cover, then
        // pictures, else the default height.
        if (blinkVideoInfo != null) {// 视频类型展示
            CoverInfoBean coverInfoBean = blinkVideoInfo.coverInfo;
            // A video without cover info uses the default height.
            int height = mViewModel.defaultHeadHeight;
            if (coverInfoBean != null) {
                height = computeCoverHeight(coverInfoBean.width, coverInfoBean.height);
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.headLayout.getLayoutParams();
            layoutParams.height = height;
            mViewModel.headHeight = height;
            mBinding.videoView.bindVideo(blinkBean, -1, height);
            bindVideoClick(blinkBean);
        } else if (blinkBean.type == 11 && blinkBean.videoDefaultCoverImage != null) {//视频默认封面
            CoverInfoBean coverInfoBean = blinkBean.videoDefaultCoverImage;
            int height = computeCoverHeight(coverInfoBean.width, coverInfoBean.height);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.headLayout.getLayoutParams();
            layoutParams.height = height;
            mViewModel.headHeight = height;
            List<BlinkPicBean> blinkPicBeans = new ArrayList<>();
            BlinkPicBean pic = new BlinkPicBean();
            pic.width = coverInfoBean.width;
            pic.height = coverInfoBean.height;
            // Builds a one-page list from the cover image, with the cover as both url and
            // thumbnail.
            pic.thumbnail = pic.url = coverInfoBean.cover;
            blinkPicBeans.add(pic);
            headPicAdapter = new BlinkDetailHeadPicVpAdapter(this, blinkPicBeans);
            mBinding.headPicPager.setAdapter(headPicAdapter);
            mBinding.picIndicator.setVisibility(View.GONE);
        } else if (blinkBean.pictures != null && !blinkBean.pictures.isEmpty()) {
            BlinkPicBean blinkPicBean = blinkBean.pictures.get(0);
            // The header height follows the first picture only, even when there are several.
            int height = computeCoverHeight(blinkPicBean.width, blinkPicBean.height);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.headLayout.getLayoutParams();
            layoutParams.height = height;
            mViewModel.headHeight = height;
            headPicAdapter = new BlinkDetailHeadPicVpAdapter(this, blinkBean.pictures);
            mBinding.headPicPager.setAdapter(headPicAdapter);
            if (blinkBean.pictures.size() == 1) {
                mBinding.picIndicator.setVisibility(View.GONE);
            } else {
                // The offscreen limit equals the picture count, so every page stays loaded.
                mBinding.headPicPager.setOffscreenPageLimit(blinkBean.pictures.size());
                mBinding.picIndicator.setVisibility(View.VISIBLE);
                mBinding.picIndicator.setInitNum(blinkBean.pictures.size());
                // Posted so the selection runs on a later pass of the UI thread, after setInitNum.
                mBinding.picIndicator.post(() -> {
                    resetIndicator();
                });
            }
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.headLayout.getLayoutParams();
            // headHeight stays 0 here, so a later bindBlink tries the header again.
            layoutParams.height = mViewModel.defaultHeadHeight;
        }
    }

    private void resetIndicator() {
        mBinding.picIndicator.selectPosition(0);
    }

    public final void bindVideoClick(BlinkBean blinkBean) {
        // The click listener is set only when cover info exists; a video without one does not open
        // the video detail page.
        if (blinkBean.videoInfo.coverInfo != null) {
            mBinding.videoView.setOnBlinkVideoClickListener(() -> {
                openVideoDetail(blinkBean);
            });
        }
    }

    /**
     * Puts the bean and from value on BlinkNotifyBus for the video page to use, then logs
     * video_click with the blink's tracking params and routes to the video detail URL. If the
     * video has a URL, it also cancels that URL's preload and pauses exposure tracking.
     */
    private void openVideoDetail(BlinkBean blinkBean) {
        BlinkNotifyBus bus = BlinkNotifyBus.getInstance();
        if (bus != null) {
            BlinkNotifyBean blinkNotifyBean = new BlinkNotifyBean();
            blinkNotifyBean.cacheBlink = blinkBean;
            blinkNotifyBean.cacheFrom = mViewModel.from;
            bus.post(blinkNotifyBean);
        }
        StringBuilder url = new StringBuilder();
        url.append("communityapp").append("://").append("app.community.example").append("/blink/video/detail").append("?id=").append(blinkBean.blinkId);
        if (StringUtils2.isNotEmpty(url.toString())) {
            Map<String, Object> params = new HashMap<>();
            params.put("blinkId", blinkBean.blinkId);
            params.put("page", LogReportUtils.getPageName(mViewModel.from));
            Map<String, Object> blinkParams = BlinkTrackParams.build(blinkBean);
            if (blinkParams != null) {
                params.putAll(blinkParams);
            }
            LogReportUtils.uploadEvent("video_click", blinkBean.blinkId, params);
            DeepLinkRouter.routeByUrl(this, url.toString(), null);
        }
        if (!StringUtils.isEmpty(blinkBean.videoInfo.url)) {
            VideoPreloadManager.getInstance().cancelPreload(blinkBean.videoInfo.url);
            ExposureTracker.getInstance().pause();
        }
    }

    /**
     * 按屏幕宽度等比缩放计算头部高度，并限制在最小与最大高度之间
     */
    public final int computeCoverHeight(double width, double height) {
        // A non-positive dimension falls back to the default height, which also avoids dividing by
        // zero.
        if (width <= 0 || height <= 0) {
            return mViewModel.defaultHeadHeight;
        }
        // Scales the image to the screen width and clamps the result. Example: screen 1080 and
        // image 1920x1080 give scale 1.78 and height 607.5. With bounds 540 to 1440 that returns
        // 607. A 1080x2400 image would be clamped to 1440.
        double scale = width / mViewModel.screenWidth;
        height = height / scale;
        return (int) Math.max(mViewModel.minHeadHeight, Math.min(mViewModel.maxHeadHeight, height));
    }

    public final void bindLinkInfo(BlinkBean blinkBean) {
        // A forwarded blink shows its content with the URL line hidden. A link shows both URL and
        // title. Otherwise the whole block is hidden.
        if (blinkBean.masterBlink != null) {
            mBinding.linkLayout.setVisibility(View.VISIBLE);
            mBinding.linkUrlText.setVisibility(View.GONE);
            mBinding.linkTitleText.setContent(blinkBean.masterBlink.content);
        } else if (blinkBean.linkInfo != null) {
            mBinding.linkLayout.setVisibility(View.VISIBLE);
            mBinding.linkUrlText.setText(blinkBean.linkInfo.link);
            mBinding.linkTitleText.setContent(blinkBean.linkInfo.title);
        } else {
            mBinding.linkLayout.setVisibility(View.GONE);
        }
    }

    public final void bindVote(BlinkBean blinkBean) {
        if (blinkBean.voteInfo != null) {
            mBinding.voteView.setVisibility(View.VISIBLE);
            BlinkVoteBean voteInfo = blinkBean.voteInfo;
            // Copies the blink id into the vote bean before it is passed to the vote view.
            voteInfo.blinkId = blinkBean.blinkId;
            mBinding.voteView.setVoteData(false, voteInfo, mViewModel.from);
        } else {
            mBinding.voteView.setVisibility(View.GONE);
        }
    }

    public final void loadFeedFragments(BlinkBean blinkBean) {
        // Runs once, guarded by the list size. Both fragments use feed params 1059 with the blink
        // id, share the comment input view and turn off refresh and load-more; only the first sets
        // the "hot" sort.
        if (fragments.size() > 0) return;
        FeedListFragment blinkCommentAllFragment = new FeedListFragment();
        blinkCommentAllFragment.setFeedParams(1059, blinkBean.blinkId);
        blinkCommentAllFragment.setTypeName(blinkBean.getTypeName());
        blinkCommentAllFragment.setCommentId(mViewModel.commentId);
        blinkCommentAllFragment.setSortType("hot");
        blinkCommentAllFragment.setFrom("blink_from_detail");
        blinkCommentAllFragment.setCommentView(mBinding.commentView);
        blinkCommentAllFragment.setRefreshEnabled(false);
        blinkCommentAllFragment.setLoadMoreEnabled(false);
        fragments.add(blinkCommentAllFragment);
        FeedListFragment blinkCommentHotFragment = new FeedListFragment();
        blinkCommentHotFragment.setFeedParams(1059, blinkBean.blinkId);
        blinkCommentHotFragment.setTypeName(blinkBean.getTypeName());
        blinkCommentHotFragment.setCommentId(mViewModel.commentId);
        blinkCommentHotFragment.setFrom("blink_from_detail");
        blinkCommentHotFragment.setCommentView(mBinding.commentView);
        blinkCommentHotFragment.setRefreshEnabled(false);
        blinkCommentHotFragment.setLoadMoreEnabled(false);
        fragments.add(blinkCommentHotFragment);
        try {
            // Keeps both tabs alive, so refreshCommentList can still update the tab that isn't
            // visible.
            mBinding.commentPager.setOffscreenPageLimit(fragments.size());
            FeedFragmentPagerAdapter fragmentPagerAdapter = new FeedFragmentPagerAdapter(getSupportFragmentManager(), fragments, mViewModel.tabTitles);
            mBinding.commentPager.setAdapter(fragmentPagerAdapter);
            // Opens the second tab when a commentId was passed and the first otherwise. The value
            // goes through currentPage to setCurrentPage.
            mViewModel.currentPage.setValue(StringUtils2.isNotEmpty(mViewModel.commentId) ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread, so it can update the comment view's avatar directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UserInfoEvent(UserInfoUpdateEvent userInfoUpdateEvent) {
        if (userInfoUpdateEvent != null && userInfoUpdateEvent.my != null) {
            mBinding.commentView.setAvatar(userInfoUpdateEvent.my.getAvatar());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delBinkComment(DelBlinkComment delBlinkComment) {
        // The count always drops, but the comment is removed only from the visible tab's list.
        mViewModel.decrementCommentCount();
        FeedListFragment fragment = (FeedListFragment) getCurrentFragment();
        if (fragment != null && fragment.getListHelper() instanceof CommentListAdapterHolder) {
            ((CommentListAdapterHolder) fragment.getListHelper()).removeComment(delBlinkComment);
        }
    }

    private void closeAfterDelete() {
        // Marks the cached blink as deleted before finish calls postNotifyEvent.
        if (mViewModel.cachedBlink != null) {
            mViewModel.deleted = true;
            mViewModel.cachedBlink.isDelete = true;
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts playback and timing on each resume; onPause stops them.
        startVideoPlayback(mViewModel.blinkData.getValue());
        mBinding.commentView.showCommentDelayed();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopVideoPlayback(mViewModel.blinkData.getValue());
    }

    public final void stopVideoPlayback(BlinkBean blinkBean) {
        if (blinkBean == null) return;
        // Stops only if a matching start was recorded; otherwise it returns without touching the
        // player.
        if (videoStartTime != -1) {
            videoStartTime = -1;
        } else {
            return;
        }
        if (blinkBean.videoInfo != null && !StringUtils2.isEmpty(blinkBean.videoInfo.url)) {
            mBinding.videoView.stopPlay();
        }
    }

    public final void startVideoPlayback(BlinkBean dataBean) {
        if (dataBean == null) return;
        // The referer is set before the started-check, so it updates on every resume with loaded
        // data.
        AnalysisTrackingUtils.setReferer(this.referer != null ? this.referer.path : "");
        if (videoStartTime == -1) {
            videoStartTime = SystemClock.elapsedRealtime();
        } else {
            return;
        }
        if (dataBean.videoInfo != null && !StringUtils2.isEmpty(dataBean.videoInfo.url)) {
            List<String> videoUrls = new ArrayList<>();
            videoUrls.add(dataBean.videoInfo.url);
            // Asks the preload manager for the single video URL, then starts the player.
            VideoPreloadManager.getInstance().preload(this, videoUrls);
            mBinding.videoView.startPlay(this, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish on every finish path, including the cache restore in onCreate
        // and closing after deletion.
        mViewModel.postNotifyEvent();
    }
}
