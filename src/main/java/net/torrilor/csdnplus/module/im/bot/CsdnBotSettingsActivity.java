/*
 * Shows and edits the settings of one bot. It reads a positive bot id from the launching intent,
 * fetches the bot's detail from the server, copies the fields into member strings and redraws the
 * views from those members. Edits to the name, description and avatar come back through
 * onActivityResult from child editors and are applied locally; a non-empty new name is broadcast
 * on the EventBus. Resetting the access token and deleting the bot each need a confirm dialog and
 * run as their own network call. A successful reset fetches the detail again, and a successful
 * delete posts a deleted event and closes the page, while each call is kept in a field so a repeat
 * request or onDestroy can cancel it.
 */
package net.torrilor.csdnplus.module.im.bot;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import net.torrilor.analysis.PageTrace;
import net.torrilor.analysis.bi.LogAnalysis;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.im.bot.model.BotBindingCredentialVO;
import net.torrilor.csdnplus.module.im.bot.model.BotBindingResetReq;
import net.torrilor.csdnplus.module.im.bot.model.BotDeleteReq;
import net.torrilor.csdnplus.module.im.bot.model.ClawBotDetailVO;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundImageView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageLoader2;
import unnamed.StatusBarUtils;

/**
 * Bot 设置页：名称与描述、接入 Token、安装命令与教程外链、过期与删除状态。
 */
@SuppressLint("NonConstantResourceId")
public class CsdnBotSettingsActivity extends BaseActivity {

    /**
     * Intent key for the long bot id; start writes it, and onCreate reads it with a default of 0,
     * which it treats as invalid.
     */
    public static final String EXTRA_BOT_ID = "extra_bot_id";

    /**
     * Request code whose result carries the new name under "result_text".
     */
    private static final int REQ_EDIT_NAME = 4101;

    /**
     * Request code for the single-field description editor opened by tapping the description; its
     * result is read from "result_text".
     */
    private static final int REQ_EDIT_DESC = 4102;

    /**
     * Request code for the combined name, description and avatar editor opened from the edit icon.
     */
    private static final int REQ_EDIT_BOT_INFO = 4103;

    /**
     * Accepts only a whole string of digits with at least one digit, so displayFromBotTime treats
     * "1700000000" as a timestamp and returns "12ab" unchanged.
     */
    private static final Pattern DIGITS_ONLY = Pattern.compile("^\\d+$");

    @BindView(R.id.iv_bot_settings_icon)
    ImageView ivBotSettingsIcon;

    @BindView(R.id.iv_bot_settings_avatar)
    RoundImageView ivBotSettingsAvatar;

    @BindView(R.id.tv_bot_settings_name)
    TextView tvBotSettingsName;

    @BindView(R.id.iv_bot_settings_edit_name)
    ImageView ivBotSettingsEditName;

    @BindView(R.id.tv_bot_settings_desc)
    TextView tvBotSettingsDesc;

    @BindView(R.id.tv_bot_settings_badge)
    TextView tvBotSettingsBadge;

    @BindView(R.id.tv_bot_settings_last_used)
    TextView tvBotSettingsLastUsed;

    /**
     * Shows the token in full or masked, depending on mKeyPlainVisible; it is blank while no token
     * is known.
     */
    @BindView(R.id.tv_bot_settings_key_value)
    TextView tvBotSettingsKeyValue;

    @BindView(R.id.iv_bot_settings_toggle_key)
    ImageView ivBotSettingsToggleKey;

    @BindView(R.id.iv_bot_settings_refresh_key)
    ImageView ivBotSettingsRefreshKey;

    @BindView(R.id.iv_bot_settings_copy)
    ImageView ivBotSettingsCopy;

    @BindView(R.id.tv_bot_settings_plugin_desc)
    TextView tvBotSettingsPluginDesc;

    @BindView(R.id.tv_bot_settings_plugin_command)
    TextView tvBotSettingsPluginCommand;

    @BindView(R.id.iv_bot_settings_plugin_copy)
    ImageView ivBotSettingsPluginCopy;

    @BindView(R.id.ll_bot_settings_tutorial)
    LinearLayout llBotSettingsTutorial;

