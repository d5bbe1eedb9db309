/*
 * Edits an existing bot's name and description and saves them, together with its avatar address,
 * through the bot update service. It reads the bot's id, name, description and avatar address from
 * the launching intent and closes at once when the id is not positive. The name and description
 * rows each open EditCsdnBotFieldActivity for a result, and onActivityResult writes the returned
 * text back into the fields. Saving sends one update request at a time and, on success, returns
 * the final values to the caller and finishes. onDestroy cancels a request that is still pending.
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

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.im.bot.model.ClawBotUpdateReq;
import net.torrilor.csdnplus.module.im.bot.model.ClawBotVO;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundImageView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ImageLoader;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * 编辑智能体信息
 */
@SuppressLint("NonConstantResourceId")
public class EditCsdnBotInfoActivity extends BaseActivity {

    /**
     * Intent keys read in onCreate. The id must be positive or the screen closes, and a missing
     * name or description becomes an empty string.
     */
    public static final String EXTRA_BOT_ID = "extra_bot_id";
    public static final String EXTRA_BOT_NAME = "extra_bot_name";
    public static final String EXTRA_BOT_DESC = "extra_bot_desc";

    /**
     * A missing or empty avatar address is replaced by the default icon address from resources, so
     * the image load and the update request both receive one.
     */
    public static final String EXTRA_BOT_AVATAR_URL = "extra_bot_avatar_url";
    /** 保存成功后回传给调用方的名称与描述。 */
    public static final String RESULT_BOT_NAME = "result_bot_name";
    public static final String RESULT_BOT_DESC = "result_bot_desc";

    /** 保存成功后回传给调用方的头像地址。 */
    public static final String RESULT_BOT_AVATAR_URL = "result_bot_avatar_url";

    /**
     * Request codes that let onActivityResult tell a returned name from a returned description.
     */
    private static final int REQ_EDIT_NAME = 5201;
    private static final int REQ_EDIT_DESC = 5202;

    @BindView(R.id.ll_edit_bot_info_back)
    LinearLayout llEditBotInfoBack;
    @BindView(R.id.ll_edit_bot_info_row_name)
    LinearLayout llEditBotInfoRowName;
    @BindView(R.id.ll_edit_bot_info_row_desc)
    LinearLayout llEditBotInfoRowDesc;
    @BindView(R.id.tv_edit_bot_info_name_value)
    TextView tvEditBotInfoNameValue;
    @BindView(R.id.tv_edit_bot_info_desc_value)
    TextView tvEditBotInfoDescValue;
    @BindView(R.id.tv_edit_bot_info_save)
    TextView tvEditBotInfoSave;
    @BindView(R.id.iv_edit_bot_info_avatar)
    RoundImageView ivEditBotInfoAvatar;

