/*
 * Shows the signed-in user's collection folders in a vertical list, with a button that opens the
 * folder-creation screen. The list is fetched from the server on every resume, so it is reloaded
 * when the user returns from creating a folder. Each reply either refills the shared folders list
 * behind the adapter or switches the empty view to a no-data or network-error state. The activity
 * registers with the event bus in onCreate and unregisters in onDestroy, and a folder event only
 * shows a success toast. The remaining lifecycle overrides wrap their super calls with tracing
 * hooks.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.CollectDirBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.CollectFolderEvent;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.MyCollectDirAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AffirmDialog;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.EventBusHelper;
import unnamed.NetworkUtil;
import unnamed.PrefUtil;
import unnamed.ToastUtils2;
import unnamed.UserManager;

@NBSInstrumented
public class MyCollectFolderActivity extends BaseActivity {

    @ViewInject(R.id.tvtitle)
    private TextView titleView;
    @ViewInject(R.id.tvdo)
    private TextView doView;
    @ResInject(id = R.string.my_collect_dir, type = ResType.String)
    protected String collectDirTitle;
    @ResInject(id = R.string.create, type = ResType.String)
    protected String createText;
    @ResInject(id = R.string.no_collect_dir, type = ResType.String)
    protected String noDataText;
    @ResInject(id = R.string.create_success, type = ResType.String)
    protected String createSuccessText;
    public NBSTraceUnit traceUnit;
    @ViewInject(R.id.recycle_folder_list)
    private RecyclerView folderList;
    @ViewInject(R.id.empty_view)
    private CSDNEmptyView emptyView;
    @ViewInject(R.id.rlslidBack)
    private RelativeLayout backView;
    /**
     * Null until the first non-empty reply arrives; it is created then and reused for every later
     * reply.
     */
    private MyCollectDirAdapter adapter;
    /**
     * Handed to the adapter when the adapter is created, so it is refilled in place rather than
     * reassigned and the adapter keeps working on the same object.
     */
    private List<CollectDirBean> folders = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect_folder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the measured span covers the base setup, and
        // activityCreateEndIns closes it at the end of this method.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so refreshList can receive
        // events for the whole life of the activity.
        EventBusHelper.getInstance().register(this);
        // Sets the first empty-view state, the toolbar text and the list layout before the click
        // listeners are attached.
        initViews();
        doView.setOnClickListener(new View.OnClickListener() {
            @NeedLogin
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(MyCollectFolderActivity.this, CreateCollectDirActivity.class);
                intent.getIntExtra("dir_operation", 0);
                // Request code 1000 marks the result from the creation screen; the list itself is
                // refreshed by loadCollectDirs when onResume runs on return.
                startActivityForResult(intent, 1000);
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
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViews() {
        // Pull-to-refresh is off, so reloads come only from onResume.
        emptyView.setOnRefreshEnable(false);

        // Connectivity only sets the first look: loading when online, network error when offline.
        // loadCollectDirs still runs on resume and replaces this state when a reply or failure
        // arrives.
        if (NetworkUtil.isNetworkAvailable(this)) {
            emptyView.showLoading(false);
        } else {
            emptyView.showNetError();
        }

        titleView.setText(collectDirTitle);
        doView.setText(createText);
        // The color follows the app-wide day/night flag, which is read once here, so a mode change
        // while this screen is open does not recolor the button.
        if (CSDNApp.isDayMode) {
            doView.setTextColor(Color.parseColor("#FF2A2D33"));
        } else {
            doView.setTextColor(Color.parseColor("#FFDADFE8"));
        }
        doView.setVisibility(View.VISIBLE);
        folderList.setLayoutManager(new LinearLayoutManager(this));
        showFirstTipDialog();
    }

    private void showFirstTipDialog() {
        // The pref flag is cleared right after show, so the tip appears at most once, even if the
        // user leaves without tapping confirm.
        if (PrefUtil.isShowFirstTip()) {
            AffirmDialog dialog = new AffirmDialog(this);
            dialog.setAffirmClickListener(new AffirmDialog.OnAffirmClickListener() {
                @Override
                public void onAffirmClick() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
            PrefUtil.setShowFirstTip(false);
        }
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Because the load runs on every resume, a folder just made in the creation screen appears
        // when this activity comes back.
        loadCollectDirs();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void loadCollectDirs() {
        // The request is keyed by the current user name, and both callbacks update views directly.
        ApiClient.getService().getCollectDirList(UserManager.getUserName()).enqueue(
                new ApiCallback<ResponseResult<List<CollectDirBean>>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<List<CollectDirBean>>> call, ApiResponse<ResponseResult<List<CollectDirBean>>> response) {
                        // A null response or null body changes nothing, so the empty view keeps
                        // whatever state initViews or an earlier reply left it in.
                        if (response != null && response.body() != null) {
                            ResponseResult<List<CollectDirBean>> result = response.body();
                            // Example: a reply with 3 folders hides the empty view and shows 3
                            // rows. An empty or null data list shows the no-data text instead.
                            if (result.getData() != null && result.getData().size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                updateFolderList(result.getData());
                            } else {
                                emptyView.setNoDataDesc(noDataText);
                                emptyView.showNoData();
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<List<CollectDirBean>>> apiCall, Throwable t) {
                        emptyView.showNetError();
                    }
                }
        );
    }

    private void updateFolderList(List<CollectDirBean> dirs) {
        // Example: with 3 old folders and 5 new ones, the 3 are cleared and the 5 appended,
        // leaving 5 rows.
        if (folders.size() > 0) {
            folders.clear();
        }
        folders.addAll(dirs);
        // The first fill creates and attaches the adapter. Later fills only notify it, since it
        // already holds folders.
        if (adapter == null) {
            adapter = new MyCollectDirAdapter(this, folders);
            folderList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Delivered on the main thread because it shows a toast. It does not reload the list; that
     * happens in onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(CollectFolderEvent dirEvent) {
        ToastUtils2.show(createSuccessText);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    //监听Android底层的按键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code to the tracing agent, then defers to the default handling, so key
        // behavior such as back is unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each of these lifecycle overrides brackets its super call with tracing hooks and adds no
     * behavior of its own.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
