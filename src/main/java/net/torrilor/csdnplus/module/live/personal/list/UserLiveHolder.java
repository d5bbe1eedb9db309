/*
 * Binds one live-stream entry to a list row and wires the row's clicks. bind stores the item and
 * works out whether the viewing user owns it. It then fills the cover, duration, title and time,
 * the owner-only more menu, the action button text and the status tag, and attaches the click
 * handlers. Clicks go through DeepLinkRouter to the item's url or, for an owner's unstarted
 * stream, to the publisher path. The more menu posts an edit event on EventBus or sends a delete
 * request whose success is passed to OnDeleteListener; username must be set before bind because
 * ownership is computed from it.
 */
package net.torrilor.csdnplus.module.live.personal.list;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.CreationCenterActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UserLiveItem;
import net.torrilor.csdnplus.module.common.dialog.bottom.BottomDialogItemEntity;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.module.live.personal.edit.entity.LiveInfoUpdateRequest;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;

import androidx.annotation.NonNull;
import unnamed.UserSession;
import unnamed.StringUtils;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.ApiClient;
import unnamed.BottomDialogUtils;
import unnamed.ImageLoadHelper;
import unnamed.ToastUtils;
import unnamed.DeepLinkRouter;
import unnamed.FastClickUtils;
import unnamed.ApiResponse;
import unnamed.LiveEditEvent;
import unnamed.ApiCall;
import org.greenrobot.eventbus.EventBus;
import unnamed.ApiCallback;
import unnamed.ImageLoader2;