    /**
     * After onCreate, mBotName and mBotDesc are never null, because every path that assigns them
     * maps null to an empty string.
     */
    private long mBotId;
    private String mBotName = "";
    private String mBotDesc = "";
    private String mAvatarUrl = "";
    /**
     * Set only while an update request is in flight. submitUpdate ignores clicks while it is true,
     * and both callbacks clear it.
     */
    private boolean mSubmitting;
    /**
     * The pending update call, kept so that a later submit or onDestroy can cancel it. Both
     * callbacks reset it to null.
     */
    private ApiCall<ResponseResult<ClawBotVO>> mUpdateCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_csdn_bot_info;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or a missing result intent leaves the current values and the display
        // unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQ_EDIT_NAME) {
            // Both field editors return their text under the same "result_text" key. A null result
            // is stored as an empty string.
            String text = data.getStringExtra("result_text");
            mBotName = text != null ? text : "";
            refreshDisplay();
        } else if (requestCode == REQ_EDIT_DESC) {
            String text = data.getStringExtra("result_text");
            mBotDesc = text != null ? text : "";
            refreshDisplay();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before refreshDisplay and the listener setup below, since both use the
        // bound view fields.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getAttrColor(this, R.attr.bgColor), CSDNApp.isDayMode);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing id reads as 0, which the positive-id check below rejects.
            mBotId = intent.getLongExtra(EXTRA_BOT_ID, 0L);
            mBotName = intent.getStringExtra(EXTRA_BOT_NAME);
            mBotDesc = intent.getStringExtra(EXTRA_BOT_DESC);
            mAvatarUrl = intent.getStringExtra(EXTRA_BOT_AVATAR_URL);
        }

        // Returning here keeps refreshDisplay and the listeners from running for an invalid bot.
        if (mBotId <= 0) {
            finish();
            return;
        }
        if (mBotName == null) {
            mBotName = "";
        }
        if (mBotDesc == null) {
            mBotDesc = "";
        }
        if (TextUtils.isEmpty(mAvatarUrl)) {
            mAvatarUrl = getString(R.string.csdn_bot_default_icon_url);
        }

        refreshDisplay();

        llEditBotInfoBack.setOnClickListener(v -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        llEditBotInfoRowName.setOnClickListener(v -> {
            // Field type 0 asks the editor for the name and 1 for the description. The current
            // value is passed in so the editor opens pre-filled.
            Intent nameIntent = new Intent(this, EditCsdnBotFieldActivity.class);
            nameIntent.putExtra("extra_field_type", 0);
            nameIntent.putExtra("extra_initial", mBotName);
            startActivityForResult(nameIntent, REQ_EDIT_NAME);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        llEditBotInfoRowDesc.setOnClickListener(v -> {
            Intent descIntent = new Intent(this, EditCsdnBotFieldActivity.class);
            descIntent.putExtra("extra_field_type", 1);
            descIntent.putExtra("extra_initial", mBotDesc);
            startActivityForResult(descIntent, REQ_EDIT_DESC);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        tvEditBotInfoSave.setOnClickListener(v -> {
            submitUpdate();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    @Override
    public void onDestroy() {
        // Cancels any update still pending when the screen is destroyed.
        if (mUpdateCall != null && !mUpdateCall.isCanceled()) {
            mUpdateCall.cancel();
            mUpdateCall = null;
        }
        super.onDestroy();
    }

    private void refreshDisplay() {
        // The empty check shows an empty label for both null and empty values.
        tvEditBotInfoNameValue.setText(TextUtils.isEmpty(mBotName) ? "" : mBotName);
        tvEditBotInfoDescValue.setText(TextUtils.isEmpty(mBotDesc) ? "" : mBotDesc);
        ImageLoader.getInstance().loadImage(this, ivEditBotInfoAvatar, mAvatarUrl);
    }

    /**
     * 提交名称、描述与头像的更新；请求期间保存按钮不可点，成功后回传结果并关闭页面。
     */
    private void submitUpdate() {
        // Blocks a second request from repeated taps while one is still running or while the
        // screen is closing.
        if (mSubmitting || isFinishing()) {
            return;
        }
        if (!UserSession.isLoggedIn()) {
            ToastUtils.show(getString(R.string.csdn_bot_apply_need_login));
            return;
        }
        // A name that is empty after trimming sends nothing and shows no message. For example, "
        // " trims to "", so the method returns here.
        final String nameTrim = mBotName.trim();
        if (TextUtils.isEmpty(nameTrim)) {
            return;
        }
        final String descTrim = mBotDesc == null ? "" : mBotDesc.trim();
        mSubmitting = true;
        // The save button stays disabled and dimmed to 55% opacity until a callback restores it.
        // On success the screen closes instead.
        tvEditBotInfoSave.setEnabled(false);
        tvEditBotInfoSave.setAlpha(0.55f);
        // Cancels a previous call that is still referenced before a new one replaces it.
        if (mUpdateCall != null && !mUpdateCall.isCanceled()) {
            mUpdateCall.cancel();
        }
        String avatar = TextUtils.isEmpty(mAvatarUrl) ? getString(R.string.csdn_bot_default_icon_url) : mAvatarUrl;
        ClawBotUpdateReq body = new ClawBotUpdateReq(mBotId, nameTrim, avatar, descTrim);
        ApiCall<ResponseResult<ClawBotVO>> call = ApiClient.getBotService().updateBot(body);
        mUpdateCall = call;
        call.enqueue(new ApiCallback<ResponseResult<ClawBotVO>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<ClawBotVO>> call, Throwable t) {
                // Clears the request state first, so a later save can run even when the screen is
                // closing.
                mUpdateCall = null;
                mSubmitting = false;
                // Shows no error toast for a cancelled call or a closing screen.
                if (!isFinishing() && !call.isCanceled()) {
                    tvEditBotInfoSave.setEnabled(true);
                    tvEditBotInfoSave.setAlpha(1f);
                    ToastUtils.show(getString(R.string.network_error));
                }
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<ClawBotVO>> call, ApiResponse<ResponseResult<ClawBotVO>> response) {
                mUpdateCall = null;
                mSubmitting = false;
                if (isFinishing()) {
                    return;
                }
                tvEditBotInfoSave.setEnabled(true);
                tvEditBotInfoSave.setAlpha(1f);
                // A missing body, or a body with no data, ends with the server message helper
                // being given the result, which may be null. The screen stays open for another
                // try.
                ResponseResult<ClawBotVO> rr = response.body();
                ClawBotVO data = rr != null ? rr.getData() : null;
                if (data == null) {
                    CsdnBotResponseToast.toastIfAny(rr);
                    return;
                }
                // The server's name wins when it is non-empty. Otherwise the trimmed local name is
                // kept, so sending " Bot " with an empty returned name yields "Bot".
                if (!TextUtils.isEmpty(data.name)) {
                    mBotName = data.name;
                } else {
                    mBotName = nameTrim;
                }
                // The avatar is replaced only when the server returns one. The description always
                // takes the trimmed value that was sent.
                if (!TextUtils.isEmpty(data.avatarUrl)) {
                    mAvatarUrl = data.avatarUrl;
                }
                mBotDesc = descTrim;
                // The caller receives the final name, description and avatar under the RESULT_*
                // keys with RESULT_OK.
                Intent done = new Intent();
                done.putExtra(RESULT_BOT_NAME, mBotName);
                done.putExtra(RESULT_BOT_DESC, mBotDesc);
                done.putExtra(RESULT_BOT_AVATAR_URL, mAvatarUrl);
                setResult(RESULT_OK, done);
                finish();
            }
        });
    }
}
