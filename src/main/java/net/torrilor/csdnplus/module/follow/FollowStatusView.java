/*
 * A FrameLayout holding one centered single-line TextView whose label and selected state follow an
 * integer status. showStatus is the only place here that writes status: it sets the label, selects
 * the view for followed or mutual, then calls the FollowButtonCallback's onLoad.
 * dispatchFollowClick turns a click into onUnFollow or onFollow using the same isFollowed test.
 */
package net.torrilor.csdnplus.module.follow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 关注状态视图
 * 状态：-1 未知，0 未关注，1 已关注，2 对方关注了我（回关），3 互相关注
 * 已关注与互相关注时视图为选中态
 */
public class FollowStatusView extends FrameLayout {

    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_UNFOLLOW = 0;
    public static final int STATUS_FOLLOWED = 1;
    public static final int STATUS_FANS = 2;
    public static final int STATUS_MUTUAL = 3;

    /**
     * Starts at STATUS_UNKNOWN, but the constructor immediately shows STATUS_UNFOLLOW, so a built
     * view reports 0.
     */
    public int status = STATUS_UNKNOWN;
    public TextView statusText;
    public FollowButtonCallback followCallback;

    public FollowStatusView(@NonNull Context context) {
        this(context, null);
    }

    public FollowStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        statusText = new TextView(context);
        statusText.setGravity(Gravity.CENTER);
        statusText.setSingleLine(true);
        addView(statusText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Runs before any callback can be set, so onLoad is not fired for this first state.
        showStatus(STATUS_UNFOLLOW);
    }

    public int getStatus() {
        return status;
    }

    public boolean isFollowed() {
        // Fans (2) counts as not followed, so that state is unselected and a click on it
        // dispatches onFollow.
        return status == STATUS_FOLLOWED || status == STATUS_MUTUAL;
    }

    public void setCallback(FollowButtonCallback callback) {
        this.followCallback = callback;
    }

    /**
     * 按状态切换文案与选中态
     */
    public void showStatus(int status) {
        // Any int is stored as given; values outside 1 to 3, including -1, show the plain "关注"
        // label.
        this.status = status;
        switch (status) {
            case STATUS_FOLLOWED:
                statusText.setText("已关注");
                break;
            case STATUS_FANS:
                statusText.setText("回关");
                break;
            case STATUS_MUTUAL:
                statusText.setText("互相关注");
                break;
            default:
                statusText.setText("关注");
                break;
        }
        setSelected(isFollowed());
        if (followCallback != null) {
            // Fires on every call, even when the status did not change.
            followCallback.onLoad(this);
        }
    }

    /**
     * 点击时按当前状态分发给 FollowButtonCallback
     */
    public void dispatchFollowClick() {
        if (followCallback == null) {
            return;
        }
        // Followed or mutual sends onUnFollow; unfollowed, fans or unknown sends onFollow.
        if (isFollowed()) {
            followCallback.onUnFollow(this);
        } else {
            followCallback.onFollow(this);
        }
    }
}