public class UserLiveHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_item_user_live_cover)
    ImageView coverImage;         // 直播封面
    @BindView(R.id.layout_item_user_live_tag)
    LinearLayout tagLayout;       // 预约/直播状态标签
    @BindView(R.id.iv_item_user_live_ongoing)
    ImageView ongoingImage;
    @BindView(R.id.iv_item_user_live_reserve)
    ImageView reserveImage;
    @BindView(R.id.iv_item_user_live_replay)
    ImageView replayImage;
    @BindView(R.id.tv_item_user_live_tag)
    TextView tagText;
    @BindView(R.id.layout_item_user_live_tag_reserve)
    LinearLayout reserveTag;
    @BindView(R.id.tv_item_user_live_duration)
    TextView durationText;        // 时长 / 想看人数
    @BindView(R.id.tv_item_user_live_title)
    TextView titleText;           // 直播标题
    @BindView(R.id.tv_item_user_live_time)
    TextView timeText;            // 开播时间
    @BindView(R.id.tv_item_user_live_status)
    TextView statusButton;        // 操作按钮
    @BindView(R.id.iv_item_user_live_more)
    ImageView moreButton;         // 右上角 ...
    @BindView(R.id.view_item_user_live_shadow)
    View shadowView;              // 封面遮罩

    /**
     * Type tags sent with the edit event; TYPE_USER_LIVE is not chosen anywhere in this class.
     */
    public static final String TYPE_PERSONAL = "type.personal";
    public static final String TYPE_USER_LIVE = "type.user.live";
    public static final String TYPE_CREATION = "type.creation";

    /**
     * The click listeners read these fields when the click happens, so they act on whatever item
     * and username the holder was last bound with.
     */
    public UserLiveItem liveItem;
    public String username;
    public Activity activity;
    public OnDeleteListener deleteListener;

    /**
     * Recomputed on every bind; true only when a user is logged in, both usernames are non-empty
     * and the session user matches username. It gates the more menu and the start-live action.
     */
    public boolean isOwner = false;  // 是否为自己主播的

    /**
     * The cast requires the row view to be inflated with an Activity context, which is then used
     * for routing, dialogs and image loading.
     */
    public UserLiveHolder(View view, OnDeleteListener deleteListener) {
        super(view);
        ButterKnife.bind(this, view);
        this.activity = (Activity) view.getContext();
        this.deleteListener = deleteListener;
    }

    /**
     * Every exit path reports the click to ASMProbeHelp, including the early returns for a rapid
     * repeat click or an item with no url. A replay (status other than 1 with a video url) logs
     * live_video_click only when username is valid, while status 1 logs through upClickLive. The
     * url then opens, with key.live.detail.custom set to true when the item has any live tags.
     */
    private void initItemClick() {
        itemView.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            if (TextUtils.isEmpty(liveItem.url)) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            if (liveItem.status != 1 && !TextUtils.isEmpty(liveItem.videoUrl)) {
                if (StringUtils2.isValid(username)) {
                    Map<String, Object> otherCustomForLogging = new HashMap<>();
                    otherCustomForLogging.put("liveUsername", username);
                    otherCustomForLogging.put("liveId", TextUtils.isEmpty(liveItem.liveId) ? "" : liveItem.liveId);
                    LogReportUtils.uploadEvent("live_video_click", !TextUtils.isEmpty(liveItem.liveId) ? liveItem.liveId : "", username, otherCustomForLogging);
                }
            }
            if (liveItem.status == 1) {
                LogReportUtils.upClickLive(liveItem, username);
            }
            Map<String, Object> data = new HashMap<>();
            if (liveItem.getLiveTags() != null && liveItem.getLiveTags().size() != 0) {
                data.put("key.live.detail.custom", true);
            }
            DeepLinkRouter.openUrl(activity, liveItem.url, data);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * Routes like the row click, except that the owner of an unstarted stream (status 0) is sent
     * to /live/publisher with the id, title and cover, so that case needs no url. Any other item
     * without a url gets only the click report.
     */
    private void initStatusClick() {
        statusButton.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            if (liveItem.status == 0 && isOwner) {
                // 开始直播
                Map<String, Object> data = new HashMap<>();
                data.put("liveId", liveItem.liveId);
                data.put("liveTitle", liveItem.title);
                data.put("liveCover", liveItem.headImg);
                DeepLinkRouter.openPath(activity, "/live/publisher", data);
            } else if (!TextUtils.isEmpty(liveItem.url)) {
                if (liveItem.status != 1 && !TextUtils.isEmpty(liveItem.videoUrl)) {
                    if (StringUtils2.isValid(username)) {
                        Map<String, Object> otherCustomForLogging = new HashMap<>();
                        otherCustomForLogging.put("liveUsername", username);
                        otherCustomForLogging.put("liveId", TextUtils.isEmpty(liveItem.liveId) ? "" : liveItem.liveId);
                        LogReportUtils.uploadEvent("live_video_click", !TextUtils.isEmpty(liveItem.liveId) ? liveItem.liveId : "", username, otherCustomForLogging);
                    }
                }
                if (liveItem.status == 1) {
                    LogReportUtils.upClickLive(liveItem, username);
                }
                Map<String, Object> data = new HashMap<>();
                if (liveItem.getLiveTags() != null && liveItem.getLiveTags().size() != 0) {
                    data.put("key.live.detail.custom", true);
                }
                DeepLinkRouter.openUrl(activity, liveItem.url, data);
            } else {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * A null item returns before anything changes, so the views keep showing the previously bound
     * item. liveItem and isOwner are set first because every later bind step and both click
     * handlers read them.
     */
    public void bind(UserLiveItem bindItem) {
        if (bindItem == null) {
            return;
        }
        this.liveItem = bindItem;
        isOwner = UserSession.isLoggedIn()
                && StringUtils.isNotEmpty(username)
                && StringUtils.isNotEmpty(UserSession.getUsername())
                && UserSession.isCurrentUser(username);

        // Rows are recycled, so the shadow is reset here; bindBasicInfo turns it back on only when
        // it shows a count or a duration.
        shadowView.setVisibility(View.GONE);  // 初始不显示

        bindBasicInfo();
        bindMoreButton();
        bindStatusButton();
        bindStatusTag();
        initStatusClick();
        initItemClick();
    }

    // 封面、时长、标题、时间
    public final void bindBasicInfo() {
        // 显示时长（预约中显示 XXX人想看，其余有 timeLength 时显示 timeLength）
        if (liveItem.status == 0 && liveItem.reserve == 1) {
            // For a reserved, unstarted stream with dateNumber 120 this shows 120人想看.
            String text = liveItem.dateNumber + "人想看";
            durationText.setText(text);
            shadowView.setVisibility(View.VISIBLE);
        } else if (StringUtils.isNotEmpty(liveItem.timeLength)) {
            durationText.setText(liveItem.timeLength);
            shadowView.setVisibility(View.VISIBLE);
        } else {
            durationText.setText("");
        }

        // 标题
        titleText.setText(TextUtils.isEmpty(liveItem.title) ? "" : liveItem.title);

        // 开播时间
        timeText.setText(!TextUtils.isEmpty(liveItem.startTime) ? liveItem.startTime : "");

        // 封面
        try {
            // Exceptions from the image loader are caught and printed, so a failed cover load
            // still leaves the other fields filled.
            ImageLoader2.getInstance()
                    .loadImage(itemView.getContext(), liveItem.headImg, coverImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the owner sees the button. The menu always holds delete and cancel, with an edit entry
     * first only for status 0 or 1.
     */
    public final void bindMoreButton() {
        if (isOwner) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(v -> {
                if (FastClickUtils.isFastClick()) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                List<BottomDialogItemEntity> items = new ArrayList<>();
                if (liveItem.status == 0 || liveItem.status == 1) {  // 已结束的直播不能编辑
                    items.add(new BottomDialogItemEntity("编辑", true, 2, view1 -> {
                        String type;
                        // Checked in order, so a CreationCenterActivity host gives TYPE_CREATION,
                        // a PersonalCenterActivity gives TYPE_PERSONAL and any other host an empty
                        // string.
                        type = activity instanceof PersonalCenterActivity ? TYPE_PERSONAL : "";
                        type = activity instanceof CreationCenterActivity ? TYPE_CREATION : type;
                        // The callback writes the edited values back into the item edited, and
                        // redraws the row only while it is still bound to that item.
                        final UserLiveItem editItem = liveItem;
                        // The event carries the current id, cover, title, original start time and
                        // description; the callback returns the new title, image url, start time
                        // and description.
                        EventBus.getDefault().post(new LiveEditEvent("user.live.edit", type, liveItem.liveId, liveItem.headImg, liveItem.title, liveItem.startTimeOri, liveItem.liveDesc, (title, imgUrl, scheduleStartTime, desc) -> {
                            UserLiveHolder.this.onLiveEdited(editItem, title, imgUrl, scheduleStartTime, desc);
                        }));
                        ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
                    }));
                }
                items.add(new BottomDialogItemEntity("删除", true, 2, view2 -> {
                    deleteLive();
                    ASMProbeHelp.getInstance().trackViewOnClick(view2, false);
                }));
                items.add(new BottomDialogItemEntity("取消", true, 2, null));

                BottomDialogUtils.show(activity, items);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sets only the button text, so a status other than 0, 1 or 2 keeps whatever text the recycled
     * view last showed. For status 2 the label is a string resource, chosen by whether a recorded
     * video url exists.
     */
    public final void bindStatusButton() {
        switch (liveItem.status) {
            case 0: {
                if (isOwner) {
                    statusButton.setText("开始直播");
                } else {
                    if (liveItem.reserve == 1) { // 该场直播是预约的
                        statusButton.setText("预约");
                    } else {
                        statusButton.setText("未开播");
                    }
                }
                break;
            }
            case 1: {
                statusButton.setText("进入直播间");
                break;
            }
            case 2: {
                if (StringUtils.isEmpty(liveItem.videoUrl)) {
                    statusButton.setText(itemView.getContext().getString(R.string.over));
                } else {
                    statusButton.setText(itemView.getContext().getString(R.string.see_record));
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Each known status sets the tag background, the text and all three icons, so a recycled row
     * keeps nothing from its previous status; any other status leaves the tag untouched.
     */
    public final void bindStatusTag() {
        switch (liveItem.status) {
            case 0: { // 未开始
                replayImage.setVisibility(View.GONE);
                ongoingImage.setVisibility(View.GONE);
                // 预约
                if (liveItem.reserve == 1) {
                    tagLayout.setBackgroundColor(Color.parseColor("#FFFF9245"));
                    tagText.setText("预约");
                    reserveImage.setVisibility(View.VISIBLE);
                } else {
                    tagLayout.setBackgroundColor(Color.parseColor("#80000000"));
                    tagText.setText("未开始");
                    reserveImage.setVisibility(View.GONE);
                }
                break;
            }
            case 1: {   // 直播中
                tagLayout.setBackgroundResource(R.drawable.shape_item_user_live_ongoing);
                ongoingImage.setVisibility(View.VISIBLE);
                ImageLoadHelper.loadResource(R.drawable.icon_item_user_live_ongoing, activity, ongoingImage);
                replayImage.setVisibility(View.GONE);
                reserveImage.setVisibility(View.GONE);
                tagText.setText("正在直播");
                break;
            }
            case 2: {   // 已结束
                tagLayout.setBackgroundColor(Color.parseColor("#80000000"));
                ongoingImage.setVisibility(View.GONE);
                reserveImage.setVisibility(View.GONE);

                if (StringUtils.isNotEmpty(liveItem.videoUrl)) {
                    replayImage.setVisibility(View.VISIBLE);
                    tagText.setText("回放");
                } else {
                    replayImage.setVisibility(View.GONE);
                    tagText.setText("已结束");
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Writes into the item that was bound when editing started, which may no longer be the bound
     * one. The long start time is boxed and formatted by SimpleDateFormat as epoch milliseconds,
     * using month, day, hour and minute in the default time zone. Only basic info is redrawn, and
     * only while the holder still shows that item.
     */
    private void onLiveEdited(UserLiveItem item, String title, String coverImg, long editStartTime, String desc) {
        item.headImg = coverImg;
        item.title = title;
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
        item.startTime = format.format(editStartTime);
        item.liveDesc = desc;
        if (item == liveItem) {
            bindBasicInfo();
        }
    }

    /**
     * Sends an update with the session username, the item's liveId and status 3. The item is
     * captured first, so the listener gets the deleted item even if the holder is rebound while
     * the request is pending. Success needs a non-null body with code 200; anything else shows a
     * failure toast.
     */
    public final void deleteLive() {
        LiveInfoUpdateRequest updateVideoModel = new LiveInfoUpdateRequest();
        updateVideoModel.setUsername(UserSession.getUsername());
        updateVideoModel.setLiveId(liveItem.liveId);
        updateVideoModel.setStatus(3);
        final UserLiveItem deleteItem = liveItem;
        ApiClient.getService().updateLiveInfo(updateVideoModel).enqueue(new ApiCallback<ResponseResult<LiveRoomBean>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<LiveRoomBean>> call, @NonNull Throwable throwable) {
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<LiveRoomBean>> call, @NonNull ApiResponse<ResponseResult<LiveRoomBean>> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    ToastUtils.show("直播间删除成功");

                    if (deleteListener != null) {
                        try {
                            // Exceptions thrown by the listener are caught and printed, so they do
                            // not escape the response callback.
                            deleteListener.onDelete(deleteItem);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.show("直播间删除失败");
                }
            }
        });
    }

    /**
     * Receives the item whose deletion the server confirmed.
     */
    public interface OnDeleteListener {
        void onDelete(UserLiveItem liveItem);
    }
}
