/*
 * Shows a filterable course feed. On creation it reads a type id and three member/buy filter flags
 * from the intent, places a FeedListFragment in the frame layout, and requests the course type
 * list only when the network is connected. CourseTypeResponseCallback then reads and writes this
 * activity's state through the package-level accessors below: it picks the default type label,
 * inserts the "all" entries and reapplies the filter. Two popups work only once that list has
 * arrived; they change the type id or the flags and push them to the fragment through
 * setCourseFilter.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.CourseType;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.fragment.FeedListFragment;

import unnamed.NeedNetAspect;
import unnamed.Logger;
import unnamed.ToastUtils;
import unnamed.JoinPointFactory;
import unnamed.DeviceUtils;
import unnamed.NetworkUtils;
import unnamed.UserApi;
import unnamed.CourseTypePopup;
import unnamed.MemberFilterPopup;
import unnamed.ProceedingJoinPoint;

@NBSInstrumented
public class CourseListActivity extends BaseActivity {

    /**
     * Type id meaning no category is chosen. The callback also gives it to the inserted "all"
     * entries, so picking one clears the type filter.
     */
    public static final int NO_SELECTION_ID = -1;

    /**
     * Selected type id. It starts from the intent's "type" extra, and the callback resets it when
     * no loaded child type matches it.
     */
    private int typeId = NO_SELECTION_ID;
    /**
     * Top-level type last reported by the type popup. The callback compares it with top-level cids
     * when it picks the default label.
     */
    private int firstTypeId = NO_SELECTION_ID;
    /**
     * The three filter flags. updateFilterText checks member first, then bigMember, then buy.
     */
    private boolean member = false;
    private boolean bigMember = false;
    private boolean buy = false;

    @ViewInject(R.id.tv_course_type)
    private TextView typeText;

    @ViewInject(R.id.tv_select_filter)
    private TextView filterText;

    @ViewInject(R.id.empty_view)
    private CSDNEmptyView emptyView;

    private FeedListFragment feedFragment;

    @ViewInject(R.id.view_line)
    private View lineView;

    @ViewInject(R.id.view_black)
    private View blackView;

    @ResInject(id = R.string.course_filter_all, type = ResType.String)
    private String allFilterText;

    @ResInject(id = R.string.course_filter_member_change, type = ResType.String)
    private String memberChangeText;

    @ResInject(id = R.string.course_filter_member_free, type = ResType.String)
    private String memberFreeText;

    @ResInject(id = R.string.course_filter_member_buy, type = ResType.String)
    private String memberBuyText;

    /**
     * Null until the callback stores a non-empty list. Both popups return early while it is null
     * or empty.
     */
    private List<CourseType> courseTypes;
    private long startElapsedTime = -1;
    public NBSTraceUnit _nbs_trace;

    // Accessors used by CourseTypeResponseCallback
    CSDNEmptyView getEmptyView() {
        return emptyView;
    }

    List<CourseType> getCourseTypes() {
        return courseTypes;
    }

    void setCourseTypes(List<CourseType> courseTypes) {
        this.courseTypes = courseTypes;
    }

    int getFirstTypeId() {
        return firstTypeId;
    }

    int getTypeId() {
        return typeId;
    }

    void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    TextView getTypeText() {
        return typeText;
    }

    FeedListFragment getFeedFragment() {
        return feedFragment;
    }

    boolean getBigMember() {
        return bigMember;
    }

    boolean getMember() {
        return member;
    }

    boolean getBuy() {
        return buy;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_list;
    }

    /**
     * Called with false in onCreate to stamp the start and with true in onDestroy. The -1 check
     * skips the end branch when no start was stamped.
     */
    private void recordElapsedTime(boolean end) {
        if (!end) {
            startElapsedTime = SystemClock.elapsedRealtime();
        } else {
            if (startElapsedTime == -1) {
                return;
            }

            long endElapsedTime = SystemClock.elapsedRealtime();
        }

    }

    /**
     * 取出传进来的值
     */
    private void readIntentExtras() {
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                return;
            }
            // Missing keys fall back to no selection and false flags, so an intent without extras
            // shows every course unfiltered.
            typeId = bundle.getInt("type", NO_SELECTION_ID);
            member = bundle.getBoolean("is_member", false);
            bigMember = bundle.getBoolean("is_big_member", false);
            buy = bundle.getBoolean("is_buy", false);

            // Relies on filterText already being injected. Any exception in this block is only
            // logged, so creation carries on.
            updateFilterText();

        } catch (Exception ex) {
            Logger.log("getInfo", ex.getMessage());
        }
    }

    private void init() {
        feedFragment = new FeedListFragment();
        feedFragment.setFeedType(1031, null);
        // The fragment starts with all three flags false and the intent's typeId. The callback
        // reapplies the intent's flags once the types load.
        feedFragment.setCourseFilter(false, false, false, typeId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.framelayout, feedFragment);
        transaction.commit();

        // The empty view covers the list until the type list arrives. It shows an error when
        // offline and loading otherwise, and the callback hides it on success.
        if (!NetworkUtils.isConnected()) {
            emptyView.showErrorView();
        } else {
            emptyView.showLoading(false);
        }

    }

    @NeedNet
    private void initData() {
        // Routes the call through the @NeedNet check. checkNetAndRequest fetches the course types
        // only when connected and shows a toast otherwise.
        ProceedingJoinPoint joinPoint = JoinPointFactory.makeJoinPoint(initDataStaticPart, this, this);
        checkNetAndRequest(this, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private void setupRefreshListener() {
        // A retry from the empty view reruns the same network check and type request.
        emptyView.setRefreshListener(() -> initData());
    }

    /**
     * Example: member false, bigMember true and buy true gives memberChangeText, because buy is
     * only reached when both member and bigMember are false.
     */
    private void updateFilterText() {
        if (!member && !bigMember && !buy) {
            filterText.setText(allFilterText);
        } else {
            if (member) {
                filterText.setText(memberFreeText);
            } else if (bigMember) {
                filterText.setText(memberChangeText);
            } else {
                filterText.setText(memberBuyText);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The order matters. The extras must set typeId and the flags before init builds the
        // fragment with typeId. The empty view and its listener must exist before initData can
        // lead to the callback.
        recordElapsedTime(false);
        readIntentExtras();
        init();
        setupRefreshListener();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recordElapsedTime(true);
    }

    @OnClick(R.id.iv_back)
    public void backOnClick(View view) {
        finish();
    }

    @OnClick(R.id.tv_select_filter)
    public void selectFilter(View view) {
        // Filters are offered only after the course types have loaded.
        if (courseTypes == null || courseTypes.size() <= 0) return;

        MemberFilterPopup publishPop = new MemberFilterPopup(this, new MemberFilterPopup.MemberFilterListener() {
            @Override
            public void onDismiss() {
                // Hides the overlay that selectFilter made visible together with the popup.
                blackView.setVisibility(View.GONE);
            }

            @Override
            public void onMemberFilterClick(boolean bigMember, boolean member, boolean buy) {
                // The flags are stored only when the fragment exists, so the label and the list
                // change together.
                if (feedFragment != null) {
                    CourseListActivity.this.bigMember = bigMember;
                    CourseListActivity.this.member = member;
                    CourseListActivity.this.buy = buy;
                    updateFilterText();
                    // The current typeId is kept; only the three flags change.
                    feedFragment.setCourseFilter(CourseListActivity.this.bigMember, CourseListActivity.this.member, CourseListActivity.this.buy, typeId);
                }
            }
        });

        publishPop.showPop(lineView);
        blackView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_course_type)
    public void selectType(View view) {
        if (courseTypes == null || courseTypes.size() <= 0) return;
        CourseTypePopup pop = new CourseTypePopup(this);
        pop.setData(firstTypeId, typeId, courseTypes);
        pop.setOnTypeSelectListener(new CourseTypePopup.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(CourseType type, int firstTypeId) {
                // firstTypeId is stored even when no type is chosen or the choice is unchanged, so
                // the next setData call passes it back to the popup.
                CourseListActivity.this.firstTypeId = firstTypeId;
                if (type == null)   return;
                // Example: with typeId 5, choosing an "all" entry (cid -1) sets typeId to -1,
                // shows that entry's name and refilters the fragment. Choosing 5 again does
                // nothing.
                if (type.cid == typeId) return;
                if (feedFragment != null) {
                    typeId = type.cid;
                    typeText.setText(type.name);
                    feedFragment.setCourseFilter(bigMember, member, buy, typeId);
                }
            }

            @Override
            public void onDismiss() {

            }
        });
        pop.show();
    }

    private static final void requestCourseTypes(CourseListActivity aThis, ProceedingJoinPoint joinPoint) {
        // The response goes to CourseTypeResponseCallback, which updates this activity's fields
        // and views.
        UserApi.getCourseTypes(aThis, new CourseTypeResponseCallback(aThis));
    }

    private static final void checkNetAndRequest(CourseListActivity aThis, ProceedingJoinPoint joinPoint, NeedNetAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedNetAspect!");
        // The join point arguments are passed on but not used by the request. A throwable from the
        // request is printed, not rethrown.
        if (NetworkUtils.isConnected()) {
            try {
                requestCourseTypes(aThis, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            // When offline, only a toast is shown. The empty view keeps the state init gave it, so
            // the user can retry.
            ToastUtils.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }

    /**
     * Static description of initData's execution, built once in the static initializer below and
     * reused by every initData call.
     */
    private static ProceedingJoinPoint.StaticPart initDataStaticPart;

    static {
        ajc$preClinit();
    }

    private static /* synthetic */ void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory("CourseListActivity.java", CourseListActivity.class);
        initDataStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("2", "initData", "net.torrilor.csdnplus.activity.CourseListActivity",
                        "", "", "",
                        "void"),
                125);
    }

    @Override
    public void onStart() {
        // Each lifecycle override wraps the superclass call in instrumentation notifications and
        // adds no other behaviour.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
