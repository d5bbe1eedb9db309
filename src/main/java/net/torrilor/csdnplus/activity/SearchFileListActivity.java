/*
 * Lists files found under the external storage root that match a suffix filter passed in the
 * "file_filter" intent extra. onCreate turns that extra into fileFilters before initViews runs,
 * because initViews hands the list to FileSearcher.startSearch at once with this activity as the
 * callback. Results arrive through SearchCallback: onSearchOne appends each file to the adapter
 * and hides the empty view, and onSearchFinish switches the empty view to its no-data state when
 * nothing was found. The searcher is stopped when the search finishes and again in onDestroy.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.FileListAdapter;

import unnamed.LogUtils;
import unnamed.FileSearcher;
import unnamed.ToastUtils2;

/**
 * 文件搜索列表页面
 */

@NBSInstrumented
public class SearchFileListActivity extends BaseActivity implements FileSearcher.SearchCallback {

    /**
     * Log tag passed to LogUtils in both search callbacks.
     */
    private static final String TAG = "FileListActivity";

    @ViewInject(R.id.tvtitle)
    private TextView titleView;

    @ViewInject(R.id.tvdo)
    private TextView doView;

    @ViewInject(R.id.rv_file)
    private RecyclerView fileListView;

    @ViewInject(R.id.empty_view)
    private CSDNEmptyView emptyView;

    @ViewInject(R.id.rlslidBack)
    private RelativeLayout backLayout;

    @ResInject(id = R.string.file_list_title, type = ResType.String)
    private String titleText;

    /**
     * Built with an empty list in initViews and grown one file at a time by onSearchOne.
     */
    private FileListAdapter adapter;

    /**
     * 文件搜索类
     */
    private FileSearcher fileSearcher;

    /**
     * 文件过滤规则
     */
    private List<String> fileFilters;

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Must run before initViews, which starts the search with whatever fileFilters holds at
        // that moment; when no usable extra is present the field is still null here.
        parseFileFilter();
        initViews();
        // The back row leaves through onBackPressed; the calls around it report the click to the
        // NBS and ASMProbeHelp trackers.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_file_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initViews never reached the point of creating the searcher.
        if (null != fileSearcher) {
            fileSearcher.stopSearch();
        }
    }

    /**
     * 获取文件过滤规则
     */
    private void parseFileFilter() {
        // Each early return leaves fileFilters null: no intent, no "file_filter" key, or an empty
        // value.
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }

        if (!intent.hasExtra("file_filter")) {
            return;
        }
        String filter = intent.getStringExtra("file_filter");
        if (TextUtils.isEmpty(filter)) {
            return;
        }
        // 判断过滤后缀是否为多个
        if (filter.contains(",")) {
            // 多个后缀
            String[] filters = filter.split(",");
            // Arrays.asList returns a fixed-size list, while the single-suffix branch builds a
            // growable ArrayList, so code that adds to fileFilters behaves differently per branch.
            fileFilters = Arrays.asList(filters);
        } else {
            fileFilters = new ArrayList<>();
            fileFilters.add(filter);
        }
    }

    /**
     * 初始化相关数据
     */
    private void initViews() {
        titleView.setText(titleText);
        doView.setVisibility(View.GONE);
        // The empty view keeps the state set here until onSearchOne hides it or onSearchFinish
        // switches it to no data.
        emptyView.showLoading(false);
        fileListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new FileListAdapter(this, new ArrayList<File>());
        fileListView.setAdapter(adapter);
        fileSearcher = new FileSearcher();
        // The search root is the absolute path of external storage; results come back through
        // onSearchOne and onSearchFinish on this activity.
        fileSearcher.startSearch(this, Environment.getExternalStorageDirectory().getAbsolutePath(), fileFilters, this);
    }

    @Override
    public void onSearchOne(File fileInfo) {
        LogUtils.log(TAG, "searchOne：" + fileInfo.getName());
        // Hidden on every found file, not only the first.
        emptyView.setVisibility(View.GONE);
        if (null != adapter) {
            adapter.addItem(fileInfo);
        }
    }

    @Override
    public void onSearchFinish(List<File> files) {
        LogUtils.log(TAG, "===searchFinish===");
        ToastUtils2.show("搜索完成");
        // When files were found, nothing changes here because onSearchOne already hid the empty
        // view; the toast is shown in both cases.
        if (null == files || files.size() <= 0) {
            if (null != emptyView) {
                emptyView.showNoData();
            }
        }
        // stopSearch is called here and again from onDestroy, so the searcher sees it at least
        // twice in a normal run.
        if (null != fileSearcher) {
            fileSearcher.stopSearch();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press is reported to the NBS tracker before default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end markers bracket the super call so the tracker can time the restart;
        // the same pattern is used in onResume.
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
