/*
 * Handles one category of message notification, chosen by the int extra "type" from 1 to 5. Each
 * type picks the titles and the label prefix for requests. svOpen (index 0) turns the category on
 * or off, and svNum (index 1) is a second switch whose row, ll_num, is shown only while svOpen is
 * on. Each tap changes the UI at once and calls ApiClient.setSwitch; a failure puts the UI back
 * and shows a toast, and a response posts a SwitchEvent.
 */
package net.torrilor.csdnplus.module.im.setting;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

public class MessageSetSecondActivity extends BaseActivity {

    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.sv_open)
    SelectView svOpen;
    @BindView(R.id.sv_num)
    SelectView svNum;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.ll_num)
    LinearLayout ll_num;
    /**
     * Both default to false when the extras are absent. They set the first UI state in init only.
     */
    private boolean isOpen, isNum;
    private String title, title2;
    private String label;

    /**
     * Stays 0 if the extra is missing. For 0 or any value outside 1 to 5, title and title2 stay
     * null, and changeSetting leaves label unchanged.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_set_second;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        init();
        initListen();
        findViewById(R.id.rlslidBack).setOnClickListener(view -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(MessageSetSecondActivity.this, R.attr.bgColor), CSDNApp.isDayMode);
    }

    private void init() {
        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 0);
        }

        switch (type) {
            case 1:
                title = "设置";
                title2 = "评论回复和@";
                break;
            case 2:
                title = "设置";
                title2 = "赞和收藏";
                break;
            case 3:
                title = "设置";
                title2 = "新增粉丝";
                break;
            case 4:
                title = "系统消息设置";
                title2 = "系统消息";
                break;
            case 5:
                title = "设置";
                title2 = "已购上新";
                break;

        }

        // The type is added to the trace address; for example, type 3 ends it with "?type=3".
        current = new PageTrace("interact.set", "app.portal.example/interact/set?type=" + type);

        // title2 goes into tv_hint; tv_title2 is bound but not set here.
        tv_hint.setText(title2);
        tvtitle.setText(title);

        if (getIntent().hasExtra("isOpen")) {
            isOpen = getIntent().getBooleanExtra("isOpen", false);
        }
        if (getIntent().hasExtra("isNum")) {
            isNum = getIntent().getBooleanExtra("isNum", false);
        }

        // tv2 and the two icons always follow svNum: when on, tv2 shows the on text and iv3 is
        // visible; when off, tv2 shows the off text and iv2 is visible. The listener and the
        // failure path keep the same pairing.
        if (isNum) {
            svNum.select();
            tv2.setText("已开启");
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.VISIBLE);
        } else {
            svNum.deselect();
            tv2.setText("已关闭");
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.GONE);
        }

        if (isOpen) {
            svOpen.select();
        } else {
            svOpen.deselect();
        }

        // The second switch's row is visible only while the main switch is on.
        if (ll_num != null)
            ll_num.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    private void initListen() {
        // Index 0 marks the main switch, so changeSetting also shows or hides ll_num for it.
        svOpen.setOnClickListener(view -> {
            if (svOpen.isSelected()) {
                svOpen.deselect();
                changeSetting(false, 0);
            } else {
                svOpen.select();
                changeSetting(true, 0);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });

        // The tv2 text and icons are updated here with the switch, because changeSetting changes
        // only ll_num.
        svNum.setOnClickListener(view -> {
            if (svNum.isSelected()) {
                svNum.deselect();
                tv2.setText("已关闭");
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.GONE);
                changeSetting(false, 1);
            } else {
                svNum.select();
                tv2.setText("已开启");
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.VISIBLE);
                changeSetting(true, 1);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    /**
     * Builds the label from the type and index. Index 0 uses the base name and index 1 adds
     * "_digital"; for example, type 2 with index 1 gives "interactive_like_digital".
     */
    private void changeSetting(boolean bool, int index) {
        if (ll_num != null && index == 0) {
            ll_num.setVisibility(bool ? View.VISIBLE : View.GONE);
        }
        SetSwitchResponse response = new SetSwitchResponse();

        switch (type) {
            case 1:
                label = index == 0 ? "interactive_comment" : "interactive_comment_digital";
                break;
            case 2:
                label = index == 0 ? "interactive_like" : "interactive_like_digital";
                break;
            case 3:
                label = index == 0 ? "interactive_follow" : "interactive_follow_digital";
                break;
            case 4:
                label = index == 0 ? "system" : "system_digital";
                break;
            case 5:
                label = index == 0 ? "content" : "content_digital";
                break;
        }

        response.setLabel(label);
        response.setSwitchStatus(bool);
        // label is a shared field that a later tap can overwrite before this request returns. The
        // callback uses this copy so its event names the label that was actually sent.
        final String sentLabel = label;
        ApiClient.getInstance().setSwitch(response).enqueue(new ApiCallback<LoginResponseResult>() {
            @Override
            public void onFailure(ApiCall<LoginResponseResult> call, Throwable throwable) {
                // The server did not save the change, so the switch is put back.
                if (index == 0) {
                    // With bool true on index 0, the main switch had been turned on, so it is
                    // turned off again and ll_num is hidden. Index 1 undoes svNum, tv2 and the
                    // icons the same way.
                    if (bool) svOpen.deselect();
                    else svOpen.select();
                    if (ll_num != null)
                        ll_num.setVisibility(bool ? View.GONE : View.VISIBLE);
                } else {
                    if (bool) svNum.deselect();
                    else svNum.select();
                    tv2.setText(bool ? "已关闭" : "已开启");
                    iv2.setVisibility(bool ? View.VISIBLE : View.GONE);
                    iv3.setVisibility(bool ? View.GONE : View.VISIBLE);
                }
                ToastUtils.show(getString(R.string.network_off_line));
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onResponse(ApiCall<LoginResponseResult> call, ApiResponse<LoginResponseResult> response) {
                // Posts an event only when a response object is present; the response's content is
                // not checked.
                if (response != null) {
                    SwitchEvent event = new SwitchEvent(sentLabel, bool);
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
