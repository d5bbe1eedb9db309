/*
 * Shows a medal wall: blink medals and blog medals, each under its own section header, in a
 * three-column grid where the headers span the full row. For the user's own wall (FROM_ME) the
 * lists come from BbsApi, which calls back with a MedalList; for another user's wall (FROM_OTHER)
 * they come from the "medal_list" intent extra and are rendered at once. refreshMedalList builds
 * the flat list, collects the medals marked as obtained, and creates the adapter. Those obtained
 * medals go to the share screen (own wall only) and to the detail screen on a tap.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MedalBean;
import net.torrilor.csdnplus.bean.MedalList;
import net.torrilor.csdnplus.dataviews.feed.adapter.MedalAdapter;

import unnamed.BbsApi;
import unnamed.DensityConverter;

/**
 * 勋章列表页
 * 说明:勋章墙
 **/
@NBSInstrumented
public class MedalActivity extends BaseActivity implements MedalAdapter.MedalClickListener {

    /**
     * Values of the "medal_from" extra; a missing extra counts as FROM_ME.
     */
    public static final int FROM_ME = 0;
    public static final int FROM_OTHER = 1;

    @ResInject(id = R.string.medal_wall, type = ResType.String)
    public String medalWallTitle;
    @ViewInject(R.id.img_medal_share)
    private ImageView shareButton;
    @ViewInject(R.id.back)
    private ImageView backButton;
    @ViewInject(R.id.medal_list)
    public RecyclerView medalList;
    @ViewInject(R.id.medal_title)
    public FrameLayout titleLayout;
    @ViewInject(R.id.tvtitle)
    public TextView titleText;
    public NBSTraceUnit traceUnit;

    /**
     * blinkMedals and blogMedals are the two sources; medals is the flat list given to the
     * adapter, with MedalBean(0) before the blink medals and MedalBean(1) before the blog medals.
     */
    private List<MedalBean> blinkMedals;
    private List<MedalBean> blogMedals;
    private List<MedalBean> medals = new ArrayList<>();

    private MedalAdapter adapter;
    /**
     * Medals with isGet true, leaving out the header beans; refreshMedalList appends to it.
     */
    private ArrayList<MedalBean> obtainedMedals = new ArrayList<>();
    private MedalList medalData;
    /**
     * Grid column count; header rows span all of it.
     */
    private int spanCount = 3;

    private int medalFrom = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // initFromIntent must run before the branch below, since it sets medalFrom and, for
        // another user's wall, the two lists that refreshMedalList reads.
        setupStatusBar();
        initFromIntent();
        initGridLayout();
        // The own wall waits for the network callback before rendering; another user's wall
        // renders at once from the intent data.
        if (medalFrom == FROM_ME) {
            loadMedals();
        } else {
            refreshMedalList();
        }
        bindClickListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void bindClickListeners() {
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Only the own wall opens the share screen; on another user's wall a tap only
                // reaches the tracking calls.
                if (medalFrom == FROM_ME) {
                    Intent intent = new Intent(MedalActivity.this, MedalShareActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("medal_list", obtainedMedals);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
                // The click is reported to both the app's ASMProbeHelp and the library's
                // ASMProbeHelp.
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * 设置statusbar
     */
    private void setupStatusBar() {
        // The cast needs titleLayout's parent to be a LinearLayout; the top margin pushes the
        // title below the transparent status bar the content now draws under.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            titleParams.topMargin = DensityConverter.getStatusBarHeight(this);
            titleLayout.setLayoutParams(titleParams);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void initFromIntent() {
        medalFrom = getIntent().getIntExtra("medal_from", FROM_ME);
        if (medalFrom == FROM_OTHER) {
            // FROM_OTHER needs a MedalList in "medal_list"; without it passedMedals is null and
            // the next line throws.
            MedalList passedMedals = getIntent().getParcelableExtra("medal_list");
            blinkMedals = passedMedals.getBlinkMedal();
            blogMedals = passedMedals.getBlogMedal();
            // The page trace name tells the two modes apart: "other.medal" or "me.medal".
            current = new PageTrace("other.medal");
        } else {
            current = new PageTrace("me.medal");
        }
    }


    private void loadMedals() {
        // The callback casts the response to MedalList, and bindMedalList returns early on null.
        BbsApi.getMedalList(this, new BbsApi.ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                bindMedalList(((MedalList) response));
            }
        });
    }

    private void bindMedalList(MedalList medalList) {
        // On a null response the lists stay unset and refreshMedalList is not called, so no
        // adapter is created.
        if (medalList == null) return;
        blinkMedals = medalList.getBlinkMedal();
        blogMedals = medalList.getBlogMedal();
        refreshMedalList();
    }

    private void initGridLayout() {
        final GridLayoutManager mgr = new GridLayoutManager(this, spanCount);
        mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Before the adapter is set every position takes one column.
                if (medalList.getAdapter() != null) {
                    int viewType = medalList.getAdapter().getItemViewType(position);
                    // section headers take the whole row
                    if (viewType == 0 || viewType == 1) {
                        // With two blink medals, the header at position 0 takes a row and the
                        // medals fill two cells; the blog header at position 3 cannot fit in the
                        // single cell left, so it starts a new row.
                        return spanCount;
                    }
                }
                return 1;
            }
        });
        medalList.setLayoutManager(mgr);
    }

    private void refreshMedalList() {
        // Rebuilds the flat list in place; an empty or null source gets no header. Example: blink
        // [A (obtained), B] and no blog medals give [header 0, A, B], and A is added to
        // obtainedMedals.
        medals.clear();
        if (blinkMedals != null && blinkMedals.size() > 0) {
            medals.add(new MedalBean(0));
            medals.addAll(blinkMedals);
        }
        if (blogMedals != null && blogMedals.size() > 0) {
            medals.add(new MedalBean(1));
            medals.addAll(blogMedals);
        }
        if (medals != null && medals.size() > 0) {
            for (int i = 0; i < medals.size(); i++) {
                // Header beans are left out by type, so a real medal must not carry type 0 or 1.
                if (medals.get(i).getType() != 1
                        && medals.get(i).getType() != 0) {
                    if (medals.get(i).isGet()) {
                        obtainedMedals.add(medals.get(i));
                    }
                }
            }

            // The share button is shown only on the own wall with at least one obtained medal;
            // nothing here hides it again.
            if (obtainedMedals != null && obtainedMedals.size() > 0 && medalFrom == FROM_ME) {
                shareButton.setVisibility(View.VISIBLE);
            }
        }

        // The adapter and its click listener are created only on the first call; later calls just
        // refill medals.
        if (adapter == null) {
            adapter = new MedalAdapter(this, medals);
            medalList.setAdapter(adapter);
            adapter.setOnMedalClickListener(this);
        }
    }

    @Override
    public void onMedalClick(int position, MedalBean medalBean) {
        Intent intent = new Intent(this, MedalDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("medal_list", obtainedMedals);
        bundle.putParcelable("medal_info", medalBean);
        bundle.putInt("medal_from", medalFrom);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_medal;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is logged before the default key handling runs.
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
        // The NBS state monitor is told of start and stop before the super call.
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
