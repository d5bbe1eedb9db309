/*
 * Lets the user pick one topic from a server list and returns it to the caller as an activity
 * result. onCreate prepares the empty view for the current network state, requests topics with
 * this activity as the callback, and wires the close and retry actions. A non-empty response fills
 * a SelectTopicAdapter, and tapping a row sets RESULT_OK with the topic's title and id, then
 * finishes. Error codes, empty data or a failure put the empty view in its error state, and its
 * refresh calls loadTopics again. A second onResponse overload parses a raw JSON string with Gson
 * and shows the same list.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.reflect.Type;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.TopicBean;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.SelectTopicAdapter;

import org.json.JSONObject;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BlinkPublisher;
import unnamed.NetworkUtil;

@NBSInstrumented
public class AllTopicActivity extends BaseActivity implements BlinkPublisher.PkApiCallback, ApiCallback<ResponseResult<List<TopicBean>>>{

    public NBSTraceUnit traceUnit;

    @ViewInject(R.id.rlslidBack)
    private RelativeLayout backLayout;
    @ViewInject(R.id.tvtitle)
    private TextView titleView;

    @ViewInject(R.id.recycle_all_topic)
    private RecyclerView topicList;
    @ViewInject(R.id.empty_view)
    private CSDNEmptyView emptyView;

    private SelectTopicAdapter adapter;

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        // Returns early when there is no Intent. Nothing is read from it either way.
        checkIntent();
        // initViews runs before loadTopics, so the layout manager is in place before any adapter
        // arrives. It also means the literal title set in loadTopics overwrites the string
        // resource set here.
        initViews();
        loadTopics();
        setupListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void checkIntent() {
        Intent intent = getIntent();
        if (intent == null)
            return;
    }

    private void loadTopics() {
        titleView.setText("全部话题");
        // Asynchronous: the result comes back through onResponse or onFailure of the ApiCallback
        // this activity implements. The argument 50 is passed as given.
        ApiClient.getService().getAllTopics(50).enqueue(this);
    }

    private void setupListeners() {
        // 关闭
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // 错误重试
        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Retry reissues the same request and resets the title. The view states are not
                // changed before the new response arrives.
                loadTopics();
            }
        });
    }

    private void initViews() {
        // Only chooses what the empty view shows first. The request in loadTopics is sent whether
        // or not a network is available.
        if (NetworkUtil.isNetworkAvailable(this)) {
            emptyView.showLoading(false);
        } else {
            emptyView.showNoNetwork();
        }
        titleView.setText(R.string.tv_all_topic);
        topicList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onResponse(boolean success, String response, JSONObject jsonResponse) {
        // Drops responses that arrive while the activity is finishing or destroyed, so views are
        // not touched after teardown.
        if (isFinishing() || isDestroyed())
            return;
        if (success) {
            emptyView.setVisibility(View.GONE);
            Gson gson = new Gson();
            Type type = new TypeToken<ResponseResult<List<TopicBean>>>() {}.getType();
            // gson is a fresh non-null Gson, so the instanceof test is true and parsing goes
            // through NBSGsonInstrumentation.fromJson.
            ResponseResult<List<TopicBean>> result = (ResponseResult<List<TopicBean>>) (!(gson instanceof Gson) ? gson.fromJson(response, type)
                    : NBSGsonInstrumentation.fromJson(gson, response, type));
            // When data is null or empty, the empty view stays hidden and no adapter is set.
            if (result != null && result.getData() != null && result.getData().size() > 0) {
                showTopics(result.getData());
            }
        } else {
            // error
            emptyView.showError();
        }
    }

    private void showTopics(List<TopicBean> data) {
        // Each call builds a new adapter, replacing whatever list was shown before.
        adapter = new SelectTopicAdapter(AllTopicActivity.this, data);
        topicList.setAdapter(adapter);

        adapter.setOnTopicItemClickListener(new SelectTopicAdapter.OnTopicItemClickListener() {
            @Override
            public void onItemClick(int pos, TopicBean topicBean) {
                Intent intent = new Intent();
                intent.putExtra("result_topic_title", topicBean.getTitle());
                // The id is converted to a String, so the caller reads both extras as strings.
                intent.putExtra("result_topic_id", String.valueOf(topicBean.getId()));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 话题列表
     */
    @Override
    public void onResponse(ApiCall<ResponseResult<List<TopicBean>>> call, ApiResponse<ResponseResult<List<TopicBean>>> response) {
        if (isFinishing() || isDestroyed())
            return;
        // Any missing response, missing body, code other than 200 or null data shows the error
        // state. For example, a body with code 500 stops here without touching the list.
        if (response == null || response.body() == null ||
                response.body().getCode() != 200 ||
                response.body().getData() == null) {
            emptyView.showError();
            return;
        }

        // A successful but empty list is shown as an error as well, not as an empty list.
        if (response.body().getData().size() > 0) {
            emptyView.setVisibility(View.GONE);
            showTopics(response.body().getData());
        } else {
            emptyView.showError();
        }
    }

    @Override
    public void onFailure(ApiCall<ResponseResult<List<TopicBean>>> call, Throwable throwable) {
        // Network or conversion failures end in the same error state. The user can retry through
        // the empty view's refresh listener.
        emptyView.showError();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_topic;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Only records the key for tracing. Back then falls through to the default handling, which
        // finishes without calling setResult, so the caller receives Activity's default cancelled
        // result.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
