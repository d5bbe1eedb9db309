/*
 * Loads one group's settings from the server, using the group id passed in the launching Intent.
 * It mirrors six boolean flags onto switches and the price onto a label, and lets the user change
 * either. start stores the id under a static extra key; onCreate then injects the views, reads the
 * id, and either shows a loading state and fetches the config or shows a no-network state. Price
 * edits go from a charge-type popup, through an optional price dialog, into saveTeamPrice, which
 * posts a form with cents and a pay term. Each switch handler posts one config key with its new
 * value, and all handlers share teamConfig, price and groupId.
 */
package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.TeamConfig;
import net.torrilor.csdnplus.bean.gw.AlterTeamConfigRequest;
import net.torrilor.csdnplus.dataviews.SelectView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTitleView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.FormRequest;
import unnamed.NetworkUtils;
import unnamed.ToastUtils2;
import unnamed.TeamPriceDialog;
import unnamed.ChargeTypeSelector;
import unnamed.DialogUtils;
import unnamed.SameIdInjector;

/**
 * Screen for editing one group's settings and price. Each toggle flips its switch on screen first
 * and then sends that one key to the server. A failed call or an error answer flips the switch
 * back.
 */
@NBSInstrumented
public class TeamManageActivity extends BaseActivity {

    /**
     * start writes the group id under this key and readGroupIdFromIntent reads it back, so both
     * sides always use the same name.
     */
    private static String groupIdExtraKey;

    static {
        groupIdExtraKey = "KEY_GROUP_ID";
    }

    /**
     * Callers must pass a real group id. If the extra is missing, readGroupIdFromIntent falls back
     * to -1, which makes saveTeamPrice refuse to submit and svTeamMember skip its request.
     */
    public static void start(Context context, int groupId) {
        Intent intent = new Intent(context, TeamManageActivity.class);
        intent.putExtra(groupIdExtraKey, groupId);
        context.startActivity(intent);
    }

    @InjectSameId(R.class)
    public SelectView joinAuditSwitch;

    @InjectSameId(R.class)
    public SelectView commentSwitch;

    @InjectSameId(R.class)
    public SelectView feedSwitch;

    @InjectSameId(R.class)
    public SelectView essenceSwitch;

    @InjectSameId(R.class)
    public SelectView topSwitch;

    @InjectSameId(R.class)
    public SelectView showUserListSwitch;

    @InjectSameId(R.class)
    public CSDNTitleView titleView;

    @InjectSameId(R.class)
    public CSDNEmptyView emptyView;

    @InjectSameId(R.class)
    public TextView priceText;

    @InjectSameId(R.class)
    public LinearLayout priceLayout;

    public NBSTraceUnit traceUnit;

    /**
     * Created on the first paid choice and reused after that, so the pay term set when it was
     * created stays for every later opening.
     */
    TeamPriceDialog priceDialog;

    /**
     * Stays null until loadTeamConfig succeeds. While it is null, llTeamType returns at once, so
     * the price cannot be edited before the config arrives or after the screen started with no
     * network.
     */
    TeamConfig teamConfig;

    // price in cents, as sent to the server
    float price;

