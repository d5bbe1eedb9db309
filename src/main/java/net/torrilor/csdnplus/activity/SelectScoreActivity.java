/*
 * Lets the user pick how many points to give from a fixed list, capped by the points they have
 * available. The starting credit and a "tech_forum" flag come from the intent extras;
 * loadUserCredit then fetches the credit through BbsApi and overwrites both the field and its
 * label when the answer arrives. Tapping a row whose value does not exceed the current credit
 * highlights it, passes the value as a string to the static scoreListener, and closes the page.
 * Larger values show the invalid-score toast instead. The caller must set scoreListener before a
 * valid row is tapped.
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

import com.torrilor.bbscomponent.adapter.SelectScoreAdapter;
import unnamed.LogUtils;
import unnamed.BbsApi;
import unnamed.ToastUtils2;

@NBSInstrumented
public class SelectScoreActivity extends BaseActivity {
    @ViewInject(R.id.tvtitle)
    private TextView titleView;
    @ViewInject(R.id.validscore)
    private TextView validScoreView;

    @ViewInject(R.id.listview_score)
    private ListView scoreListView;

    @ViewInject(R.id.rlslidBack)
    private RelativeLayout backLayout;

    @ResInject(id = R.string.give_score, type = ResType.String)
    protected String giveScoreText;
    @ResInject(id = R.string.valid_score, type = ResType.String)
    protected String validScoreText;
    @ResInject(id = R.string.send_which_section, type = ResType.String)
    protected String sendSectionText;
    @ResInject(id = R.string.invalid_score, type = ResType.String)
    protected String invalidScoreText;

    private String TAG = "SelectScoreActivity";
    private SelectScoreAdapter scoreAdapter;
    /**
     * populateScores refills this list in place instead of replacing it, then notifies the adapter
     * that was built from it in initViews.
     */
    private List<String> scoreItems = new ArrayList<>();
    /**
     * -1 means nothing is chosen; confirmScore then reports "0".
     */
    private int selectedPosition = -1;
    /**
     * Upper bound checked on each tap. It holds the intent value (0 when the key is missing) until
     * the credit callback replaces it.
     */
    private int score;
    /**
     * Holds the raw extra string; only the exact value "true" raises the minimum in
     * populateScores. When the extra is missing it stays null, and techForum.equals throws inside
     * populateScores' try, leaving the list empty.
     */
    private String techForum;
    protected Activity activity;
    /**
     * Static, so it is shared by every instance and outlives any single page; confirmScore calls
     * it directly.
     */
    public static ScoreSelectListener scoreListener;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Order matters: the score label in initViews needs the parsed score, and populateScores
        // notifies the adapter that initViews creates.
        parseArguments();
        initViews();
        populateScores();
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SelectScoreActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * 读取是否为技术论坛以及可用积分
     */
    private void parseArguments() {
        try {
            // With no extras, bundle is null and the NPE is caught and logged, leaving score at 0
            // and techForum null.
            Bundle bundle = getIntent().getExtras();
            techForum = bundle.getString("tech_forum");
            score = bundle.getInt("score");
        } catch (Exception e) {
            LogUtils.log("getInfo", e.getMessage());
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        try {
            activity = this;
            titleView.setText(giveScoreText);
            // Shows the label text followed by the number, for example validScoreText + 120.
            validScoreView.setText(validScoreText + score);
            scoreListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            scoreAdapter = new SelectScoreAdapter(activity, scoreItems);
            // The first row starts highlighted, even though selectedPosition is still -1.
            scoreAdapter.setSelectItem(0);
            scoreListView.setAdapter(scoreAdapter);
        } catch (Exception e) {
            LogUtils.log("init", e.getMessage());
        }
    }


    /**
     * 获取用户积分
     */
    private void loadUserCredit() {
        // Uses the activity field set in initViews, so this must run after initViews. Until the
        // callback fires, taps are checked against the intent's score.
        BbsApi.getUserCredit(activity, new BbsApi.UserCreditCallback() {
            @Override
            public void onCreditLoaded(int score) {
                try {
                    SelectScoreActivity.this.score = score;
                    validScoreView.setText(validScoreText + SelectScoreActivity.this.score);
                } catch (Exception e) {
                    LogUtils.log("getUC", e.getMessage());
                }
            }
        });
    }

    /**
     * 生成可选择的分数
     */
    private void populateScores() {
        try {
            loadUserCredit();
            List<String> zdList = new ArrayList<>();
            // Example: a tech forum yields 50, 100, ... 400 (8 items); any other value yields 0,
            // 50, ... 400 (9 items).
            int min = techForum.equals("true") ? 50 : 0;
            for (int i = min; i <= 400; i = i + 50) {
                zdList.add(i + "");
            }
            scoreItems.clear();
            scoreItems.addAll(zdList);
            if (scoreItems.size() > 0) {
                // Inserts "20" right after "0" when the list starts with 0, otherwise at the
                // front. This gives 0, 20, 50, ... 400 (10 items) or 20, 50, ... 400 (9 items).
                int position = "0".equals(scoreItems.get(0)) ? 1 : 0;
                scoreItems.add(position, "20");
            }
            scoreAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils.log("setView", e.getMessage());
        }
    }


    @OnItemClick(R.id.listview_score)
    public void onScoreItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The row text is parsed as an integer and compared with the current credit. With
            // score 120, the rows 0, 20, 50 and 100 are accepted and 150 brings up the toast; text
            // that does not parse throws and is caught below.
            if (Integer.valueOf(scoreAdapter.getItem(position)) <= score) {
                selectedPosition = position;
                scoreAdapter.setSelectItem(position);
                scoreAdapter.notifyDataSetChanged();
                confirmScore();
            } else {
                ToastUtils2.show(invalidScoreText);
            }
        } catch (Exception e) {
            LogUtils.log("onFirstSectionItemClick", e.getMessage());
        }
    }

    /**
     * 确定积分选择
     */
    private void confirmScore() {
        // Falls back to "0" when no row is selected.
        String selectedScore = "0";
        if (selectedPosition >= 0) {
            selectedScore = scoreAdapter.getItem(selectedPosition);
        }
        // The listener's boolean result is ignored; the page closes either way.
        scoreListener.onScoreSelected(selectedScore);
        this.finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.select_score_layout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
     * Callback through which the chosen score string reaches whoever set scoreListener; the
     * boolean it returns is not used here.
     */
    public interface ScoreSelectListener {
        boolean onScoreSelected(String score);
    }
}
