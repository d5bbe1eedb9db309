/*
 * Shows the horizontal strip of live-room media items (the code comments call them ads) and keeps
 * it in step with server data. Items with cmd id "900" come in two ways: as a batch through
 * loadMedias, or one at a time from socket messages in onEventMainThread. All of them go into the
 * shared contents list. After each change, updateRootVisibility hides the strip when the list is
 * empty, or hands the list to the adapter and refreshes it. A close button on an item goes back
 * through the adapter callback to removeMedia. A separate scroll button jumps the strip between
 * its two ends and changes its icon to match.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.newmedia.holder.media;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaEntity;
import net.torrilor.csdnplus.module.live.detail.holder.common.newmedia.holder.media.adapter.LiveNewMediaAdapter;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.LiveCloseEvent;
import unnamed.LiveMediaChecker;
import unnamed.LiveMediaNavigator;
import unnamed.LiveScrollEvent;
import unnamed.LiveSocketMessage;
import unnamed.ReportUtil;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 广告栏
 */

public class LiveNewMediasHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_detail_new_medias_root)
    LinearLayout rootLayout;

    @BindView(R.id.iv_live_detail_medias_scroll)
    ImageView scrollButton;

    @BindView(R.id.list_live_detail_new_medias)
    RecyclerView mediaList;

    @BindView(R.id.sv_live_detail_new_medias)
    HorizontalScrollView scrollView;
    /**
     * Built in setupRecyclerView; it is fed the contents list through setDatas on every refresh.
     */
    public LiveNewMediaAdapter adapter;

    /**
     * The single source of items for the strip: it is appended to by addContent and
     * addMediaEntities and trimmed by removeContent, with no duplicate check.
     */
    public List<LiveMediaContent> contents = new ArrayList<>();

    public LiveDetailRepository repository;

    public LiveNewMediasHolder(OriginActivity activity, View view, LiveDetailRepository repository) {
        super(activity, view);
        this.repository = repository;
        setupRecyclerView();
        bindScrollListeners();
    }

    /**
     * The button shows only when the list is at least 120dp wide; on a screen with density 2, for
     * example, that is 240px.
     */
    private void updateScrollButtonVisibility() {
        if (mediaList.getWidth() >= DisplayUtils.dp2px(activity, 120.0F)) {
            scrollButton.setVisibility(View.VISIBLE);
        } else {
            scrollButton.setVisibility(View.GONE);
        }
    }



    private void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        updateScrollImage();
    }

    /**
     * Posts a scroll event on every ACTION_MOVE. Returning false lets the RecyclerView still
     * handle the touch and scroll itself.
     */
    public static boolean onMediaListTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            EventBus.getDefault().post(new LiveScrollEvent("media.scrolled")); // 发送滚动事件
        }
        return false; // 保持事件继续传播
    }






    private void openMedia(LiveMediaContent contentEntity) {
        LiveMediaNavigator.navigate(activity, repository, contentEntity);
    }

    private void notifyAdapterDataChanged() {
        adapter.notifyDataSetChanged();
    }













    /**
     * notifyDataSetChanged is posted to the list's queue, so it runs after the current call has
     * returned rather than in the middle of it.
     */
    public final void refreshMediaList() {
        adapter.setDatas(contents);
        mediaList.post(() -> notifyAdapterDataChanged());
        postUpdateScrollButton(); // 异步更新滚动按钮的可见性
    }

    /**
     * Each add and remove path ends here. A non-empty list both shows the root and refreshes the
     * adapter, so the two never drift apart.
     */
    public final void updateRootVisibility() {
        if (contents == null || contents.size() == 0) {
            rootLayout.setVisibility(View.GONE);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
            refreshMediaList(); // 重新填充 RecyclerView
        }
    }




    /**
     * Items are matched by mediaMessageId using equals on the stored item's id. The loop does not
     * break, so if several items share an id, only the last one is removed. An id with no match
     * leaves the list unchanged.
     */
    public final void removeContent(LiveMediaContent content) {
        int removeIndex = -1;
        for (int i = 0; i < contents.size(); i++) {
            LiveMediaContent item = contents.get(i);
            if (item.getBody().getMediaMessageId().equals(content.getBody().getMediaMessageId())) {
                removeIndex = i; // 找到要移除的媒体项
            }
        }
        if (removeIndex != -1) {
            contents.remove(removeIndex); // 移除找到的项
        }
    }


    /**
     * The largest scroll offset is the child's measured width minus the view's width. For example,
     * with a 900px child in a 600px view, scrollX 300 shows the left icon, and a click scrolls to
     * the start. If the two widths are equal, both checks pass and the second wins, giving the
     * right icon. At any other offset, the icon and click handler are left as they were.
     */
    public final void updateScrollImage(){
        int scrollX = scrollView.getScrollX();
        if (scrollX == (scrollView.getChildAt(0).getMeasuredWidth()-scrollView.getMeasuredWidth())){
            scrollButton.setImageResource(R.drawable.icon_live_detail_media_scroll_left);
            scrollButton.setOnClickListener(view -> {
                scrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
                scrollButton.setImageResource(R.drawable.icon_live_detail_media_scroll_right);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            });
        }
        if (scrollX == 0){
            scrollButton.setImageResource(R.drawable.icon_live_detail_media_scroll_right);
            scrollButton.setOnClickListener(view -> {
                scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                scrollButton.setImageResource(R.drawable.icon_live_detail_media_scroll_left);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            });
        }
    }


    /**
     * The show event is reported before the item is stored, and the strip is refreshed on every
     * call.
     */
    public final void addContent(LiveMediaContent content) {
        // 上报广告展示事件
        ReportUtil.reportMediaShow(false, content, activity, repository);
        contents.add(content);
        updateRootVisibility(); // 每次添加新内容后更新视图
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage message) {
        // Only messages of type "live.socket.message" that carry content with cmd id "900" go any
        // further.
        if (!"live.socket.message".equals(message.getType())) {
            return; // 如果消息类型不是广告消息，直接返回
        }

        LiveMediaContent content = message.getContent();
        if (content == null || !StringUtils.isNotEmpty(content.getCmdId()) || !"900".equals(content.getCmdId())) {
            return; // 如果内容为空或不符合特定条件，直接返回
        }

        // 根据消息体的删除标志进行处理
        if (content.getBody().isDeleted()) {
            // 如果广告消息已被删除，则发送关闭事件并移除广告相关内容
            EventBus.getDefault().post(new LiveCloseEvent("remoe.media", content.getBody().getMediaMessageId()));
            removeMedia(content); // 移除广告内容
        } else {
            addContent(content); // 添加新的广告内容
        }

        // 如果满足打开广告的条件，延迟打开广告
        if (LiveMediaChecker.shouldOpen(content)) {
            rootLayout.postDelayed(() -> openMedia(content), 200);
        }
    }

    /**
     * The 200ms delay gives the list time to lay out the new items before its width is read.
     * Before a layout pass, the width would read as zero and the button would be hidden.
     */
    public final void postUpdateScrollButton() {
        scrollButton.postDelayed(() -> updateScrollButtonVisibility(), 200);
    }


    /**
     * Unlike addContent, no report is sent here. Callers such as the close callback do their own
     * reporting.
     */
    public final void removeMedia(LiveMediaContent content){
        removeContent(content);
        updateRootVisibility();
    }













    /**
     * Only fills the contents list and reports each added item as shown. The view is not refreshed
     * here, which is why loadMedias calls updateRootVisibility afterwards. Entities whose cmd id
     * is not "900" are ignored.
     */
    public final void addMediaEntities(Map<String, List<LiveMediaEntity>> liveMediaEntityMap) {
        if (liveMediaEntityMap == null || liveMediaEntityMap.size() == 0) {
            return; // 如果广告映射为空，直接返回
        }

        // 遍历所有的广告实体列表
        for (List<LiveMediaEntity> liveMediaEntities : liveMediaEntityMap.values()) {
            if (liveMediaEntities == null || liveMediaEntities.size() == 0) {
                // A null or empty list is skipped, and the scan goes on with the next list.
                continue; // 如果当前列表为空，跳过该列表
            }

            // 遍历当前广告实体列表中的每个广告
            for (LiveMediaEntity entity : liveMediaEntities) {
                if (entity.getCmdId().equals("900")) {
                    contents.add(entity.getContentEntity()); // 添加广告内容到展示列表
                    ReportUtil.reportMediaShow(false, entity.getContentEntity(), activity, repository); // 上报广告展示事件
                }
            }
        }
    }


    /**
     * A null or empty map still reaches updateRootVisibility, so the strip is hidden when nothing
     * has been loaded.
     */
    public void loadMedias(Map<String, List<LiveMediaEntity>> map) {
        addMediaEntities(map);
        updateRootVisibility();
    }


    /**
     * The adapter's remove callback goes to removeMedia, so closing an item both drops it from
     * contents and hides the strip once the list is empty. The list scrolls horizontally, with
     * nested scrolling turned off.
     */
    public final void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        mediaList.setLayoutManager(layoutManager);
        adapter = new LiveNewMediaAdapter(activity, repository, content -> {
            removeMedia(content);
        });
        mediaList.setAdapter(adapter);
        mediaList.setNestedScrollingEnabled(false);
    }

    /**
     * Every scroll change re-evaluates the scroll button's icon and click action.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindScrollListeners() {
        scrollView.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) ->
                onScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY));
        // 设置 RecyclerView 的触摸监听，用户滑动时发送滚动事件
        mediaList.setOnTouchListener((view, event) -> onMediaListTouch(view, event));
        // Sets the first icon and click action from the scroll position at bind time.
        updateScrollImage(); // 初始化滚动图标
    }
}
