/*
 * Builds the two-page detail area of a video screen, an intro page and a comments page, with a tab
 * strip kept in step with the pager in both directions. The constructor inflates both pages, wires
 * the tabs, creates the child holders on those pages and registers them with the activity. That
 * order matters because the holders need the inflated views. bindData hands the shared
 * VideoDetailModel to the child holders, and comment counts flow from the comment holder back into
 * the operator holder and the second tab title. Refresh events hide the author, comment and
 * recommend views.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager;

import android.annotation.SuppressLint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.adapter.LiveContentAdatper;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.author.HuoshanVideoAuthorHolder;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.HuoshanVideoCommentHolder;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.adapter.HuoshanVideoCommentsHolder;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.course.HuoshanVideoCourseHolder;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.info.HuoshanVideoInfoHolder;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.operate.HuoshanVideoOperatorHolder;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.recommend.HuoshanVideoRecommendHolder;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseHolder;
import unnamed.RefreshEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabSelectListener;
import unnamed.VideoDetailModel;

public class HuoshanVideoPagerHolder extends BaseHolder {

    private VideoDetailModel repository;

    @BindView(R.id.tab_huoshan_video_detail)
    public SlidingTabLayout tabLayout;
    @BindView(R.id.pager_huoshan_video_detail)
    public ViewPager viewPager;

    private View descView;
    private View commentView;
    private HuoshanVideoAuthorHolder authorHolder;
    private HuoshanVideoInfoHolder infoHolder;
    private HuoshanVideoCommentHolder commentHolder;
    private HuoshanVideoOperatorHolder operatorHolder;
    private HuoshanVideoCourseHolder courseHolder;
    private HuoshanVideoRecommendHolder recommendHolder;
    /**
     * 标题
     */
    private String[] tabTitles = {"简介", "评论"};

    private HuoshanVideoCommentsHolder.ReplysClickListener showAllClickListener;

    public HuoshanVideoPagerHolder(BaseActivity activity, VideoDetailModel repository, HuoshanVideoCommentsHolder.ReplysClickListener onShowAllClick) {
        super(activity);
        this.repository = repository;
        this.showAllClickListener = onShowAllClick;
        // initViewPager must run first, because initTabLayout needs the adapter set and
        // createHolders needs descView and commentView.
        initViewPager();
        initTabLayout();
        createHolders();
        attachHolders();
    }

    private void attachHolders() {
        activity.addHolder(authorHolder);
        activity.addHolder(infoHolder);
        activity.addHolder(commentHolder);
        activity.addHolder(operatorHolder);
        activity.addHolder(courseHolder);
        activity.addHolder(recommendHolder);
    }

    /**
     * Produces the bare title for a count of 0. Otherwise two spaces and the count follow, with
     * that tail shrunk to 70% size.
     */
    private SpannableStringBuilder buildCommentTitle(int count) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("评论");
        if (count != 0) {
            builder.append("  ");
            // Only counts above 10000 are abbreviated, so 10000 itself shows in full. For example,
            // 12345 gives 1.2345, which is formatted as "1.2" and then becomes "1.2W+".
            String commentCountText = count > 10000 ? new DecimalFormat("0.0").format(count * 1.0f / 10000) + "W+" : String.valueOf(count);
            builder.append(commentCountText);
            // The span starts at index 3, the second of the two spaces after the two-character
            // title, and runs to the end.
            builder.setSpan(new RelativeSizeSpan(0.7f), 3, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private void createHolders() {
        authorHolder = new HuoshanVideoAuthorHolder(activity, descView);
        infoHolder = new HuoshanVideoInfoHolder(activity, descView);
        operatorHolder = new HuoshanVideoOperatorHolder(activity, repository, descView);
        courseHolder = new HuoshanVideoCourseHolder(activity, descView);
        recommendHolder = new HuoshanVideoRecommendHolder(activity, descView);
        // The comment holder reports count changes back through updateCommentCount.
        commentHolder = new HuoshanVideoCommentHolder(activity, commentView, showAllClickListener, this::updateCommentCount);
    }

    private void initTabLayout() {
        tabLayout.setViewPager(viewPager, tabTitles);
        // Tab clicks move the pager, and pageChangeListener moves the tabs back, so either control
        // keeps the other in step.
        tabLayout.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        tabLayout.setCurrentTab(0);
    }

    @SuppressLint("InflateParams")
    private void initViewPager() {
        // Both pages are inflated with no parent, which the InflateParams suppression covers.
        descView = LayoutInflater.from(activity).inflate(R.layout.layout_huoshan_video_detail_desc, null);
        commentView = LayoutInflater.from(activity).inflate(R.layout.layout_huoshan_video_detail_comment, null);
        List<View> viewList = new ArrayList<>();
        viewList.add(descView);
        viewList.add(commentView);
        viewPager.setAdapter(new LiveContentAdatper(viewList));
        // With only two pages, a limit of 2 keeps both pages within the offscreen range.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Updates the tab strip when the page changes, whether by swipe or by setCurrentItem.
            tabLayout.setCurrentTab(position);
            tabLayout.updateTabSelection(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void updateCommentCount(int count) {
        operatorHolder.setCommentCount(count);
        // Title view 1 is the comments tab, and buildCommentTitle supplies its text.
        tabLayout.getTitleView(1).setText(buildCommentTitle(count));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the recommend holder is released here.
        if (recommendHolder != null) {
            recommendHolder.release();
        }
    }

    public void stopComments() {
        commentHolder.dismissCommentInput();
    }

    public void onPageTrace(PageTrace trace, PageTrace from, Map<String, Object> actionMap) {
        commentHolder.setActionMap(actionMap);
        operatorHolder.setActionMap(actionMap);
        if (recommendHolder != null) {
            recommendHolder.setTraces(trace, from);
        }
    }

    public void bindData() {
        authorHolder.bindAuthor(repository);
        infoHolder.bindRepository(repository);
        commentHolder.bindRepository(repository);
        // A click handled by the operator holder switches to the comments page with a smooth
        // scroll.
        this.operatorHolder.bind(view -> {
            viewPager.setCurrentItem(1, true);
        });
        recommendHolder.bindData(repository);
    }

    public boolean isCommentVisible() {
        return commentHolder.isCommentInputAvailable();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent entity) {
        // Only the "type.refresh" type is handled, and other refresh types are ignored.
        if ("type.refresh".equals(entity.getType())) {
            authorHolder.hideAuthor();
            commentHolder.hideCommentViews();
            recommendHolder.hideViews();
        }
    }

    /**
     * Performs the same update as updateCommentCount, for callers outside the comment holder.
     */
    public void setCommentCount(int count) {
        operatorHolder.setCommentCount(count);
        tabLayout.getTitleView(1).setText(buildCommentTitle(count));
    }
}
