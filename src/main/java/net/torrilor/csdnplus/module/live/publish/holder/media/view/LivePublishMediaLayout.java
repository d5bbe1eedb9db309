/*
 * Shows the media items of a live stream in one panel. The panel displays either a red-packet
 * panel or a ViewPager of image and vote pages with a dot indicator, and the pager auto-advances
 * every 3 seconds while it is not being touched. Data arrives in bulk through setEntities, which
 * calls refreshMedia, or one item at a time through the add and remove methods. Every such change
 * ends in updateVisibility, which picks the visible child, refreshes the indicator and calls the
 * RefreshListener. setup must run before any data method, because updateVisibility calls
 * refreshListener and the trackers receive activity and repository.
 */
package net.torrilor.csdnplus.module.live.publish.holder.media.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaEntity;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity.LiveVoteResult;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BitmapLoadTarget;
import unnamed.EventBusHelper;
import unnamed.EventMessage;
import com.shizhefei.view.indicator.IndicatorViewPager;
import unnamed.LiveMediaJumper;
import unnamed.LiveMediaTracker;
import unnamed.ScreenUtils;
import unnamed.StringUtils2;

public class LivePublishMediaLayout extends LinearLayout {

    @BindView(R.id.vp_live_detail_media)
    ViewPager viewPager;
    @BindView(R.id.view_live_detail_media_indicator)
    ScrollIndicatorView indicatorView;
    @BindView(R.id.layout_live_detail_media_redpacket)
    LivePublishRedPacketLayout redPacketLayout;

    /**
     * Ties indicatorView to viewPager and supplies the pages and dots through adapter. It is
     * created in initView, and scrollToNextPage reads its current item.
     */
    private IndicatorViewPager indicatorHelper;

    private BaseActivity activity;
    private LivePublishRepository repository;
    /**
     * Set only in setup. updateVisibility calls it unconditionally, so any data change made before
     * setup would throw a NullPointerException.
     */
    private RefreshListener refreshListener;

    /**
     * Backs the pager: adapter.getCount returns its size, and both pages and dots read it by
     * position. removePacketMedia may replace it with a new list object.
     */
    private List<LiveMediaContent> mediaContents = new ArrayList<>();
    /**
     * Red packets, kept in natural sort order by sortRedPackets. While this list is non-empty, it
     * hides the pager entirely.
     */
    private List<LiveMediaContent> redPacketContents = new ArrayList<>();
    /**
     * True between a touch-down or move and the following up or cancel. While true,
     * scrollToNextPage skips advancing.
     */
    private boolean touching = false;
    /**
     * Total vote count per lottery id. It is filled by countVotes or updateVoteCount and read when
     * a vote page is bound.
     */
    private Map<String, Integer> voteCounts = new HashMap<>();
    /**
     * Media message ids of red packets the user closed. refreshMedia checks it so that a reload
     * does not bring those packets back. Lookups scan it linearly.
     */
    private List<String> clickedPacketIds = new ArrayList<>();

    /**
     * Every constructor runs initView, so the layout is inflated and the fields are bound before
     * any other method can run.
     */
    public LivePublishMediaLayout(Context context) {
        super(context);
        initView();
    }

    public LivePublishMediaLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LivePublishMediaLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setup(BaseActivity activity, LivePublishRepository repository, RefreshListener refreshListener) {
        this.activity = activity;
        this.repository = repository;
        this.refreshListener = refreshListener;
    }

    /**
     * refreshMedia returns early for null or empty data, in which case sorting and the visibility
     * update still run on the previous lists.
     */
    public void setEntities(List<LiveMediaEntity> data) {
        refreshMedia(activity, data);
        sortRedPackets();
        updateVisibility();
    }

    /**
     * A new "902" item first removes any "902" items already in the list, so only one stays. Items
     * with other command ids are simply appended.
     */
    public void addMediaContent(LiveMediaContent mediaContent) {
        LiveMediaTracker.trackMediaShow(false, mediaContent, activity, repository);

        removePacketMedia(mediaContent);
        mediaContents.add(mediaContent);

        // A "911" item starts an asynchronous vote-count fetch. Its count text stays empty until
        // the reply is stored.
        if (mediaContent.getCmdId().equals("911")) {
            loadVoteResults(mediaContent.getBody().getLotteryId());
        }

        updateVisibility();
    }

