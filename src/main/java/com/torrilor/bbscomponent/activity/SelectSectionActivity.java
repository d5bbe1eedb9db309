/*
 * Shows a two-level forum picker: the left list holds top-level sections and the right list holds
 * the children of the chosen section. onCreate runs init, which finds the views and sets up the
 * left adapter over mGetForumsTree. setView then loads the tree over the network and fills both
 * lists. Tapping a left item rebuilds the right adapter for that section's children. Tapping a
 * right item, the back arrow, or the system back key all go through backPreviousPage, which sends
 * the combined name, the child's urlname and its technical flag to the static listener and
 * finishes.
 */
package com.torrilor.bbscomponent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrilor.bbscomponent.BaseActivity;
import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.adapter.FirstSectionAdapter;
import com.torrilor.bbscomponent.adapter.SecondSectionAdapter;
import com.torrilor.bbscomponent.bean.GetForumsTree;
import com.torrilor.bbscomponent.bean.ResponseResult;
import com.torrilor.bbscomponent.http.Http;
import com.torrilor.bbscomponent.http.HttpResponseCallback;
import com.torrilor.bbscomponent.utils.CsdnLog;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

/**
 * 选择版块
 *
 */
@NBSInstrumented
public class SelectSectionActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private String TAG = "CreateTopicActivity";
    protected Activity mActivity;
    private ListView firstsectionlistview, secondsectionlistview;
    private RelativeLayout rlslidBack;
    private TextView tvtitle;
    protected String select_section = "选择版块";

    public interface SelectSectionListener {
        /**
         * forum_name is built as "parent-child", forum is the child's urlname, and tech_forum is
         * the child's technical flag; the boolean returned is ignored here.
         */
        boolean callback(String forum_name, String forum, boolean tech_forum);
    }

    /**
     * The left adapter is built over this list object, so the network reply refills it in place.
     */
    private List<GetForumsTree> mGetForumsTree = new ArrayList<>();
    private List<GetForumsTree.ChildForums> mChildForums = new ArrayList<>();
    private FirstSectionAdapter mFirstSectionAdapter;
    private SecondSectionAdapter mSecondSectionAdapter;
    /**
     * Both positions start at 0, so going back without tapping reports the first section and its
     * first child once data has loaded.
     */
    private int selectFirstSectionPosition;
    private int selectSecondSectionPosition;
    /**
     * Static; the caller sets it before starting this activity, and if it is null nothing is
     * reported.
     */
    public static SelectSectionListener mSelectSectionListener;

    @Override
    public int getLayoutId() {
        return R.layout.bbs_select_section_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(SelectSectionActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);
        // init has to run before setView, because the network callback notifies
        // mFirstSectionAdapter and fills secondsectionlistview, which init creates and looks up.
        init();
        setView();
        // Unlike the score screen, this back arrow reports the current selection before closing.
        rlslidBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                backPreviousPage();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void init() {
        try {
            mActivity = SelectSectionActivity.this;
            firstsectionlistview = (ListView) findViewById(R.id.firstsection);
            secondsectionlistview = (ListView) findViewById(R.id.secondsection);
            tvtitle = (TextView) findViewById(R.id.tvtitle);
            rlslidBack = (RelativeLayout) findViewById(R.id.rlslidBack);
            tvtitle.setText(select_section);
            firstsectionlistview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mFirstSectionAdapter = new FirstSectionAdapter(mActivity, mGetForumsTree);
            mFirstSectionAdapter.setSelectItem(0);
            firstsectionlistview.setAdapter(mFirstSectionAdapter);
            firstsectionlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    try {
                        selectFirstSectionPosition = position;
                        // Builds a new right-hand adapter for the tapped section's children;
                        // selectSecondSectionPosition keeps its previous value here.
                        initAdapter(mGetForumsTree.get(position).getChild_forums());
                        mFirstSectionAdapter.setSelectItem(position);
                        mFirstSectionAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        CsdnLog.e("onFirstSectionItemClick", e.getMessage());
                    }
                    NBSActionInstrumentation.onItemClickExit();
                    ASMProbeHelp.getInstance().trackListView(parent, view, position, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackListView(parent, view, position, false);
                }
            });
        } catch (Exception e) {
            CsdnLog.e("init", e.getMessage());
        }
    }

    private void setView() {
        String url = "cms-app/v1/bbs/may_login/forums_tree";
        Http.getGW(url)
                .execute(new HttpResponseCallback<ResponseResult<List<GetForumsTree>>>() {
                    @Override
                    public void onHttpSuccess(ResponseResult<List<GetForumsTree>> result) {
                        try {
                            // A null reply or null data leaves both lists as they are.
                            if (null != result && null != result.data) {
                                List<GetForumsTree> list;
                                list = result.data;
                                mGetForumsTree.clear();
                                mGetForumsTree.addAll(list);
                                mFirstSectionAdapter.notifyDataSetChanged();
                                // Shows the first section's children to match the left list's
                                // preselected item 0; empty data makes get(0) throw, which is
                                // caught, and the right adapter stays null.
                                initAdapter(mGetForumsTree.get(0).getChild_forums());
                                mSecondSectionAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            CsdnLog.e("getForumsTree", e.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFailed(String error) {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        backPreviousPage();
    }

    /**
     * 返回上一个页面
     */
    private void backPreviousPage() {
        // Before the tree loads, the right adapter is null, so this branch only finishes without
        // calling the listener.
        if (mSecondSectionAdapter != null && mSelectSectionListener != null && mFirstSectionAdapter != null) {
            boolean tech_forum = false;
            // The listener is called only when the right adapter returns an item at the stored
            // index; otherwise the screen closes without reporting.
            if(mSecondSectionAdapter.getItem(selectSecondSectionPosition)!=null) {
                tech_forum = mSecondSectionAdapter.getItem(selectSecondSectionPosition).isTech_forum();
                // For a section named "Java" with a child named "Spring", this sends
                // "Java-Spring", the child's urlname and its technical flag.
                mSelectSectionListener.callback(mFirstSectionAdapter.getItem(selectFirstSectionPosition).getName() + "-"
                        + mSecondSectionAdapter.getItem(selectSecondSectionPosition).getName()
                        , mSecondSectionAdapter.getItem(selectSecondSectionPosition).getUrlname(), tech_forum);
            }
            finish();
        } else {
            finish();
        }
    }

    private void initAdapter(List<GetForumsTree.ChildForums> childForums) {
        try {
            // A new adapter and click listener are created on every call; the listener reads the
            // field, so it always works on the latest adapter.
            mSecondSectionAdapter = new SecondSectionAdapter(SelectSectionActivity.this, childForums);
            secondsectionlistview.setAdapter(mSecondSectionAdapter);
            mSecondSectionAdapter.notifyDataSetChanged();
            secondsectionlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    try {
                        selectSecondSectionPosition = position;
                        mSecondSectionAdapter.setSelectItem(position);
                        mSecondSectionAdapter.notifyDataSetChanged();
                        // Tapping a child reports the choice and closes the screen at once.
                        backPreviousPage();
                    } catch (Exception e) {
                        CsdnLog.e("onSecondSectionItemClick", e.getMessage());
                    }
                    NBSActionInstrumentation.onItemClickExit();
                    ASMProbeHelp.getInstance().trackListView(parent, view, position, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackListView(parent, view, position, false);
                }
            });
        } catch (Exception e) {
            CsdnLog.e("initAdapter", e.getMessage());
        }
    }

    /**
     * This override and the lifecycle overrides below only wrap the superclass call with tracing
     * hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SelectSectionActivity.this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SelectSectionActivity.this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SelectSectionActivity.this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SelectSectionActivity.this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SelectSectionActivity.this.getClass().getName());
        super.onStop();
    }
}
