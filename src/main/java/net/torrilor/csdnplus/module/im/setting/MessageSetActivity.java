/*
 * Shows the message-settings screen and routes each setting row to a detail page. onCreate binds
 * the views, registers on the EventBus and wires the row listeners. Each onResume calls init,
 * which, when the network is up, reloads the switch flags into mSwitchbean and the attention state
 * into state. Row taps copy the matching flags from mSwitchbean into the intent for
 * MessageSetSecondActivity or MessageSetEmailActivity. SwitchEvent messages write changed flags
 * back into mSwitchbean so the next launch sees current values. The static accessors let
 * StrangerChatClickListener read and change state.
 */
package net.torrilor.csdnplus.module.im.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.activity.PushSetActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.notify.AttentionState;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.dataviews.SelectView;
import net.torrilor.csdnplus.module.im.setting.bean.AllSwitchResponse;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.tools.network.NetworkUtil;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import org.greenrobot.eventbus.EventBus;
import unnamed.StatusBarUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

/**
 * 设置偏好首页
 */
@SuppressLint("NonConstantResourceId")
public class MessageSetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound from a string resource and written into tvtitle by init on each resume.
     */
    @BindString(R.string.message_setting_title)
    protected String title;

    @BindView(R.id.tvtitle)
    TextView tvtitle;

    @BindView(R.id.ll_reply)
    LinearLayout ll_reply;

    @BindView(R.id.ll_like)
    LinearLayout ll_like;

    @BindView(R.id.ll_follow)
    LinearLayout ll_follow;

    /**
     * Package-visible because StrangerChatClickListener calls collapse and expand on it directly;
     * collapsed means isSetAttention is true, expanded means false.
     */
    @BindView(R.id.sv_stranger_chat)
    SelectView sv_stranger_chat;

    @BindView(R.id.ll_buy)
    LinearLayout ll_buy;

    @BindView(R.id.ll_official)
    LinearLayout ll_official;

    @BindView(R.id.ll_email)
    LinearLayout ll_email;

    @BindView(R.id.ll_message_push)
    LinearLayout ll_message_push;

    @BindView(R.id.ll_black)
    LinearLayout ll_black;

    /**
     * Null until the first getAllSwitch reply with data arrives; onClick relies on this null
     * check, and onEventMainThread drops updates while it is null.
     */
    private AllSwitchResponse mSwitchbean;

    /**
     * Null until the attention-state request answers with data; StrangerChatClickListener does
     * nothing while it is null.
     */
    private AttentionState state;

    /**
     * Fetches every switch flag asynchronously; failure only shows the offline toast, and a reply
     * replaces mSwitchbean only when the response, its body and its data are all non-null, so an
     * empty reply keeps the previous value. It is called from init and again as a retry from
     * onClick.
     */
    private void getSwitchData() {
        ApiClient.getInstance().getAllSwitch().enqueue(new ApiCallback<ResponseResult<AllSwitchResponse>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<AllSwitchResponse>> call, Throwable t) {
                ToastUtils.show(getString(R.string.network_off_line));
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onResponse(ApiCall<ResponseResult<AllSwitchResponse>> call, ApiResponse<ResponseResult<AllSwitchResponse>> response) {
                if (null != response && null != response.body() && null != response.body().data) {
                    mSwitchbean = response.body().data;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_set;
    }

    /**
     * ButterKnife.bind must run before initClick, because initClick sets listeners on the bound
     * views. The EventBus registration made here is undone in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Sets the inherited page-trace field to this screen's tag.
        current = new PageTrace("message.chatSet");
        EventBus.getDefault().register(this);
        initClick();
        // The back control closes the screen and then reports the click to ASMProbeHelp.
        findViewById(R.id.rlslidBack).setOnClickListener(v -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // The status bar takes the theme's bgColor attribute and is told whether day mode is on.
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
    }

    /**
     * Static accessors give the package's listener classes read and write access to the private
     * fields of a given activity.
     */
    public static AttentionState getState(MessageSetActivity activity) {
        return activity.state;
    }

    public static void setSwitchBean(MessageSetActivity activity,AllSwitchResponse switchBean) {
         activity.mSwitchbean = switchBean;
    }

    public static void setState(MessageSetActivity activity,AttentionState state) {
        activity.state = state;
    }
    /**
     * Runs on every resume, so returning from a detail page reloads both the flags and the
     * attention state. With no network only the title is set, and the old values are kept.
     */
    private void init() {
        tvtitle.setText(title);
        if (NetworkUtil.isNetworkAvailable()) {
            getSwitchData();
            // Failure is ignored here. On success, state is stored and the stranger-chat view is
            // synced to it: isSetAttention true collapses it, false expands it.
            ApiClient.getAuthInstance().getAttentionState().enqueue(new ApiCallback<LoginResponseResult<AttentionState>>() {
                @Override
                public void onFailure(ApiCall<LoginResponseResult<AttentionState>> call, Throwable t) {

                }

                @Override
                public void onResponse(ApiCall<LoginResponseResult<AttentionState>> call, ApiResponse<LoginResponseResult<AttentionState>> response) {
                    if (response.body() != null && response.body().getData() != null) {
                        setState(MessageSetActivity.this,response.body().getData());
                        if (getState(MessageSetActivity.this).isSetAttention) {
                            sv_stranger_chat.collapse();
                        } else {
                            sv_stranger_chat.expand();
                        }
                    }
                }
            });
        }
    }

    /**
     * The six setting rows share this activity's onClick, while the push, blacklist and
     * stranger-chat rows get their own listeners.
     */
    private void initClick() {
        ll_reply.setOnClickListener(this);
        ll_like.setOnClickListener(this);
        ll_follow.setOnClickListener(this);
        ll_buy.setOnClickListener(this);
        ll_official.setOnClickListener(this);
        ll_email.setOnClickListener(this);
        // Opens PushSetActivity directly, so this row does not depend on mSwitchbean being loaded.
        ll_message_push.setOnClickListener(v -> {
            startActivity(new Intent(MessageSetActivity.this, PushSetActivity.class));
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        ll_black.setOnClickListener(new BlackListClickListener(this));

        sv_stranger_chat.setOnClickListener(new StrangerChatClickListener(this));
    }

    /**
     * Opens the detail page for the tapped row, passing the flags currently held in mSwitchbean.
     */
    @SingleClick
    @NeedLogin
    @Override
    public void onClick(View view) {
        // While the flags are not loaded, a tap shows the offline toast, starts another fetch and
        // opens nothing; the user has to tap again after the reply.
        if (mSwitchbean == null) {
            ToastUtils.show(getString(R.string.network_off_line));
            getSwitchData();
            return;
        }
        // Built for the five notification rows; the email row uses its own intent, and an unlisted
        // id falls to default and starts nothing.
        Intent intent = new Intent(MessageSetActivity.this, MessageSetSecondActivity.class);
        switch (view.getId()) {
            // Type codes are reply 1, like 2, follow 3, official 4 and buy 5. For example, with
            // comment true and comment_digital false, tapping reply sends type 1, isOpen true and
            // isNum false.
            case R.id.ll_reply:
                intent.putExtra("type", 1);
                intent.putExtra("isOpen", mSwitchbean.isInteractive_comment());
                intent.putExtra("isNum", mSwitchbean.isInteractive_comment_digital());
                startActivity(intent);
                break;
            case R.id.ll_like:
                intent.putExtra("type", 2);
                intent.putExtra("isOpen", mSwitchbean.isInteractive_like());
                intent.putExtra("isNum", mSwitchbean.isInteractive_like_digital());
                startActivity(intent);
                break;
            case R.id.ll_follow:
                intent.putExtra("type", 3);
                intent.putExtra("isOpen", mSwitchbean.isInteractive_follow());
                intent.putExtra("isNum", mSwitchbean.isInteractive_follow_digital());
                startActivity(intent);
                break;
            // The buy row sends type 5 with the content flags, while the official row sends type 4
            // with the system flags.
            case R.id.ll_buy:
                intent.putExtra("type", 5);
                intent.putExtra("isOpen", mSwitchbean.isContent());
                intent.putExtra("isNum", mSwitchbean.isContent_digital());
                startActivity(intent);
                break;
            case R.id.ll_official:
                intent.putExtra("type", 4);
                intent.putExtra("isOpen", mSwitchbean.isSystem());
                intent.putExtra("isNum", mSwitchbean.isSystem_digital());
                startActivity(intent);
                break;
            // The extra keys match the labels handled in onEventMainThread for the same four email
            // flags.
            case R.id.ll_email:
                Intent intent1=new Intent(MessageSetActivity.this, MessageSetEmailActivity.class);
                intent1.putExtra("email_support_receive",mSwitchbean.isEmail_support_receive());
                intent1.putExtra("email_collect_receive",mSwitchbean.isEmail_collect_receive());
                intent1.putExtra("email_commit_receive",mSwitchbean.isEmail_commit_receive());
                intent1.putExtra("email_follow_receive",mSwitchbean.isEmail_follow_receive());
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown, so no SwitchEvent reaches this activity once
        // it is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread, the same thread as onClick, so flag writes and reads do not
     * overlap. The label picks the setter and bool is the new value; unknown labels and updates
     * arriving before mSwitchbean is loaded are dropped. Example: label system_digital with bool
     * false calls setSystem_digital(false), so the next tap on the official row sends isNum false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchEvent event) {
        switch (event.label) {
            case "interactive_comment":
                if (null != mSwitchbean) {
                    mSwitchbean.setInteractive_comment(event.bool);
                }
                break;
            case "interactive_comment_digital":
                if (null != mSwitchbean) {
                    mSwitchbean.setInteractive_comment_digital(event.bool);
                }
                break;
            case "interactive_like":
                if (null != mSwitchbean) {
                    mSwitchbean.setInteractive_like(event.bool);
                }
                break;
            case "interactive_like_digital":
                if (null != mSwitchbean) {
                    mSwitchbean.setInteractive_like_digital(event.bool);
                }
                break;
            case "interactive_follow":
                if (null != mSwitchbean) {
                    mSwitchbean.setInteractive_follow(event.bool);
                }
                break;
            case "interactive_follow_digital":
                if (null != mSwitchbean) {
                    mSwitchbean.setInteractive_follow_digital(event.bool);
                }
                break;
           case "email_support_receive":
                if (null != mSwitchbean) {
                    mSwitchbean.setEmail_support_receive(event.bool);
                }
                break;
            case "email_collect_receive":
                if (null != mSwitchbean) {
                    mSwitchbean.setEmail_collect_receive(event.bool);
                }
                break;
            case "email_commit_receive":
                if (null != mSwitchbean) {
                    mSwitchbean.setEmail_commit_receive(event.bool);
                }
                break;
            case "email_follow_receive":
                if (null != mSwitchbean) {
                    mSwitchbean.setEmail_follow_receive(event.bool);
                }
                break;
            case "system":
                if (null != mSwitchbean) {
                    mSwitchbean.setSystem(event.bool);
                }
                break;
            case "system_digital":
                if (null != mSwitchbean) {
                    mSwitchbean.setSystem_digital(event.bool);
                }
                break;
            case "content":
                if (null != mSwitchbean) {
                    mSwitchbean.setContent(event.bool);
                }
                break;
            case "content_digital":
                if (null != mSwitchbean) {
                    mSwitchbean.setContent_digital(event.bool);
                }
                break;
        }
    }

    /**
     * Reloads the settings each time the screen comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        init();
    }
}