    @BindView(R.id.tv_bot_settings_create_date)
    TextView tvBotSettingsCreateDate;

    @BindView(R.id.tv_bot_settings_delete)
    TextView tvBotSettingsDelete;

    /** Bot 服务端 id，来自 {@link #EXTRA_BOT_ID}。 */
    private long mBotId;

    /**
     * Current name; an empty value makes refreshBotNameView show the placeholder string instead.
     */
    private String mBotName = "";

    private String mBotDesc = "";

    /**
     * Avatar URL; when it is empty, loading falls back to the default icon resource, and after a
     * successful detail fetch it holds that default URL itself if the server sent none.
     */
    private String mAvatarUrl = "";

    /**
     * Full access token from the detail or from a reset; refreshKeyDisplay decides how much of it
     * is visible.
     */
    private String mBotToken = "";

    /** 安装插件命令（接口 {@code installCommand}）。 */
    private String mInstallCommand = "";

    /** 展示用创建日期（接口 {@code tokenCreateAt} 格式化为 {@code yyyy/MM/dd}）。 */
    private String mCreateDateDisplay = "";

    /** 接口 {@code tokenLastUsedAt} 转换后的展示文案。 */
    private String mLastUsedDisplay = "";

    /** 接口 {@code tutorialUrl}。 */
    private String mTutorialUrl = "";

    /** 接口 {@code bottype}，用于 {@link CsdnBotTypeIconHelper}。 */
    private String mBotType = "";

    /** 接口 {@code lifecycleStatus}（如 EXPIRED/DELETED）。 */
    private String mLifecycleStatus = "";

    /**
     * Whether the key view shows the full token; it starts false, so the token is masked, and a
     * successful reset sets it back to false.
     */
    private boolean mKeyPlainVisible;

    /**
     * True only after a detail whose bindingStatus was "BOUND" in any letter case. An empty status
     * leaves it unchanged, and it drives the badge only when the lifecycle status is neither
     * deleted nor expired.
     */
    private boolean mConfigured;

    /**
     * Running detail request, or null; its callbacks clear it only while it still refers to that
     * same call, so the reference to a newer request is not wiped out.
     */
    @Nullable
    private ApiCall<ResponseResult<ClawBotDetailVO>> mDetailCall;

    /**
     * Running token-reset request, or null; starting another reset cancels this one first.
     */
    @Nullable
    private ApiCall<ResponseResult<BotBindingCredentialVO>> mResetBindingCall;

    /**
     * Running delete request, or null; starting another delete cancels this one first.
     */
    @Nullable
    private ApiCall<ResponseResult<Object>> mDeleteBotCall;

