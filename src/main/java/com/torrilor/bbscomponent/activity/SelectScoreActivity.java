/*
 * Shows a list of reward scores, lets the user pick one they can afford, and returns the pick to
 * whoever set the static listener. onCreate reads the intent extras first, then builds the adapter
 * over the shared mScore list, then fills that list and starts a network request for the current
 * score. The reply may replace mBbsScore after the list is already showing. A tap is accepted only
 * if the score is no higher than mBbsScore; an accepted tap calls mSelectScoreListener and closes
 * the screen, so the listener has to be set before this activity is started.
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
import com.torrilor.bbscomponent.adapter.SelectScoreAdapter;
import com.torrilor.bbscomponent.bean.ResponseResult;
import com.torrilor.bbscomponent.http.Http;
import com.torrilor.bbscomponent.http.HttpResponseCallback;
import com.torrilor.bbscomponent.utils.CsdnLog;
import com.torrilor.bbscomponent.utils.ToastUtils;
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
 * 选择分数
 *
 */
@NBSInstrumented
public class SelectScoreActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private String TAG = SelectScoreActivity.class.getSimpleName();
    protected Activity mActivity;
    private ListView listview_score;
    private RelativeLayout rlslidBack;
    private TextView tvtitle, validscore;
    protected String give_score = "给分数";
    protected String valid_score = "可用分数：";
    protected String send_which_section = "发布到哪个板块";
    protected String invalid_score = "当前分数不可用";
    /**
     * The adapter is built over this same list object, so setView refills it in place and then
     * calls notifyDataSetChanged instead of giving the adapter a new list.
     */
    private List<String> mScore = new ArrayList<>();
    /**
     * Comes from the "score" extra and can later be overwritten by the network reply in getScore;
     * every tap is checked against whatever value it holds at that moment.
     */
    private int mBbsScore;


    /**
     * Receives the chosen score as a string; the boolean it returns is ignored in this class.
     */
    public interface SelectScoreListener {
        boolean callback(String score);
    }

    private SelectScoreAdapter mSelectScoreAdapter;
    /**
     * Stays -1 until a tap is accepted; backPreviousPage falls back to "0" while it is still -1.
     */
    private int selectScorePosition = -1;
    private String tech_forum;

    /**
     * Static, so the calling screen assigns it before launching this activity and it stays set
     * beyond any single instance.
     */
    public static SelectScoreListener mSelectScoreListener;

    @Override
    public int getLayoutId() {
        return R.layout.bbs_select_score_layout;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(SelectScoreActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);
        listview_score = (ListView) findViewById(R.id.listview_score);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        validscore = (TextView) findViewById(R.id.validscore);
        rlslidBack = (RelativeLayout) findViewById(R.id.rlslidBack);
        // The order matters: getInfo fills tech_forum and mBbsScore, which init shows and setView
        // reads, and init creates the adapter that setView notifies.
        getInfo();
        init();
        setView();
        rlslidBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getInfo() {
        try {
            // If there are no extras, the bundle is null and the next line throws; the catch logs
            // it, leaving tech_forum null and mBbsScore at 0.
            Bundle bundle = getIntent().getExtras();
            tech_forum = bundle.getString("tech_forum");
            mBbsScore = bundle.getInt("score");
        } catch (Exception e) {
            CsdnLog.e("getInfo", e.getMessage());
        }
    }

    private void init() {

        try {
            mActivity = SelectScoreActivity.this;
            tvtitle.setText(give_score);
            validscore.setText(valid_score + mBbsScore);
            listview_score.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mSelectScoreAdapter = new SelectScoreAdapter(mActivity, mScore);
            // Item 0 is highlighted before any tap, but selectScorePosition stays -1 until the
            // user actually taps.
            mSelectScoreAdapter.setSelectItem(0);
            listview_score.setAdapter(mSelectScoreAdapter);
            listview_score.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    try {
                        String score = mSelectScoreAdapter.getItem(position);
                        // A non-numeric item throws NumberFormatException, which is caught and
                        // logged below.
                        int scoreInt = Integer.valueOf(score).intValue();
                        // Equal values are allowed: with a score of 100, "100" is accepted and
                        // "150" shows the unavailable-score toast.
                        if (scoreInt <= mBbsScore) {
                            selectScorePosition = position;
                            mSelectScoreAdapter.setSelectItem(position);
                            mSelectScoreAdapter.notifyDataSetChanged();
                            // An accepted tap closes the screen straight away, so the highlight
                            // set just above is shown only briefly.
                            backPreviousPage();
                        } else {
                            ToastUtils.showTextToast(invalid_score);
                        }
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

    private void getScore() {
        String url = "cms-app/v1/bbs/login/score";
        Http.getGW(url)
                .execute(new HttpResponseCallback<ResponseResult<Integer>>() {
                    @Override
                    public void onHttpSuccess(ResponseResult<Integer> result) {
                        try {
                            if (null != result) {
                                // If data is null, intValue throws, the catch logs it, and the
                                // previous score and label stay as they were.
                                mBbsScore = result.data.intValue();
                                validscore.setText(valid_score + mBbsScore);
                            }
                        } catch (Exception e) {
                            CsdnLog.e("getUC", e.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFailed(String error) {

                    }
                });
    }

    private void setView() {
        try {
            // The request only starts here; its reply arrives asynchronously and does not rebuild
            // the list.
            getScore();
            List<String> list = new ArrayList<>();
            int min;
            int max;
            // For a technical forum the list starts at 50, otherwise at 0; both go up in steps of
            // 50 to 400, giving 50..400 (8 items) or 0..400 (9 items).
            if (tech_forum.equals("true")) {
                min = 50;
                max = 400;
            } else {
                min = 0;
                max = 400;
            }
            for (int index = min; index <= max; index = index + 50) {
                list.add(index + "");
            }
            mScore.clear();
            mScore.addAll(list);
            if (mScore != null && mScore.size() > 0)
                mScore.add("0".equals(mScore.get(0)) ? 1 : 0, "20");
            mSelectScoreAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            CsdnLog.e("setView", e.getMessage());
        }
    }

    /**
     * 返回上一个页面
     */
    private void backPreviousPage() {
        // "0" is what is returned when no item was accepted; in the tap path the position has
        // always been set before this runs.
        String score = "0";
        if (selectScorePosition >= 0) {
            score = mSelectScoreAdapter.getItem(selectScorePosition);
        }
        mSelectScoreListener.callback(score);
        finish();
    }

    /**
     * This override and the lifecycle overrides below only wrap the superclass call with tracing
     * hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SelectScoreActivity.this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SelectScoreActivity.this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SelectScoreActivity.this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SelectScoreActivity.this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SelectScoreActivity.this.getClass().getName());
        super.onStop();
    }
}
