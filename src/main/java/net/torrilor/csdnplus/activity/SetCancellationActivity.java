/*
 * Shows the account cancellation screen: the user picks up to three predefined reasons loaded from
 * the server, can type a free-text reason, and confirms a warning dialog. Confirming opens
 * SetVerifyCodeActivity with the joined reasons and the user info. The next button is enabled only
 * once the checkAccountCancellation request gets a response. selectedReasonIndices is shared
 * between the reason buttons' click handlers and the dialog callback, and its values are positions
 * in flagReasons. A logout LogInOutEvent closes the screen; the EventBus registration in onCreate
 * is paired with unregistration in onDestroy.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.FlagReasonBean;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.bean.passport.UserInfo;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.lib_dialog.DialogHelper;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DialogCallback;
import unnamed.DensityUtils4;
import org.greenrobot.eventbus.EventBus;
import unnamed.StatusBarUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

/**
 * 账号注销页面
 */
public class SetCancellationActivity extends BaseActivity {

    /**
     * Filled when SetCancellationActivityBinder binds this activity in onCreate, so it must not be
     * read before that call.
     */
    @InjectSameId(R.class)
    TextView tvtitle;

    /**
     * Read from the intent extra KEY_USER_INFO and passed unchanged to the verification screen
     * under the same key.
     */
    public UserInfo userInfo;
    public EditText detailEdit;
    /**
     * Server-supplied reasons in display order; stays null until the reasons request succeeds with
     * code "0".
     */
    public List<FlagReasonBean> flagReasons;
    /**
     * Holds the created reason buttons in the same order as flagReasons.
     */
    public List<Button> reasonButtons = new ArrayList<>();
    /**
     * Positions in flagReasons of the chosen reasons, in tap order, never more than three; tap
     * order becomes the order in the submitted reason string.
     */
    public List<Integer> selectedReasonIndices = new ArrayList<>();

    /**
     * Enabled only from the checkAccountCancellation response callback.
     */
    @InjectSameId(R.class)
    TextView tv_next;

    @Override
    public int getLayoutId() {
        return R.layout.set_cancellation_layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also hands activity results to the share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetCancellationActivityBinder build = new SetCancellationActivityBinder();
        // Binding has to run before initView, which writes to the injected tvtitle.
        build.bind(this);
        current = new PageTrace("account.cancellation");
        userInfo = (UserInfo) getIntent().getSerializableExtra("KEY_USER_INFO");
        // Registered before any event can arrive; onLogin then receives LogInOutEvent until
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        initView();
        // Any response enables the next button, whatever its body holds; on failure nothing
        // happens.
        ApiClient.getService()
                .checkAccountCancellation()
                .enqueue(new ApiCallback<LoginResponseResult<Object>>() {
                    @Override
                    public void onFailure(ApiCall<LoginResponseResult<Object>> apiCall, Throwable th) {

                    }

                    @Override
                    public void onResponse(ApiCall<LoginResponseResult<Object>> apiCall, ApiResponse<LoginResponseResult<Object>> apiResponse) {
                        // The callback can arrive after the screen has closed, so views are not
                        // touched then.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        tv_next.setEnabled(true);

                    }
                });
        // The status bar takes the theme's bgColor, with the day/night flag passed along.
        StatusBarUtils.setStatusBar(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
        ApiClient.getService().getFlagReasons("flag", "0")
            .enqueue(new ApiCallback<LoginResponseResult<List<FlagReasonBean>>>() {
                @Override
                public void onFailure(ApiCall<LoginResponseResult<List<FlagReasonBean>>> call, Throwable t) {
                }
    
                @Override
                public void onResponse(ApiCall<LoginResponseResult<List<FlagReasonBean>>> call, ApiResponse<LoginResponseResult<List<FlagReasonBean>>> response) {
                    FlexboxLayout flexboxLayout = findViewById(R.id.flex_reasons);
                    
                    // 清空之前选中的原因
                    selectedReasonIndices.clear();
                    
                    // Buttons are built only when body and data are non-null and the code is "0";
                    // otherwise no reason buttons appear and flagReasons keeps its previous value.
                    if (response.body() != null && response.body().getData() != null) {
                        if (response.body().getCode().equals("0")) {
                            flagReasons = response.body().getData();
                            // One button per reason, each remembering its own position for the
                            // click handler.
                            for (int index = 0; index < flagReasons.size(); index++) {
                                FlagReasonBean reason = flagReasons.get(index);
                                Button button = new Button(SetCancellationActivity.this);
                                button.setText(reason.cnName);
                                button.setAllCaps(false);
                                button.setTextSize(14);
                                // 12dp horizontal padding; the vertical padding is zero because
                                // height is fixed at 32dp below.
                                button.setPadding((int) DensityUtils4.dp2px(12), 0, (int) DensityUtils4.dp2px(12), 0);
                                button.setBackgroundResource(R.drawable.bg_reason_unselected);
                                // Unselected text is dark in day mode and white at night; the
                                // deselect branch below sets the same color.
                                button.setTextColor(Color.parseColor(CSDNApp.isDayMode ? "#1A1A1A" : "#FFFFFF"));

                                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                                    FlexboxLayout.LayoutParams.WRAP_CONTENT);
                                // Leaves a 10dp gap to the right and 16dp below each button inside
                                // the wrapping flex row.
                                params.setMargins(0, 0, (int) DensityUtils4.dp2px(10), (int) DensityUtils4.dp2px(16));
                                params.height = (int) DensityUtils4.dp2px(32);
                                button.setLayoutParams(params);

                                // A final copy of the loop index for the lambda.
                                final int currentIndex = index;
                                button.setOnClickListener(v -> {
                                    if (selectedReasonIndices.contains(currentIndex)) {
                                        // Boxing is needed: remove(int) would remove by list
                                        // position, not the stored index value.
                                        selectedReasonIndices.remove(Integer.valueOf(currentIndex));
                                        button.setBackgroundResource(R.drawable.bg_reason_unselected);
                                        button.setTextColor(Color.parseColor(CSDNApp.isDayMode ? "#1A1A1A" : "#FFFFFF"));
                                    } else {
                                        // A fourth pick is refused: with [0, 2, 5] selected,
                                        // tapping reason 1 only shows the toast and leaves the
                                        // list and the button unchanged.
                                        if (selectedReasonIndices.size() >= 3) {
                                            ToastUtils.show("最多选择三个标签");
                                        } else {
                                            selectedReasonIndices.add(currentIndex);
                                            button.setBackgroundResource(R.drawable.bg_reason_selected_red);
                                            button.setTextColor(getColor(R.color.red));
                                        }
                                    }
                                });

                                reasonButtons.add(button);
                                flexboxLayout.addView(button);
                            }
                        }
                    }
                }
            });
    }

