/*
 * A floating bar shows the current room's title, a mic toggle and an exit button, and reads all
 * room and call state from the PlaybackVisibilityManager singleton. show() loads room data and
 * marks the float as showing, and hide() clears that mark. animateVisibility, reached through
 * setScrollShow, slides and fades the bar only while the manager reports it showing, so scrolling
 * cannot bring back a hidden bar. The animating flag stops a second animation from starting over a
 * running one. updateRoleViews and updateMicIcon refresh the buttons after the role or mic state
 * changes.
 */
package net.torrilor.csdnplus.module.kaitan.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.KaitanData;
import net.torrilor.csdnplus.bean.KaitanLeaveRequest;
import net.torrilor.csdnplus.bean.ResponseResult;

import unnamed.ApiClient;
import unnamed.DisplayUtil;
import unnamed.PlaybackVisibilityManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 开谈全局悬浮窗
 */
public class KaitanFloatView extends RelativeLayout {

    private Context context;
    private LinearLayout container;
    private TextView roomText;
    private ImageView micIcon;
    private ImageView exitIcon;
    /**
     * Snapshot taken by loadRoomData each time show() runs from a hidden state; the click handlers
     * read it, so before the first show it is null and room clicks do nothing.
     */
    private KaitanData roomData;
    /**
     * True while a show or hide animation runs; only onAnimationEnd sets it back to false.
     */
    private boolean animating = false;

    public KaitanFloatView(@NonNull Activity context) {
        this(context, null);
    }

    public KaitanFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KaitanFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this as root attaches the layout to this view, so view is this and the
        // lookups search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_kaitan_float, this);
        container = view.findViewById(R.id.ll_container);
        roomText = view.findViewById(R.id.tv_room);
        micIcon = view.findViewById(R.id.iv_mic);
        exitIcon = view.findViewById(R.id.iv_exit);
        initListeners();
    }

    /**
     * 初始化监听事件
     */
    private void initListeners() {
        container.setOnClickListener(v -> {
            // Ignored until show() has loaded room data with a non-empty room id.
            if (roomData != null && !TextUtils.isEmpty(roomData.roomId)) {
                PlaybackVisibilityManager.getInstance(context).enterRoom(roomData.roomId);
            }
        });
        micIcon.setOnClickListener(v -> {
            if (PlaybackVisibilityManager.getInstance(context).isMicOpen()) {
                PlaybackVisibilityManager.getInstance(context).closeMic();
            } else {
                PlaybackVisibilityManager.getInstance(context).openMic(null);
            }
            // The icon is read back from the manager's mic state instead of assuming the toggle
            // took effect.
            updateMicIcon();
        });
        exitIcon.setOnClickListener(v -> {
            // Leaves locally first; the server leave request is fire-and-forget, with both
            // callbacks empty, so its outcome is neither reported nor retried.
            PlaybackVisibilityManager.getInstance(context).leaveRoom();
            if (roomData != null && !TextUtils.isEmpty(roomData.roomId)) {
                ApiClient.getService().leaveKaitanRoom(new KaitanLeaveRequest(roomData.roomId)).enqueue(new Callback<ResponseResult<Object>>() {
                    @Override
                    public void onResponse(Call<ResponseResult<Object>> call, Response<ResponseResult<Object>> response) {
                    }

                    @Override
                    public void onFailure(Call<ResponseResult<Object>> call, Throwable t) {
                    }
                });
            }
        });
    }

    /**
     * 加载房间数据
     */
    private void loadRoomData() {
        roomData = PlaybackVisibilityManager.getInstance(context).getRoomData();
        // If the manager has no room data, nothing is refreshed, but roomData is still overwritten
        // with null.
        if (roomText != null && roomData != null) {
            roomText.setText(roomData.title);
            updateMicIcon();
            updateRoleViews();
        }
    }

    /**
     * 展示动画
     */
    public void animateVisibility(boolean isShow) {
        // Scroll animations apply only while show() has marked the float showing; after hide()
        // this call does nothing.
        if (PlaybackVisibilityManager.getInstance(context).isFloatShowing()) {
            // A request that arrives mid-animation is dropped, not queued: a hide during a running
            // show leaves the bar visible.
            if (animating) return;
            if (isShow) {
                if (getVisibility() == VISIBLE) return;
                // 只在真正需要变更状态时执行动画
                animating = true;
                setVisibility(VISIBLE);
                // Visibility is set before starting, so the slide up from dp2px(40) below and the
                // fade-in are seen.
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, DisplayUtil.dp2px(40), 0);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, ALPHA, 0f, 1f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animator1, animator2);
                animatorSet.setDuration(300);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorSet.start();
            } else {
                if (getVisibility() == GONE) return;
                // 只在真正需要变更状态时执行动画
                animating = true;
                // Mirrors the show path, but GONE is set only in onAnimationEnd, so the bar stays
                // laid out while it fades.
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0, DisplayUtil.dp2px(40));
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, ALPHA, 1, 0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animator1, animator2);
                animatorSet.setDuration(300);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setVisibility(GONE);
                        animating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorSet.start();
            }
        }
    }

    /**
     * 更新身份展示
     */
    public void updateRoleViews() {
        if (exitIcon == null) return;
        // getRole must not return null, because switching on a null String throws
        // NullPointerException.
        String role = PlaybackVisibilityManager.getInstance(context).getRole();
        if (roomData != null) {
            roomData.role = role;
        }
        // Both buttons are reset to visible first, so a role change brings back whatever the
        // previous role hid.
        exitIcon.setVisibility(VISIBLE);
        micIcon.setVisibility(VISIBLE);
        // For example, host hides exit, audience and audienceVip hide the mic, and any other role
        // keeps both buttons.
        switch (role) {
            case "host": {
                exitIcon.setVisibility(GONE);
                break;
            }
            case "audience":
            case "audienceVip": {
                micIcon.setVisibility(GONE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 隐藏悬浮窗
     */
    public void hide() {
        // Clearing the showing flag also stops animateVisibility from bringing the bar back until
        // the next show().
        PlaybackVisibilityManager.getInstance(context).setFloatShowing(false);
        setVisibility(GONE);
    }

    /**
     * 更新麦克风icon
     */
    public void updateMicIcon() {
        // Shows the manager's mic state at call time; call it again after the mic is changed
        // anywhere else.
        micIcon.setImageResource(PlaybackVisibilityManager.getInstance(context).isMicOpen() ? R.drawable.ic_kaitan_mic_open : R.drawable.ic_kaitan_mic_close);
    }

    /**
     * 展示悬浮窗
     */
    public void show() {
        // Acts only on a real change: calling show() while visible does not reload the title or
        // role views. The fade and offset a finished scroll-hide left behind are cleared.
        if (getVisibility() != View.VISIBLE) {
            loadRoomData();
            PlaybackVisibilityManager.getInstance(context).setFloatShowing(true);
            setAlpha(1f);
            setTranslationY(0);
            setVisibility(VISIBLE);
        }
    }

    /**
     * dismiss, reset, refresh and setScrollShow only forward to hide, updateRoleViews,
     * updateMicIcon and animateVisibility.
     */
    public void dismiss() {
        hide();
    }

    public void reset() {
        updateRoleViews();
    }

    public void refresh() {
        updateMicIcon();
    }

    public void setScrollShow(boolean isShow) {
        animateVisibility(isShow);
    }
}
