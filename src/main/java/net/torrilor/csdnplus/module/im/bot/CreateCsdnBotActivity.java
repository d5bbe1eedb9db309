/*
 * Screen where the user picks one of two creation methods, fills a required name and an optional
 * description, and submits a bot application. Name and description are edited on a separate editor
 * screen and come back through onActivityResult. Each row refresh re-evaluates the submit button,
 * which canSubmit enables only for a non-blank name. Submitting blocks repeat taps with
 * mSubmitting and sends the trimmed fields, the default icon URL and the method's type string. A
 * positive botId posts CsdnBotCreatedEvent, opens the success screen and finishes; any other
 * result restores the button and shows the server's message.
 */
package net.torrilor.csdnplus.module.im.bot;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;

import net.torrilor.analysis.PageTrace;
import net.torrilor.analysis.bi.LogAnalysis;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.im.bot.model.ClawBotApplyReq;
import net.torrilor.csdnplus.module.im.bot.model.ClawBotVO;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundImageView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.EventBus;
import unnamed.ImageLoader;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;

@SuppressLint("NonConstantResourceId")
public class CreateCsdnBotActivity extends BaseActivity {
    /**
     * Request codes that route editor results in onActivityResult to either the name or the
     * description field.
     */
    private static final int REQ_EDIT_NAME = 7001;
    private static final int REQ_EDIT_DESC = 7002;

    /** 创建方式：0 OpenClaw，1 WinClaw */
    private static final int METHOD_OPEN_CLAW = 0;
    private static final int METHOD_WIN_CLAW = 1;

    @BindView(R.id.ll_create_bot_title_bar)
    LinearLayout llCreateBotTitleBar;
    @BindView(R.id.iv_create_bot_back)
    View ivCreateBotBack;
    @BindView(R.id.ll_method_open_claw)
    LinearLayout llMethodOpenClaw;
    @BindView(R.id.ll_method_win_claw)
    LinearLayout llMethodWinClaw;
    @BindView(R.id.tv_method_open_claw)
    TextView tvMethodOpenClaw;
    @BindView(R.id.tv_method_win_claw)
    TextView tvMethodWinClaw;
    @BindView(R.id.tv_creator_id)
    TextView tvCreatorId;
    @BindView(R.id.ll_row_bot_name)
    LinearLayout llRowBotName;
    @BindView(R.id.tv_bot_name_hint)
    TextView tvBotNameHint;
    @BindView(R.id.ll_row_bot_desc)
    LinearLayout llRowBotDesc;
    @BindView(R.id.tv_bot_desc_hint)
    TextView tvBotDescHint;
    @BindView(R.id.btn_create_bot_submit)
    TextView btnCreateBotSubmit;
    @BindView(R.id.iv_create_bot_avatar)
    RoundImageView ivCreateBotAvatar;

    /**
     * Starts on the first method and changes only through the two option rows' click listeners.
     */
    private int mCreateMethod = METHOD_OPEN_CLAW;
    /**
     * Kept non-null, empty when unset, so the trim() calls in canSubmit and submitCreateBot cannot
     * throw; onActivityResult keeps this by mapping a missing result to "".
     */
    private String mBotName = "";
    private String mBotDesc = "";
    /** 防止连点重复创建 */
    private boolean mSubmitting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_csdn_bot;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // current is the page trace whose path and context are passed along when the submit click
        // is logged.
        current = new PageTrace("bot.create");

        // The avatar shows the same default icon URL that is later sent in the apply request.
        ImageLoader.getInstance().loadImage(this, ivCreateBotAvatar, getString(R.string.csdn_bot_default_icon_url));

        StatusBarUtils.setStatusBarMode(this, CSDNApp.isDayMode, llCreateBotTitleBar);

        String uid = UserSession.getUserId();
        tvCreatorId.setText(TextUtils.isEmpty(uid) ? "--" : uid);

        // Syncs every row with the initial empty state, so the submit button starts disabled.
        applyCreateMethodUi();
        refreshBotNameRow();
        refreshBotDescRow();
        refreshSubmitButton();

