/*
 * Builds the short video detail's two-page pager, with a description page and a comment page, plus
 * the tab strip that follows it. Several child holders share those two inflated pages. Video data,
 * trace parameters and refresh events reach those children only through this class. The
 * constructor order matters: pages are created before the tabs and holders that use them, and
 * holders exist before they are registered as lifecycle observers. The comment holder reports
 * count changes back here, and the count is then written into the second tab's title and the
 * operator bar.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.adapter.LiveContentAdatper;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.author.VideoAuthorHolder;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.VideoCommentHolder;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.adapter.FeedVideoCommentsHolder;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.course.VideoCourseHolder;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.info.VideoInfoHolder;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.operate.VideoOperatorHolder;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.recommend.VideoRecommendHolder;
import net.torrilor.view.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.IndexListener;
import unnamed.RefreshEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.VideoCommentState;

public class VideoPagerHolder extends BaseEventPresenter {

    @BindView(R.id.tab_short_video_detail)
    SlidingTabLayout tabLayout;

    @BindView(R.id.pager_short_video_detail)
    ViewPager viewPager;

    public View descView;
    public View commentView;

    public VideoAuthorHolder authorHolder;
    public VideoInfoHolder infoHolder;
    public VideoOperatorHolder operatorHolder;
    public VideoCourseHolder courseHolder;
    public VideoRecommendHolder recommendHolder;

    public String[] tabTitles;

    public FeedVideoCommentsHolder.ReplyClickListener commentListener;
    public VideoCommentHolder commentHolder;

    public VideoPagerHolder(BaseActivity activity, FeedVideoCommentsHolder.ReplyClickListener commentListener) {
        super(activity);
        // Index 0 is the description page and index 1 the comment page. The pages in initPages and
        // the index 1 used for the comment tab and for jumping to comments rely on this order.
        tabTitles = new String[]{"简介", "评论"};
        this.commentListener = commentListener;
        // initPages must run first: initTabLayout needs the pager adapter, and initHolders needs
        // descView and commentView. Registering observers last keeps null holders out of the
        // activity's observer list.
        initPages();
        initTabLayout();
        initHolders();
        this.registerLifecycleObservers();
    }

    private void refreshCommentCount(int count) {
        operatorHolder.updateCommentCount(count);
        // Title view 1 is the comment tab.
        tabLayout.getTitleView(1).setText(buildCommentTitle(count));
    }

    @Override
    public void onInitData() {
        super.onInitData();
        if (recommendHolder != null) {
            recommendHolder.reportRecommend();
        }
    }

    public final void registerLifecycleObservers() {
        activity.addLifecycleObserver(authorHolder);
        activity.addLifecycleObserver(infoHolder);
        activity.addLifecycleObserver(commentHolder);
        activity.addLifecycleObserver(operatorHolder);
        activity.addLifecycleObserver(courseHolder);
        activity.addLifecycleObserver(recommendHolder);
    }

    public final SpannableStringBuilder buildCommentTitle(int count) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("评论");
        // A zero count leaves the plain title. For 12, the text is the title, two spaces and 12,
        // six chars in all. The span runs from index 3 to 6 and shrinks the second space and the
        // digits to 70% size.
        if (count != 0) {
            builder.append("  ");
            builder.append(String.valueOf(count));
            builder.setSpan(new RelativeSizeSpan(0.7f), 3, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public void refreshComments() {
        commentHolder.clearCommentInput();
    }

    public final void initHolders() {
        authorHolder = new VideoAuthorHolder(activity, descView);
        infoHolder = new VideoInfoHolder(activity, descView);
        operatorHolder = new VideoOperatorHolder(activity, descView);
        courseHolder = new VideoCourseHolder(activity, descView);
        recommendHolder = new VideoRecommendHolder(activity, descView);
        // The callback passes each new comment count back here, so the tab title and the operator
        // bar stay in step with the comment list.
        commentHolder = new VideoCommentHolder(activity, commentView, commentListener, count -> {
            this.refreshCommentCount(count);
        });
    }

    public void onTraceUpdate(PageTrace pageParentTrace, PageTrace pageViewTrace, Map<String, Object> extraData) {
        authorHolder.setExtraData(extraData);
        commentHolder.setParams(extraData);
        operatorHolder.setTrackParams(extraData);
        if (recommendHolder != null) {
            recommendHolder.setTraces(pageParentTrace, pageViewTrace);
        }
    }

    public void bindVideoData(VideoCommentState videoState) {
        authorHolder.bind(videoState);
        infoHolder.bind(videoState);
        commentHolder.bindVideo(videoState);
        // The operator bar's callback scrolls the pager to the comment page with a smooth scroll
        // and reports the click.
        operatorHolder.bindData(videoState, context -> {
            viewPager.setCurrentItem(1, true);
            ASMProbeHelp.getInstance().trackViewOnClick(context, false);
        });
        recommendHolder.onVideoChanged(videoState);
    }

    public final void initTabLayout() {
        tabLayout.setViewPager(viewPager, tabTitles);
        tabLayout.setOnTabSelectListener(new IndexListener() {
            @Override
            public void onSpanStart(int position) {
                // Tab selection drives the pager; onPageSelected below drives the tabs the other
                // way, so taps and swipes keep both in step.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onSpanEnd(int position) {

            }
        });
        tabLayout.setCurrentTab(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent refreshEvent) {
        // A refresh hides author, comment and recommendation content until new video data is bound
        // again.
        if ("type.refresh".equals(refreshEvent.getType())) {
            authorHolder.hideAuthor();
            commentHolder.hideComments();
            recommendHolder.hideContent();
        }
    }

    @SuppressLint("InflateParams")
    public final void initPages() {
        // A null parent is passed because the adapter attaches these pages to the pager itself.
        descView = LayoutInflater.from(activity).inflate(R.layout.layout_short_video_detail_desc, null);
        commentView = LayoutInflater.from(activity).inflate(R.layout.layout_short_video_detail_comment, null);
        List<View> views = new ArrayList<>();
        views.add(descView);
        views.add(commentView);
        LiveContentAdatper pageAdapter = new LiveContentAdatper(views);
        viewPager.setAdapter(pageAdapter);
        // A limit of 2 keeps both pages alive, so neither page's views are torn down while the
        // other is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public boolean isCommentShowing() {
        // The answer comes from whether the comment holder allows sending a comment.
        return commentHolder.canSendComment();
    }

    public void updateCommentCount(int commentCount) {
        operatorHolder.updateCommentCount(commentCount);
        tabLayout.getTitleView(1).setText(buildCommentTitle(commentCount));
    }

    /**
     * Assigned as a field initializer, it is set before the constructor body runs initPages, which
     * registers it.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Both calls are made so the current tab index and the tabs' visual selection both
            // follow a swipe.
            tabLayout.setCurrentTab(position);
            tabLayout.updateTabSelection(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