    /** 进入设置页需要提供 Bot 服务端 {@code botId}。 */
    public static void start(Context context, long botId) {
        Intent intent = new Intent(context, CsdnBotSettingsActivity.class);
        intent.putExtra(EXTRA_BOT_ID, botId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_csdn_bot_settings;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // For the combined editor, a null name or description becomes an empty string, while an
        // empty avatar URL keeps the current one, so a result without an avatar does not reset the
        // picture.
        if (requestCode == REQ_EDIT_BOT_INFO) {
            String name = data.getStringExtra("result_bot_name");
            String desc = data.getStringExtra("result_bot_desc");
            String avatarUrl = data.getStringExtra("result_bot_avatar_url");
            mBotName = name != null ? name : "";
            mBotDesc = desc != null ? desc : "";
            if (!TextUtils.isEmpty(avatarUrl)) {
                mAvatarUrl = avatarUrl;
            }
            refreshBotNameView();
            tvBotSettingsDesc.setText(TextUtils.isEmpty(mBotDesc) ? "" : mBotDesc);
            ImageLoader2.getInstance().load(
                    this,
                    ivBotSettingsAvatar,
                    !TextUtils.isEmpty(mAvatarUrl) ? mAvatarUrl : getString(R.string.csdn_bot_default_icon_url)
            );
            // The update event goes out only for a non-empty name, so listeners never receive a
            // blank name; description and avatar changes are not broadcast.
            if (!TextUtils.isEmpty(mBotName)) {
                EventBus.getDefault().post(new CsdnBotInfoUpdatedEvent(mBotId, mBotName));
            }
            return;
        }
        // Name-only result: it replaces the name, redraws the name line and broadcasts it under
        // the same non-empty rule.
        if (requestCode == REQ_EDIT_NAME) {
            String text = data.getStringExtra("result_text");
            mBotName = text != null ? text : "";
            refreshBotNameView();
            if (!TextUtils.isEmpty(mBotName)) {
                EventBus.getDefault().post(new CsdnBotInfoUpdatedEvent(mBotId, mBotName));
            }
        } else if (requestCode == REQ_EDIT_DESC) {
            // Description result is shown as it is and is not broadcast to other screens.
            String text = data.getStringExtra("result_text");
            mBotDesc = text != null ? text : "";
            tvBotSettingsDesc.setText(mBotDesc);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come first, because every @BindView field is null until then and the code
        // below uses them.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
        // A missing intent or extra gives 0, and any id of zero or below closes the page at once,
        // before any request or listener is set up.
        mBotId = getIntent() != null ? getIntent().getLongExtra(EXTRA_BOT_ID, 0L) : 0L;
        if (mBotId <= 0L) {
            finish();
            return;
        }
        // Empties the model so the first draw, before the detail arrives, shows placeholders;
        // mAvatarUrl, mInstallCommand and mLifecycleStatus keep their empty initial values.
        mBotName = "";
        mBotDesc = "";
        mBotToken = "";
        mConfigured = false;
        mCreateDateDisplay = "";
        mLastUsedDisplay = "";
        mTutorialUrl = "";
        this.mBotType = "";
        // The page trace supplies current.path and the page context for each analytics event sent
        // below, and it carries the bot id.
        this.current = new PageTrace("bot.settings", "app.torrilor.net/bot/settings?botId=" + mBotId);
        bindTitleBar();
        requestBotDetail();

        // Opens the combined editor with the current values; the edited values come back under
        // REQ_EDIT_BOT_INFO.
        ivBotSettingsEditName.setOnClickListener(v -> {
            Intent intent = new Intent(this, EditCsdnBotInfoActivity.class);
            intent.putExtra("extra_bot_id", mBotId);
            intent.putExtra("extra_bot_name", mBotName);
            intent.putExtra("extra_bot_desc", mBotDesc);
            intent.putExtra("extra_bot_avatar_url", mAvatarUrl);
            startActivityForResult(intent, REQ_EDIT_BOT_INFO);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // Opens the single-field editor with field type 1 and the current description text.
        tvBotSettingsDesc.setOnClickListener(v -> {
            Intent intent = new Intent(this, EditCsdnBotFieldActivity.class);
            intent.putExtra("extra_field_type", 1);
            intent.putExtra("extra_initial", mBotDesc);
            startActivityForResult(intent, REQ_EDIT_DESC);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // Copies the token and then logs an analytics event with the bot id; the event is sent
        // even when no clipboard service is available.
        ivBotSettingsCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyTokenToClipboard();
                HashMap<String, Object> params = new HashMap<>();
                params.put("botId", mBotId);
                LogAnalysis.upEvent("bot_setting_copy_click", current.path, params, current, referer);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        ivBotSettingsPluginCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyPluginCommandToClipboard();
                HashMap<String, Object> params = new HashMap<>();
                params.put("botId", mBotId);
                LogAnalysis.upEvent("bot_setting_cmd_copy_click", current.path, params, current, referer);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // Flips between the masked and the full token and redraws; with an empty token the view
        // stays blank either way.
        ivBotSettingsToggleKey.setOnClickListener(v -> {
            mKeyPlainVisible = !mKeyPlainVisible;
            refreshKeyDisplay();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // The tap itself is logged before the dialog; the reset runs only on confirmation, and
        // requestResetBindingCredential logs a separate confirm event.
        ivBotSettingsRefreshKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("botId", mBotId);
                LogAnalysis.upEvent("bot_setting_refresh_click", current.path, params, current, referer);
                CsdnBotConfirmDialog.show(
                        CsdnBotSettingsActivity.this,
                        R.string.csdn_bot_dialog_reset_title,
                        R.string.csdn_bot_dialog_reset_message,
                        new CsdnBotConfirmDialog.OnYesListener() {
                            @Override
                            public void onYes() {
                                requestResetBindingCredential();
                            }
                        }
                );
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        llBotSettingsTutorial.setOnClickListener(v -> {
            openBotTutorial();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // As with reset, the tap is logged first, and the bot is deleted only after the user
        // confirms in the dialog.
        tvBotSettingsDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("botId", mBotId);
                LogAnalysis.upEvent("bot_setting_delete_click", current.path, params, current, referer);
                CsdnBotConfirmDialog.show(
                        CsdnBotSettingsActivity.this,
                        R.string.csdn_bot_dialog_delete_title,
                        R.string.csdn_bot_dialog_delete_message,
                        new CsdnBotConfirmDialog.OnYesListener() {
                            @Override
                            public void onYes() {
                                requestDeleteBot();
                            }
                        }
                );
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * If the back view is not in the layout, no listener is attached; otherwise back just finishes
     * the page.
     */
    private void bindTitleBar() {
        View back = findViewById(R.id.iv_create_bot_back);
        if (back != null) {
            back.setOnClickListener(v -> {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }
    }

    /**
     * @return 非空 Token；无则空串
     */
    private static String firstNonEmptyBindingToken(@Nullable BotBindingCredentialVO vo) {
        // Checks bindingToken, accessToken and context in that order and returns the first
        // non-empty one; bindingToken "" with accessToken "abc" gives "abc". If all are empty it
        // returns "", which the reset callback treats as failure.
        if (vo == null) {
            return "";
        }
        if (!TextUtils.isEmpty(vo.bindingToken)) {
            return vo.bindingToken;
        }
        if (!TextUtils.isEmpty(vo.accessToken)) {
            return vo.accessToken;
        }
        if (!TextUtils.isEmpty(vo.context)) {
            return vo.context;
        }
        return "";
    }

    /**
     * Copies the server's install command, or the bundled default when the server sent none, which
     * matches what refreshPluginCommandText shows. Without a clipboard service nothing is copied
     * and no toast appears.
     */
    private void copyPluginCommandToClipboard() {
        String cmd = !TextUtils.isEmpty(mInstallCommand)
                ? mInstallCommand
                : getString(R.string.csdn_bot_plugin_install_command);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("bot_plugin_command", cmd);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, R.string.csdn_bot_settings_copy_ok, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the full token even while the view shows it masked; without a clipboard service
     * nothing happens.
     */
    private void copyTokenToClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("bot_token", mBotToken);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, R.string.csdn_bot_settings_copy_ok, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps at most the first three characters and then adds a fixed sixteen asterisks whatever
     * the length: "abcdef123" becomes "abc" followed by sixteen asterisks. A token of three
     * characters or fewer shows only asterisks.
     */
    private static String maskToken(@Nullable String token) {
        if (TextUtils.isEmpty(token) || token.length() <= 3) {
            return "****************";
        }
        return token.substring(0, 3) + "****************";
    }

    /**
     * The body is null after a network failure, in which case no message is shown. All views are
     * then redrawn from the current members, so the page keeps showing whatever was known before
     * the failed fetch.
     */
    private void onBotDetailRequestFinishedWithError(@Nullable ResponseResult<ClawBotDetailVO> body) {
        CsdnBotResponseToast.toastIfAny(body);
        bindBotSettingsUiFromCurrentModel();
    }

    /**
     * 教程文档：优先应用内路由打开，失败时交给系统浏览器。
     */
    private void openBotTutorial() {
        // With no tutorial URL from the server the toast is shown, and nothing is opened.
        if (TextUtils.isEmpty(mTutorialUrl)) {
            Toast.makeText(this, R.string.csdn_bot_settings_tutorial_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        // Any Throwable from the in-app router falls back to an ACTION_VIEW intent; if that also
        // throws, for example because no app handles the URL, the same toast is shown.
        try {
            DeepLinkRouter.openUrl(this, mTutorialUrl, null);
        } catch (Throwable e) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mTutorialUrl));
                startActivity(intent);
            } catch (Throwable ignored) {
                Toast.makeText(this, R.string.csdn_bot_settings_tutorial_toast, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 是否为 Bot 已删除（生命周期），用于状态 Badge。
     */
    private static boolean isLifecycleStatusDeleted(@Nullable String status) {
        // A null or empty status is never treated as deleted.
        if (TextUtils.isEmpty(status)) {
            return false;
        }
        // The check trims and ignores case, so " deleted " matches.
        return "DELETED".equalsIgnoreCase(status.trim());
    }

    /**
     * 是否为 Bot 已过期（生命周期），用于状态 Badge。
     */
    private static boolean isLifecycleStatusExpired(@Nullable String status) {
        // A null or empty status is never treated as expired.
        if (TextUtils.isEmpty(status)) {
            return false;
        }
        // Trimmed and case-insensitive, like the deleted check.
        return "EXPIRED".equalsIgnoreCase(status.trim());
    }

    /**
     * 从详情 {@link ClawBotDetailVO} 的 {@code bindingStatus} 更新是否展示「已配置」语义。
     * <p>字段缺失时不覆盖 {@link #mConfigured}。</p>
     */
    private void updateConfiguredFromBindingStatus(@Nullable String bindingStatus) {
        // A missing status keeps the earlier flag.
        if (TextUtils.isEmpty(bindingStatus)) {
            return;
        }
        String s = bindingStatus.trim();
        // Any other non-empty value clears the flag; "UNBOUND", for example, gives false.
        if ("BOUND".equalsIgnoreCase(s)) {
            mConfigured = true;
        } else {
            mConfigured = false;
        }
    }

    /**
     * Numbers are written as their long value, so a Double of 1.7E12 becomes "1700000000000"
     * rather than scientific notation, which DIGITS_ONLY would reject. Other objects use their
     * toString form, and null becomes "".
     */
    private static String rawBotTimeField(@Nullable Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Number) {
            return String.valueOf(((Number) value).longValue());
        }
        return String.valueOf(value);
    }

    /**
     * 接口返回的时间字段：纯数字时间戳（秒或毫秒）按 {@code yyyy/MM/dd} 展示；否则去空白后原样展示。
     */
    private static String displayFromBotTime(@Nullable String raw) {
        // Returns "" for empty input and the trimmed text for anything that is not all digits;
        // digit strings are read as epoch seconds or milliseconds and formatted.
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        String s = raw.trim();
        if (!DIGITS_ONLY.matcher(s).matches()) {
            return s;
        }
        try {
            long t = Long.parseLong(s);
            // Values below 10^12 count as seconds: "1700000000" becomes 1700000000000 ms, and
            // "1700000000000" is already in milliseconds.
            if (t < 1_000_000_000_000L) {
                t *= 1000L;
            }
            // "0" or a string of zeros gives 0 here, and the raw text is shown instead of the
            // epoch date.
            if (t <= 0L) {
                return s;
            }
            // A new formatter is made for each call, using the device's default locale and time
            // zone, so the shown day depends on the device zone.
            return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(t));
        } catch (NumberFormatException e) {
            return s;
        }
    }

    /**
     * Redraws every section from the members without changing them. This is the redraw used after
     * a failed detail fetch.
     */
    private void bindBotSettingsUiFromCurrentModel() {
        refreshPluginCommandText();
        CsdnBotTypeIconHelper.setOn(ivBotSettingsIcon, mBotType);
        ImageLoader2.getInstance().load(
                CsdnBotSettingsActivity.this,
                ivBotSettingsAvatar,
                !TextUtils.isEmpty(mAvatarUrl) ? mAvatarUrl : getString(R.string.csdn_bot_default_icon_url)
        );
        bindProfile();
        applyConfiguredUi();
        refreshKeyDisplay();
    }

    /**
     * An empty name shows the placeholder string.
     */
    private void refreshBotNameView() {
        tvBotSettingsName.setText(
                TextUtils.isEmpty(mBotName) ? getString(R.string.csdn_bot_settings_name_placeholder) : mBotName
        );
    }

    /**
     * Shows the server command, or the bundled default, then updates the description line for the
     * current bot type.
     */
    private void refreshPluginCommandText() {
        String cmd = !TextUtils.isEmpty(mInstallCommand)
                ? mInstallCommand
                : getString(R.string.csdn_bot_plugin_install_command);
        if (tvBotSettingsPluginCommand != null) {
            tvBotSettingsPluginCommand.setText(cmd);
        }
        refreshPluginCommandDescription();
    }

    /**
     * 按 {@code bottype} 切换「安装命令说明」下方说明：{@code win_claw} 用专用文案。
     */
    private void refreshPluginCommandDescription() {
        if (tvBotSettingsPluginDesc == null) {
            return;
        }
        // Only "win_claw" (trimmed, any letter case) picks the dedicated text; an empty or any
        // other type uses the other description.
        boolean winClaw = !TextUtils.isEmpty(mBotType) && "win_claw".equalsIgnoreCase(mBotType.trim());
        int resId = winClaw
                ? R.string.csdn_bot_settings_plugin_command_desc_win_claw
                : R.string.csdn_bot_settings_plugin_command_desc_open_claw;
        tvBotSettingsPluginDesc.setText(resId);
    }

    /**
     * Draws name, description and creation date from the members; an empty creation date leaves
     * the line blank.
     */
    private void bindProfile() {
        refreshBotNameView();
        tvBotSettingsDesc.setText(TextUtils.isEmpty(mBotDesc) ? "" : mBotDesc);
        tvBotSettingsCreateDate.setText(mCreateDateDisplay);
    }

    /**
     * An empty token blanks the view whatever the visibility flag says.
     */
    private void refreshKeyDisplay() {
        if (TextUtils.isEmpty(mBotToken)) {
            tvBotSettingsKeyValue.setText("");
            return;
        }
        if (mKeyPlainVisible) {
            tvBotSettingsKeyValue.setText(mBotToken);
        } else {
            tvBotSettingsKeyValue.setText(maskToken(mBotToken));
        }
    }

    /**
     * Cancels a detail call still in flight before starting a new one, so only the latest response
     * fills the page.
     */
    private void requestBotDetail() {
        if (mDetailCall != null && !mDetailCall.isCanceled()) {
            mDetailCall.cancel();
        }
        mDetailCall = ApiClient.getInstance().getBotDetail(mBotId);
        mDetailCall.enqueue(new ApiCallback<ResponseResult<ClawBotDetailVO>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<ClawBotDetailVO>> call, Throwable t) {
                // A replaced, cancelled call must not null out the newer call stored in the field.
                if (mDetailCall == call) {
                    mDetailCall = null;
                }
                // Cancelled calls, whether replaced or cancelled in onDestroy, show no error, and
                // a finishing page is not touched.
                if (!CsdnBotSettingsActivity.this.isFinishing() && !call.isCanceled()) {
                    onBotDetailRequestFinishedWithError(null);
                }
            }

            @Override
            public void onResponse(
                ApiCall<ResponseResult<ClawBotDetailVO>> call,
                ApiResponse<ResponseResult<ClawBotDetailVO>> response
            ) {
                if (mDetailCall == call) {
                    mDetailCall = null;
                }
                if (CsdnBotSettingsActivity.this.isFinishing()) {
                    return;
                }
                ResponseResult<ClawBotDetailVO> body = response.body();
                // A missing body or missing data counts as an error: the server message, if any,
                // is shown and the earlier values are redrawn.
                if (body == null || body.getData() == null) {
                    onBotDetailRequestFinishedWithError(body);
                    return;
                }
                ClawBotDetailVO vo = body.getData();
                // Name, description and bottype are replaced only when present, so an absent field
                // keeps the earlier value. Token, install command, times, tutorial URL and
                // lifecycle status are always replaced, with null becoming empty.
                if (vo.name != null) {
                    mBotName = vo.name;
                }
                if (vo.description != null) {
                    mBotDesc = vo.description;
                }
                mBotToken = vo.bindingToken != null ? vo.bindingToken : "";
                mInstallCommand = vo.installCommand != null ? vo.installCommand : "";
                mLastUsedDisplay = displayFromBotTime(rawBotTimeField(vo.tokenLastUsedAt));
                mCreateDateDisplay = displayFromBotTime(rawBotTimeField(vo.tokenCreateAt));
                mTutorialUrl = vo.tutorialUrl != null ? vo.tutorialUrl.trim() : "";
                if (vo.bottype != null) {
                    mBotType = vo.bottype;
                }
                mLifecycleStatus = vo.lifecycleStatus != null ? vo.lifecycleStatus.trim() : "";
                // An absent bindingStatus keeps the configured flag from before.
                updateConfiguredFromBindingStatus(vo.bindingStatus);
                // The views are drawn here one by one instead of through
                // bindBotSettingsUiFromCurrentModel, because the avatar URL is resolved afterwards
                // and the type icon is set from the received bottype.
                refreshBotNameView();
                tvBotSettingsDesc.setText(TextUtils.isEmpty(mBotDesc) ? "" : mBotDesc);
                tvBotSettingsCreateDate.setText(mCreateDateDisplay);
                refreshPluginCommandText();
                applyConfiguredUi();
                refreshKeyDisplay();
                // Stores the default icon URL itself when the server sent no avatar, so the
                // combined editor later receives that URL.
                mAvatarUrl = !TextUtils.isEmpty(vo.avatarUrl) ? vo.avatarUrl : getString(R.string.csdn_bot_default_icon_url);
                ImageLoader2.getInstance().load(
                        CsdnBotSettingsActivity.this,
                        ivBotSettingsAvatar,
                        mAvatarUrl
                );
                CsdnBotTypeIconHelper.setOn(ivBotSettingsIcon, vo.bottype);
            }
        });
    }

    /** 重置接入凭证。 */
    private void requestResetBindingCredential() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("botId", mBotId);
        LogAnalysis.upEvent("bot_setting_refresh_yes_click", current.path, params, current, referer);
        if (mBotId <= 0L || isFinishing()) {
            return;
        }
        if (mResetBindingCall != null && !mResetBindingCall.isCanceled()) {
            mResetBindingCall.cancel();
        }
        mResetBindingCall = ApiClient.getInstance().resetBindingCredential(new BotBindingResetReq(mBotId));
        mResetBindingCall.enqueue(new ApiCallback<ResponseResult<BotBindingCredentialVO>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<BotBindingCredentialVO>> call, Throwable t) {
                // On network failure only the field is cleared; the old token stays and no message
                // is shown.
                mResetBindingCall = null;
            }

            @Override
            public void onResponse(
                ApiCall<ResponseResult<BotBindingCredentialVO>> call,
                ApiResponse<ResponseResult<BotBindingCredentialVO>> response
            ) {
                mResetBindingCall = null;
                if (isFinishing()) {
                    return;
                }
                ResponseResult<BotBindingCredentialVO> body = response.body();
                BotBindingCredentialVO vo = body != null ? body.getData() : null;
                String token = vo != null ? firstNonEmptyBindingToken(vo) : "";
                // Success here means a body plus a non-empty token from any of the three
                // credential fields; the response code is not checked.
                boolean ok = body != null && !TextUtils.isEmpty(token);
                if (!ok) {
                    CsdnBotResponseToast.toastIfAny(body);
                    return;
                }
                // The new token is shown masked and the server message is toasted. The detail is
                // then fetched again, which replaces mBotToken with the detail's bindingToken, or
                // with an empty string if the detail has none.
                mBotToken = token;
                mKeyPlainVisible = false;
                refreshKeyDisplay();
                CsdnBotResponseToast.toastIfAny(body);
                requestBotDetail();
            }
        });
    }

    /** 删除 Bot。 */
    private void requestDeleteBot() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("botId", mBotId);
        LogAnalysis.upEvent("bot_setting_delete_yes_click", current.path, params, current, referer);
        if (mBotId <= 0L || isFinishing()) {
            return;
        }
        if (mDeleteBotCall != null && !mDeleteBotCall.isCanceled()) {
            mDeleteBotCall.cancel();
        }
        mDeleteBotCall = ApiClient.getInstance().deleteBot(new BotDeleteReq(mBotId));
        mDeleteBotCall.enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
                // On network failure only the field is cleared; the page stays open and shows no
                // message.
                mDeleteBotCall = null;
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
                mDeleteBotCall = null;
                if (isFinishing()) {
                    return;
                }
                ResponseResult<Object> body = response.body();
                // Only a body with the success code counts as a completed delete. The deleted event
                // is posted and the page closes; any other answer only toasts its message.
                if (body == null || body.getCode() != 200) {
                    CsdnBotResponseToast.toastIfAny(body);
                    return;
                }
                CsdnBotResponseToast.toastIfAny(body);
                // The event carries the bot id so other screens can drop this bot; the page then
                // closes.
                EventBus.getDefault().post(new CsdnBotDeletedEvent(mBotId));
                finish();
            }
        });
    }

    /**
     * 过期/删除状态下的时间行：优先上次使用时间，其次创建日期，否则显示空文案。
     */
    private String resolveLastUsedLineForLifecycleBadge() {
        if (!TextUtils.isEmpty(mLastUsedDisplay)) {
            return mLastUsedDisplay;
        }
        if (!TextUtils.isEmpty(mCreateDateDisplay)) {
            return mCreateDateDisplay;
        }
        return getString(R.string.csdn_bot_settings_last_used_empty);
    }

    /**
     * Deleted wins over expired, and both win over the configured flag, which is read only when
     * neither lifecycle status applies; deleted and expired share the unconfigured badge style.
     */
    private void applyConfiguredUi() {
        if (isLifecycleStatusDeleted(mLifecycleStatus)) {
            tvBotSettingsBadge.setText(R.string.csdn_bot_list_status_deleted);
            tvBotSettingsBadge.setBackgroundResource(R.drawable.shape_badge_bot_unconfigured);
            tvBotSettingsBadge.setTextColor(CSDNUtils.getThemeColor(this, R.attr.csdn_bot_badge_unconfigured_text));
            tvBotSettingsLastUsed.setText(resolveLastUsedLineForLifecycleBadge());
            return;
        }
        if (isLifecycleStatusExpired(mLifecycleStatus)) {
            tvBotSettingsBadge.setText(R.string.csdn_bot_list_status_expired);
            tvBotSettingsBadge.setBackgroundResource(R.drawable.shape_badge_bot_unconfigured);
            tvBotSettingsBadge.setTextColor(CSDNUtils.getThemeColor(this, R.attr.csdn_bot_badge_unconfigured_text));
            tvBotSettingsLastUsed.setText(resolveLastUsedLineForLifecycleBadge());
            return;
        }
        if (mConfigured) {
            tvBotSettingsBadge.setText(R.string.csdn_bot_settings_status_configured);
            tvBotSettingsBadge.setBackgroundResource(R.drawable.shape_badge_bot_configured);
            tvBotSettingsBadge.setTextColor(CSDNUtils.getThemeColor(this, R.attr.csdn_bot_badge_configured_text));
            // A configured bot falls back to the creation date, which may itself be empty, unlike
            // the lifecycle case, which falls back to the empty-state string.
            tvBotSettingsLastUsed.setText(
                TextUtils.isEmpty(mLastUsedDisplay) ? mCreateDateDisplay : mLastUsedDisplay
            );
        } else {
            tvBotSettingsBadge.setText(R.string.csdn_bot_settings_status_unconfigured);
            tvBotSettingsBadge.setBackgroundResource(R.drawable.shape_badge_bot_unconfigured);
            tvBotSettingsBadge.setTextColor(CSDNUtils.getThemeColor(this, R.attr.csdn_bot_badge_unconfigured_text));
            // An unconfigured bot always shows the empty-state string, even when a last-used time
            // is known.
            tvBotSettingsLastUsed.setText(R.string.csdn_bot_settings_last_used_empty);
        }
    }

    @Override
    public void onDestroy() {
        // Each running call is cancelled before super.onDestroy; the detail callback then skips
        // its error UI because the call reports itself as cancelled.
        if (mDetailCall != null && !mDetailCall.isCanceled()) {
            mDetailCall.cancel();
            mDetailCall = null;
        }
        if (mResetBindingCall != null && !mResetBindingCall.isCanceled()) {
            mResetBindingCall.cancel();
            mResetBindingCall = null;
        }
        if (mDeleteBotCall != null && !mDeleteBotCall.isCanceled()) {
            mDeleteBotCall.cancel();
            mDeleteBotCall = null;
        }
        super.onDestroy();
    }
}
