/*
 * Bottom dialog offering delete, report, follow and chat actions on one blink. The constructor
 * inflates the layout, sizes the window and attaches listeners. bindBlink must run before the
 * dialog is shown, because every action reads the bound blink and the row visibility is set there.
 * Delete calls the API and notifies the DeleteListener on code 200. Follow toggles through
 * FollowHelper and updates the row text, and report and chat go through the guarded listener
 * classes. Each action closes the dialog through dismissSafely.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkIdRequest;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.follow.FollowHelper;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DensityUtils;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * 动态更多操作弹窗：删除、举报、关注、私聊
 */
public class BlinkMoreAlter extends Dialog {

    /**
     * Kept so dismissSafely can check the Activity's lifecycle, and so the chat row can cast it to
     * an Activity.
     */
    public Context context;

    public LinearLayout chatLayout;
    public LinearLayout followLayout;
    public TextView followText;
    public LinearLayout reportLayout;
    public LinearLayout deleteLayout;

    /**
     * Copied from the bean in bindBlink and used as the event id and parameter when follow results
     * are logged.
     */
    public String blinkId;
    public BlinkBean blink;
    public ImageView followIcon;
    public View dividerLine1;
    public View dividerLine2;

    /**
     * Called only after a delete returns code 200.
     */
    public DeleteListener listener;

    /**
     * A value of "blink_from_detail" hides the follow row for other users' posts.
     */
    public String source;

    public BlinkMoreAlter(@NonNull Context context) {
        this(context, R.style.AffirmDialog);
    }

    /**
     * onBindView has to run before onClick, because the listeners are attached to views that
     * onBindView looks up.
     */
    public BlinkMoreAlter(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
        onBindView();
        onClick();
    }

    public final void onBindView() {
        setContentView(R.layout.dialog_fragment_blink_more);
        chatLayout = findViewById(R.id.ll_blink_more_chat);
        followLayout = findViewById(R.id.ll_blink_more_follow);
        followText = findViewById(R.id.tv_blink_more_follow);
        reportLayout = findViewById(R.id.ll_blink_more_report);
        deleteLayout = findViewById(R.id.ll_blink_more_delete);
        dividerLine1 = findViewById(R.id.view_line_1);
        dividerLine2 = findViewById(R.id.view_line_2);
        followIcon = findViewById(R.id.img_blink_more_follow);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The window is 48 dp narrower than the screen. For example, if dp2px(48f) returns 144, a
        // 1080 px screen gives a width of 936 px.
        attributes.width = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(48f);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    public void bindBlink(BlinkBean bean, String source) {
        // A null bean leaves the previous binding and visibilities unchanged.
        if (bean == null) {
            return;
        }
        this.source = source;
        this.blink = bean;
        this.blinkId = bean.blinkId;
        // For the user's own post only the delete row is shown. Every other case hides delete and
        // shows the chat and report rows.
        if (UserSession.isLogin() && StringUtils2.isNotEmpty(bean.username) &&
                UserSession.isSelf(bean.username)) {
            deleteLayout.setVisibility(View.VISIBLE);
            chatLayout.setVisibility(View.GONE);
            followLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.GONE);
            dividerLine1.setVisibility(View.GONE);
            dividerLine2.setVisibility(View.GONE);
        } else {
            if ("blink_from_detail".equals(source)) {
                followLayout.setVisibility(View.GONE);
                dividerLine1.setVisibility(View.GONE);
            } else {
                // The label reflects the current follow state, and handleFollowResult updates it
                // later.
                followText.setText(bean.userAttention ? "已关注" : "关注");
                followLayout.setVisibility(View.VISIBLE);
                dividerLine1.setVisibility(View.VISIBLE);
            }
            deleteLayout.setVisibility(View.GONE);
            chatLayout.setVisibility(View.VISIBLE);
            reportLayout.setVisibility(View.VISIBLE);
            dividerLine2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches the four row listeners. It runs from the constructor, after the views exist.
     */
    public final void onClick() {
        reportLayout.setOnClickListener(new BlinkMoreAlter$1(this));
        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        chatLayout.setOnClickListener(new BlinkMoreAlter$3(this));

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is still tracked even though nothing is deleted.
                if (blink == null) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                // The request is sent asynchronously, and the dialog stays open until a callback
                // closes it.
                ApiClient.getService().deleteBlink(
                        new BlinkIdRequest(blink.blinkId)).enqueue(new ApiCallback<ResponseResult<Object>>() {

                    @Override
                    public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable throwable) {
                        ToastUtils.show("删除失败");
                        dismissSafely();
                    }

                    @Override
                    public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
                        // Only code 200 counts as success. Otherwise the server's msg is shown if
                        // it is non-empty, or a generic failure toast if not.
                        if (response.body() != null && response.body().code == 200) {
                            if (listener != null) {
                                listener.onDeleted();
                            }
                        } else if (response.body() != null && StringUtils2.isNotEmpty(response.body().msg)) {
                            ToastUtils.show(response.body().msg);
                        } else {
                            ToastUtils.show("删除失败");
                        }
                        // The dialog closes in every response case, including failures.
                        dismissSafely();
                    }
                });
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public final void toggleFollow() {
        if (null == blink) {
            return;
        }
        // The current attention flag picks the call: true means unfollow, false means follow.
        boolean isCancelAttention = this.blink.userAttention;
        if (!isCancelAttention) {
            FollowHelper.follow(blink.username, "BLINK", "", "", "", new FollowHelper.FollowCallback() {
                @Override
                public void success() {
                    handleFollowResult(true, true);
                }

                @Override
                public void failure() {
                    handleFollowResult(false, true);
                }
            });
        } else {
            FollowHelper.unfollow(blink.username, "BLINK", "", "", "", false, new FollowHelper.FollowCallback() {
                @Override
                public void success() {
                    handleFollowResult(true, false);
                }

                @Override
                public void failure() {
                    handleFollowResult(false, false);
                }
            });
        }
    }

    /**
     * followSuccess reports whether the request succeeded, and newStatus is the intended attention
     * state. For example, a successful unfollow arrives as (true, false): it logs "un_follow",
     * sets userAttention to false and shows the "关注" label. On failure, only the toast appears and
     * the blink is unchanged. The dialog closes either way.
     */
    public final void handleFollowResult(boolean followSuccess, boolean newStatus) {
        if (followSuccess) {
            Map<String, Object> params = new HashMap<>();
            params.put("blinkId", blinkId);
            LogReportUtils.uploadEvent(newStatus ? "follow" : "un_follow", blinkId, params);
            ToastUtils.show(newStatus ? "关注成功" : "成功取消关注");
            blink.userAttention = newStatus;
            followText.setText(newStatus ? "已关注" : "关注");
        } else {
            ToastUtils.show("关注失败");
        }
        dismissSafely();
    }


    /**
     * Skips if there is no context or the dialog is already showing. Exceptions from show are
     * printed and swallowed.
     */
    public void showSafely() {
        try {
            if (null != this.context && !isShowing()) {
                show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With an Activity context, the dialog is dismissed only while that Activity is neither
     * finishing nor destroyed. Other contexts dismiss directly, and any exception is printed and
     * swallowed.
     */
    public void dismissSafely() {
        try {
            if (this.context != null) {
                if (isShowing()) {
                    if (context instanceof Activity) {
                        if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                            dismiss();
                        }
                    } else {
                        dismiss();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by callers that must react after a successful delete.
     */
    public interface DeleteListener {
        void onDeleted();
    }

    /**
     * Replaces any earlier listener. Passing null disables the callback.
     */
    public void setListener(DeleteListener deleteListener) {
        this.listener = deleteListener;
    }
}