    public final void initView() {

        // Sets the title text, keeps the free-text field for the dialog callback, and makes the
        // back arrow finish the screen.
        tvtitle.setText("账号注销");
        detailEdit = findViewById(R.id.et_detail);
        findViewById(R.id.rlslidBack).setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
    }

    @Subscribe
    public void onLogin(LogInOutEvent event) {
        // Only logout events close the screen; login events are ignored.
        if (!event.isIn()) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClickSameId(R.class)
    public void rlslidBack(View view) {
        // Routed by the binder from the view whose id matches the method name.
        onBackPressed();
    }

    @OnClickSameId(R.class)
    public void tv_next() {
        // Also matched by id name; the dialog is the only step between the next button and the
        // verification screen.
        showCancelDialog();
    }

    private void showCancelDialog() {
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onFirst() {
                // Collected only when the first dialog button is chosen, so the reasons reflect
                // the selection at that moment.
                List<String> selectedReasons = new ArrayList<>();

                // 收集选中的固定选项原因
                for (Integer index : selectedReasonIndices) {
                    FlagReasonBean reason = flagReasons.get(index);
                    selectedReasons.add(reason.cnName);
                }

                // 添加自定义输入的原因（如果有内容）
                String customReason = detailEdit.getText().toString().trim();
                if (!customReason.isEmpty()) {
                    selectedReasons.add(customReason);
                }

                // 将原因列表转换为逗号分隔的字符串
                String reason = String.join(",", selectedReasons);

                Intent i = new Intent(SetCancellationActivity.this, SetVerifyCodeActivity.class);
                i.putExtra("reason", reason);
                i.putExtra("KEY_USER_INFO", userInfo);
                i.putExtra("KEY_MODE", 7);
                SetCancellationActivity.this.startActivity(i);
            }

            @Override
            public void onSecond() {

            }
        };
        // The dialog is attached to the app's top activity, warns that cancellation cannot be
        // undone and forfeits remaining benefits, and can be dismissed by back or outside touch;
        // onSecond does nothing here.
        DialogHelper.buildConfig(CSDNApp.csdnApp.topActivity, "账号注销说明", "账号注销后将不可恢复, 请您谨慎操作：", "1、账号是您本人拥有并处于安全状态。\n\n2、账号下的资产和权益，包含已经产生但未消耗完毕的权益及未来预期权益，视为您自动放弃。（包括但不限于VIP会员等CSDN付费权益）\n\n3、注销后，您将无法使用该账号登录，也不支持找回任何和本账号相关的个人资料，【请务必确认后操作。】\n\n4、我们将解除与其他三方账号的绑定和授权关系，且不支持找回。\n\n另外，注销CSDN账号并不代表您注销前的账号行为和相关责任得到豁免或减轻。", callback)
                .setButtonText("确定", "取消")
                .setButtonColors(R.color.color_1c1c28, R.color.red)
                .setCancelableFlags(true, true)
                .show();
    }

}
