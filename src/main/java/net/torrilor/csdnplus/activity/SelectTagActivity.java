/*
 * Runs a two-step tag picker. The first step loads work tags and allows one choice, stored in pid
 * and selectedName. Next moves to the second step, which loads hot tags for that pid and allows
 * several choices in selectedTagIds. Finish calls uploadTag, which joins the ids and sends them
 * with InsertTagCallback. Back or skip in step one ends the flow through AppManager, and back in
 * step two returns to step one. The empty view shows loading and error states, and its refresh
 * retries the load for whichever step currentStep names.
 */
package net.torrilor.csdnplus.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.InsertTag;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.WorkTag;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNWhiteEmptyView;

import unnamed.ApiClient;
import unnamed.AppManager;
import retrofit2.Callback;
import retrofit2.Call;
import unnamed.DeviceUtils;
import unnamed.NetworkUtils;
import unnamed.KeyboardUtils;
import retrofit2.Response;
import unnamed.StatusBarUtils;
import com.zhy.view.flowlayout.TagAdapter;
import unnamed.ToastUtils;

@NBSInstrumented
public class SelectTagActivity extends AppCompatActivity {
    @ViewInject(R.id.ll_container)
    private LinearLayout llContainer;
    @ViewInject(R.id.rl_back)
    private RelativeLayout rlBack;
    @ViewInject(R.id.tv_skip)
    private TextView tvSkip;

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_desc)
    private TextView tvDesc;

    @ViewInject(R.id.rl_work)
    private RelativeLayout rlWork;
    @ViewInject(R.id.fl_work)
    private TagFlowLayout flWork;
    @ViewInject(R.id.rl_work_hot)
    private RelativeLayout rlWorkHot;
    @ViewInject(R.id.fl_work_hot)
    private TagFlowLayout flWorkHot;
    @ViewInject(R.id.tv_next)
    private TextView tvNext;
    @ViewInject(R.id.empty_view)
    private CSDNWhiteEmptyView emptyView;

    @ResInject(id = R.string.select_tag_title, type = ResType.String)
    private String selectTagTitle;

    @ResInject(id = R.string.work_how_long, type = ResType.String)
    private String workHowLong;

    @ResInject(id = R.string.select_work, type = ResType.String)
    private String selectWork;
    @ResInject(id = R.string.select_more_hot, type = ResType.String)
    private String selectMoreHot;

    @ResInject(id = R.string.select_time, type = ResType.String)
    private String selectTime;

    public NBSTraceUnit traceUnit;

    /**
     * The two values currentStep can take; every handler branches on an exact match with one of
     * them.
     */
    private static final int STEP_WORK = 0b01;
    private static final int STEP_WORK_HOT = 0b10;

    /**
     * Set only by showWorkStep and showHotStep. The Next, back, refresh and system-back handlers
     * all read it to choose their action.
     */
    private int currentStep = STEP_WORK;

    //工作标签
    private List<WorkTag> workTags = new ArrayList<>();
    //热门标签
    private List<WorkTag> hotTags = new ArrayList<>();

    /**
     * -1 means no work tag has been chosen yet. It is package-visible so InsertTagCallback can
     * read it, and it is also sent by loadHotTags and submitTags.
     */
    int pid = -1;

    /**
     * Name of the chosen work tag, carried in the TagSelectEvent after a successful submit.
     */
    String selectedName = "";

    /**
     * Ids of the selected hot tags in the order they were picked; showWorkStep empties it each
     * time step one is shown.
     */
    private List<Integer> selectedTagIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured;
        // activityCreateEndIns closes it at the end.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The status bar becomes translucent, so init pushes llContainer down by the status
            // bar height to keep content out from under it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_select_tag);
        // Must run after setContentView and before init and bindListeners, because both use the
        // injected views and strings, which are null until this call.
        ViewUtils.inject(this);
        init();
        bindListeners();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
    }

    //绑定事件监听
    private void bindListeners() {
        //选择工作的事件监听
        flWork.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (workTags.size() < position) return false;
                //不可多选
                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setSelected(false);
                }
                view.setSelected(true);
                // Choosing another work tag changes pid. Hot tags already fetched were cleared
                // when step one was shown, so step two fetches again for the new pid.
                pid = workTags.get(position).getId();
                selectedName = workTags.get(position).getName();
                tvNext.setEnabled(true);
                return true;
            }
        });
        //选择热门标签事件监听
        flWorkHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (hotTags.size() < position) return false;
                //可以多选
                view.setSelected(!view.isSelected());
                int tagId = hotTags.get(position).getId();
                if (view.isSelected()) {
                    selectedTagIds.add(tagId);
                } else {
                    if (selectedTagIds.contains(tagId)) {
                        // Boxing to Integer makes remove match by value; remove(int) would treat
                        // the id as an index.
                        selectedTagIds.remove(Integer.valueOf(tagId));
                    }
                }
                // Finish is enabled only while at least one hot tag is selected.
                tvNext.setEnabled(selectedTagIds != null && selectedTagIds.size() > 0);
                return true;
            }
        });
        //空布局刷新
        emptyView.setRefreshListener(new CSDNWhiteEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network the empty view stays as it is and only a toast appears.
                if (!NetworkUtils.isNetworkAvailable()) {
                    //toast提示
                    ToastUtils.show(getString(R.string.not_net_toast));
                    return;
                }
                emptyView.showLoading(false);
                //判断当前是哪一步
                if (currentStep == STEP_WORK) {
                    loadWorkTags();
                } else if (currentStep == STEP_WORK_HOT) {
                    loadHotTags();
                }
            }
        });
        //点击下一步
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // In step one Next moves to the hot-tag step; in step two it submits.
                if (currentStep == STEP_WORK) {
                    showHotStep();
                } else if (currentStep == STEP_WORK_HOT) {
                    uploadTag();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                // Any Throwable from this second tracking call is caught and ignored, so it cannot
                // break the click.
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable throwable) {}
            }
        });
        //点击返回
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The back button is visible only in step two; this check makes it do nothing in
                // step one.
                if (currentStep == STEP_WORK_HOT) {
                    showWorkStep();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable throwable) {}
            }
        });

        //点击跳过
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Skip is visible only in step one, where onBackPressed calls
                // AppManager.onTagSelectFinished and finishes.
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable throwable) {}
            }
        });
    }

    private void init() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llContainer.getLayoutParams();
        // This changes the layout params object in place before the first layout pass, moving the
        // container below the status bar.
        layoutParams.topMargin = statusBarHeight;
        //显示选择工作的标签
        showWorkStep();
    }

    /**
     * 请求工作标签的数据
     */
    private void loadWorkTags() {
        // The work tag list is requested without parameters; results are handled on the callback
        // thread that Retrofit uses.
        ApiClient.getService().getWorkTags().enqueue(new Callback<ResponseResult<List<WorkTag>>>() {
            @Override
            public void onFailure(Call<ResponseResult<List<WorkTag>>> call, Throwable t) {
                emptyView.showDataError();
            }

            @Override
            public void onResponse(Call<ResponseResult<List<WorkTag>>> call, Response<ResponseResult<List<WorkTag>>> response) {
                // A reply that arrives after the activity started finishing is dropped so no views
                // are touched.
                if (isFinishing() || isDestroyed()) return;
                if (response == null || response.body() == null || response.body().getData() == null) {
                    emptyView.showDataError();
                    return;
                }
                List<WorkTag> data = response.body().getData();
                // A missing body or missing data counts as an error, while an empty list shows the
                // no-data state instead.
                if (data == null || data.size() <= 0) {
                    emptyView.showNoData();
                } else {
                    // The list is kept, so a later showWorkStep shows it again without another
                    // request.
                    workTags = data;
                    bindTagAdapter(flWork, workTags);
                    updateStepVisibility();
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 请求热门标签的数据
     */
    private void loadHotTags() {
        // pid is captured when the request starts. If the user has gone back or picked another
        // work tag before the reply arrives, the reply is dropped. For example, a request for pid
        // 3 returns after pid became 5, so requestPid 3 != pid 5 and nothing changes.
        final int requestPid = pid;
        ApiClient.getService().getHotTags(pid).enqueue(new Callback<ResponseResult<List<WorkTag>>>() {
            @Override
            public void onFailure(Call<ResponseResult<List<WorkTag>>> call, Throwable t) {
                if (currentStep != STEP_WORK_HOT || requestPid != pid) return;
                emptyView.showDataError();
            }

            @Override
            public void onResponse(Call<ResponseResult<List<WorkTag>>> call, Response<ResponseResult<List<WorkTag>>> response) {
                if (isFinishing() || isDestroyed()) return;
                if (currentStep != STEP_WORK_HOT || requestPid != pid) return;
                if (response == null || response.body() == null || response.body().getData() == null) {
                    emptyView.showDataError();
                    return;
                }
                List<WorkTag> data = response.body().getData();
                if (data == null || data.size() <= 0) {
                    emptyView.showNoData();
                } else {
                    // Stored so the click listener can map a position to a tag id; cleared again
                    // when step one is shown.
                    hotTags = data;
                    bindTagAdapter(flWorkHot, hotTags);
                    updateStepVisibility();
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 绑定标签的adapter
     */
    private void bindTagAdapter(final TagFlowLayout tagLayout, List<WorkTag> tags) {
        // A new adapter is built on every call. Each item is inflated with tagLayout only as the
        // source of its layout params (attach is false) and labelled with the tag name.
        tagLayout.setAdapter(new TagAdapter<WorkTag>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, WorkTag tag) {
                LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_work_tag, tagLayout, false);
                TextView textView = linearLayout.findViewById(R.id.tv);
                textView.setText(tag.getName());
                return linearLayout;
            }
        });
    }

    /**
     * 显示选择工作的阶段
     */
    private void showWorkStep() {
        currentStep = STEP_WORK;
        emptyView.setVisibility(View.GONE);
        rlBack.setVisibility(View.GONE);
        tvSkip.setVisibility(View.VISIBLE);
        tvNext.setText("下一步");
        // Next is enabled when a work tag was already chosen, for example when coming back from
        // step two.
        tvNext.setEnabled(pid >= 0);
        tvTitle.setText(selectTagTitle);
        tvDesc.setText(selectWork);
        // Clearing both lists on every return means step two always starts with no selection and
        // fetches its hot tags again.
        selectedTagIds.clear();
        hotTags.clear();
        // Cached work tags are shown at once. Otherwise a missing network shows the network error,
        // and a present network shows loading and fetches.
        if (workTags != null && workTags.size() > 0) {
            updateStepVisibility();
        } else {
            if (!NetworkUtils.isNetworkAvailable()) {
                emptyView.showNetworkError();
                return;
            }
            emptyView.showLoading(false);
            loadWorkTags();
        }
    }

    /**
     * 根据当前的步骤，显示界面
     */
    private void updateStepVisibility() {
        // Exactly one of the two tag sections is visible, chosen by currentStep.
        rlWork.setVisibility(currentStep == STEP_WORK ? View.VISIBLE : View.GONE);
        rlWorkHot.setVisibility(currentStep == STEP_WORK_HOT ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示选择热门的阶段
     */
    private void showHotStep() {
        currentStep = STEP_WORK_HOT;
        emptyView.setVisibility(View.GONE);
        rlBack.setVisibility(View.VISIBLE);
        tvSkip.setVisibility(View.GONE);
        tvNext.setText("完成");
        // showWorkStep has emptied selectedTagIds before this can run, so Finish starts disabled
        // until a hot tag is picked.
        tvNext.setEnabled(selectedTagIds != null && selectedTagIds.size() > 0);
        tvTitle.setText(selectTagTitle);
        tvDesc.setText(selectMoreHot);

        WorkTag selectWork = null;
        // Looks up the work tag whose id equals pid. If none matches, the header switches to step
        // two but no hot tags are loaded and the sections stay as they were.
        for (WorkTag workTag : workTags) {
            if (workTag.getId() == pid) {
                selectWork = workTag;
                break;
            }
        }
        if (selectWork == null) return;
        // showWorkStep empties hotTags, so entering step two normally takes the fetch branch.
        if (hotTags != null && hotTags.size() > 0) {
            updateStepVisibility();
        } else {
            if (!NetworkUtils.isNetworkAvailable()) {
                emptyView.showNetworkError();
                return;
            }
            emptyView.showLoading(false);
            loadHotTags();
        }
    }

    @Override
    public void onBackPressed() {
        // System back mirrors the on-screen buttons: step two returns to step one, and step one
        // ends the flow.
        if (currentStep == STEP_WORK_HOT) {
            showWorkStep();
        } else if (currentStep == STEP_WORK) {
            AppManager.onTagSelectFinished();
            finish();
        }
    }

    //网络检查由 NeedNet 切面完成
    @NeedNet
    private void uploadTag() {
        // The work is delegated to the static submitTags, which reads this activity's pid and
        // selectedTagIds.
        submitTags(this);
    }

    @Override
    public void onStart() {
        // The lifecycle overrides below wrap the super calls with NBS instrumentation hooks,
        // placed before and after super as each hook expects.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling is left to the default behaviour; system back still reaches onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    private static final void submitTags(SelectTagActivity activity) {
        // The indicator shown here is dismissed by InsertTagCallback in both its success and
        // failure paths.
        KeyboardUtils.show(activity, "提交中…");
        StringBuilder tagIds = new StringBuilder();
        // The ids are joined with commas and no trailing separator. For example, [12, 7, 30]
        // becomes "12,7,30", and an empty list gives "".
        for (int i = 0; i < activity.selectedTagIds.size(); i++) {
            if (i != 0) {
                tagIds.append(",");
            }
            tagIds.append(activity.selectedTagIds.get(i));
        }
        InsertTag insertTag = new InsertTag();
        insertTag.setPid(activity.pid);
        insertTag.setTagIds(tagIds.toString());
        // The request goes out asynchronously. InsertTagCallback finishes the activity only when
        // the reply's data flag is true.
        ApiClient.getService().insertTag(insertTag).enqueue(new InsertTagCallback(activity));
    }
}