    /**
     * Removes one matching item by media message id, then returns the pager to the first page if
     * it still has pages.
     */
    public void removeMediaContent(LiveMediaContent mediaContent) {
        deleteMediaContent(mediaContent);
        updateVisibility();

        if (viewPager.getChildCount() > 0) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Synchronized on this, like refreshMedia, so the red-packet list is not replaced while this
     * loop checks for duplicates.
     */
    public void addRedPacket(LiveMediaContent mediaContent) {
        synchronized (this) {
            boolean found = false;
            for (LiveMediaContent item : redPacketContents) {
                // Two packets match only when both have a non-empty media message id and the ids
                // are equal. For example, with stored ids [a], adding id a does nothing, while
                // adding a packet with an empty id always adds it.
                if (mediaContent != null && mediaContent.getBody() != null && item.getBody() != null &&
                        !StringUtils2.isEmpty(item.getBody().getMediaMessageId()) &&
                        (!StringUtils2.isEmpty(mediaContent.getBody().getMediaMessageId()) &&
                                mediaContent.getBody().getMediaMessageId().equals(item.getBody().getMediaMessageId()))) {
                    found = true;
                }
            }
            // Only a packet that is actually new is tracked as shown, inserted in sort order and
            // displayed.
            if (!found) {
                LiveMediaTracker.trackMediaShow(false, mediaContent, activity, repository);

                redPacketContents.add(mediaContent);
                sortRedPackets();

                updateVisibility();
            }
        }
    }

    public void removeRedPacket(LiveMediaContent mediaContent) {
        deleteRedPacket(mediaContent);
        sortRedPackets();
        updateVisibility();
    }

    /**
     * Returns quietly if the views are not bound yet.
     */
    public void resetToFirstPage() {
        if (viewPager == null || indicatorView == null) {
            return;
        }
        updateVisibility();
        if (viewPager.getChildCount() > 0) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Sets the ended flag on every item whose media message id matches, and resets to the first
     * page once per match.
     */
    public void markMediaEnded(String mediaId) {
        for (LiveMediaContent item : mediaContents) {
            if (item.getBody().getMediaMessageId().equals(mediaId)) {
                item.getBody().setEnd(true);
                LivePublishMediaLayout.this.resetToFirstPage();
            }
        }
    }

    /**
     * Replaces any stored count for that lottery id and refreshes, which redraws the vote pages.
     */
    public void updateVoteCount(String lotteryId, int count) {
        voteCounts.put(lotteryId, count);
        updateVisibility();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Inflating with this as the parent attaches the layout, and binding fills the @BindView
        // fields. Everything below depends on those fields.
        ButterKnife.bind(this, inflate(getContext(), R.layout.layout_live_publish_detail_media, this));

        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Selection only changes with more than one item. All flags are cleared, then the
                // item at position modulo size is flagged; for example, with 3 items, position 4
                // selects index 1.
                if (mediaContents != null && mediaContents.size() > 1) {
                    for (LiveMediaContent mediaContent : mediaContents) {
                        mediaContent.setSelected(false);
                    }
                    mediaContents.get(position % mediaContents.size()).setSelected(true);
                    // Redraws the dots from the new selected flags. Because getItemPosition
                    // returns POSITION_NONE, the pages are rebuilt as well.
                    adapter.getAdapter().notifyDataSetChanged();
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // The touch handler only records state and returns false, so the pager still receives and
        // handles the swipe.
        viewPager.setOnTouchListener(this::handleTouch);

        indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
        indicatorHelper.setAdapter(adapter);
        indicatorHelper.setCurrentItem(1, true);
        viewPager.setCurrentItem(0);
        if (mediaContents.size() > 0 && mediaContents.get(0) != null) {
            mediaContents.get(0).setSelected(true);
        }
        // Starts the self-repeating auto-scroll loop.
        scheduleAutoScroll();
    }

    /**
     * Down and move mark a touch as active; up and cancel end it. Other actions leave the flag
     * unchanged.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        return false;
    }

    /**
     * The request runs asynchronously. A failure is ignored, leaving any earlier count for this
     * lottery id in place.
     */
    private void loadVoteResults(String lotteryId) {
        ApiClient.getApi().getVoteResult(lotteryId).enqueue(new ApiCallback<ResponseResult<List<LiveVoteResult>>>() {
            @Override
            public void onResponse(@NotNull ApiCall<ResponseResult<List<LiveVoteResult>>> call, @NotNull ApiResponse<ResponseResult<List<LiveVoteResult>>> response) {
                // The data is tallied and the panel refreshed only when both the body and its data
                // are present.
                if (response.body() != null && response.body().getData() != null && response.body().getData() != null) {
                    LivePublishMediaLayout.this.countVotes(lotteryId, response.body().getData());
                    updateVisibility();
                }
            }

            @Override
            public void onFailure(@NotNull ApiCall<ResponseResult<List<LiveVoteResult>>> call, @NotNull Throwable t) {

            }
        });
    }

    /**
     * Stores the sum of getNum over all results, replacing the previous total; for example, nums
     * 3, 5 and 0 store 8.
     */
    private void countVotes(String lotteryId, List<LiveVoteResult> results) {
        int count = 0;
        for (LiveVoteResult result : results) {
            count += result.getNum();
        }
        voteCounts.put(lotteryId, count);
    }

    /**
     * Posted on the pager's handler, so the next step runs on the UI thread about 3000 ms later.
     */
    private void scheduleAutoScroll() {
        viewPager.postDelayed(this::scrollToNextPage, 3000);
    }

    /**
     * Advances only with more than one item and no active touch. With 3 items, current item 2
     * gives 3 >= 3, so it wraps to 0; otherwise it moves one past indicatorHelper's current item.
     * It reschedules either way, so the loop keeps running.
     */
    private void scrollToNextPage() {
        if (mediaContents.size() > 1 && !touching) {
            if (viewPager.getCurrentItem() + 1 >= mediaContents.size()) {
                viewPager.setCurrentItem(0, true);
            } else {
                viewPager.setCurrentItem(indicatorHelper.getCurrentItem() + 1, true);
            }
        }
        scheduleAutoScroll();
    }

    /**
     * Applies only when the incoming item is "902". Existing "902" items are dropped and null
     * entries are kept; for example, [A(902), B(911)] plus C(902) becomes [B], and then the caller
     * appends C.
     */
    private void removePacketMedia(LiveMediaContent mediaContent) {
        if (mediaContent.getCmdId().equals("902")) {
            List<LiveMediaContent> temp = new ArrayList<>();
            for (LiveMediaContent item : mediaContents) {
                if (item == null || !item.getCmdId().equals("902")) {
                    temp.add(item);
                }
            }
            mediaContents = temp;
        }
    }

    /**
     * Takes the last item with an equal media message id and removes only that one; for example,
     * ids [x, y, x] minus x become [x, y].
     */
    private void deleteMediaContent(LiveMediaContent mediaContent) {
        int index = -1;

        for (int i = 0; i < mediaContents.size(); i++) {
            if (mediaContents.get(i).getBody().getMediaMessageId().equals(mediaContent.getBody().getMediaMessageId())) {
                index = i;
            }
        }

        if (index != -1) {
            mediaContents.remove(index);
        }
    }

    /**
     * Same last-match rule as deleteMediaContent, applied to the red-packet list.
     */
    private void deleteRedPacket(LiveMediaContent mediaContent) {
        int index = -1;

        for (int i = 0; i < redPacketContents.size(); i++) {
            if (redPacketContents.get(i).getBody().getMediaMessageId().equals(mediaContent.getBody().getMediaMessageId())) {
                index = i;
            }
        }

        if (index != -1) {
            redPacketContents.remove(index);
        }
    }

    /**
     * Rebuilds state from a full entity list. Null or empty data returns before anything changes.
     * The media list is cleared, so items added one at a time are dropped, and entities with other
     * command ids are ignored.
     */
    public void refreshMedia(BaseActivity activity, List<LiveMediaEntity> data) {
        synchronized (this) {
            if (data == null || data.size() == 0) {
                return;
            }
            mediaContents.clear();
            // Overwritten by each "902" entity in turn, so only the last one survives.
            LiveMediaContent mediaContent = null;

            List<LiveMediaContent> temp = new ArrayList<>();
            for (LiveMediaEntity liveMediaEntity : data) {
                if (liveMediaEntity.getCmdId().equals("902")) {
                    mediaContent = liveMediaEntity.getContentEntity();
                    // 投票信息
                    if (mediaContent != null && mediaContent.getBody() != null) {
                        if (!StringUtils2.isEmpty(liveMediaEntity.getLotteryId())) {
                            mediaContent.getBody().setLotteryId(liveMediaEntity.getLotteryId());
                        }
                    }
                    // Every "902" entity is tracked as shown, including ones a later "902" entity
                    // replaces.
                    LiveMediaTracker.trackMediaShow(false, liveMediaEntity.getContentEntity(), activity, repository);
                }
                if (liveMediaEntity.getCmdId().equals("903")) {
                    // 是否已经点击过
                    if (checkPacketClicked(liveMediaEntity)) {
                        continue;
                    }

                    // Duplicates inside the incoming data are removed by the same non-empty,
                    // equal-id rule that addRedPacket uses.
                    boolean found = false;
                    for (LiveMediaContent mediaEntity : temp) {
                        if (liveMediaEntity.getContentEntity() != null && liveMediaEntity.getContentEntity().getBody() != null &&
                                mediaEntity.getBody() != null && !StringUtils2.isEmpty(mediaEntity.getBody().getMediaMessageId()) &&
                                (!StringUtils2.isEmpty(liveMediaEntity.getContentEntity().getBody().getMediaMessageId()) &&
                                        liveMediaEntity.getContentEntity().getBody().getMediaMessageId().equals(mediaEntity.getBody().getMediaMessageId()))) {
                            found = true;
                        }
                    }
                    if (!found) {
                        temp.add(liveMediaEntity.getContentEntity());
                        LiveMediaTracker.trackMediaShow(false, liveMediaEntity.getContentEntity(), activity, repository);
                    }
                }
            }

            if (mediaContent != null) {
                mediaContents.add(mediaContent);
            }
            // A list without any "903" entries keeps the previous red packets instead of clearing
            // them.
            if (temp.size() != 0) {
                redPacketContents = temp;
            }
        }
    }

    /**
     * A missing entity, body or id counts as not clicked, so such packets are always shown.
     */
    private boolean checkPacketClicked(LiveMediaEntity entity) {
        if (entity == null || entity.getContentEntity() == null ||
                entity.getContentEntity().getBody() == null || StringUtils2.isEmpty(entity.getContentEntity().getBody().getMediaMessageId())) {
            return false;
        }
        String id = entity.getContentEntity().getBody().getMediaMessageId();
        for (String packetId : clickedPacketIds) {
            if (packetId != null && packetId.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses LiveMediaContent's natural ordering.
     */
    private void sortRedPackets() {
        if (redPacketContents.size() != 0) {
            Collections.sort(redPacketContents);
        }
    }

    /**
     * The whole layout is gone only when both lists are empty.
     */
    private void updateVisibility() {
        if (mediaContents.size() <= 0 && redPacketContents.size() <= 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }

        // Red packets take priority: while any exist, the pager and its dots are hidden, even if
        // media items are waiting.
        if (redPacketContents.size() > 0) {
            redPacketLayout.setVisibility(VISIBLE);
            viewPager.setVisibility(GONE);
            indicatorView.setVisibility(GONE);

            // The close callback is set again on each refresh, so every packet the user closes is
            // recorded in clickedPacketIds and skipped by later reloads.
            redPacketLayout.setOnPacketClosed(this::markPacketClicked);
            redPacketLayout.setData(activity, redPacketContents, this, repository);
            indicatorHelper.refreshIndicator();
        } else if (mediaContents.size() > 0) {
            redPacketLayout.setVisibility(GONE);
            viewPager.setVisibility(VISIBLE);
            // With exactly one item the dots are INVISIBLE rather than GONE, so they keep their
            // space.
            if (mediaContents.size() > 1) {
                indicatorView.setVisibility(VISIBLE);
            } else {
                indicatorView.setVisibility(INVISIBLE);
            }

            indicatorHelper.refreshIndicator();
        } else {
            redPacketLayout.setVisibility(GONE);
            viewPager.setVisibility(GONE);
            indicatorView.setVisibility(GONE);
        }

        // Runs after every branch, including the empty one.
        refreshListener.onRefresh();
    }

    private void markPacketClicked(LiveMediaContent mediaContent) {
        if (mediaContent != null && mediaContent.getBody() != null && !StringUtils2.isEmpty(mediaContent.getBody().getMediaMessageId())) {
            clickedPacketIds.add(mediaContent.getBody().getMediaMessageId());
        }
    }

    /**
     * Builds both pages and dots straight from mediaContents by position, so the list and getCount
     * must agree whenever the pager asks for a view.
     */
    public IndicatorViewPager.IndicatorPagerAdapter adapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {

        @Override@SuppressLint("UseCompatLoadingForDrawables")
        public View getViewForTab(int position, View tabView, ViewGroup container) {
            // A supplied tab view is reused; a new dot is inflated only when none is given.
            if (tabView == null) {
                tabView = LayoutInflater.from(getContext()).inflate(R.layout.tv_live_detail_media_dot,
                        container, false);
            }
            TextView dotView = (TextView) tabView;
            // The dot style follows the selected flag that onPageSelected sets.
            LiveMediaContent mediaContent = mediaContents.get(position);
            if (mediaContent.isSelected()) {
                dotView.setBackground(getResources().getDrawable(R.drawable.dot_gray_circle_selected));
            } else {
                dotView.setBackground(getResources().getDrawable(R.drawable.dot_white_circle_unselect));
            }
            return tabView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            // A recycled red-packet layout cannot serve as a media page, so a fresh page is
            // inflated in that case too.
            if (convertView == null || convertView instanceof LivePublishRedPacketLayout) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_pager_live_detail_media, container, false);
            }

            LiveMediaContent mediaContent = null;
            if (mediaContents.get(position) != null) {
                mediaContent = mediaContents.get(position);
            }
            if (mediaContent != null) {
                // effectively final copy for the click listeners
                LiveMediaContent itemContent = mediaContent;
                FrameLayout mediaLayout = convertView.findViewById(R.id.layout_live_detail_media_normal);
                RelativeLayout voteLayout = convertView.findViewById(R.id.layout_live_detail_media_vote);

                // "911" items use the vote section of the page; all other command ids use the
                // image section.
                if (!mediaContent.getCmdId().equals("911")) {
                    ImageView imageView = convertView.findViewById(R.id.iv_live_detail_media);
                    ImageView closeView = convertView.findViewById(R.id.iv_live_detail_media_close);

                    mediaLayout.setVisibility(View.VISIBLE);
                    voteLayout.setVisibility(View.GONE);

                    String url = mediaContent.getBody().getFinalIcon();
                    // With an empty final icon, no image is loaded and no click listener is
                    // attached.
                    if (StringUtils.isNotEmpty(url)) {

                        // The pager's size only grows to fit a loaded bitmap and never shrinks;
                        // for example, a 200x100 pager and a 150x120 bitmap give a 200x120 pager.
                        BitmapLoadTarget bitmapTarget = new BitmapLoadTarget() {
                            @Override
                            public void onBitmapLoaded(int width, int height, Bitmap bitmap) {
                                LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                                if (viewPagerParams.height < height) {
                                    viewPagerParams.height = height;
                                }
                                if (viewPagerParams.width < width) {
                                    viewPagerParams.width = width;
                                }
                                viewPager.setLayoutParams(viewPagerParams);
                                imageView.setImageBitmap(bitmap);
                            }
                        };

                        // A finished "902" item shows its finish icon instead of the final icon.
                        if (mediaContent.getCmdId().equals("902") && mediaContent.getBody().isFinished()) {
                            Glide.with(getContext()).asBitmap().load(mediaContent.getBody().getFinishIcon()).into(bitmapTarget);
                        } else {
                            Glide.with(getContext()).asBitmap().load(url).into(bitmapTarget);
                        }

                        imageView.setOnClickListener((view)-> {
                            onMediaClick(itemContent, view);
                        });
                    }

                    if (mediaContent.getBody().isCanClose()) {
                        closeView.setVisibility(VISIBLE);
                        closeView.setOnClickListener((view) -> {
                            onMediaClose(itemContent, position, view);
                        });
                    } else {
                        closeView.setVisibility(GONE);
                    }
                } else {
                    TextView voteCountView = convertView.findViewById(R.id.tv_item_live_detail_media_vote_count);
                    ImageView closeView = convertView.findViewById(R.id.iv_live_detail_media_vote_close);

                    voteLayout.setVisibility(View.VISIBLE);
                    mediaLayout.setVisibility(View.GONE);

                    // Vote pages enforce a minimum pager size of 64 dp wide by 72 dp high, and
                    // only enlarge it.
                    LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                    if (viewPagerParams.height < ScreenUtils.dip2px(activity, 72)) {
                        viewPagerParams.height = ScreenUtils.dip2px(activity, 72);
                    }
                    if (viewPagerParams.width < ScreenUtils.dip2px(activity, 64)) {
                        viewPagerParams.width = ScreenUtils.dip2px(activity, 64);
                    }
                    viewPager.setLayoutParams(viewPagerParams);

                    // With no entry for this lottery id, or a count of 0, the count text is empty.
                    if (voteCounts.containsKey(mediaContent.getBody().getLotteryId())) {
                        Integer count = voteCounts.get(mediaContent.getBody().getLotteryId());
                        if (count != null && count != 0) {
                            voteCountView.setText(String.valueOf(count));
                        } else {
                            voteCountView.setText("");
                        }
                    } else {
                        voteCountView.setText("");
                    }

                    // A vote page is clickable only when its final icon is non-empty.
                    if (StringUtils.isNotEmpty(mediaContent.getBody().getFinalIcon())) {
                        voteLayout.setOnClickListener((view) -> {
                            onVoteClick(itemContent, view);
                        });
                    }

                    if (mediaContent.getBody().isCanClose()) {
                        closeView.setVisibility(VISIBLE);
                        closeView.setOnClickListener((view) -> {
                            onVoteClose(itemContent, position, view);
                        });
                    } else {
                        closeView.setVisibility(GONE);
                    }
                }
            }
            convertView.setTag(position);

            return convertView;
        }

        // The click is always tracked, but the jump happens only when the item has a web URL.
        // getContext is cast to BaseActivity for the jump.
        private void onMediaClick(LiveMediaContent mediaContent, View view) {
            LiveMediaTracker.uploadMediaClick(false, mediaContent, activity, repository);
            if (!StringUtils2.isEmpty(mediaContent.getBody().getWebUrl())) {
                LiveMediaJumper.jump((BaseActivity) getContext(), repository, mediaContent);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        }

        // Removes the item at the position this page was bound with. removeMediaContent then
        // refreshes the panel and returns to the first page.
        private void onMediaClose(LiveMediaContent mediaContent, int position, View view) {
            LiveMediaTracker.trackMediaClose(false, mediaContent, activity, repository);
            removeMediaContent(mediaContents.get(position));
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        }

        // Without a lottery id, the click is neither tracked nor turned into the vote-dialog
        // event.
        private void onVoteClick(LiveMediaContent mediaContent, View view) {
            if (!StringUtils2.isEmpty(mediaContent.getBody().getLotteryId())) {
                LiveMediaTracker.uploadMediaClick(false, mediaContent, activity, repository);
                EventBusHelper.getInstance().post(new EventMessage("live.vote.show.dialog", mediaContent));
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        }

        // Mirrors onMediaClose: it tracks the close, then removes the bound item.
        private void onVoteClose(LiveMediaContent mediaContent, int position, View view) {
            LiveMediaTracker.trackMediaClose(false, mediaContent, activity, repository);
            removeMediaContent(mediaContents.get(position));
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        }

        // Marks every page as changed, so each notifyDataSetChanged destroys and rebuilds all
        // pages. Removals and selection changes therefore show up.
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mediaContents.size();
        }
    };

    /**
     * Called at the end of every visibility update, so the owner can relayout around the panel.
     */
    public interface RefreshListener {
        void onRefresh();
    }
}
