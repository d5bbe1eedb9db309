/*
 * Screen for the user's push notification options. onCreate binds the views, then init either
 * hides the option rows for a logged-out user or starts loadSettings, and initListener attaches
 * one listener object per control. loadSettings fetches push options and stranger-chat state in
 * two independent requests, and bindViews draws pushOption onto the switches. uploadSettings sends
 * every field back whenever a listener or onResume changes one. The listener classes reach this
 * activity's state through the static accessors, and most of them act only when the network is
 * connected.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.PushOption;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.notify.AttentionState;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.dataviews.SelectView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.module.im.setting.BlackListActivity2;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppInfoUtils;
import unnamed.AppPreferences;
import unnamed.CsdnUtils;
import unnamed.NotificationHelper;
import unnamed.StatusBarUtils;
import unnamed.UserSession;

public class PushSetActivity extends BaseActivity {


    @BindView(R.id.ll_no_trouble)
    LinearLayout llNoTrouble;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.rlslidBack)
    RelativeLayout rlslidBack;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.sv_new_blog)
    SelectView svNewBlog;
    @BindView(R.id.sv_no_trouble)
    SelectView svNotrouble;
    @BindView(R.id.sv_push_alert)
    SelectView svPushAlert;
    @BindView(R.id.sv_digg)
    SelectView svDigg;
    @BindView(R.id.ll_digg)
    LinearLayout llDigg;
    @BindView(R.id.sv_comment)
    SelectView svComment;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.sv_fans)
    SelectView svFans;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.sv_private)
    SelectView sv_private;
    @BindView(R.id.sv_stranger_chat)
    SelectView sv_stranger_chat;
    @BindView(R.id.ll_private)
    LinearLayout ll_private;
    @BindView(R.id.ll_black)
    LinearLayout ll_black;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.empty_view)
    CSDNEmptyView emptyView;
    @BindView(R.id.view_login)
    View viewLogin;
    /**
     * Null until the first successful fetchPushOption response; bindViews, uploadSettings and
     * onResume skip their work while it is null.
     */
    public PushOption pushOption;
    /**
     * Null until fetchAttentionState answers with data. After that, PushSetActivity$12 and its
     * callbacks change isSetAttention in place.
     */
    public AttentionState attentionState;
    /**
     * Set in onCreate before init, which copies it into tvtitle.
     */
    public String title;

    // Static accessors used by the listener classes.
    public static AttentionState getAttentionState(PushSetActivity activity) {
        return activity.attentionState;
    }

    public static void setPushOption(PushSetActivity activity, PushOption option) {
        activity.pushOption = option;
    }

    public static void setAttentionState(PushSetActivity activity, AttentionState state) {
        activity.attentionState = state;
    }

    /**
     * trackToggleOn and trackToggleOff only forward to the instance tracking methods; listeners
     * pass a per-switch label as content.
     */
    public static void trackToggleOn(PushSetActivity activity, String content) {
        activity.trackEventOn(content);
    }

    public static void trackToggleOff(PushSetActivity activity, String content) {
        activity.trackEventOff(content);
    }

    /**
     * Called by the empty view's RefreshListener; it enqueues both fetches again.
     */
    public static void reloadSettings(PushSetActivity activity) {
        activity.loadSettings();
    }

    public static void showPushOption(PushSetActivity activity) {
        activity.bindViews();
    }

    /**
     * Every switch listener and both time-pick callbacks save through this, and it sends the full
     * option set each time.
     */
    public static void saveSettings(PushSetActivity activity) {
        activity.uploadSettings();
    }

    public static PushOption getPushOption(PushSetActivity activity) {
        return activity.pushOption;
    }

    public final void trackEventOn(String content) {
        AnalysisTrackingUtils.trackCsdnMessageClose(content);
    }

    public final void trackEventOff(String content) {
        AnalysisTrackingUtils.trackCsdnMessageOpen(content);
    }

    /**
     * Enqueues two requests with no ordering between them, and each response updates only its own
     * field and views.
     */
    public final void loadSettings() {
        ApiClient.getPushApi().fetchPushOption().enqueue(new ApiCallback<ResponseResult<PushOption>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<PushOption>> call, ApiResponse<ResponseResult<PushOption>> response) {
                // Needs a body, data and code 0; anything else, such as a non-zero code, leaves
                // pushOption unchanged and the empty view as init set it.
                if (response != null && response.body() != null && response.body().getData() != null && response.body().code == 0) {
                    // The empty view is hidden only here, so until an option fetch succeeds it
                    // keeps the state init gave it.
                    emptyView.setVisibility(View.GONE);
                    pushOption = response.body().getData();
                    bindViews();
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<PushOption>> call, Throwable t) {

            }
        });
        ApiClient.getAccountApi().fetchAttentionState().enqueue(new ApiCallback<LoginResponseResult<AttentionState>>() {
            @Override
            public void onResponse(ApiCall<LoginResponseResult<AttentionState>> call, ApiResponse<LoginResponseResult<AttentionState>> response) {
                // The response code is not examined here; any body with data replaces
                // attentionState.
                if (response != null && response.body() != null && response.body().getData() != null) {
                    attentionState = response.body().getData();
                    // A set flag is drawn as a collapsed switch and a clear one as expanded, the
                    // same mapping PushSetActivity$12 and its callbacks use.
                    if (attentionState.isSetAttention) {
                        //已经设置
                        sv_stranger_chat.collapse();
                    } else {
                        sv_stranger_chat.expand();
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<LoginResponseResult<AttentionState>> call, Throwable t) {

            }
        });
    }

    /**
     * Draws every field of pushOption onto the views after a successful fetch; it does nothing
     * before one.
     */
    public final void bindViews() {
        if (pushOption == null) {
            return;
        }
        // The text shows the formatted times from PushOption, while uploadSettings sends the raw
        // startTime and endTime strings.
        tvStartTime.setText(pushOption.getFormatStartTime());
        tvEndTime.setText(pushOption.getFormatEndTime());
        // Example: isDisturb true expands svNotrouble and shows both time rows; false collapses it
        // and hides them, the same rule PushSetActivity$4 applies on click.
        if (pushOption.isDisturb()) {
            svNotrouble.expand();
            llStartTime.setVisibility(View.VISIBLE);
            llEndTime.setVisibility(View.VISIBLE);
        } else {
            svNotrouble.collapse();
            llStartTime.setVisibility(View.GONE);
            llEndTime.setVisibility(View.GONE);
        }
        // When push is enabled, the four per-type rows are shown and
        // NotificationHelper.showPushTip runs. Otherwise the rows are hidden and no tip is shown.
        if (AppInfoUtils.isPushEnabled(this)) {
            llDigg.setVisibility(View.VISIBLE);
            llComment.setVisibility(View.VISIBLE);
            llFans.setVisibility(View.VISIBLE);
            ll_private.setVisibility(View.VISIBLE);
            NotificationHelper.showPushTip(this);
        } else {
            llDigg.setVisibility(View.GONE);
            llComment.setVisibility(View.GONE);
            llFans.setVisibility(View.GONE);
            ll_private.setVisibility(View.GONE);
        }
        if (pushOption.isDigPush()) {
            svDigg.expand();
        } else {
            svDigg.collapse();
        }
        if (pushOption.isCommentPush()) {
            svComment.expand();
        } else {
            svComment.collapse();
        }
        if (pushOption.isFansPush()) {
            svFans.expand();
        } else {
            svFans.collapse();
        }
        if (pushOption.isPrivatePush()) {
            sv_private.expand();
        } else {
            sv_private.collapse();
        }
        // Reads sv_private right after it was set from isPrivatePush, so the recorded open or
        // close matches the loaded option.
        UserSession.recordPushSwitch(sv_private.isSelected() ? "open" : "close");

        if (pushOption.isBloggerArticlePush()) {
            svNewBlog.expand();
        } else {
            svNewBlog.collapse();
        }
    }

    /**
     * Sends the whole option set, not a diff, so each save overwrites all nine server fields with
     * the local copy. The null check means nothing is sent before the first load.
     */
    public final void uploadSettings() {
        if (pushOption == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("isDisturb", pushOption.isDisturb);
        params.put("startTime", pushOption.startTime);
        params.put("endTime", pushOption.endTime);
        // isSystemPush changes only in onResume, from svPushAlert.
        params.put("isSystemPush", pushOption.isSystemPush);
        params.put("isDigPush", pushOption.isDigPush);
        params.put("isCommentPush", pushOption.isCommentPush);
        params.put("isFansPush", pushOption.isFansPush);
        params.put("isPrivateMessagePush", pushOption.isPrivateMessagePush);
        params.put("isBloggerArticlePush", pushOption.isBloggerArticlePush);
        // Both callbacks are empty, so a failed save is neither retried nor reported, and the
        // local state stays as the user set it.
        ApiClient.getPushApi().savePushOption(params).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {

            }

            @Override
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_set;
    }

    /**
     * Uses title and the bound views, so it must follow ButterKnife.bind and the title assignment
     * in onCreate.
     */
    public final void init() {
        tvtitle.setText(title);

        // Logged out, the empty view, viewLogin and all option rows are hidden and nothing is
        // fetched; pushOption stays null, so onResume never uploads.
        if (!UserSession.isLogin()) {
            emptyView.setVisibility(View.GONE);
            llNoTrouble.setVisibility(View.GONE);
            llStartTime.setVisibility(View.GONE);
            llEndTime.setVisibility(View.GONE);
            viewLogin.setVisibility(View.GONE);
            llDigg.setVisibility(View.GONE);
            llComment.setVisibility(View.GONE);
            llFans.setVisibility(View.GONE);
            ll_private.setVisibility(View.GONE);
            return;
        }

        // Offline, the empty view shows the no-network state, and its RefreshListener, set in
        // initListener, retries through the network-checked path.
        if (NetworkUtil.isNetworkConnected()) {
            emptyView.showLoading(false);
            loadSettings();
        } else {
            emptyView.showNoNet();
        }
    }


    /**
     * One listener object per control. The back row and the black-list row act at once, while
     * every other listener goes through a network check first.
     */
    public final void initListener() {
        emptyView.setRefreshListener(new PushSetActivity$1(this));
        rlslidBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        svNewBlog.setOnClickListener(new PushSetActivity$3(this));
        svNotrouble.setOnClickListener(new PushSetActivity$4(this));
        llStartTime.setOnClickListener(new PushSetActivity$5(this));
        llEndTime.setOnClickListener(new PushSetActivity$6(this));
        svPushAlert.setOnClickListener(new PushSetActivity$7(this));
        svDigg.setOnClickListener(new PushSetActivity$8(this));
        svComment.setOnClickListener(new PushSetActivity$9(this));
        svFans.setOnClickListener(new PushSetActivity$10(this));
        sv_private.setOnClickListener(new PushSetActivity$11(this));
        sv_stranger_chat.setOnClickListener(new PushSetActivity$12(this));
        ll_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens BlackListActivity2 with no extras.
                Intent intent = new Intent(PushSetActivity.this, BlackListActivity2.class);
                startActivity(intent);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init and initListener, which read the bound fields.
        ButterKnife.bind(this);
        this.title = "推送通知设置";
        current = new PageTrace("setting.push");
        init();
        initListener();
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
    }


    @Override
    public void onResume() {
        super.onResume();
        // isOn holds only the AppInfoUtils answer; the switch also counts
        // JPushInterface.isNotificationEnabled returning 1 as enabled.
        boolean isOn = AppInfoUtils.isPushEnabled(this);
        if (isOn || JPushInterface.isNotificationEnabled(this) == 1) {
            svPushAlert.expand();
        } else {
            svPushAlert.collapse();
        }

        // A tracking event is sent on every resume, not only when the state changed.
        if (svPushAlert.isSelected()) {
            trackEventOn("推送通知");
        } else {
            trackEventOff("推送通知");
        }

        // While the first fetch is still pending this is skipped, so isSystemPush is synced on a
        // later resume.
        if (pushOption != null) {
            pushOption.setSystemPush(svPushAlert.isSelected());
            uploadSettings();
        }

        // Row visibility follows the switch here, while bindViews uses AppInfoUtils alone. The two
        // disagree when only the JPush check reports enabled. Logged out, the rows stay hidden as
        // init left them.
        if (UserSession.isLogin()) {
            llDigg.setVisibility(svPushAlert.isSelected() ? View.VISIBLE : View.GONE);
            llComment.setVisibility(svPushAlert.isSelected() ? View.VISIBLE : View.GONE);
            llFans.setVisibility(svPushAlert.isSelected() ? View.VISIBLE : View.GONE);
            ll_private.setVisibility(svPushAlert.isSelected() ? View.VISIBLE : View.GONE);
        }

        // Both calls use isOn, the AppInfoUtils result alone, not the switch state.
        CsdnUtils.uploadPushInfo(isOn, false);
        AppPreferences.setLastPushStatus(isOn);

    }
}
