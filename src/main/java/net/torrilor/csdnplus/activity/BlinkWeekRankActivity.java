/*
 * Shows a weekly ranking screen. At creation it fetches an index of years and week numbers,
 * selects the first week of the first year, and then fetches that week's ranking. The same index
 * feeds a week picker popup, and each selection reloads the ranking. The shared selectedWeekId
 * links the index load, the picker and the ranking request, and an empty id means no request is
 * sent. Login and logout events arrive through the event bus and reload the current week, which
 * shows or hides the user's own rank header.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundLinearLayout;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlinRankIndexBean;
import net.torrilor.csdnplus.bean.BlinkWeekRankBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.dataviews.ObservableScrollView;
import net.torrilor.csdnplus.dataviews.feed.adapter.WeekRankAdapter;
import net.torrilor.csdnplus.utils.WrapContentLinearLayoutManager;

import org.apache.commons.lang3.StringUtils;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AccountUtils;
import unnamed.EventBus;
import unnamed.ImageLoader;
import unnamed.KeyboardUtils;
import unnamed.Route;
import unnamed.StatisticsUtils;
import unnamed.StatusBarUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.WeekPickerPopup;
import unnamed.DeepLinkRouter;
import unnamed.ResponseCallback;

@Route(path = "/blink/rank")
@NBSInstrumented
public class BlinkWeekRankActivity extends BaseActivity {
    @ViewInject(R.id.shape_title)
    private View shapeTitle;
    @ViewInject(R.id.view_rank_head)
    private View rankHeadView;
    @ViewInject(R.id.layout_rank_title)
    private RelativeLayout rankTitleLayout;
    @ViewInject(R.id.recycle_rank)
    private RecyclerView rankRecycler;
    @ViewInject(R.id.img_my_rank_avatar)
    private CircleImageView myRankAvatar;
    @ViewInject(R.id.tv_week_rank_num)
    private TextView weekRankNum;
    @ViewInject(R.id.tv_week_like_num)
    private TextView weekLikeNum;
    @ViewInject(R.id.tv_bottom_hint)
    private TextView bottomHint;
    @ViewInject(R.id.tv_rank_title)
    private TextView rankTitle;
    @ViewInject(R.id.ll_rank_time)
    private RoundLinearLayout rankTimeLayout;
    @ViewInject(R.id.img_rank_back)
    private ImageView rankBack;
    @ViewInject(R.id.tv_award)
    private TextView awardText;
    @ViewInject(R.id.layout_scroll)
    private ObservableScrollView scrollView;
    @ViewInject(R.id.img_rank_arrow)
    private ImageView rankArrow;
    @ViewInject(R.id.view_rank_mc)
    private View rankMcView;
    @ViewInject(R.id.head)
    private RelativeLayout headLayout;

    /**
     * These strings are filled by the resource injection. weekLikeLabel is the prefix for the like
     * count, and weekNoRankText is shown when the user has no rank.
     */
    @ResInject(id = R.string.tv_week_like_num, type = ResType.String)
    public String weekLikeLabel;
    @ResInject(id = R.string.no_rank, type = ResType.String)
    public String noRankText;
    @ResInject(id = R.string.week_no_rank, type = ResType.String)
    public String weekNoRankText;

    /**
     * Both offsets are set in initStatusBar to the same value: the rank background dimension minus
     * the title bar height.
     */
    private int headerOffset;
    private int titleOffset;
    private boolean initialized = false;

    private String selectedYear;
    private String selectedWeekText;

    // 当前用户信息
    private BlinkWeekRankBean.UserInfo userInfo;

    // 周选择弹窗
    private WeekPickerPopup weekPopup;

    // 存储年数据和周数据
    private Map<String, List<Integer>> yearWeeks = new HashMap<>();
    /**
     * Keeps the years in the order the index returned them; this order is passed to the picker.
     */
    private List<String> yearList = new ArrayList<>();

    /**
     * Built as the year followed by a two-digit week. It stays empty until a week is chosen, and
     * loadWeekRank does nothing while it is empty.
     */
    private String selectedWeekId = "";
    private String pendingWeekId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_blink_week_rank;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the traced span covers it.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Registration lets onLogInOut receive events; onDestroy unregisters it.
        EventBus.getBus().register(this);
        initStatusBar();
        initData();
        setupRecycler();
        bindClickListeners();
        // Runs last and completes asynchronously. Its callback picks the first week, triggers the
        // first ranking load and builds the picker.
        loadWeekIndex();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getBus().unregister(this);
    }

    @Subscribe
    public void onLogInOut(LogInOutEvent logInOutEvent){
        // Reloads the current week so the header follows the new login state; before any week is
        // chosen this does nothing.
        loadWeekRank();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        StatisticsUtils.pageResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void initData(){

    }

    private void setupRecycler(){

        rankRecycler.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rankRecycler.setHasFixedSize(false);
        // With nested scrolling off, the list does not pass its scrolls to a nested-scrolling
        // parent.
        rankRecycler.setNestedScrollingEnabled(false);

    }

    /**
     * Null data leaves the screen as it was. The user header is shown only when user info is
     * present and an account is logged in; otherwise it is hidden.
     */
    private void bindRankData(BlinkWeekRankBean data) {
        if (data != null) {

            userInfo = data.getUserInfo();

            if (userInfo != null && AccountUtils.isLogin()) {
                headLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadAvatar(this,myRankAvatar, userInfo.getAvatar());
                // 设置排名和点赞数
                if (noRankText.equals(userInfo.getRank()) || userInfo.getRank() == 0) {
                    weekRankNum.setText(weekNoRankText);
                } else {
                    // A rank of 0 takes the branch above; rank 5, for example, shows "本周排名 5 名".
                    weekRankNum.setText("本周排名 " + userInfo.getRank() + " 名");
                }
                // The label is followed directly by the count, for example the label then 12.
                weekLikeNum.setText(weekLikeLabel + userInfo.getLikeCount());
            }else{
                headLayout.setVisibility(View.GONE);
            }

            // 设置周排名列表
            bindRankList(data.getRank());
        }
    }

    private void bindClickListeners() {
        // 打开活动页面
        awardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens a fixed web page through the deep-link router with no extra arguments.
                DeepLinkRouter.openUrl(BlinkWeekRankActivity.this, "https://marketing.example/p/7d5ea285cda269c294d664e81ed6dc27", null);
                NBSActionInstrumentation.onClickEventExit();
                // The click is reported to both probe helpers. The second call is wrapped so that
                // any Throwable from it is swallowed.
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {}
            }
        });

        // 返回按钮
        rankBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                BlinkWeekRankActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e) {}
            }
        });

        rankTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try{
                    // The popup exists only after an index with at least one entry has loaded.
                    // Before that, a toast reports that week info could not be fetched, and any
                    // exception from showing the popup is swallowed.
                    if (weekPopup != null){
                        weekPopup.showPop(rankTitleLayout);
                    }else{
                        ToastUtils.show("获取周信息异常");
                    }
                }catch (Exception e){}
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e) {}
            }
        });
    }

    /**
     * 设置周选择器
     */
    private void setupWeekPicker() {
        // Created anew on each successful index load, using the year order and week map collected
        // there.
        weekPopup = new WeekPickerPopup(this);
        weekPopup.setData(yearList, yearWeeks);
        weekPopup.setOnWeekSelectListener(new WeekPickerPopup.OnWeekSelectListener() {
            @Override
            public void onWeekSelected(String year, int week) {
                // For week 7 the title reads year + "年 第7周" and the id becomes the year followed
                // by "07".
                rankTitle.setText(year+"年 第"+week+"周");
                selectedWeekId = year+formatWeek(week);
                loadWeekRank();
            }

            @Override
            public void onDismiss() {
                // The arrow and the overlay view track the popup: down arrow and hidden overlay
                // when it is dismissed, up arrow and visible overlay when it is shown.
                rankArrow.setImageResource(R.drawable.icon_rank_down);
                rankMcView.setVisibility(View.GONE);
            }

            @Override
            public void onShow() {
                rankArrow.setImageResource(R.drawable.icon_rank_up);
                rankMcView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 绑定周排名列表
     */
    private void bindRankList(List<BlinkWeekRankBean.RankBean> rank_list) {
        // An empty or null list removes the adapter, so no rows are shown, and hides the hint.
        if (rank_list == null || rank_list.size() == 0) {
            rankRecycler.setAdapter(null);
            bottomHint.setVisibility(View.GONE);
            return;
        }
        // A new adapter is made on every bind instead of updating the existing one.
        WeekRankAdapter rankAdapter = new WeekRankAdapter(this, rank_list);
        rankRecycler.setAdapter(rankAdapter);
        bottomHint.setVisibility(View.VISIBLE);
    }

    /**
     * 获取周排行榜数据
     */
    private void loadWeekRank() {
        if (StringUtils.isEmpty(selectedWeekId)) return;
        // The "Loading..." indicator is dismissed in the callback whatever the outcome. A failed
        // request or a code other than 200 leaves the previous data on screen.
        KeyboardUtils.show(this,"Loading...");

        ApiClient.create(false).getWeekRank(selectedWeekId).enqueue(new ResponseCallback<ResponseResult<BlinkWeekRankBean>>() {
            @Override
            public void onResult(boolean isSuccess, ResponseResult<BlinkWeekRankBean> data, Throwable err) {
                // Only a successful call whose body code is 200 is bound.
                if (isSuccess && data != null && data.code == 200) {
                    bindRankData(data.data);
                }
                KeyboardUtils.dismiss();
            }
        });
    }

    /**
     * 获取周排行榜索引
     */
    private void loadWeekIndex() {

        ApiClient.getInstance().getWeekIndex().enqueue(new ResponseCallback<ResponseResult<List<BlinRankIndexBean>>>() {
            @Override
            public void onResult(boolean isSuccess, ResponseResult<List<BlinRankIndexBean>> data, Throwable err) {
                try{
                    if (isSuccess && data != null && data.getCode() == 200) {
                        List<BlinRankIndexBean> listBean = data.getData();
                        // An empty or null list leaves the picker unbuilt, so the time selector
                        // keeps showing the toast.
                        if (listBean != null && listBean.size()>0){
                            for (int i = 0; i < listBean.size(); i++) {
                                //默认选中第一项的第一周
                                if (i == 0 && listBean.get(i) != null){
                                    String y = listBean.get(i).getYear();
                                    if ( listBean.get(i).getWeekList() != null
                                    && listBean.get(i).getWeekList().size() >0){
                                        int  w = listBean.get(i).getWeekList().get(0);
                                        rankTitle.setText(y+"年 第"+ w +"周");
                                        selectedWeekId = y+formatWeek(w);
                                        // This request is started before the loop has collected
                                        // the remaining years; its result arrives asynchronously.
                                        loadWeekRank();
                                    }
                                }
                                //年
                                yearList.add(listBean.get(i).getYear());
                                //周
                                yearWeeks.put(listBean.get(i).getYear(),listBean.get(i).getWeekList());
                            }
                            // Built only after every year has been added, so the picker sees the
                            // complete index.
                            setupWeekPicker();
                        }
                    }
                }catch (Exception e){
                    // Exceptions from parsing the index are only printed; the screen stays without
                    // a picker.
                    e.printStackTrace();
                }
            }
        });

    }


    private void initStatusBar() {
        StatusBarUtils.applyStatusBar(this,  true, rankTitleLayout);
        // Pixel offset of the rank background minus pixel size of the title bar.
        headerOffset = getResources().getDimensionPixelOffset(R.dimen.rank_bg)
                - getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        titleOffset = headerOffset;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onRestart() {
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
    /**
     * Public field left for the tracing instrumentation.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * Pads weeks below 10 with a leading zero, so 7 gives "07" and 12 gives "12". Any value below
     * 10 is padded, so -1 gives "0-1".
     */
    public String formatWeek(int week){
        if (week < 10){
            return "0"+week;
        }else{
            return String.valueOf(week);
        }
    }
}
