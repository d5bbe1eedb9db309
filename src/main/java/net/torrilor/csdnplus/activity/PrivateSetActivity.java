/*
 * Shows one privacy toggle and keeps it in step with the server. On creation the toggle is hidden
 * and the current setting is fetched. The toggle appears, with the server's isPublic state, only
 * when the response carries data.privacyId. That id is kept in a field and must be present before
 * a tap sends an update. A tap flips the view at once and logs an analytics event. The view stays
 * disabled while the update runs and is flipped back with a toast if the request fails.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.SelectView;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import unnamed.HttpUtil;
import unnamed.ToastUtils;

@NBSInstrumented
public class PrivateSetActivity extends BaseActivity {

    @ViewInject(R.id.tvtitle)
    private TextView titleView;

    @ViewInject(R.id.select_view)
    private SelectView selectView;

    @ViewInject(R.id.rlslidBack)
    private RelativeLayout backLayout;

    @ResInject(id = R.string.private_set, type = ResType.String)
    private String pageTitle;

    /**
     * Set only by the fetch callback. It stays null until a response with data.privacyId arrives,
     * and the tap handler checks it before sending anything.
     */
    private String privacyId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after init, so the span covers the view
        // setup and the launch of the request.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void init() {
        titleView.setText(pageTitle);
        // Stays hidden until the server supplies a privacyId, so the user never sees a toggle that
        // has no id to update.
        selectView.setVisibility(View.GONE);
        HttpUtil.getPrivacySetting(new HttpUtil.HttpCallback() {
            @Override
            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                // An error response ends the callback here, and the toggle stays hidden.
                if (CSDNUtils.isErrorResponse(PrivateSetActivity.this, response, jsObj)) {
                    return;
                }
                if (jsObj == null) {
                    return;
                }
                try {
                    // Both data and data.privacyId are required; any other shape leaves the toggle
                    // hidden. getJSONObject throws rather than returning null when data is not an
                    // object, and the catch below absorbs that.
                    if (jsObj.has("data") && jsObj.getJSONObject("data") != null && jsObj.getJSONObject("data").has("privacyId")) {
                        JSONObject jsonObject = jsObj.getJSONObject("data");
                        privacyId = jsonObject.getString("privacyId");
                        selectView.setVisibility(View.VISIBLE);
                        // A missing isPublic counts as not public, so the toggle shows unselected.
                        if (jsonObject.has("isPublic") && jsonObject.getBoolean("isPublic")) {
                            selectView.select();
                        } else {
                            selectView.unselect();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty(privacyId)) {
                    ToastUtils.show("数据错误，请稍侯");
                    return;
                }
                // isOpen is the state after this tap: a selected view becomes unselected and sends
                // 0, and an unselected view becomes selected and sends 1.
                boolean isOpen;
                if (selectView.isSelected()) {
                    isOpen = false;
                    CSDNUtils.uploadEvent(PrivateSetActivity.this, "fine_me_by_call_phone_number_off");
                    selectView.unselect();
                } else {
                    isOpen = true;
                    CSDNUtils.uploadEvent(PrivateSetActivity.this, "fine_me_by_call_phone_number_on");
                    selectView.select();
                }
                // Blocks further taps until the callback runs, so only one update and one possible
                // rollback are ever in flight.
                selectView.setEnabled(false);
                HttpUtil.updatePrivacySetting(privacyId, isOpen ? 1 : 0, new HttpUtil.HttpCallback() {
                    @Override
                    public void onResponse(boolean succ, String response, JSONObject jsObj) {
                        // Re-enabled on success and failure alike. On success the flipped state is
                        // kept as the new setting.
                        selectView.setEnabled(true);
                        if (!succ) {
                            // Revert the optimistic toggle when the update fails
                            if (selectView.isSelected()) {
                                selectView.unselect();
                            } else {
                                selectView.select();
                            }
                            ToastUtils.show(response);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_private_set;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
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
        // The lifecycle overrides report start and stop to the monitoring agent around the base
        // calls and add nothing else.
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
