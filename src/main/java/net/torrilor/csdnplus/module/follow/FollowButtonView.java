/*
 * A FollowStatusView whose click reports the current status code to an optional ButtonCallback and
 * then passes the click to the inherited follow/unfollow dispatch. Three setters map different
 * server relation codes onto the status constants, and unknown codes fall back to the unfollowed
 * state. The empty subinterfaces only give ButtonCallback other names, so any of them can be
 * passed to either setter.
 */
package net.torrilor.csdnplus.module.follow;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 关注按钮
 * 点击时把当前状态交给回调；调用方另设 OnClickListener 时由调用方自行处理点击
 */
public class FollowButtonView extends FollowStatusView {

    /**
     * 点击回调，参数为点击时的关注状态
     */
    public interface ButtonCallback {
        void onClick(int status);
    }

    public interface Callback extends ButtonCallback {
    }

    public interface ClickCallback extends ButtonCallback {
    }

    public interface OnStatusClickListener extends ButtonCallback {
    }

    public interface OnFollowClickListener extends ButtonCallback {
    }

    /**
     * Set by both setCallback and setmCallback; whichever runs last wins.
     */
    public ButtonCallback mCallback;

    public FollowButtonView(@NonNull Context context) {
        this(context, null);
    }

    public FollowButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowButtonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Replacing this listener with another setOnClickListener drops both the status callback
        // and the follow dispatch.
        setOnClickListener(v -> {
            if (mCallback != null) {
                // Status is read before dispatch, so the callback sees the state at the moment of
                // the click.
                mCallback.onClick(status);
            }
            // Runs even when mCallback is null; it does nothing unless a FollowButtonCallback has
            // been set.
            dispatchFollowClick();
        });
    }

    /**
     * Overloads the inherited setCallback(FollowButtonCallback); a bare null argument is ambiguous
     * at compile time and needs a cast to pick one.
     */
    public void setCallback(ButtonCallback callback) {
        this.mCallback = callback;
    }

    public void setmCallback(ButtonCallback callback) {
        this.mCallback = callback;
    }

    /**
     * 0 未关注，1 已关注，2 对方关注了我，3 互相关注
     */
    public void setData(int status) {
        // The code is passed to showStatus unchanged; e.g. 2 shows "回关".
        showStatus(status);
    }

    /**
     * 私信关系：1 已关注，2 未关注，3 互相关注，4 对方关注了我
     */
    public void setIMData(int relation) {
        // Relation 2 and any unlisted code fall to the unfollowed state; e.g. 4 maps to
        // STATUS_FANS, which is 2.
        switch (relation) {
            case 1:
                showStatus(STATUS_FOLLOWED);
                break;
            case 3:
                showStatus(STATUS_MUTUAL);
                break;
            case 4:
                showStatus(STATUS_FANS);
                break;
            default:
                showStatus(STATUS_UNFOLLOW);
                break;
        }
    }

    /**
     * 列表关注：0 未关注，1 已关注，2 互相关注
     */
    public void setIMFANSData(int relation) {
        // This scheme has no fans code; 2 maps to STATUS_MUTUAL, which is 3.
        switch (relation) {
            case 1:
                showStatus(STATUS_FOLLOWED);
                break;
            case 2:
                showStatus(STATUS_MUTUAL);
                break;
            default:
                showStatus(STATUS_UNFOLLOW);
                break;
        }
    }

    /**
     * 关注/粉丝关系：0 未关注，1 已关注，2 互相关注，3 对方关注了我
     */
    public void setIMFANSData1234(int relation) {
        // For example, 3 becomes STATUS_FANS (2) while 2 becomes STATUS_MUTUAL (3).
        switch (relation) {
            case 1:
                showStatus(STATUS_FOLLOWED);
                break;
            case 2:
                showStatus(STATUS_MUTUAL);
                break;
            case 3:
                showStatus(STATUS_FANS);
                break;
            default:
                showStatus(STATUS_UNFOLLOW);
                break;
        }
    }
}
