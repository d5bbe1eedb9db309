/*
 * Shows a pop-up screen with two tabs, one for each side of a Blink PK. Each tab is backed by a
 * BlinPkDigFragment that receives the BlinPK passed in the KEY_LEFT or KEY_RIGHT extra. onCreate
 * sets the theme and a translucent status bar before super.onCreate, injects views, then collapses
 * the app bar and watches its offset: dragging the bar open past set thresholds either finishes
 * the screen or springs the bar back to collapsed. The pager adapter always returns the same two
 * fragment instances, and the page listener recolors the tab indicator for the selected side. Both
 * close handlers go through the advice dispatcher, and finish() adds the exit animation.
 */
package net.torrilor.csdnplus.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.blin.BlinPK;
import net.torrilor.csdnplus.fragment.blin.BlinPkDigFragment;

import unnamed.SameIdInjector;
import unnamed.DensityConverter;
import unnamed.IvCloseAdvice;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LogUtils;
import unnamed.TraceDispatcher;
import unnamed.ViewBackAdvice;

/**
 * Blin PK digg list
 */
@NBSInstrumented
public class BlinPkPopActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * Intent extra keys whose Serializable values are cast to BlinPK in onCreate.
     */
    public static final String LEFT_KEY = "KEY_LEFT";
    public static final String RIGHT_KEY = "KEY_RIGHT";

    @InjectSameId(R.class)
    public CoordinatorLayout coordinatorLayout;
    @InjectSameId(R.class)
    public AppBarLayout appBarLayout;
    @InjectSameId(R.class)
    public SlidingTabLayout tabLayout;
    @InjectSameId(R.class)
    public ViewPager viewPager;

    /**
     * Created in onCreate before the adapter is set, so getItem never returns null. Position 0
     * maps to leftFragment and any other position to rightFragment.
     */
    BlinPkDigFragment leftFragment;
    BlinPkDigFragment rightFragment;
    BlinPK leftPk;
    BlinPK rightPk;
    public NBSTraceUnit nbsTraceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        overridePendingTransition(R.anim.pop_enter_anim, 0);
        // The theme is chosen from the app's day/night flag and must be set before super.onCreate
        // and setContentView, so the views are inflated with it.
        setTheme(CSDNApp.isDayMode ? R.style.trans_day : R.style.trans_night);
        //透明状态栏
        if (Build.VERSION.SDK_INT > 18) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_digg_list_pk);
        new SameIdInjector().inject(this);
        // With the translucent status bar the layout extends under it, so the coordinator is
        // pushed down by the status bar height. The cast requires the coordinator's parent to be a
        // RelativeLayout.
        if (Build.VERSION.SDK_INT > 18) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coordinatorLayout.getLayoutParams();
            layoutParams.setMargins(0, DensityConverter.getStatusBarHeight(this), 0, 0);
        }
        // Starts collapsed. An offset of 0 means fully expanded, and the offset falls toward minus
        // the scroll range as the bar collapses.
        appBarLayout.setExpanded(false);

        Handler handler = new Handler();
        Runnable finishRunnable = new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };
        Runnable collapseRunnable = new Runnable() {
            @Override
            public void run() {
                appBarLayout.setExpanded(false, true);
            }
        };
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtils.e("verticalOffset", verticalOffset + "");
                // Each offset change cancels both pending actions, so only a position held for the
                // full delay takes effect.
                handler.removeCallbacks(finishRunnable);
                handler.removeCallbacks(collapseRunnable);
                // Both thresholds are negative. If they come to -400 and -600 px, an offset of
                // -350 (bar pulled far open) finishes after 100 ms, -500 springs the bar back
                // after 500 ms, and -700 leaves it alone.
                if (verticalOffset > DensityConverter.dp2px(-200)) {
                    handler.postDelayed(finishRunnable, 100);
                } else if (verticalOffset > DensityConverter.dp2px(-300)) {
                    handler.postDelayed(collapseRunnable, 500);
                }
            }
        });


        leftFragment = new BlinPkDigFragment();
        rightFragment = new BlinPkDigFragment();
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instances rather than new ones, so setPkAndReload below
                // reaches the same fragments the pager shows.
                return position == 0 ? leftFragment : rightFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "正方" : "反方";
            }
        });
        // Defaults to 1, the second tab, when the extra is absent.
        int showIndex = getIntent().getIntExtra("blinActivityShowIndex", 1);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(showIndex);
        viewPager.addOnPageChangeListener(this);
        // setCurrentTab runs before the listener is added, so the colors for the starting tab are
        // applied by this direct call.
        onPageSelected(showIndex);


        // If an extra is missing, getSerializableExtra gives null, and that null is what the
        // fragment receives.
        leftPk = (BlinPK) getIntent().getSerializableExtra(LEFT_KEY);
        rightPk = (BlinPK) getIntent().getSerializableExtra(RIGHT_KEY);

        leftFragment.setPkAndReload(leftPk);
        rightFragment.setPkAndReload(rightPk);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private static JoinPoint.JoinPointSignature ivCloseJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Runs from the static block, which follows ivCloseJoinPoint's = null initializer.
     * viewBackJoinPoint is declared later without an initializer, so the value stored here is not
     * overwritten.
     */
    private static void initJoinPoints() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("BlinPkPopActivity.java", BlinPkPopActivity.class);
        ivCloseJoinPoint = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("0", "iv_close",
                        "net.torrilor.csdnplus.activity.BlinPkPopActivity",
                        "", "", "", "void"), 125);
        viewBackJoinPoint = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("0", "view_back",
                        "net.torrilor.csdnplus.activity.BlinPkPopActivity",
                        "", "", "", "void"), 130);
    }
    @OnClickSameId(R.class)
    public void onCloseClick() {
        // Dispatches an IvCloseAdvice built from this activity and a new join point, rather than
        // closing directly.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ivCloseJoinPoint, this, this);
        TraceDispatcher dispatcher = TraceDispatcher.getInstance();
        Object[] objects = new Object[]{this, joinPoint};
        dispatcher.dispatch(new IvCloseAdvice(objects).linkClosure(69648));
    }

    private static JoinPoint.JoinPointSignature viewBackJoinPoint;

    // Body of onCloseClick, run through the click aspect.
    public static final void finishOnClose(BlinPkPopActivity target, JoinPoint joinPoint) {
        target.finish();
    }
    @OnClickSameId(R.class)
    public void onBackClick() {
        // Same pattern as onCloseClick, using the view_back signature and a ViewBackAdvice.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(viewBackJoinPoint, this, this);
        TraceDispatcher dispatcher = TraceDispatcher.getInstance();
        Object[] objects = new Object[]{this, joinPoint};
        dispatcher.dispatch(new ViewBackAdvice(objects).linkClosure(69648));
    }

    // Body of onBackClick, run through the click aspect.
    public static final void finishOnBack(BlinPkPopActivity target, JoinPoint joinPoint) {
        target.finish();
    }


    @Override
    public void finish() {
        super.finish();
        // Set after super.finish() so that every finish, whether from the close handlers, the drag
        // handler or elsewhere, leaves with pop_exit_anim.
        overridePendingTransition(0, R.anim.pop_exit_anim);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Both titles keep fixed colors. Only the indicator follows the selected position:
        // position 0 takes the first title's color and any other position takes the second's.
        tabLayout.getTitleView(0).setTextColor(0xFFFB0007);
        tabLayout.getTitleView(1).setTextColor(0xFF0E72C5);
        tabLayout.setIndicatorColor(position == 0 ? 0xFFFB0007 : 0xFF0E72C5);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
