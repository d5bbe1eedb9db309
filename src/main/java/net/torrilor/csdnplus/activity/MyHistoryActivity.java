/*
 * Shows the user's browsing footprint through an embedded feed fragment and lets the user wipe it
 * on the server after a confirmation. The screen is reached by the router path /me/footprint, with
 * LoginInterceptor run before it opens. initViews sets up the toolbar, places the fragment in the
 * frame layout and wires the clear and back buttons. The clear button opens a confirm dialog; its
 * affirm action sends the clear request and, on a 200 reply, empties the fragment's list. The
 * remaining lifecycle overrides only add tracing around their super calls.
 */
package net.torrilor.csdnplus.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sankuai.waimai.router.annotation.RouterUri;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.fragment.FeedListFragment;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ConfirmDialog;
import unnamed.LoginInterceptor;

@NBSInstrumented
@RouterUri(path = {"/me/footprint"}, interceptors = {LoginInterceptor.class})
public class MyHistoryActivity extends BaseActivity {

    @ViewInject(R.id.tvtitle)
    public TextView titleView;

    @ViewInject(R.id.tvdo)
    private TextView clearView;
    @ResInject(id = R.string.foot_print, type = ResType.String)
    protected String footPrintText;
    @ResInject(id = R.string.clear, type = ResType.String)
    protected String clearText;
    public NBSTraceUnit traceUnit;

    @ViewInject(R.id.rlslidBack)
    private RelativeLayout backView;

    // Kept as a field so that a successful clear request can empty its list later.
    private FeedListFragment feedFragment;

    // Built on the first tap of the clear button and reused on every later tap.
    private ConfirmDialog clearDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the base class still sees the old value during its own
        // onCreate and this value only afterwards.
        super.isUploadPv = false;
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViews() {
        titleView.setText(footPrintText);
        clearView.setText(clearText);
        // The day/night flag is read once here, so a mode change while the screen is open does not
        // recolor the clear button.
        if (CSDNApp.isDayMode) {
            clearView.setTextColor(Color.parseColor("#FF2A2D33"));
        } else {
            clearView.setTextColor(Color.parseColor("#FFDADFE8"));
        }
        clearView.setVisibility(View.VISIBLE);
        // Before it is attached, the fragment is given feed type 1012 with a null second argument
        // and has pull-to-refresh disabled, so its content comes only from its own loading.
        feedFragment = new FeedListFragment();
        feedFragment.setFeedType(1012, null);
        feedFragment.setRefreshEnable(false);
        // replace swaps out any fragment already in the frame layout, so only this feed is shown
        // after the commit.
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout, feedFragment);
        transaction.commit();
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showClearDialog();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    private void showClearDialog() {
        // Lazy creation means the content text and the affirm listener are set only once, on the
        // first tap.
        if (clearDialog == null) {
            clearDialog = new ConfirmDialog(this);
            clearDialog.setContentText("是否全部清除历史足迹?");
            clearDialog.setAffirmClickListener(new ConfirmDialog.AffirmClickListener() {
                @Override
                public void onAffirmClick() {
                    // The request is sent and the dialog dismissed straight away, without waiting
                    // for the reply.
                    ApiClient.getService().clearHistory().enqueue(new ApiCallback<ResponseResult>() {
                        @Override
                        public void onResponse(ApiCall<ResponseResult> apiCall, ApiResponse<ResponseResult> response) {
                            // Only a body with code 200 clears the list. A code of 500, a null
                            // body or a failure leaves the footprint list as shown, and no message
                            // appears.
                            if (response != null && response.body() != null && response.body().getCode() == 200) {
                                Toast.makeText(MyHistoryActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
                                feedFragment.clearList();
                            }
                        }

                        @Override
                        public void onFailure(ApiCall<ResponseResult> apiCall, Throwable t) {

                        }
                    });
                    // The check skips dismissing when the dialog is no longer on screen.
                    if (clearDialog != null && clearDialog.isShowing()) {
                        clearDialog.dismiss();
                    }
                }
            });
        }
        clearDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_history_layout;
    }

    //监听Android底层的按键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes the key code to the tracing agent, then leaves handling to the default behavior.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    // This and the following lifecycle overrides only wrap their super calls with tracing begin
    // and end hooks.
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
