/*
 * Two-level forum section picker. The left list holds the top-level forums from
 * BbsApi.getForumsTree, and the right list holds the child forums of the top-level item currently
 * chosen. Tapping a top-level row rebuilds the right list. Tapping a child row, the back row or
 * system back all go through finishWithSelection. That method reports "Parent-Child" names, the
 * child's urlname and its tech flag to the static sectionListener, then closes the page.
 * firstIndex and secondIndex hold the choice and both start at 0. After loading, leaving without
 * any tap reports the first child of the first forum.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.GetForumsTree;

import unnamed.ForumAdapter;
import unnamed.ChildForumAdapter;
import unnamed.LogUtils;
import unnamed.BbsApi;

@NBSInstrumented
public class SelectSectionActivity extends BaseActivity {
    @ViewInject(R.id.tvtitle)
    private TextView titleView;

    @ViewInject(R.id.firstsection)
    private ListView firstListView;

    @ViewInject(R.id.secondsection)
    private ListView secondListView;

    @ViewInject(R.id.rlslidBack)
    private RelativeLayout backLayout;

    @ResInject(id = R.string.select_section, type = ResType.String)
    protected String selectSectionText;

    private ForumAdapter firstAdapter;
    private ChildForumAdapter secondAdapter;

    private String TAG = "CreateTopicActivity";
    /**
     * Filled in place by the load callback, so the adapter built from it in initViews is simply
     * notified afterwards.
     */
    private List<GetForumsTree> forums = new ArrayList<>();
    private List<GetForumsTree.ChildForums> childForums = new ArrayList<>();
    /**
     * Both indexes default to 0. secondIndex is not reset when another top-level row is tapped, so
     * it then points at the same position in the new child list.
     */
    private int firstIndex;
    private int secondIndex;
    protected Activity activity;
    /**
     * Static and shared across instances; when it is null, finishWithSelection only closes the
     * page.
     */
    public static SectionSelectListener sectionListener;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // initViews must come first: loadForums passes the activity field it sets, and the
        // callback notifies the adapter it creates.
        initViews();
        loadForums();
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The back row goes through finishWithSelection, like system back, so leaving this
                // way still reports the current choice.
                SelectSectionActivity.this.finishWithSelection();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化标题和板块列表的适配器
     */
    private void initViews() {
        try {
            activity = this;
            titleView.setText(selectSectionText);
            firstListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            firstAdapter = new ForumAdapter(activity, forums);
            firstAdapter.setSelectedPosition(0);
            firstListView.setAdapter(firstAdapter);
        } catch (Exception e) {
            LogUtils.log("init", e.getMessage());
        }
    }


    /**
     * 加载板块列表
     */
    private void loadForums() {
        // The callback replaces the forum list and shows the first forum's children. If the result
        // is empty, forums.get(0) throws and is caught, secondAdapter stays null, and leaving the
        // page then reports nothing.
        BbsApi.getForumsTree(activity, new BbsApi.ForumTreeCallback() {
            @Override
            public void onForumsLoaded(List<GetForumsTree> mforums) {
                try {
                    forums.clear();
                    forums.addAll(mforums);
                    firstAdapter.notifyDataSetChanged();
                    showChildForums(forums.get(0).getChild_forums());
                    secondAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    LogUtils.log("getForumsTree", e.getMessage());
                }
            }
        }, null);
    }

    @OnItemClick(R.id.firstsection)
    public void onFirstSectionItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Recorded before the right list is rebuilt, so finishWithSelection reads the parent
            // name at this position.
            this.firstIndex = position;
            showChildForums(forums.get(position).getChild_forums());
            firstAdapter.setSelectedPosition(position);
            firstAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils.log("onFirstSectionItemClick", e.getMessage());
        }
    }

    @OnItemClick(R.id.secondsection)
    public void onSecondSectionItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Choosing a child reports and closes immediately, with no separate confirm step.
            this.secondIndex = position;
            secondAdapter.setSelectedPosition(position);
            secondAdapter.notifyDataSetChanged();
            finishWithSelection();
        } catch (Exception e) {
            LogUtils.log("onSecondSectionItemClick", e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called because finishWithSelection closes the page itself after reporting.
        finishWithSelection();
    }

    /**
     * 设置板块选择结果并关闭页面
     */
    private void finishWithSelection() {
        // Until both adapters exist and a listener is set, leaving just closes the page without
        // reporting.
        if (null == secondAdapter || null == sectionListener || null == firstAdapter) {
            this.finish();
        } else {
            // When the child adapter returns null for secondIndex, nothing is reported but the
            // page still closes.
            if (null != secondAdapter.getChildForum(secondIndex)) {
                boolean techForum = secondAdapter.getChildForum(secondIndex).isTech_forum();
                // Example: parent "A" and child "B" are sent as "A-B", together with B's urlname
                // and its tech-forum flag.
                sectionListener.onSectionSelected(firstAdapter.getForum(firstIndex).getName() + "-" + secondAdapter.getChildForum(secondIndex).getName(), secondAdapter.getChildForum(secondIndex).getUrlname(), techForum);
            }
            this.finish();
        }
    }


    /**
     * A new ChildForumAdapter is created on every call instead of updating the old one. The
     * parameter shadows the childForums field, which is left unchanged.
     */
    private void showChildForums(List<GetForumsTree.ChildForums> childForums) {
        try {
            secondAdapter = new ChildForumAdapter(this, childForums);
            secondListView.setAdapter(secondAdapter);
            secondAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils.log("initAdapter", e.getMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_section_layout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press is reported to the NBS tracker before default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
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

    /**
     * 板块选择成功回调接口
     */
    public interface SectionSelectListener {
        /**
         * Receives the combined "Parent-Child" name, the child's urlname and its tech flag; the
         * boolean it returns is not read here.
         */
        boolean onSectionSelected(String selectedSectionNames, String selectedSectionUrls, boolean
                isTechForum);
    }
}
