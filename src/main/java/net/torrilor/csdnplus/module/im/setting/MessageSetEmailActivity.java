/*
 * Shows four email notification switches and saves each change to the server. The starting states
 * come from intent extras, and each state defaults to on when its extra is missing. A tap on a row
 * flips its SelectView at once, then sends the row's label and new state through
 * ApiClient.setSwitch. If the request fails, the switch is flipped back and a toast is shown; if
 * it succeeds, a SwitchEvent is posted. After init, the SelectViews hold the live state, not the
 * boolean fields.
 */
package net.torrilor.csdnplus.module.im.setting;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.dataviews.SelectView;
import net.torrilor.csdnplus.module.im.setting.bean.SetSwitchResponse;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.EventBus;

public class MessageSetEmailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_email_follow_receive)
    LinearLayout ll_email_follow_receive;
    @BindView(R.id.ll_email_support_receive)
    LinearLayout ll_email_support_receive;
    @BindView(R.id.ll_email_collect_receive)
    LinearLayout ll_email_collect_receive;
    @BindView(R.id.ll_email_commit_receive)
    LinearLayout ll_email_commit_receive;
    @BindView(R.id.sv_email_commit_receive)
    SelectView sv_email_commit_receive;
    @BindView(R.id.sv_email_follow_receive)
    SelectView sv_email_follow_receive;
    @BindView(R.id.sv_email_support_receive)
    SelectView sv_email_support_receive;
    @BindView(R.id.sv_email_collect_receive)
    SelectView sv_email_collect_receive;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    /**
     * These flags are read only in init to set the first switch states. Clicks read
     * SelectView.isSelected and never update them.
     */
    private boolean mBooleanEmail_support_receive = true;
    private boolean mBooleanEmail_collect_receive = true;
    private boolean mBooleanEmail_commit_receive = true;
    private boolean mBooleanEmail_follow_receive = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_set_email;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before init and initClick, because both use the bound views right
        // away.
        ButterKnife.bind(this);

        // Stores the page trace in the current field of the base activity for this screen.
        current = new PageTrace("message.email", "https://app.portal.example/message/email");

        init();
        initClick();

        // The back row closes the screen and then reports the click to the tracking helper.
        findViewById(R.id.rlslidBack).setOnClickListener(view -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });

        tvtitle.setText("邮件通知设置");
        // Colors the status bar with the theme's bgColor attribute and passes the app's day or
        // night mode.
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(MessageSetEmailActivity.this, R.attr.bgColor), CSDNApp.isDayMode);
    }

    private void init() {
        // The hasExtra check keeps the default of true when an extra is absent. The
        // getBooleanExtra default gives the same result if the key is there but has no boolean
        // value.
        if (getIntent().hasExtra("email_support_receive")) {
            mBooleanEmail_support_receive = getIntent().getBooleanExtra("email_support_receive", true);
        }
        if (getIntent().hasExtra("email_collect_receive")) {
            mBooleanEmail_collect_receive = getIntent().getBooleanExtra("email_collect_receive", true);
        }
        if (getIntent().hasExtra("email_commit_receive")) {
            mBooleanEmail_commit_receive = getIntent().getBooleanExtra("email_commit_receive", true);
        }
        if (getIntent().hasExtra("email_follow_receive")) {
            mBooleanEmail_follow_receive = getIntent().getBooleanExtra("email_follow_receive", true);
        }

        // Each switch is set to match its flag, so the screen opens with the states the caller
        // passed in.
        if (mBooleanEmail_support_receive) sv_email_support_receive.select();
        else sv_email_support_receive.deselect();

        if (mBooleanEmail_collect_receive) sv_email_collect_receive.select();
        else sv_email_collect_receive.deselect();

        if (mBooleanEmail_commit_receive) sv_email_commit_receive.select();
        else sv_email_commit_receive.deselect();

        if (mBooleanEmail_follow_receive) sv_email_follow_receive.select();
        else sv_email_follow_receive.deselect();

    }

    /**
     * The activity handles clicks for all four rows; onClick picks the switch by the row's id. The
     * SelectViews themselves get no listener here.
     */
    private void initClick() {
        ll_email_collect_receive.setOnClickListener(this);
        ll_email_commit_receive.setOnClickListener(this);
        ll_email_support_receive.setOnClickListener(this);
        ll_email_follow_receive.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Each case follows the same steps. If the switch is on, it is turned off and false is
        // sent, and the reverse if it is off. For example, a tap on a selected collect row
        // deselects sv_email_collect_receive and sends (false, "email_collect_receive").
        switch (view.getId()) {
            case R.id.ll_email_collect_receive:
                if (sv_email_collect_receive.isSelected()) {
                    sv_email_collect_receive.deselect();
                    changeSetting(false, "email_collect_receive");
                } else {
                    sv_email_collect_receive.select();
                    changeSetting(true, "email_collect_receive");
                }
                break;
            case R.id.ll_email_commit_receive:
                if (sv_email_commit_receive.isSelected()) {
                    sv_email_commit_receive.deselect();
                    changeSetting(false, "email_commit_receive");
                } else {
                    sv_email_commit_receive.select();
                    changeSetting(true, "email_commit_receive");
                }
                break;
            case R.id.ll_email_follow_receive:
                if (sv_email_follow_receive.isSelected()) {
                    sv_email_follow_receive.deselect();
                    changeSetting(false, "email_follow_receive");
                } else {
                    sv_email_follow_receive.select();
                    changeSetting(true, "email_follow_receive");
                }
                break;
            case R.id.ll_email_support_receive:
                if (sv_email_support_receive.isSelected()) {
                    sv_email_support_receive.deselect();
                    changeSetting(false, "email_support_receive");
                } else {
                    sv_email_support_receive.select();
                    changeSetting(true, "email_support_receive");
                }
                break;
        }
        // Runs for every click, including ids that match no case and so send no request.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    /**
     * The switch has already changed when this runs, so the request only confirms it. The label
     * must be one of the strings selectViewForLabel knows, or a failure cannot find the switch to
     * put back.
     */
    private void changeSetting(boolean bool, String label) {
        SetSwitchResponse response = new SetSwitchResponse();
        response.setLabel(label);
        response.setSwitchStatus(bool);
        ApiClient.getInstance().setSwitch(response).enqueue(new ApiCallback<LoginResponseResult>() {
            @Override
            public void onFailure(ApiCall<LoginResponseResult> call, Throwable throwable) {
                // On failure the switch is put back and a toast is shown, and no event is posted.
                SelectView sv = selectViewForLabel(label);
                // With bool true, the switch had been turned on, so the failure turns it off
                // again. selectViewForLabel returns null for an unknown label, and then only the
                // toast is shown.
                if (sv != null) {
                    if (bool) sv.deselect();
                    else sv.select();
                }
                ToastUtils.show(getString(R.string.network_off_line));
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onResponse(ApiCall<LoginResponseResult> call, ApiResponse<LoginResponseResult> response) {
                // Any response, whatever its content, posts a SwitchEvent with this label and
                // requested state through EventBus.getDefault().post.
                SwitchEvent event = new SwitchEvent(label, bool);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Maps each request label back to its switch. The four strings must match the labels sent from
     * onClick.
     */
    private SelectView selectViewForLabel(String label) {
        switch (label) {
            case "email_collect_receive":
                return sv_email_collect_receive;
            case "email_commit_receive":
                return sv_email_commit_receive;
            case "email_follow_receive":
                return sv_email_follow_receive;
            case "email_support_receive":
                return sv_email_support_receive;
            default:
                return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
