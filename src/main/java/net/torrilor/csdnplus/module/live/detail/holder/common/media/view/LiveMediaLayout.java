/*
 * Shows vote items as pages of a ViewPager with a dot indicator, and advances through them every 3
 * seconds while there is more than one. mediaList is the one list that the page adapter, the tab
 * dots, the page-selection listener and the auto-scroll all read. voteCounts maps a lottery id to
 * the total shown on that item's page. Items arrive through addMedia or setMediaEntities, and each
 * one starts an asynchronous totals request that later fills voteCounts; setVoteCount overwrites a
 * total directly. After each change refreshVisibility sets what is shown and rebuilds the pages.
 * setActivityAndRepository has to come first, because reports and dp sizes use the activity.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.media.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaEntity;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity.LiveVoteResult;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import androidx.annotation.NonNull;
import unnamed.ReportUtil;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.VoteCountEvent;

public class LiveMediaLayout extends LinearLayout {

    @BindView(R.id.vp_live_detail_media)
    ViewPager viewPager;
    @BindView(R.id.view_live_detail_media_indicator)
    ScrollIndicatorView indicatorView;
    /**
     * Page order and dot order both follow this list's order. The adapter, listener and removal
     * code index into it directly.
     */
    public List<LiveMediaContent> mediaList = new ArrayList<>();

    /**
     * Ties indicatorView to viewPager. It is created in initViews, so it exists once any
     * constructor returns.
     */
    public IndicatorViewPager indicatorHelper;

    /**
     * Stays null until setActivityAndRepository is called.
     */
    public OriginActivity activity;
    public LiveDetailRepository repository;
    // 触摸状态
    public boolean touching = false;
    // 投票总数
    public Map<String, Integer> voteCounts = new HashMap<>();

    /**
     * Each constructor finishes by calling initViews. Field initializers such as indicatorAdapter
     * have already run by then.
     */
    public LiveMediaLayout(Context context) {
        super(context);
        initViews();
    }

    public LiveMediaLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LiveMediaLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The item is appended without a duplicate check, so the same content added twice gives two
     * pages.
     */
    public void addMedia(LiveMediaContent mediaContent) {
        // uploadReport
        ReportUtil.uploadMediaShow(false, mediaContent, activity, repository);
        mediaList.add(mediaContent);
        // getCmdId must not be null here. The holder only passes "911" content, so each item it
        // sends starts a totals request.
        if (mediaContent.getCmdId().equals("911")) {
            loadVoteResults(mediaContent.getBody().getLotteryId());
        }
        refreshVisibility();
    }

    /**
     * Falls back to page 0 only when the pager still has child views, for example after removing
     * one of two items.
     */
    public void removeMedia(LiveMediaContent mediaContent) {
        removeMediaById(mediaContent);
        refreshVisibility();
        if (viewPager.getChildCount() > 0) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Example: results with nums 3, 5 and 0 store 8 under the lottery id. An empty list stores 0,
     * which the page shows as blank text.
     */
    public final void storeVoteSum(String lotteryId, List<LiveVoteResult> results) {
        int sum = 0;
        for (LiveVoteResult result : results) {
            sum += result.getNum();
        }
        voteCounts.put(lotteryId, sum);
    }

    public void setActivityAndRepository(OriginActivity activity, LiveDetailRepository repository) {
        this.activity = activity;
        this.repository = repository;
    }

    /**
     * Uses the activity stored earlier, so setActivityAndRepository must be called before this.
     */
    public void setMediaEntities(Map<String, List<LiveMediaEntity>> mediaContents) {
        addMediaEntities(activity, mediaContents);
        refreshVisibility();
    }

    /**
     * A null or empty map does nothing. A null or empty list inside is skipped, and lists after it
     * are still read. Only "911" entities are kept, and each one starts its own totals
     * request.
     */
    public void addMediaEntities(OriginActivity activity, Map<String, List<LiveMediaEntity>> mediaContents) {
        if (mediaContents == null || mediaContents.size() == 0) {
            return;
        }
        for (List<LiveMediaEntity> arr : mediaContents.values()) {
            if (arr == null || arr.size() == 0) {
                continue;
            }
            // Items are appended in the map's iteration order, and that order fixes the page
            // order.
            for (LiveMediaEntity mediaEntity : arr) {
                if (mediaEntity.getCmdId().equals("911")) {
                    mediaList.add(mediaEntity.getContentEntity());
                    // uploadReport
                    ReportUtil.uploadMediaShow(false, mediaEntity.getContentEntity(), activity, repository);
                    loadVoteResults(mediaEntity.getContentEntity().getBody().getLotteryId());
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initViews() {
        // Inflates into this layout itself, which is why binding uses this view as both target and
        // source.
        View view = View.inflate(getContext(), R.layout.layout_live_detail_media, this);
        ButterKnife.bind(this, view);
        // Keeps up to three pages on each side of the current page alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With zero or one item the flags are left alone, and the single dot is invisible
                // anyway.
                if (mediaList != null && mediaList.size() > 1) {
                    for (LiveMediaContent liveMediaEntity : mediaList) {
                        liveMediaEntity.setSelected(false);
                    }
                    // The modulo keeps the index in range. Example: position 5 with 3 items
                    // selects item 2.
                    mediaList.get(position % mediaList.size()).setSelected(true);
                    // Redrawing the tabs makes getViewForTab pick the selected and unselected dots
                    // again.
                    indicatorAdapter.getIndicatorAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Only records the touch state. Returning false lets the pager still handle the gesture.
        viewPager.setOnTouchListener((v, event) -> handleTouch(v, event));
        indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
        indicatorHelper.setAdapter(indicatorAdapter);
        indicatorHelper.setPageOffscreenLimit(1, true);
        viewPager.setCurrentItem(0);

        if (mediaList.size() > 0 && mediaList.get(0) != null) {
            mediaList.get(0).setSelected(true);
        }
        // Starts the 3-second loop once. Each run reposts itself, so the loop keeps going for the
        // life of this view.
        scheduleAutoScroll();
    }

    public void resetPager() {
        // Returns early while the bound views are null, for example after unbind.
        if (viewPager == null || indicatorView == null) {
            return;
        }
        refreshVisibility();
        if (viewPager.getChildCount() > 0) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Example: with one item, the layout and pager are visible and the dots are INVISIBLE, so they
     * still take up space. With none, all three are GONE.
     */
    public final void refreshVisibility() {
        if (mediaList.size() > 0) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
        if (mediaList.size() > 0) {
            viewPager.setVisibility(View.VISIBLE);
            if (mediaList.size() > 1) {
                indicatorView.setVisibility(View.VISIBLE);
            } else {
                indicatorView.setVisibility(View.INVISIBLE);
            }
            // Rebuilds the pages from mediaList. Together with getItemPosition this brings count
            // and removal changes onto the screen.
            indicatorHelper.refreshIndicator();
        } else {
            viewPager.setVisibility(View.GONE);
            indicatorView.setVisibility(View.GONE);
        }
    }


    /**
     * If several items share the message id, the last one wins and only that one is removed.
     * Example: ids a, b, a with a removed leaves a, b.
     */
    public final void removeMediaById(LiveMediaContent mediaContent) {
        int index = -1;
        for (int i = 0; i < mediaList.size(); i++) {
            LiveMediaContent content = mediaList.get(i);
            if (content.getBody().getMediaMessageId().equals(mediaContent.getBody().getMediaMessageId())) {
                index = i;
            }
        }
        if (index != -1) {
            mediaList.remove(index);
        }
    }

    /**
     * Both the page and tab views are built from mediaList at the given position.
     */
    public IndicatorViewPager.IndicatorPagerAdapter indicatorAdapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {

        @Override
        public int getCount() {
            return mediaList.size();
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup parent) {
            // Recycled page views keep their earlier text and listeners unless the branches below
            // set them again.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.item_pager_live_detail_media_vote, parent, false);
            }
            LiveMediaContent mediaContent = null;
            if (mediaList.get(position) != null) {
                mediaContent = mediaList.get(position);
            }
            // Only vote content is bound. Other content gets the inflated or recycled view as it
            // stands.
            if (mediaContent != null && mediaContent.getCmdId().equals("911")) {
                RelativeLayout rl_item_live_detail_media_vote =
                        (RelativeLayout) convertView.findViewById(R.id.layout_live_detail_media_vote);
                TextView tv_item_live_detail_media_vote_count = (TextView) convertView.findViewById(R.id.tv_item_live_detail_media_vote_count);
                ImageView iv_live_detail_media_vote_close = (ImageView) convertView.findViewById(R.id.iv_live_detail_media_vote_close);
                LinearLayout.LayoutParams layoutParams = (LayoutParams) viewPager.getLayoutParams();
                // Raises the pager to at least 72 dp high and 64 dp wide, and never shrinks it.
                // This runs each time a vote page is built.
                if (layoutParams.height < DisplayUtils.dp2px(activity, 72))
                    layoutParams.height = DisplayUtils.dp2px(activity, 72);
                if (layoutParams.width < DisplayUtils.dp2px(activity, 64))
                    layoutParams.width = DisplayUtils.dp2px(activity, 64);
                viewPager.setLayoutParams(layoutParams);
                // A missing key, a null value or 0 shows as empty text. Example: a stored 8 shows
                // "8".
                if (voteCounts.containsKey(mediaContent.getBody().getLotteryId())) {
                    Integer voteCount = voteCounts.get(mediaContent.getBody().getLotteryId());
                    if (voteCount == null || voteCount == 0) {
                        tv_item_live_detail_media_vote_count.setText("");
                    } else tv_item_live_detail_media_vote_count.setText(String.valueOf(voteCount));
                } else {
                    tv_item_live_detail_media_vote_count.setText("");
                }
                // Pages without a final icon get no click listener.
                if (StringUtils2.isNotBlank(mediaContent.getBody().getFinalIcon())) {
                    LiveMediaContent finalMediaContent = mediaContent;
                    rl_item_live_detail_media_vote.setOnClickListener(v -> {
                        // uploadReport
                        if (!StringUtils.isEmpty(finalMediaContent.getBody().getLotteryId())) {
                            // 投票ID 不为空，才能显示投票框，进行投票
                            ReportUtil.uploadMediaClick(false, finalMediaContent, activity, repository);
                            // The holder's VoteCountEvent handler ignores this type. Only the
                            // count-update type changes totals there.
                            EventBus.getDefault().post(new VoteCountEvent("live.vote.show.dialog", finalMediaContent));
                        }
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    });
                }
                // When the item cannot be closed the close icon is hidden, so a recycled view does
                // not keep a visible close button.
                if (mediaContent.getBody().isCanClose()) {
                    iv_live_detail_media_vote_close.setVisibility(View.VISIBLE);
                    LiveMediaContent finalMediaContent1 = mediaContent;
                    iv_live_detail_media_vote_close.setOnClickListener(v -> {
                        // uploadReport
                        ReportUtil.uploadMediaClose(false, finalMediaContent1, activity, repository);
                        // Removes the item found at the position captured when this page was
                        // built, not at the current page.
                        removeMedia(mediaList.get(position));
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    });
                } else {
                    iv_live_detail_media_vote_close.setVisibility(GONE);
                }
            }
            // Tags the page with its list position.
            convertView.setTag(position);
            return convertView;
        }

        @Override
        public int getItemPosition(Object data) {
            // POSITION_NONE makes the pager treat every page as changed, so all pages are rebuilt
            // on each data change.
            return PagerAdapter.POSITION_NONE;
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.tv_live_detail_media_dot, parent, false);
            }
            TextView view = (TextView) convertView;
            LiveMediaContent mediaContent = mediaList.get(position);
            if (mediaContent.isSelected()) {
                view.setBackground(getResources().getDrawable(R.drawable.dot_gray_circle_selected));
            } else {
                view.setBackground(getResources().getDrawable(R.drawable.dot_white_circle_unselect));
            }
            return convertView;
        }
    };

    public final void loadVoteResults(String lotteryId) {
        // The call is asynchronous. A failure is ignored, so that lottery's count stays blank
        // until a response or setVoteCount arrives.
        ApiClient.getInstance().getVoteResults(lotteryId).enqueue(new ApiCallback<ResponseResult<List<LiveVoteResult>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<LiveVoteResult>>> call, @NonNull Throwable t) {

            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<LiveVoteResult>>> call, @NonNull ApiResponse<ResponseResult<List<LiveVoteResult>>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    // The callback keeps lotteryId, so the sum is stored under the id that was
                    // requested.
                    storeVoteSum(lotteryId, response.body().getData());
                    refreshVisibility();
                }
            }
        });
    }

    private boolean handleTouch(View view, MotionEvent event) {
        int action = event.getAction();
        // DOWN and MOVE pause auto-scroll; UP and CANCEL allow it again. Other actions leave the
        // flag as it is.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        return false;
    }

    public final void scheduleAutoScroll() {
        viewPager.postDelayed(() -> {
            autoScrollNext();
        }, 3000);
    }

    private void autoScrollNext() {
        // Counts list items, not the page views the pager holds. Past the last one it
        // wraps to 0.
        if (mediaList.size() > 1 && !touching) {
            // Example: with 3 items and current page 2, next is 3 and wraps to page 0. From page 0
            // it moves to page 1.
            int next = viewPager.getCurrentItem() + 1;
            if (next >= mediaList.size()) {
                viewPager.setCurrentItem(0, true);
            } else {
                viewPager.setCurrentItem(indicatorHelper.getCurrentItem() + 1, true);
            }
        }
        // The loop is rescheduled even when no move happened, so a touch only skips ticks and does
        // not stop the loop.
        scheduleAutoScroll();
    }

    public void setVoteCount(String lotteryId, int count) {
        // Replaces the total outright. It does not add to the sum that loadVoteResults stored.
        voteCounts.put(lotteryId, count);
        refreshVisibility();
    }
}
