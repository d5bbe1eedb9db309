/*
 * Lists one student-zone feed chosen by the intent's itemType. Pull-to-refresh and load-more both
 * go through loadFeed, which requests 20 items for feedType and productFilter. For competitions it
 * also loads tags, puts a "全部" tag first and builds a slide-down filter panel; a tag pick there
 * sets productFilter and reloads the feed. Panel state lives in filterShown, and running slides in
 * animating, which SlideRunnable and SlideAnimatorListener read and write. Visible feed ranges are
 * reported for exposure using the current title.
 */
package net.torrilor.csdnplus.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CompetitionTagBean;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.TagBean;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.StudentItemAdapter;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.utils.UserLeadGridDecoration;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ChangeCallbackAdapter;
import unnamed.FeedExposureTracker;
import unnamed.Logger5;
import unnamed.NetworkMonitor;
import unnamed.OnLoadMoreListener;
import unnamed.RefreshLayout;
import unnamed.RefreshListener3;

public class StudentListActivity extends BaseActivity implements RefreshListener3, OnLoadMoreListener {
    public CSDNEmptyView emptyView;
    public TextView titleText;
    public ImageView backButton;
    public ExpoRecycleView feedRecycler;
    public SmartRefreshLayout refreshLayout;
    public List<HomeItemV2> feedItems = new ArrayList<>();
    public StudentItemAdapter feedAdapter;
    /**
     * From the intent extra; 1, 3 and 4 each set title, page trace and feedType, and any other
     * value keeps the defaults.
     */
    public int itemType;
    /**
     * Sent with every feed request; the default lets an unmatched itemType still load the
     * knowledge feed.
     */
    public String feedType = "app_feed_knowledge";
    public LinearLayout columnFilterLayout;
    public TextView filterClassText;
    public ImageView filterArrow;
    public FrameLayout filterFrame;
    public View filterMask;
    public LinearLayout filterClassContent;
    public RecyclerView filterTagsView;
    public FrameLayout filterNavFrame;
    /**
     * Null until competition tags load; after that, index 0 is the inserted "全部" tag.
     */
    public List<TagBean> tagList;
    /**
     * True from the moment the panel starts opening until it starts closing; SlideAnimatorListener
     * reads it to set filterFrame visibility when a slide stops.
     */
    public boolean filterShown;
    /**
     * Last tag handed over by the grid, compared by reference so the same tag object does not
     * trigger a reload.
     */
    public TagBean selectedTag;
    /**
     * Set by SlideAnimatorListener for the span of a slide; the header click checks it so a second
     * slide is not started mid-run.
     */
    public boolean animating;
    /**
     * "all" asks for every competition; otherwise it holds the chosen tag's product_id.
     */
    public String productFilter = "all";

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_list_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emptyView = findViewById(R.id.view_empty);
        titleText = (TextView) findViewById(R.id.tvtitle);
        backButton = findViewById(R.id.slidBack);
        feedRecycler = (ExpoRecycleView) findViewById(R.id.rv_study_content);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.view_refresh);
        columnFilterLayout = findViewById(R.id.ll_column_filter_class);
        filterClassText = findViewById(R.id.tv_filter_class);
        filterArrow =  findViewById(R.id.iv_filter_class_arrow);
        filterFrame =  findViewById(R.id.frag_column_filter);
        filterMask = findViewById(R.id.view_column_filter_mask);
        filterClassContent = findViewById(R.id.frag_column_filter_class_content);
        filterTagsView = (RecyclerView) findViewById(R.id.rv_filter_tags);
        filterNavFrame = findViewById(R.id.frag_column_filter_nav);
        backButton.setOnClickListener((view)->{
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });
        // -1 when the extra is absent.
        itemType = getIntent().getIntExtra("itemType", -1);
        if (itemType == 1) {
            titleText.setText("知识点学习");
            this.current = new PageTrace("studentZone.knowledge");
            feedType = "app_feed_knowledge";
        }else if (itemType == 3) {
            titleText.setText("竞赛");
            this.current = new PageTrace("studentZone.competition");
            feedType = "app_feed_competition";
            // 竞赛tag
            loadCompetitionTags();
        }else if (itemType == 4) {
            titleText.setText("笔试/面试 题库");
            this.current = new PageTrace("studentZone.interview");
            feedType = "app_feed_question";
        }

        // 刷新开关，放开
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Offline, the no-network view is shown at once; loadFeed below still runs, and its
        // failure shows the same view.
        if(NetworkMonitor.isNetworkConnected(this)){
            emptyView.showLoading(false);
        }else{
            emptyView.showNoNet();
        }
        // The empty view's reload action does a full, clearing reload.
        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadFeed(true);
            }
        });
        // 请求 创作内容
        loadFeed(true);
        // Each change in the visible range reports those positions of feedItems, tagged with the
        // title text, current and referer.
        feedRecycler.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onRangeChanged(int startPosition, int endPosition, boolean isItemVisible) {
                super.onRangeChanged(startPosition, endPosition, isItemVisible);
                String title = titleText.getText().toString();
                FeedExposureTracker.reportHomeExtendExposure(startPosition, endPosition, title, "studentZoneFeed", feedItems, current, referer);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The list is emptied by loadFeed once the reload succeeds, so a failed pull-to-refresh
        // keeps it.
        loadFeed(true);
    }

    /**
     * Adds a page without clearing; the request carries the same parameters as a reload, with no
     * offset.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadFeed(false);
    }

    /**
     * 加载动态数据，上拉下拉共用，上拉 isClear false，下拉 isClear true
     */
    public final void loadFeed(boolean isClear) {
        // Each call asks for 20 items for feedType and productFilter. With isClear the old items
        // are dropped only once a successful response arrives, so a failed reload keeps them. An
        // empty page shows the empty state only when no items remain.
        ApiClient.getService().getStudentFeed(feedType, 20, productFilter).enqueue(new ApiCallback<ResponseResult<List<HomeItemV2>>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<List<HomeItemV2>>> call, Throwable t) {
                // A failed load-more keeps the loaded items in view.
                if (isClear) {
                    emptyView.showNoNet();
                    emptyView.setVisibility(View.VISIBLE);
                }
                // Both finish calls run because the callback does not track which gesture started
                // the request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<List<HomeItemV2>>> call, ApiResponse<ResponseResult<List<HomeItemV2>>> response) {
                ResponseResult<List<HomeItemV2>> feedBean = response.body();
                // Only a non-null body with code 200 counts as success; anything else goes to the
                // error branch.
                if (feedBean != null && feedBean.code == 200) {
                    if (isClear){
                        feedItems.clear();
                        // The adapter is told right away, so it matches the emptied list even when
                        // the page is empty and bindFeedItems is not called.
                        if (feedAdapter != null) {
                            feedAdapter.notifyDataSetChanged();
                        }
                    }
                   if (feedBean.data == null || feedBean.data.isEmpty()){
                       if (feedItems.isEmpty()) {
                           emptyView.setVisibility(View.VISIBLE);
                           emptyView.showEmptyState(true);
                       }
                   }else {
                       emptyView.setVisibility(View.GONE);
                       // Appends the page; the first non-empty page also creates the adapter.
                       bindFeedItems(feedBean.data);
                   }
                } else {
                    // Unlike onFailure, this error view shows for load-more as well as reloads.
                    emptyView.showErrorWithReload();
                    emptyView.setVisibility(View.VISIBLE);
                }
                // Reached after every response, success or error.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Requests competition tags. On a non-empty result it fills tagList and wires the header and
     * mask clicks, then builds the tag grid; the nav frame is only made visible here.
     */
    public final void loadCompetitionTags(){
        ApiClient.getService().getCompetitionTags(30).enqueue(new ApiCallback<ResponseResult<CompetitionTagBean>>(){
            @Override
            public void onFailure(ApiCall<ResponseResult<CompetitionTagBean>> call, Throwable t) {
                Logger5.log("StudyTag","t:"+t.getMessage());
                // Shares emptyView with loadFeed, which runs at the same time, so whichever
                // callback comes last decides what it shows.
                emptyView.showNoNet();
            }
            @Override
            public void onResponse(ApiCall<ResponseResult<CompetitionTagBean>> call, ApiResponse<ResponseResult<CompetitionTagBean>> response) {
                ResponseResult<CompetitionTagBean> result = response.body();
                if (result != null && result.code == 200 ){
                    if (result.data == null || result.data.items.isEmpty()){
                        emptyView.showEmptyState(true);
                    }else {
                        // The list from the response is used directly and grows by one, so index 0
                        // is the inserted tag, matching the adapter's starting selectedPosition of
                        // 0.
                        tagList = result.data.items ;
                        // 在首位插入「全部」选项
                        tagList.add(0, new TagBean("全部"));
                        productFilter = "all";
                        filterNavFrame.setVisibility(View.VISIBLE);
                        // Header starts with the product_id of the inserted first tag.
                        filterClassText.setText("竞赛-" + tagList.get(0).product_id);
                        resetFilterColors();
                        columnFilterLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Presses during a slide are dropped; otherwise an open panel
                                // closes and a closed one opens.
                                if (!animating) {
                                    if (filterShown) {
                                        togglePanel(true);
                                    } else {
                                        expandFilterPanel();
                                    }
                                }
                                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                            }
                        });

                        // Tapping the mask closes the panel; this path does not check animating.
                        filterMask.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                togglePanel(true);
                                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                            }
                        });
                        setupFilterTags();
                    }
                }else{
                    emptyView.showErrorWithReload();
                }
            }
        });
    }

    /**
     * Appends to feedItems, the same list the adapter was built with. The first call sets up the
     * layout manager, tracking fields and adapter; later calls pass the list back through
     * setDatas.
     */
    public final void bindFeedItems(List<HomeItemV2> items) {
        feedItems.addAll(items);
        if (feedAdapter == null) {
            feedRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            feedAdapter = new StudentItemAdapter(this, feedItems);
            feedAdapter.setModuleId(titleText.getText().toString());
            feedAdapter.setFromSource("studentZoneFeed");
            feedAdapter.setPrimaryTrace(getCurrent());
            feedAdapter.setPrimaryTrace(getReferer());
            feedRecycler.setAdapter(feedAdapter);
            feedAdapter.notifyDataSetChanged();
        } else {
            feedAdapter.setDatas(feedItems);
        }
    }

    /**
     * Builds a two-column grid over tagList and handles tag picks: a new tag sets productFilter,
     * restyles the header, shows loading and reloads the feed cleared.
     */
    public final void setupFilterTags() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        filterTagsView.setLayoutManager(layoutManager);
        filterTagsView.addItemDecoration(new UserLeadGridDecoration(2, 0, 12, 12));
        FilterTagAdapter tagAdapter = new FilterTagAdapter(tagList);
        // Called only when the adapter's selected position changes, so tapping the already
        // selected tag leaves the panel open.
        tagAdapter.setOnFilterItemClickListener((TagBean item, int position) -> {
            if (selectedTag != item) {
                if (item != null) {
                    // 当前点击的tag
                    selectedTag = item;
                    filterClassText.setText("竞赛-" + item.product_id);
                    if ("全部".equals(item.product_id)) {
                        // 按接口约定传 all，表示查询全部竞赛动态
                        productFilter = "all";
                    } else {
                        // 其它竞赛标签：直接使用 product_id，便于筛选对应竞赛产品
                        productFilter = item.product_id;
                    }
                    applyActiveFilterStyle();
                    emptyView.showLoading(false);
                    // 请求动态
                    loadFeed(true);
                }
            }
            // 放下抽屉
            togglePanel(true);
        });
        filterTagsView.setAdapter(tagAdapter);
    }

    /**
     * Grid adapter that keeps one selected position, starting at 0, and draws that row
     * highlighted.
     */
    public class FilterTagAdapter extends RecyclerView.Adapter<FilterTagAdapter.ViewHolder> {

        public List<TagBean> tags;
        public int selectedPosition = 0; //选中位置
        public FilterItemClickListener itemClickListener;
        public TextView headerText;

        public FilterTagAdapter(List<TagBean> tags) {
            this.tags = tags;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_column_filter2, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TagBean tag = tags.get(position);
            holder.bindTag(tag, position == selectedPosition);
            // The click uses the position captured at bind time.
            holder.itemView.setOnClickListener((View v) ->{
                onTagClicked(position, tag, holder, v);
            });
        }

        /**
         * On a new position, the old and new rows are redrawn and the listener gets the tag. The
         * holder is restyled at once so the highlight shows before the rebind. A tap on the
         * selected row only records the click.
         */
        private void onTagClicked(int position, TagBean item, @NonNull ViewHolder holder, View v) {
            if (selectedPosition != position) { //如果与选中不同
                int previousSelected = selectedPosition;
                selectedPosition = position;
                // 更新上一个选中和当前选中的项目
                notifyItemChanged(previousSelected);
                notifyItemChanged(selectedPosition);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item, position);
                }
                // 选中状态样式
                holder.bindTag(item, true);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }

        public void setOnFilterItemClickListener(FilterItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView titleText;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.tv_filter_title);
            }

            /**
             * Shows the tag's product_id, with colors from applyTagState.
             */
            public void bindTag(TagBean tagBean, boolean isSelected) {
                titleText.setText(tagBean.product_id);
                applyTagState(titleText, isSelected);
            }

            /**
             * Selected: red text on the color_FFEEEA background. Otherwise: themed text color on
             * the blinkHotBg theme background.
             */
            public final void applyTagState(TextView textView, boolean isSelected) {
                textView.setSelected(isSelected);
                Context context = textView.getContext();
                textView.setTextColor(isSelected ? context.getResources().getColor(R.color.red) : CSDNUtils.getThemeColor(context, R.attr.font_1A1A1A_FFFFFF));
                textView.setBackgroundColor(isSelected ? textView.getContext().getResources().getColor(R.color.color_FFEEEA) : CSDNUtils.getThemeColor(textView.getContext(), R.attr.blinkHotBg));
            }
        }
    }

    public interface FilterItemClickListener {
        void onItemClick(TagBean item, int position);
    }

    /**
     * Opens the panel. filterShown is set first so slideContent makes filterFrame visible before
     * the slide is posted; the arrow spins to 180°. When the slide starts, the header colors reset
     * and the mask fades in.
     */
    public final void expandFilterPanel() {

        filterShown = true;
        rotateArrow(filterArrow, filterShown);
        slideContent(filterClassContent, true, new SlideCallback() {

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {
                resetFilterColors();
                animateFilterMask(true);
            }

        });
    }

    /**
     * Closes the panel. filterShown is cleared first, so SlideAnimatorListener hides filterFrame
     * when the slide stops. With true the content slides up, the mask fades out at the start and
     * colors reset at the end; with false, frame and mask hide at once without animation.
     */
    public final void togglePanel(boolean isTagPanel) {

        filterShown = false;
        rotateArrow(filterArrow, filterShown);
        if (isTagPanel) {
            slideContent(filterClassContent, false, new SlideCallback() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    resetFilterColors();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    animateFilterMask(false);
                }
            });
        } else {
            resetFilterColors();
            filterFrame.setVisibility(filterShown ? View.VISIBLE : View.GONE);
            filterMask.setVisibility(filterShown ? View.VISIBLE : View.GONE);
        }
    }

    public final void rotateArrow(ImageView arrow, boolean isShow) {

        // Start angle is fixed, so an arrow spun again mid-turn jumps to 0° or 180° first; turns
        // take 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation", isShow ? 0f : 180f, isShow ? 180f : 0f);
        animator.setDuration(300);
        animator.start();

    }

    /**
     * Only ever makes filterFrame visible, and only when filterShown is true; hiding is left to
     * SlideAnimatorListener.
     */
    public final void slideContent(View content, boolean toShow, SlideCallback slideCallback) {
        if (filterShown) {
            filterFrame.setVisibility(View.VISIBLE);
        }
        // Posted so the slide runs after a layout pass, when the content's measured height is
        // known.
        content.post(new SlideRunnable(this, content, toShow, slideCallback));
    }

    /**
     * Fades the mask between alpha 0 and 1 over 300 ms. It becomes visible at start and GONE once
     * a fade-out ends or is canceled.
     */
    public final void animateFilterMask(boolean show) {
        // A fade-in is skipped when the mask already shows, so it does not flash back to alpha 0.
        if (filterMask.getVisibility() == View.VISIBLE && show) {
            return;
        }
        float start = show ? 0f : 1f;
        float end = show ? 1f : 0f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(filterMask, "alpha", start, end);
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                filterMask.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) {
                    filterMask.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (!show) {
                    filterMask.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Hooks for a SlideRunnable slide; SlideAnimatorListener forwards start and end, but not
     * cancel.
     */
    public interface SlideCallback {

        void onAnimationEnd(Animator animation);

        void onAnimationStart(Animator animation);
    }

    /**
     * Header text and arrow both go plain red.
     */
    public final void resetFilterColors() {
        int color = getResources().getColor(R.color.red);
        filterClassText.setTextColor(color);
        filterArrow.setColorFilter(color);
    }

    public final void styleFilterTag(TextView tag, boolean active) {
        tag.setSelected(active);
        tag.setTextColor(active ? getResources().getColor(R.color.white) : CSDNUtils.getThemeColor(this, R.attr.font_1A1A1A_FFFFFF));
    }

    /**
     * Marks a tag pick with the theme's redColor. The close slide that follows a pick ends in
     * resetFilterColors, which paints the header back to plain red.
     */
    public final void applyActiveFilterStyle() {
        filterClassText.setTextColor(CSDNUtils.getThemeColor(this, R.attr.redColor));
        filterArrow.setEnabled(true);
    }

}
