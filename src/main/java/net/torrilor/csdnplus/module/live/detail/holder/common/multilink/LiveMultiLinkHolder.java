/*
 * Shows the multi-link grid of a live room: a player area beside a vertical list of linked users,
 * sized as a 3:4 box between the system insets. The constructor sets the top and bottom margins,
 * then waits for the first layout with a nonzero height before it sizes the player container and
 * builds the user list. Event bus messages delivered on the main thread then move the player view
 * into and out of the grid, rebuild the user list from the repository's link-user map, and pass
 * per-user volume levels and follow states to the adapter. The items list is shared with the
 * adapter and is refilled in place.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.multilink;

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
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.bean.event.LiveFocusEvent;
import net.torrilor.csdnplus.module.live.detail.holder.common.multilink.adapter.LiveMultiLinkAdapter;
import net.torrilor.csdnplus.module.live.detail.holder.common.multilink.entity.LiveMultiLinkItemEntity;
import net.torrilor.csdnplus.module.live.detail.holder.common.multilink.model.LiveLinkSeiUser;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.InsetsUtil;
import unnamed.LiveEvent;
import unnamed.LiveMultiLinkEvent;
import unnamed.LiveSocketMessage;
import unnamed.StringUtils2;
import unnamed.StatusBarUtils;

public class LiveMultiLinkHolder extends BaseEventPresenter {
    @BindView(R.id.layout_live_detail_root)
    ViewGroup activityRootLayout;       // 根节点布局
    @BindView(R.id.layout_live_detail_player)
    RelativeLayout playerLayout;        // 播放器布局
    @BindView(R.id.layout_live_detail_multi_link_root)
    LinearLayout rootLayout;            // 多宫格根节点布局
    @BindView(R.id.layout_live_detail_multi_link_player)
    FrameLayout playerContainerLayout;  // 多宫格播放器布局
    @BindView(R.id.list_live_detail_multi_link)
    RecyclerView userList;              // 用户列表

    /**
     * Set once in the layout listener before the adapter is created, so the adapter receives the
     * final row height.
     */
    public int itemHeight;                         // 元素高度
    /**
     * This same list instance is handed to the adapter; refreshUsers clears and refills it rather
     * than replacing it.
     */
    public List<LiveMultiLinkItemEntity> items = new ArrayList<>(); // 多宫格用户列表
    public LiveMultiLinkAdapter adapter;           // 多宫格用户列表适配器

    public LiveDetailRepository repository;

    public LiveMultiLinkHolder(OriginActivity activity, LiveDetailRepository repository) {
        super(activity);
        this.repository = repository;
        // applyLayoutMargins reads rootLayout, so the bound views must already be set by the time
        // the constructor reaches this call.
        initView();
    }

    public final void initView(){
        applyLayoutMargins();
    }

    public final void applyLayoutMargins() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);
        int statusBarBarHeight2 = InsetsUtil.getTopInset(activity);
        int safetyInsetHeighBottom = InsetsUtil.getBottomInset(activity);
        // The top margin adds the status bar height to the top inset; the bottom margin is the
        // bottom inset alone.
        int topMargin = statusBarHeight + statusBarBarHeight2;
        int bottomMargin = safetyInsetHeighBottom;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        layoutParams.setMargins(0, topMargin, 0, bottomMargin);

        ViewTreeObserver viewTreeObserver = rootLayout.getViewTreeObserver();
        // Runs on each layout pass until rootLayout has a nonzero measured height, then does its
        // work once and unregisters itself.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int rootHeight = rootLayout.getMeasuredHeight();

                if (rootHeight != 0) {
                    // 按高度的 3:4 计算宽度，超出屏幕时靠右，否则居中
                    int expectedWidth = (rootHeight * 3) / 4;
                    int leftMargin;
                    int rightMargin;

                    // Example: a rootHeight of 1200 gives a width of 900, and on a 1080 screen
                    // both side margins are 90. If the width were wider than the screen, the left
                    // margin would go negative and the right would stay 0, so the box's right edge
                    // meets the screen edge.
                    if (expectedWidth > DisplayUtils.getScreenWidth(activity)) {
                        leftMargin = DisplayUtils.getScreenWidth(activity) - expectedWidth;
                        rightMargin = 0;
                    } else {
                        leftMargin = (DisplayUtils.getScreenWidth(activity) - expectedWidth) / 2;
                        rightMargin = (DisplayUtils.getScreenWidth(activity) - expectedWidth) / 2;
                    }
                    layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                    // One sixth of the height minus dp2px(activity, 10). With 1200 px and 30 px
                    // for the 10, each row is 195 px, and the player container gets the 900 px
                    // width minus one row, 705 px, leaving that strip for the list.
                    itemHeight = (rootHeight - DisplayUtils.dp2px(activity, 10.0F)) / 6;
                    LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams) playerContainerLayout.getLayoutParams();
                    containerLayoutParams.width = expectedWidth - itemHeight;

                    // itemHeight is only known at this point, so the adapter is built here rather
                    // than in initView.
                    initUserList();

                    // Removing the listener inside the callback stops the margins and the adapter
                    // from being rebuilt on later layouts.
                    rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    public final void initUserList(){
        adapter = new LiveMultiLinkAdapter(activity, itemHeight, false, repository);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        userList.setLayoutManager(layoutManager);
        adapter.setDatas(items);
        userList.setAdapter(adapter);
        // Calls to refreshUsers made before the adapter existed only updated items, so the list is
        // refreshed again once it is attached.
        refreshUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveMultiLinkEvent event) {
        String eventType = event.getType();
        // Event types other than the three below are ignored.
        switch (eventType) {
            case "live.detail.multi.link.show":
                showPlayer();
                break;
            case "live.detail.multi.link.hide":
                hidePlayer();
                break;
            case "live.detail.multi.link.refresh":
                refreshUsers();
                break;
        }
    }

    /**
     * 隐藏播放器
     */
    public void hidePlayer(){
        try {
            // A player with no ViewGroup parent is left where it is.
            if (playerLayout.getParent() instanceof ViewGroup) {
                ViewGroup parentView = (ViewGroup) playerLayout.getParent();

                // The player is already back in the activity root, so nothing is moved and the
                // grid's visibility is left unchanged.
                if (parentView.equals(activityRootLayout)) {
                    return;
                }
                parentView.removeView(playerLayout);
                // addView without an index appends the player as the root's last child, so it
                // draws above the earlier children.
                activityRootLayout.addView(playerLayout);
                rootLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示播放器
     */
    public void showPlayer(){
        try {
            if (playerLayout.getParent() instanceof ViewGroup) {
                ViewGroup parentView = (ViewGroup) playerLayout.getParent();
                // Moving the player only when it is not already inside the container stops
                // repeated show events from adding it again.
                if (!parentView.equals(playerContainerLayout)) {
                    parentView.removeView(playerLayout);
                    playerContainerLayout.addView(playerLayout);
                    rootLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when the player was already shown or the move threw.
        refreshUsers();
    }

    /**
     * 判断是否可以显示播放器
     */
    public void showPlayerIfCallable(){
        // Calls showPlayer only when the live status is 1, the room bean exists and its canCall is
        // 2; otherwise the grid stays as it is.
        if (repository.getLiveStatus() == 1 && repository.getLiveRoomBean() != null && repository.getLiveRoomBean().getCanCall() == 2){
            showPlayer();
        }
    }

    /**
     * 刷新用户面板数据
     */
    public final void refreshUsers(){
        List<LiveMultiLinkItemEntity> newUsers = new ArrayList<>();
        // Builds one entity per map key, in the order the map's keySet iterates, pairing each
        // position with that key's user info.
        for (int position: repository.getLinkUserEntityMap().keySet()){
            LiveMultiLinkItemEntity item = new LiveMultiLinkItemEntity();
            item.setPosition(position);
            item.setUserInfo(repository.getLinkUserEntityMap().get(position));
            newUsers.add(item);
        }
        boolean isSame = listsEqual(items, newUsers);
        // An unchanged list skips the adapter update.
        if (isSame) return;
        items.clear();
        items.addAll(newUsers);
        // Before initUserList has run the adapter is null, so only items is updated; initUserList
        // later hands this list to the adapter.
        if (adapter != null) {
            adapter.setDatas(items);
        }
    }


    /**
     * 设置用户音量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage event) {
        // Acts only on messages of type live.socket.message that have content and a body, a
        // command id of 8011 and an event id of 80171.
        if ("live.socket.message".equals(event.getType()) && event.getContent() != null && event.getContent().getBody() != null && StringUtils2.isNotEmpty(event.getContent().getCmdId()) && event.getContent().getCmdId().equals("8011") &&
                "80171".equals(event.getContent().getBody().getEventId())) {
            double volume = event.getContent().getBody().getContentEntity().getVolumn();
            String userNickName = event.getContent().getBody().getUsername();
            // Socket volumes are applied only while a link is ongoing; the SEI handler below
            // covers the opposite case, so only one source drives volumes at a time.
            if (repository.isLinkOngoing() && adapter != null) {
                adapter.updateUserVolume(userNickName, volume);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveEvent event) {
        // Reads volumes from SEI data only when no link is ongoing, the reverse of the socket
        // handler above.
        if ("live.link.sei".equals(event.getType()) && !repository.isLinkOngoing()) {
            if (event.getSeiData() != null && event.getSeiData().getContentEntity() != null) {
                List<LiveLinkSeiUser> liveLinkSeiUsers = event.getSeiData().getContentEntity().getUser();
                // Each SEI user's name and volume are passed to the adapter.
                for (LiveLinkSeiUser user : liveLinkSeiUsers) {
                    if (adapter != null) {
                        adapter.updateUserVolume(user.getUserName(), user.getVolumn());
                    }
                }
            }
        }
    }

    /**
     * 多宫格关注状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveFocusEvent event) {
        // Needs a nonempty user name on the event and a nonempty anchor id in the repository;
        // otherwise the event is dropped.
        if (event.getUserName() != null && StringUtils2.isNotEmpty(event.getUserName()) && StringUtils2.isNotEmpty(repository.getAnchorId())) {
            String focusEventType = event.getType();
            switch (focusEventType) {
                // login and unfollow both make the adapter refresh that user's follow state, while
                // dofollow marks the user as followed directly; other types are ignored.
                case "login":
                case "unfollow":
                    if (adapter != null)
                        adapter.refreshFollowState(event.getUserName());
                    break;
                case "dofollow":
                    if (adapter != null)
                        adapter.setFollowed(event.getUserName());
                    break;
            }
        }
    }

    /**
     * Compares the lists element by element with equals, in order, so the same users in a
     * different order count as different. A null list makes the result false.
     */
    public static <T extends Comparable<T>> boolean listsEqual(List<T> list1, List<T> list2) {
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
