/*
 * Lets the user report an article or, when a commentId extra is supplied, a comment. Intent extras
 * set the target ids and description. A three-column grid shows seven fixed reasons, and
 * ReasonClickListener keeps selectedReason in step with the adapter highlight, the commit button's
 * selected state and the original-URL field's visibility. The commit handler checks in order that
 * a reason is chosen, that a valid URL is given when reason 3 is chosen, that the reason text is
 * not empty and that a network is available. It then sends the 1-based reason number and finishes
 * once the server confirms data.report is true.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.adapter.ReportReasonAdapter;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceUtils;
import unnamed.NetworkUtils;
import unnamed.HttpUtil;
import unnamed.LinkUtils;
import unnamed.Route;
import unnamed.ToastUtils;

@Route(path = "/blog/report")
@NBSInstrumented
public class ReportActivity extends BaseActivity {

    // 1-based reason number that requires the original article URL
    private static final int ORIGIN_URL_REASON = 3;

    /**
     * Given to the adapter to pass back the tapped position, which ReasonClickListener treats as
     * an index into reasonItems.
     */
    public interface OnReasonClickListener {
        void onClick(int position);
    }

    @ViewInject(R.id.rlslidBack)
    public RelativeLayout backLayout;

    @ViewInject(R.id.tvtitle)
    public TextView titleView;

    @ViewInject(R.id.rv_reason)
    public RecyclerView reasonList;

    @ViewInject(R.id.et_reason)
    public EditText reasonInput;

    @ViewInject(R.id.tv_reason_count)
    public TextView reasonCountView;

    @ViewInject(R.id.tv_commit)
    public TextView commitView;

    @ViewInject(R.id.ll_origin_url)
    public LinearLayout originUrlLayout;

    @ViewInject(R.id.et_origin_url)
    public EditText originUrlInput;

    @ResInject(id = R.string.report, type = ResType.String)
    public String reportTitle;

    @ResInject(id = R.string.not_net_toast, type = ResType.String)
    public String noNetworkToast;

    @ResInject(id = R.string.report_select_toast, type = ResType.String)
    public String selectReasonToast;

    @ResInject(id = R.string.report_origin_url_toast, type = ResType.String)
    public String originUrlToast;

    @ResInject(id = R.string.report_content_toast, type = ResType.String)
    public String contentToast;

    /**
     * Order matters: the server receives index + 1, so index 2 is reason number 3, the one that
     * needs an original URL.
     */
    private String[] reasonItems = {"色情", "政治", "抄袭", "广告", "侵权", "骂人", "其他"};

    /**
     * -1 means no reason is selected; otherwise it is a zero-based index into reasonItems.
     */
    private int selectedReason = -1;
    private String articleId = "";
    private String commentId = "";
    private String blogUser = "";
    private String reportDescription = "";

    private ReportReasonAdapter reasonAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        loadArguments();
        init();
        bindListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void loadArguments() {
        Bundle extras = getIntent().getExtras();
        // Without an extras bundle all four fields keep their "" defaults.
        if (extras == null) {
            return;
        }
        // Bundle.getString returns null for a missing key, so articleId, blogUser and
        // reportDescription can become null. commentId keeps "" unless its key is present.
        articleId = extras.getString("articleId");
        if (extras.containsKey("commentId")) {
            commentId = extras.getString("commentId");
        }
        blogUser = extras.getString("blogUser");
        reportDescription = extras.getString("reportDescription");
    }

    private void bindListeners() {
        reasonInput.addTextChangedListener(new ReasonTextWatcher());
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedReason < 0) {
                    ToastUtils.show(selectReasonToast);
                    return;
                }
                // Example: picking the third item sets selectedReason to 2, so 2 + 1 == 3 and a
                // valid URL is required before going on.
                if (selectedReason + 1 == ORIGIN_URL_REASON && !LinkUtils.isValidUrl(originUrlInput.getText().toString())) {
                    ToastUtils.show(originUrlToast);
                    return;
                }
                // The free-text reason is required for every reason, not only for the last item.
                if (StringUtils.isEmpty(reasonInput.getText().toString())) {
                    ToastUtils.show(contentToast);
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.show(noNetworkToast);
                    return;
                }
                // The third argument marks a comment report whenever commentId is non-empty. The
                // URL is sent only for reason 3; every other reason sends an empty string.
                HttpUtil.report(articleId, commentId,
                        !StringUtils.isEmpty(commentId) , selectedReason + 1, blogUser,
                        selectedReason + 1 == ORIGIN_URL_REASON ? originUrlInput.getText().toString() : "",
                        reportDescription, reasonInput.getText().toString(), new HttpUtil.HttpCallback() {
                            @Override
                            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                                if (!succ) {
                                    // A failure with an empty message fails silently, and the page
                                    // stays open.
                                    if (!StringUtils.isEmpty(response)) {
                                        ToastUtils.show(response);
                                    }
                                    return;
                                }
                                try {
                                    // A successful response without data.report, or with it false,
                                    // leaves the page open and shows nothing.
                                    if (jsObj.has("data") && jsObj.getJSONObject("data").has("report") && jsObj.getJSONObject("data").getBoolean("report")) {
                                        CSDNUtils.uploadEvent(ReportActivity.this, StringUtils.isEmpty(commentId) ? "report_blog" : "report_comment");
                                        ToastUtils.show("举报成功");
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
    }

    private void init() {
        titleView.setText(reportTitle);
        // The counter starts at "0" and is rewritten by ReasonTextWatcher on each edit.
        reasonCountView.setText(getResources().getString(R.string.report_another_max_count, "0"));
        reasonList.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        // The adapter starts with selectedReason still -1, so no reason is highlighted.
        reasonAdapter = new ReportReasonAdapter(this, reasonItems, new ReasonClickListener(), selectedReason);
        reasonList.setAdapter(reasonAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());

        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    public class ReasonTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // do nothing
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // do nothing
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String content = reasonInput.getText().toString();
            int count = 0;
            if (!StringUtils.isEmpty(content)) {
                // String.length counts UTF-16 units, so a character outside the Basic Multilingual
                // Plane adds 2 to the count.
                count = content.length();
            }
            reasonCountView.setText(getResources().getString(R.string.report_another_max_count, String.valueOf(count)));
        }
    }

    public class ReasonClickListener implements OnReasonClickListener {

        @Override
        public void onClick(int position) {
            // Tapping the selected item again clears it. With selectedReason 2, tapping 2 gives
            // -1, and tapping 4 gives 4.
            selectedReason = (position == selectedReason) ? -1 : position;
            if (reasonAdapter != null) {
                reasonAdapter.setSelectedPosition(selectedReason);
            }
            // Only the button's look changes here; an unselected reason is still caught by the
            // check in the commit handler.
            commitView.setSelected(selectedReason >= 0);

            // Hiding the URL field keeps its text, but the commit handler reads it only when
            // reason 3 is selected.
            originUrlLayout.setVisibility(((selectedReason + 1) == ORIGIN_URL_REASON) ? View.VISIBLE : View.GONE);
        }
    }

}