    /**
     * -1 marks an unknown group. It is the default when the extra is missing, and the price path
     * and the member-list switch check for it.
     */
    int groupId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and activityCreateEndIns runs last, so the traced
        // span covers the whole creation, base class included.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Nothing in this class assigns the annotated view fields, and initViews uses them at
        // once. So injection must run before readGroupIdFromIntent and initViews.
        new SameIdInjector().inject(this);
        readGroupIdFromIntent();
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_manage;
    }


    private void readGroupIdFromIntent() {
        groupId = getIntent().getIntExtra(groupIdExtraKey, -1);
    }

    private void initViews() {
        titleView.setTitleText(getString(R.string.team_manage));
        titleView.showNormalLayout();
        // The config is fetched only when a network is found at creation. Otherwise the no-network
        // state stays and teamConfig remains null for the life of the screen.
        if (NetworkUtils.isNetworkAvailable()) {
            emptyView.showLoading(false);
            loadTeamConfig();
        } else {
            emptyView.showNoNet();
        }
    }

    private void loadTeamConfig() {
        ApiClient
                .getInstance()
                .getTeamConfig(groupId)
                .enqueue(new ApiCallback<ResponseResult<TeamConfig>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<TeamConfig>> apiCall, ApiResponse<ResponseResult<TeamConfig>> apiResponse) {
                        // A missing response, body or data object each count as a data error.
                        // emptyView then stays visible and none of the switches or price fields
                        // change.
                        if (apiResponse == null || apiResponse.body() == null || apiResponse.body().getData() == null) {
                            emptyView.showDataError();
                        } else {
                            teamConfig = apiResponse.body().getData();
                            // true maps to expand and false to collapse. The toggle handlers below
                            // treat a selected switch as on, so this puts each switch in the state
                            // the server reported.
                            if (teamConfig.join_need_audit)
                                joinAuditSwitch.expand(); else joinAuditSwitch.collapse();
                            if (teamConfig.user_can_comment)
                                commentSwitch.expand(); else commentSwitch.collapse();
                            if (teamConfig.user_can_feed)
                                feedSwitch.expand(); else feedSwitch.collapse();
                            if (teamConfig.admin_can_essence)
                                essenceSwitch.expand(); else essenceSwitch.collapse();
                            if (teamConfig.show_user_list)
                                showUserListSwitch.expand(); else showUserListSwitch.collapse();
                            if (teamConfig.admin_can_top)
                                topSwitch.expand(); else topSwitch.collapse();
                            // Stored cents are divided by 100 as a float for display: 1250 shows
                            // as "¥ 12.5" and 1999 as "¥ 19.99". A paid group hides priceLayout;
                            // zero or a negative value shows it, with the free label.
                            if (teamConfig.cent > 0) {
                                priceLayout.setVisibility(View.GONE);
                                priceText.setText("¥ " + teamConfig.cent / 100.0f);
                            } else {
                                priceLayout.setVisibility(View.VISIBLE);
                                priceText.setText("免费");
                            }
                            // emptyView is hidden only on this success path. The error branch and
                            // onFailure leave it showing the data-error state.
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<TeamConfig>> apiCall, Throwable throwable) {
                        emptyView.showDataError();
                    }
                });
    }

    /**
     * Created on the first tap and reused, so its item listener is attached only once.
     */
    private ChargeTypeSelector teamTypePopup;

    @OnClickSameId(R.class)
    @NeedLogin
    public void llTeamType() {
        // Without a loaded config there is no pay_term_day to give the price dialog, so the tap
        // does nothing.
        if (teamConfig == null)
            return;
        if (teamTypePopup == null) {
            teamTypePopup = new ChargeTypeSelector(this);
            teamTypePopup.setOnItemClickListener(new ChargeTypeSelector.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Position 2 is the free choice. It clears the stored cents and submits pay
                    // term 0 with 0 cents at once, without opening the price dialog. Any other
                    // position opens the price dialog.
                    if (position == 2) {
                        price = 0;
                        priceText.setText("免费");
                        saveTeamPrice(0, price);
                    } else {
                        if (priceDialog == null) {
                            priceDialog = new TeamPriceDialog(TeamManageActivity.this);
                            // pay_term_day is read only when the dialog is first built. 0 stays 0
                            // and any other value, for example 30, becomes 366.
                            priceDialog.setPayTermDay(teamConfig.pay_term_day == 0 ? 0 : 366);
                            priceDialog.setOnTeamPriceClickListener(new TeamPriceDialog.OnTeamPriceClickListener() {
                                @Override
                                public void onPriceClick(float price, int day) {
                                    try {
                                        // The dialog gives yuan, rounded to the nearest cent.
                                        // 12.5 becomes 1250, and 19.99 becomes 1999. An amount
                                        // of 0 or less leaves the stored
                                        // cents as they were. The label still shows the amount
                                        // that was typed.
                                        if (price > 0) {
                                            TeamManageActivity.this.price = Math.round(price * 100);
                                        }
                                        priceText.setText("¥ " + price);
                                        // Sends the field, not the parameter, because the
                                        // parameter named price hides the field inside this
                                        // callback. After a non-positive entry, this resubmits the
                                        // previous cents.
                                        saveTeamPrice(day, TeamManageActivity.this.price);
                                    } catch (Exception e) {
                                        // Any exception from updating the label or starting the
                                        // request is printed and swallowed, so the user gets no
                                        // message.
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        priceDialog.show();
                    }
                }
            });
        }
        teamTypePopup.show();
    }

    private void saveTeamPrice(int payDay, float cent) {
        // Stops before the loading dialog is shown, so the early return leaves no dialog to
        // dismiss.
        if (groupId == -1) {
            ToastUtils2.show("大本营ID异常");
            return;
        }
        // The float is truncated to int. Its callers pass either 0 or a value from Math.round,
        // which already holds a whole number of cents.
        ApiRequest request = buildPriceRequest(payDay, (int) cent);
        // The loading dialog opens before the request is queued. Every branch of both callbacks
        // dismisses it before showing a toast.
        DialogUtils.showLoading(TeamManageActivity.this, "正在提交..");
        ApiClient
                .getInstance()
                .alterTeamPrice(request)
                .enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> apiCall, ApiResponse<ResponseResult<SimpleDataBean>> apiResponse) {
                        if (apiResponse == null || apiResponse.body() == null) {
                            DialogUtils.dismiss();
                            ToastUtils2.showMessage("修改失败");
                        } else {
                            // Success needs code 200 and a data object, and isOk then picks the
                            // success or failure toast. Any other code, or missing data, shows the
                            // server's msg text instead.
                            if (apiResponse.body().code == 200 && apiResponse.body().data != null) {
                                DialogUtils.dismiss();
                                if (apiResponse.body().data.isOk()) {
                                    ToastUtils2.showMessage("修改成功");
                                } else {
                                    ToastUtils2.showMessage("修改失败");
                                }
                            } else {
                                DialogUtils.dismiss();
                                ToastUtils2.showMessage("" + apiResponse.body().msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> apiCall, Throwable throwable) {
                        DialogUtils.dismiss();
                        // The throwable's text is appended to the failure message, so the user
                        // sees the exception class and message.
                        ToastUtils2.showMessage("修改失败" + throwable.toString());
                    }
                });
    }

    /**
     * Every field is sent as form text. For example, payDay 366 and cent 1250 become
     * payTermDay="366" and cent="1250", plus groupId.
     */
    private ApiRequest buildPriceRequest(int payDay, int cent) {
        FormRequest.Builder builder = new FormRequest.Builder()
                .setMediaType(FormRequest.FORM_MEDIA_TYPE);
        builder.put("cent", cent + "");
        builder.put("payTermDay", payDay + "");
        // saveTeamPrice is the only caller, and it has already rejected -1, so groupId is always
        // included on this path.
        if (groupId != -1)
            builder.put("groupId", groupId + "");
        return builder.build();
    }

    /**
     * The switch flips even when groupId is -1; only the request is skipped. Only a 200 response
     * with data.isOk() shows the success toast; any other answer or a failed call flips the switch
     * back.
     */
    @OnClickSameId(R.class)
    @NeedNet
    public void svTeamMember() {
        // The switch flips before the request is built, so isSelected in the request line gives
        // the new value, not the old one.
        if (showUserListSwitch.isSelected()) {
            showUserListSwitch.collapse();
        } else {
            showUserListSwitch.expand();
        }
        // Returning here leaves the switch in its new state on screen even though nothing was
        // sent.
        if (groupId == -1)
            return;
        ApiClient
                .getInstance()
                .alterTeamConfig(new AlterTeamConfigRequest(groupId, "show_user_list", showUserListSwitch.isSelected()))
                .enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> apiCall, ApiResponse<ResponseResult<SimpleDataBean>> apiResponse) {
                        // All five checks must pass. A null response, a null body, a code other
                        // than 200, missing data or isOk false all take the rollback branch.
                        if (apiResponse != null && apiResponse.body() != null && apiResponse.body().getCode() == 200 && apiResponse.body().getData() != null && apiResponse.body().getData().isOk()) {
                            ToastUtils2.show("设置成功");
                        } else {
                            // The rollback inverts the switch's current state rather than
                            // restoring a saved value. If the user tapped again before the answer,
                            // this flips whatever state the switch shows now.
                            if (showUserListSwitch.isSelected())
                                showUserListSwitch.collapse(); else showUserListSwitch.expand();
                            ToastUtils2.show("设置失败");
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> apiCall, Throwable throwable) {
                        if (showUserListSwitch.isSelected())
                            showUserListSwitch.collapse(); else showUserListSwitch.expand();
                        ToastUtils2.show("设置失败");
                    }
                });
    }

    /**
     * The request goes out with whatever groupId holds, -1 included. A toast appears only when
     * code is 200 and data.isOk(). A failed call or any other answer flips the switch back.
     */
    @OnClickSameId(R.class)
    @NeedNet
    public void svTeamInto() {
        // Same flip-then-send order as svTeamMember. There is no -1 check here, so the request
        // goes out with the group id as read.
        if (joinAuditSwitch.isSelected())
            joinAuditSwitch.collapse(); else joinAuditSwitch.expand();

        // Sends the join_need_audit key with the switch's state after the flip.
        ApiClient
                .getInstance()
                .alterTeamConfig(new AlterTeamConfigRequest(groupId, "join_need_audit", joinAuditSwitch.isSelected()))
                .enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> apiCall, ApiResponse<ResponseResult<SimpleDataBean>> apiResponse) {
                        if (apiResponse != null && apiResponse.body() != null && apiResponse.body().getCode() == 200 && apiResponse.body().getData() != null && apiResponse.body().getData().isOk()) {
                            ToastUtils2.show("设置成功");
                        } else {
                            // Error answers reuse onFailure so the rollback and failure toast are
                            // written once. onFailure never reads its throwable, so passing null
                            // is fine.
                            onFailure(apiCall, null);
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> apiCall, Throwable throwable) {
                        if (joinAuditSwitch.isSelected())
                            joinAuditSwitch.collapse(); else joinAuditSwitch.expand();
                        ToastUtils2.show("设置失败");
                    }
                });

    }


    /**
     * Same pattern as svTeamInto, for the user_can_comment key. Only a 200 response with
     * data.isOk() shows the success toast.
     */
    @OnClickSameId(R.class)
    @NeedNet
    public void svTeamComment() {
        // The flip happens first so the request below carries the new value of user_can_comment.
        if (commentSwitch.isSelected())
            commentSwitch.collapse(); else commentSwitch.expand();

        ApiClient
                .getInstance()
                .alterTeamConfig(new AlterTeamConfigRequest(groupId, "user_can_comment", commentSwitch.isSelected()))
                .enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> apiCall, ApiResponse<ResponseResult<SimpleDataBean>> apiResponse) {
                        if (apiResponse != null && apiResponse.body() != null && apiResponse.body().getCode() == 200 && apiResponse.body().getData() != null && apiResponse.body().getData().isOk()) {
                            ToastUtils2.show("设置成功");
                        } else {
                            onFailure(apiCall, null);
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> apiCall, Throwable throwable) {
                        // Undoes the tap by inverting the switch again. This runs for both
                        // transport failures and error answers passed over from onResponse.
                        if (commentSwitch.isSelected())
                            commentSwitch.collapse(); else commentSwitch.expand();
                        ToastUtils2.show("设置失败");
                    }
                });

    }

    /**
     * Flips the feed switch and sends user_can_feed with the new value, using the same success
     * checks and rollback as svTeamInto. groupId is not checked before sending.
     */
    @OnClickSameId(R.class)
    @NeedNet
    public void svTeamPublishBlin() {
        if (feedSwitch.isSelected())
            feedSwitch.collapse(); else feedSwitch.expand();

        ApiClient
                .getInstance()
                .alterTeamConfig(new AlterTeamConfigRequest(groupId, "user_can_feed", feedSwitch.isSelected()))
                .enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> apiCall, ApiResponse<ResponseResult<SimpleDataBean>> apiResponse) {
                        if (apiResponse != null && apiResponse.body() != null && apiResponse.body().getCode() == 200 && apiResponse.body().getData() != null && apiResponse.body().getData().isOk()) {
                            ToastUtils2.show("设置成功");
                        } else {
                            onFailure(apiCall, null);
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> apiCall, Throwable throwable) {
                        // Restores the feed switch after a failed call or an answer that did not
                        // pass all the success checks.
                        if (feedSwitch.isSelected())
                            feedSwitch.collapse(); else feedSwitch.expand();
                        ToastUtils2.show("设置失败");
                    }
                });
    }

    /**
     * Flips the essence switch and sends admin_can_essence with the new value, using the same
     * checks and rollback as svTeamInto. No -1 guard on groupId.
     */
    @OnClickSameId(R.class)
    @NeedNet
    public void svTeamSetChoiceness() {
        if (essenceSwitch.isSelected())
            essenceSwitch.collapse(); else essenceSwitch.expand();

        ApiClient
                .getInstance()
                .alterTeamConfig(new AlterTeamConfigRequest(groupId, "admin_can_essence", essenceSwitch.isSelected()))
                .enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> apiCall, ApiResponse<ResponseResult<SimpleDataBean>> apiResponse) {
                        if (apiResponse != null && apiResponse.body() != null && apiResponse.body().getCode() == 200 && apiResponse.body().getData() != null && apiResponse.body().getData().isOk()) {
                            ToastUtils2.show("设置成功");
                        } else {
                            onFailure(apiCall, null);
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> apiCall, Throwable throwable) {
                        // Inverts the essence switch again, so a failed change does not stay on
                        // screen.
                        if (essenceSwitch.isSelected())
                            essenceSwitch.collapse(); else essenceSwitch.expand();
                        ToastUtils2.show("设置失败");
                    }
                });
    }

    /**
     * Flips the top switch and sends admin_can_top with the new value, using the same checks and
     * rollback as svTeamInto. No -1 guard on groupId.
     */
    @OnClickSameId(R.class)
    @NeedNet
    public void svTeamSetTop() {
        if (topSwitch.isSelected())
            topSwitch.collapse(); else topSwitch.expand();

        ApiClient
                .getInstance()
                .alterTeamConfig(new AlterTeamConfigRequest(groupId, "admin_can_top", topSwitch.isSelected()))
                .enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> apiCall, ApiResponse<ResponseResult<SimpleDataBean>> apiResponse) {
                        if (apiResponse != null && apiResponse.body() != null && apiResponse.body().getCode() == 200 && apiResponse.body().getData() != null && apiResponse.body().getData().isOk()) {
                            ToastUtils2.show("设置成功");
                        } else {
                            onFailure(apiCall, null);
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> apiCall, Throwable throwable) {
                        // Inverts the top switch again after a failure, so the switch shows the
                        // last state the server accepted.
                        if (topSwitch.isSelected())
                            topSwitch.collapse(); else topSwitch.expand();
                        ToastUtils2.show("设置失败");
                    }
                });
    }

    /**
     * Records the key press before normal handling. The return value is whatever the base class
     * gives, so key behaviour is unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end markers surround super.onRestart, so the measured time covers only the
        // base class restart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        // Same begin/end bracketing as onRestart, this time around the resume step.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The start is reported to the state monitor before super.onStart, and activityStartEndIns
        // runs after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported before super.onStop, matching the order used in onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