        ivCreateBotBack.setOnClickListener(v -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        llMethodOpenClaw.setOnClickListener(v -> {
            mCreateMethod = METHOD_OPEN_CLAW;
            applyCreateMethodUi();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        llMethodWinClaw.setOnClickListener(v -> {
            mCreateMethod = METHOD_WIN_CLAW;
            applyCreateMethodUi();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // The editor gets field type 0 and the current name, and its text comes back as
        // result_text under REQ_EDIT_NAME.
        llRowBotName.setOnClickListener(v -> {
            Intent intent = new Intent(this, EditCsdnBotFieldActivity.class);
            intent.putExtra("extra_field_type", 0);
            intent.putExtra("extra_initial", mBotName);
            startActivityForResult(intent, REQ_EDIT_NAME);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // Same flow as the name row, with field type 1 and REQ_EDIT_DESC.
        llRowBotDesc.setOnClickListener(v -> {
            Intent intent = new Intent(this, EditCsdnBotFieldActivity.class);
            intent.putExtra("extra_field_type", 1);
            intent.putExtra("extra_initial", mBotDesc);
            startActivityForResult(intent, REQ_EDIT_DESC);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        btnCreateBotSubmit.setOnClickListener(v -> {
            submitCreateBot();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * The selected option gets the selected background and title color, and the other gets the
     * normal background and description color.
     */
    private void applyCreateMethodUi() {
        boolean openSel = mCreateMethod == METHOD_OPEN_CLAW;
        llMethodOpenClaw.setBackgroundResource(openSel ? R.drawable.bg_bot_method_option_selected : R.drawable.bg_bot_method_option_normal);
        llMethodWinClaw.setBackgroundResource(openSel ? R.drawable.bg_bot_method_option_normal : R.drawable.bg_bot_method_option_selected);
        tvMethodOpenClaw.setTextColor(CSDNUtils.getThemeColor(this,
                openSel ? R.attr.itemTitleColor : R.attr.itemDescColor));
        tvMethodWinClaw.setTextColor(CSDNUtils.getThemeColor(this,
                openSel ? R.attr.itemDescColor : R.attr.itemTitleColor));
    }

    /**
     * Whitespace-only names count as empty: "   " keeps submit disabled even though the name row
     * displays it as text.
     */
    private boolean canSubmit() {
        return !TextUtils.isEmpty(mBotName.trim());
    }

    /**
     * When unset, shows the required hint in the description color; otherwise shows the name in
     * the primary text color. Either way it then re-evaluates the submit button.
     */
    private void refreshBotNameRow() {
        if (TextUtils.isEmpty(mBotName)) {
            tvBotNameHint.setText(R.string.create_csdn_bot_name_required_hint);
            tvBotNameHint.setTextColor(CSDNUtils.getThemeColor(this, R.attr.itemDescColor));
        } else {
            tvBotNameHint.setText(mBotName);
            tvBotNameHint.setTextColor(CSDNUtils.getThemeColor(this, R.attr.font_1A1A1A_FFFFFF));
        }
        refreshSubmitButton();
    }

    private void refreshBotDescRow() {
        if (TextUtils.isEmpty(mBotDesc)) {
            tvBotDescHint.setText(R.string.create_csdn_bot_desc_optional_hint);
            tvBotDescHint.setTextColor(CSDNUtils.getThemeColor(this, R.attr.itemDescColor));
        } else {
            tvBotDescHint.setText(mBotDesc);
            tvBotDescHint.setTextColor(CSDNUtils.getThemeColor(this, R.attr.font_1A1A1A_FFFFFF));
        }
        refreshSubmitButton();
    }

    /**
     * Alpha is reset to 1 here because submitCreateBot dims the button to 0.55 while a request is
     * pending.
     */
    private void refreshSubmitButton() {
        boolean enabled = canSubmit();
        btnCreateBotSubmit.setEnabled(enabled);
        btnCreateBotSubmit.setAlpha(1f);
        if (enabled) {
            btnCreateBotSubmit.setBackgroundResource(R.drawable.shape_bot_create_btn);
        } else {
            btnCreateBotSubmit.setBackgroundResource(R.drawable.shape_bot_create_btn_disabled);
        }
    }

    /**
     * 返回的 botId 大于 0 即视为创建成功，否则恢复按钮并提示服务端返回的信息。
     */
    private void submitCreateBot() {
        // Ignores taps while the name is blank or a request is pending, so a double tap sends a
        // single request.
        if (!canSubmit() || mSubmitting) {
            return;
        }
        if (!UserSession.isLogin()) {
            ToastUtils.showToast(getString(R.string.csdn_bot_apply_need_login));
            return;
        }
        // Locks and dims the button before the request. Both callbacks clear mSubmitting first,
        // even when the screen is finishing.
        mSubmitting = true;
        btnCreateBotSubmit.setEnabled(false);
        btnCreateBotSubmit.setAlpha(0.55f);

        // Any method other than OPEN_CLAW maps to win_claw. The same string goes into the request,
        // the analytics map and the success screen.
        String botType = mCreateMethod == METHOD_OPEN_CLAW ? "open_claw" : "win_claw";
        // Name and description are sent trimmed, so " Bot " is sent as "Bot".
        ClawBotApplyReq body = new ClawBotApplyReq(
                mBotName.trim(),
                getString(R.string.csdn_bot_default_icon_url),
                mBotDesc.trim(),
                botType
        );
        HashMap<String, Object> btMap = new HashMap<>();
        btMap.put("botType", botType);
        // The click is logged before the network call, so it is recorded whether or not creation
        // succeeds.
        LogAnalysis.upEvent("create_bot_detail_click", current.path, btMap, current, referer);
        ApiClient.getBotApi().applyBot(body).enqueue(new ApiCallback<ResponseResult<ClawBotVO>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<ClawBotVO>> call, Throwable t) {
                mSubmitting = false;
                // Once the activity is finishing, no views are touched and no toast is shown.
                if (isFinishing()) {
                    return;
                }
                resetSubmitUiAfterRequest();
                ToastUtils.showToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<ClawBotVO>> call, ApiResponse<ResponseResult<ClawBotVO>> response) {
                mSubmitting = false;
                if (isFinishing()) {
                    return;
                }
                ResponseResult<ClawBotVO> body = response.body();
                // A missing body or missing data falls through to the failure path. Only a botId
                // above 0 counts as created, so botId 0 restores the button and shows the message.
                ClawBotVO data = body != null ? body.getData() : null;
                if (data != null && data.botId > 0) {
                    // Posts the new id on the event bus before opening the success screen with the
                    // same id and type, then closes this screen.
                    EventBus.getDefault().post(new CsdnBotCreatedEvent(data.botId));
                    CreateCsdnBotSuccessActivity.start(CreateCsdnBotActivity.this, data.botId, botType);
                    finish();
                    return;
                }
                resetSubmitUiAfterRequest();
                // body may be null here, for example when the response has no body.
                CsdnBotResponseToast.toastIfAny(body);
            }
        });
    }

    /** 恢复可提交状态以便重试 */
    private void resetSubmitUiAfterRequest() {
        // Enables the button at full alpha, then refreshSubmitButton applies the blank-name rule
        // again.
        btnCreateBotSubmit.setEnabled(true);
        btnCreateBotSubmit.setAlpha(1f);
        refreshSubmitButton();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor, or a result without data, leaves both fields unchanged.
        if (resultCode != android.app.Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQ_EDIT_NAME) {
            String v = data.getStringExtra("result_text");
            // A missing extra clears the field to "" rather than null.
            mBotName = v != null ? v : "";
            refreshBotNameRow();
        } else if (requestCode == REQ_EDIT_DESC) {
            String v = data.getStringExtra("result_text");
            mBotDesc = v != null ? v : "";
            refreshBotDescRow();
        }
    }
}
