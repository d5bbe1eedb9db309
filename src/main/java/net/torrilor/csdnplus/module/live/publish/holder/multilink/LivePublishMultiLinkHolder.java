/*
 * Lays out and runs the multi-link view while publishing. The constructor sizes rootLayout to a
 * 3:4 box once it is first measured, then builds the vertical user list. Show and hide events move
 * the shared SurfaceViewRenderer between playerLayout and the activity root, switching
 * rootLayout's visibility with it. refreshUserList rebuilds entries from the repository's
 * link-user map and pushes them to the adapter only when they differ, or after a pending show has
 * waited through several refreshes. Socket and follow events reach the adapter by username once it
 * exists.
 */
package net.torrilor.csdnplus.module.live.publish.holder.multilink;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.bean.event.LiveFocusEvent;
import net.torrilor.csdnplus.module.live.detail.holder.common.multilink.adapter.LiveMultiLinkAdapter;
import net.torrilor.csdnplus.module.live.detail.holder.common.multilink.entity.LiveMultiLinkItemEntity;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;

import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.SurfaceViewRenderer;

import unnamed.BaseEventPresenter;
import unnamed.DisplayUtils;
import unnamed.InsetsUtil;
import unnamed.LiveMultiLinkEvent;
import unnamed.LiveSocketMessage;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class LivePublishMultiLinkHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_detail_multi_link_root)
    LinearLayout rootLayout;
    @BindView(R.id.layout_live_detail_multi_link_player)
    FrameLayout playerLayout;
    @BindView(R.id.list_live_detail_multi_link)
    RecyclerView userList;

    @BindView(R.id.layout_live_publish_root)
    RelativeLayout activityRootLayout;

    @BindView(R.id.layout_live_publish_preview_horizontal_owt)
    SurfaceViewRenderer owtRenderer;
    /**
     * Null until the first measured layout runs setupRecyclerView, so every handler checks it
     * first.
     */
    public LiveMultiLinkAdapter adapter;
    /**
     * Zero until rootLayout is first measured; the adapter is created with this value.
     */
    public int itemHeight;
    public LivePublishRepository repository;

    /**
     * 记录用户列表
     */
    public List<LiveMultiLinkItemEntity> linkItems = new ArrayList<>();

    // 重试次数
    public int retryCount = 0;

    // 显示动作暂挂
    public boolean showPending = false;


    /**
     * setupLayout reads rootLayout here, so the views must already be bound when this constructor
     * runs.
     */
    public LivePublishMultiLinkHolder(BaseActivity activity, LivePublishRepository repository) {
        super(activity);
        this.repository = repository;
        setupLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveMultiLinkEvent event) {
        switch (event.getType()) {
            case "live.publish.multi.link.show":
                // A show resets the counter and marks a show pending, so the fourth refresh after
                // it replaces the list even when nothing changed.
                retryCount = 0;
                showPending = true;
                moveRendererToPlayer();
                break;
            case "live.publish.multi.link.hide":
                moveRendererToActivityRoot();
                break;
            case "live.publish.multi.link.refresh":
                refreshUserList();
                break;
        }
    }

    /**
     * Detaches the renderer from its current parent, appends it to activityRootLayout and hides
     * rootLayout. If it is already there, nothing changes, including visibility, and exceptions
     * are printed and swallowed.
     */
    public void moveRendererToActivityRoot() {

        try {
            if (owtRenderer.getParent() instanceof ViewGroup) {
                ViewGroup playerGroup = (ViewGroup) owtRenderer.getParent();
                if (!playerGroup.equals(activityRootLayout)) {
                    playerGroup.removeView(owtRenderer);
                    activityRootLayout.addView(owtRenderer);
                    rootLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void setupLayout() {
        applyRootMargins();
    }

    public final void applyRootMargins() {
        // The top margin adds the status bar height to the top inset, and the bottom uses the
        // bottom inset; the start and end margins are set later, once the height is known.
        int top = StatusBarUtils.getStatusBarHeight(activity) + InsetsUtil.getTopInset(activity);
        int bottom = InsetsUtil.getBottomInset(activity);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        layoutParams.setMargins(0, top, 0, bottom);

        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int h = rootLayout.getMeasuredHeight();
                // Layout can run before rootLayout has a size, so the listener waits for a
                // non-zero height, then removes itself so the sizing happens once.
                if (h != 0) {
                    // The width is three quarters of the height: h = 1600 gives w = 1200. On a
                    // 1080 px screen w is wider, so the start margin is 1080 - 1200 = -120 and the
                    // end margin 0; on a 1440 px screen both are (1440 - 1200) / 2 = 120.
                    int w = h * 3 / 4;
                    int startMargin = 0;
                    int endMargin = 0;
                    if (w > DisplayUtils.getScreenWidth(activity)) {
                        startMargin = DisplayUtils.getScreenWidth(activity) - w;
                        endMargin = 0;
                    } else {
                        startMargin = (DisplayUtils.getScreenWidth(activity) - w) / 2;
                        endMargin = (DisplayUtils.getScreenWidth(activity) - w) / 2;
                    }
                    layoutParams.setMargins(startMargin, top, endMargin, bottom);
                    // Six items fit in the height less dp2px(activity, 10): if that is 30 px, h =
                    // 1600 gives (1600 - 30) / 6 = 261 by integer division, and the player width
                    // becomes 1200 - 261 = 939.
                    itemHeight = (h - DisplayUtils.dp2px(activity, 10.0F)) / 6;

                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) playerLayout.getLayoutParams();
                    layoutParams1.width = w - itemHeight;
                    // The adapter depends on itemHeight, so it is built only here, after the
                    // measurement.
                    setupRecyclerView();
                    rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

    }

    public final void setupRecyclerView() {
        // itemHeight, true and the repository go straight to the adapter, and the list fills at
        // once through refreshUserList.
        adapter = new LiveMultiLinkAdapter(activity, itemHeight, true, repository);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        userList.setLayoutManager(linearLayoutManager);
        userList.setAdapter(adapter);

        refreshUserList();
    }

    /**
     * 刷新用户列表
     */
    public final void refreshUserList() {
        List<LiveMultiLinkItemEntity> multiLinkItemEntities = new ArrayList<>();
        // One entry for each key of the repository's link-user map, with the key as its position;
        // the order follows the map's key iteration.
        for (int i : repository.getLinkUserEntityMap().keySet()) {
            LiveMultiLinkItemEntity itemEntity = new LiveMultiLinkItemEntity();
            itemEntity.setPosition(i);
            itemEntity.setUserInfo(repository.getLinkUserEntityMap().get(i));
            multiLinkItemEntities.add(itemEntity);
        }

        boolean forceUpdate = false;
        if (showPending) {
            // 显示动作暂挂时，累计三次后强制刷新
            if (retryCount < 3) {
                // Trace after a show: the first three refreshes only count retryCount up to 3, and
                // the fourth finds 3 and forces the update, unless a changed list resets the count
                // sooner.
                retryCount++;
            } else {
                forceUpdate = true;
            }
        }

        // The held list is refilled in place and handed to the adapter, and any replacement clears
        // the pending show and its counter.
        if (forceUpdate || !areListsEqual(linkItems, multiLinkItemEntities)) {
            this.linkItems.clear();
            this.linkItems.addAll(multiLinkItemEntities);
            if (this.adapter != null) {
                adapter.setDatas(this.linkItems);
            }

            this.retryCount = 0;
            this.showPending = false;
        }

    }

    /**
     * The same move toward playerLayout, showing rootLayout; the adapter is notified afterwards
     * even if the renderer was already there or the move threw.
     */
    public void moveRendererToPlayer() {
        try {
            if (owtRenderer.getParent() instanceof ViewGroup) {
                ViewGroup playerGroup = (ViewGroup) owtRenderer.getParent();
                if (!playerGroup.equals(playerLayout)) {
                    playerGroup.removeView(owtRenderer);
                    playerLayout.addView(owtRenderer);
                    rootLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage message) {
        if (!"live.socket.message".equals(message.getType())) {
            return;
        }
        // Only messages with command id 8011 and event id 80171 carry a volume, which goes to the
        // adapter keyed by the sender's username.
        if (message.getContent() != null
                && message.getContent().getBody() != null
                && StringUtils.isNotEmpty(message.getContent().getCmdId())
                && message.getContent().getCmdId().equals("8011")) {
            if ("80171".equals(message.getContent().getBody().getEventId())) {
                double volumn = message.getContent().getBody().getContentEntity().getVolumn();
                String userName = message.getContent().getBody().getUsername();
                if (this.adapter != null) {
                    this.adapter.updateUserVolume(userName, volumn);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveFocusEvent event) {
        // Follow events are ignored unless both the username and the repository's anchor id are
        // non-empty.
        if (event.getUserName() == null || !StringUtils.isNotEmpty(event.getUserName()) || !StringUtils.isNotEmpty(repository.getAnchorId())) {
            return;
        }
        switch (event.getType()) {
            // dofollow marks the user as followed directly, while unfollow and login ask the
            // adapter to refresh that user's follow state.
            case "dofollow":
                if (this.adapter != null) {
                    this.adapter.setUserFollowed(event.getUserName());
                }
                break;
            case "unfollow":
            case "login":
                if (this.adapter != null) {
                    this.adapter.refreshFollowStatus(event.getUserName());
                }
                break;
        }
    }

    /**
     * 判断两个列表是否相等
     */
    public static <T extends Comparable<T>> boolean areListsEqual(List<T> list1, List<T> list2) {
        // A null list never matches; otherwise the sizes must agree and the elements must be equal
        // pairwise in the same order, so the same users in another order count as changed.
        if (list1 == null || list2 == null) {
            return false;
        }
        try {
            if (list1.size() != list2.size()) {
                return false;
            }
            for (int i = 0; i < list1.size(); i++) {
                if (!list1.get(i).equals(list2.get(i))) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


}
