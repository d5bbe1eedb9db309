/*
 * Runs a paged onboarding flow whose pages depend on the mode extra: an industry page and an
 * interest page, a recommended-follow page, or all three in that order. Each page fragment reports
 * back and next through an OnLeadPageSelectListener, and the activity then moves the ViewPager,
 * rewrites the title and records the choices in its fields. The follow page sends one follow per
 * selected user and counts the callbacks down in pendingCount. Once that count reaches zero, or
 * when there is nothing to follow, the flow either uploads the industry and interest tags in one
 * request or just finishes. Every upload outcome closes the activity except the early return for
 * missing tags.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.InsertTag;
import net.torrilor.csdnplus.bean.InsertTagResp;
import net.torrilor.csdnplus.bean.LeadUserFocusBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.WorkTag;
import net.torrilor.csdnplus.bean.event.HomeGoFocusAndRefresh;
import net.torrilor.csdnplus.bean.event.TagSelectEvent;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.fragment.userLead.InterestLeadFragment;
import net.torrilor.csdnplus.fragment.userLead.LeadFocusFragment;
import net.torrilor.csdnplus.fragment.userLead.TradeLeadFragment;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Callback;
import retrofit2.Call;
import unnamed.ApiClient;
import unnamed.EventBus;
import unnamed.FollowUtils;
import unnamed.KeyboardUtils;
import unnamed.OnLeadPageSelectListener;
import retrofit2.Response;
import unnamed.StatisticsUtils;
import unnamed.ToastUtils;

@NBSInstrumented
public class UserLeadActivity extends BaseActivity {


    @BindView(R.id.tv_lead_title)
    public TextView tvLeadTitle;

    @BindView(R.id.tv_lead_desc)
    public TextView tvLeadDesc;

    @BindView(R.id.vp_lead)
    public ContactViewPager vpLead;

    @BindView(R.id.tv_skip)
    public TextView tvSkip;

    /**
     * Built once in initFragments over the fragments list, so the list order fixes the page
     * indices.
     */
    private FeedFragmentPagerAdapter pagerAdapter;

    private TradeLeadFragment tradeFragment;
    private InterestLeadFragment interestFragment;
    private LeadFocusFragment focusFragment; // 补充推荐关注的页面

    /**
     * Industry tag taken from the first page when its next fires; its id is sent as pid, and it is
     * pushed into the interest page on every page change.
     */
    private WorkTag selectedTag;
    private List<WorkTag> selectedTags;  // 上传到后台用的兴趣标签
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Only onPageSelected writes this; back handling, paging and applySelectedTag read it as the
     * pager's position.
     */
    private int currentPage = 0;

    public static final int MODE_BOTH = 1000; // 显示行业、兴趣标签和推荐关注  默认
    public static final int MODE_INTEREST = 1001; // 显示行业和兴趣标签
    public static final int MODE_FOCUS = 1002; // 显示推荐关注

    /**
     * Read from the intent extra "mode" in onCreate; a value other than the three constants builds
     * no pages at all.
     */
    private int mode = MODE_BOTH;

    private Set<LeadUserFocusBean> recommendedUsers; // 选中的推荐用户
    /**
     * Set to the size of recommendedUsers before the follows are sent; each follow callback
     * decrements it once.
     */
    private int pendingCount; // 待完成的关注请求数
    private List<String> followedUsernames = new ArrayList<>();   // 已关注的用户名，用于埋点

    public NBSTraceUnit nbsTraceUnit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_lead;
    }

    /**
     * Back steps one page back first; on the first page only MODE_INTEREST lets the activity
     * close, and the other modes ignore the key.
     */
    @Override
    public void onBackPressed() {
        if (currentPage > 0) {
            moveToPreviousPage();
            return;
        }
        if (mode == MODE_INTEREST) {
            super.onBackPressed();
        }
    }

    /**
     * Views are bound before initFragments because it touches tvSkip and vpLead, and mode must be
     * read before the pages are built from it; setupListeners then relies on the fragment fields
     * that initFragments filled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        isUploadPv = false;
        mode = getIntent().getIntExtra("mode", MODE_BOTH);
        initFragments();
        setupListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化选项，包括行业和兴趣部分
     */
    private void initFragments() {
        // Page indices by mode: MODE_BOTH gives trade 0, interest 1, focus 2; MODE_INTEREST gives
        // trade 0, interest 1; MODE_FOCUS gives focus 0.
        if (mode == MODE_INTEREST || mode == MODE_BOTH) {
            tradeFragment = new TradeLeadFragment();
            fragments.add(tradeFragment);

            interestFragment = new InterestLeadFragment();
            interestFragment.setMode(mode);  // 注入标识
            fragments.add(interestFragment);

        }

        if (mode == MODE_FOCUS || mode == MODE_BOTH) {
            focusFragment = new LeadFocusFragment();
            focusFragment.setMode(mode);  // 注入标识
            fragments.add(focusFragment);
        }
        tvSkip.setVisibility(mode == MODE_FOCUS ? View.VISIBLE : View.GONE);

        // Titles are keyed by step, so the single focus page asks for step 2 even though it sits
        // at index 0; step 2 also makes tvSkip visible and step 0 hides it, matching the line
        // above.
        if (mode == MODE_FOCUS) {
            updateTitleForStep(2);
        } else {
            updateTitleForStep(0);
        }

        pagerAdapter = new FeedFragmentPagerAdapter(getSupportFragmentManager(), fragments, null);
        vpLead.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page fragment alive while paging, so choices
        // made on one page survive moving away from it.
        vpLead.setOffscreenPageLimit(fragments.size());
        vpLead.setScroll(true);
    }

    private void setupListeners() {
        // 跳过操作
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping only closes the activity without submitting anything; the calls around
                // it feed click tracking, and any Throwable from the second tracker is swallowed.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {
                }
            }
        });

        // 行业选中后点击跳转到选择兴趣的页面
        if (tradeFragment != null) {
            tradeFragment.setPageSelectListener(new OnLeadPageSelectListener() {
                @Override
                public void onNext() {
                    // Nothing happens until the trade page has a selection; a null tag neither
                    // tracks nor advances.
                    selectedTag = tradeFragment.getSelectedTag();
                    if (selectedTag != null) {
                        // 埋点
                        StatisticsUtils.trackLeadTradeSelect(selectedTag.getName(), mode == MODE_INTEREST);
                        goToNextPage();
                    }
                }
            });
        }

        if (interestFragment != null) {
            interestFragment.setPageSelectListener(new OnLeadPageSelectListener() {
                @Override
                public void onBack() {
                    // 返回上一页
                    moveToPreviousPage();
                }

                @Override
                public void onNext() {
                    // 选择兴趣继续完成操作
                    selectedTags = interestFragment.getTags();

                    StatisticsUtils.trackLeadInterestNext(mode == MODE_INTEREST);

                    // 选中后处理
                    if (mode == MODE_INTEREST) {
                        // 仅有兴趣标签不需要跳转页面，直接提交
                        KeyboardUtils.showLoading(UserLeadActivity.this, "提交中");
                        uploadTagsToServer();
                    } else {
                        goToNextPage();
                    }
                }
            });
        }

        if (focusFragment != null) {
            focusFragment.setPageSelectListener(new OnLeadPageSelectListener() {
                @Override
                public void onBack() {
                    moveToPreviousPage();
                }

                @Override
                public void onNext() {
                    // The loading dialog is shown before branching; it is dismissed on the direct
                    // finish path, by uploadTagsToServer's outcomes, or when onOneRequestFinished
                    // handles the last callback.
                    recommendedUsers = focusFragment.getSelectedUsers();

                    KeyboardUtils.showLoading(UserLeadActivity.this, "提交中");
                    // 根据mode设置不同的行为
                    if (recommendedUsers == null || recommendedUsers.size() <= 0) {
                        // 没有选中推荐用户
                        if (mode == MODE_BOTH) {
                            // 提交兴趣标签
                            uploadTagsToServer();
                        } else { // 仅推荐关注模式
                            KeyboardUtils.dismissLoading();
                            finish();
                        }
                    } else {
                        // 发起一系列的关注
                        // 查询用户的总和，以判断是否都关注了，都完了则让回退，根据mode去进行不同的处理
                        pendingCount = recommendedUsers.size();
                        Iterator<LeadUserFocusBean> iter = recommendedUsers.iterator();

                        // 重置已关注列表
                        followedUsernames = new ArrayList<>();
                        if (iter != null) {
                            while (iter.hasNext()) {
                                LeadUserFocusBean item = iter.next();
                                if (item != null && item.isSelect) {
                                    followedUsernames.add(item.username);
                                    // 发送关注
                                    FollowUtils.follow(item.username, "USER_RECOMMEND", "", "",
                                            item.reason, "新人推荐", false, new FollowUtils.FollowCallback() {
                                                @Override
                                                public void failure() {
                                                    onOneRequestFinished();
                                                }

                                                @Override
                                                public void success() {
                                                    onOneRequestFinished();
                                                }
                                            });

                                }
                            }
                        }
                        // Tracked right after the requests are issued, with every name that was
                        // requested rather than only those that succeeded.
                        StatisticsUtils.trackLeadFollow(followedUsernames, "关注");
                    }

                }
            });
        }

        vpLead.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int position) {}

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Updated here so that every position change, whatever caused it, keeps
                // currentPage in step with the pager.
                currentPage = position;
                applySelectedTag();  // 回显选中的行业
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
    }

    /**
     * Pushes the current industry choice into the interest page whenever that page becomes
     * current; selectedTag can still be null if the page is reached before the trade page's next.
     */
    private void applySelectedTag() {
        Fragment currentFragment = fragments.get(currentPage);
        if (currentFragment instanceof InterestLeadFragment) {
            ((InterestLeadFragment) currentFragment).selectTag(selectedTag);
        }
    }

    /**
     * 切换到上一页
     */
    private void moveToPreviousPage() {
        // Sets the title from the new index, which works as a step number because MODE_BOTH and
        // MODE_INTEREST place trade, interest and focus from index 0.
        if (currentPage > 0) {
            int prevPage = currentPage - 1;
            vpLead.setCurrentItem(prevPage);
            updateTitleForStep(prevPage);
        }
    }

    /**
     * 前往下一页
     */
    private void goToNextPage() {
        // Does nothing on the last page; for example, with three pages on index 2 the check 2 < 2
        // fails.
        if (currentPage < fragments.size() - 1) {
            int nextPage = currentPage + 1;
            vpLead.setCurrentItem(nextPage);
            updateTitleForStep(nextPage);   // 更新标题和文案
        }
    }

    /**
     * 关注请求全部完成后刷新feed流
     * 根据mode选择行为：提交或关闭页面
     */
    private void onOneRequestFinished() {
        // Called once per follow callback; for example, three selected users start the count at 3,
        // and only the third callback, which brings it to 0, gets past this check.
        pendingCount--;
        if (pendingCount > 0) {
            return;
        }
        // 最后一个关注刷新
        EventBus.getDefault().post(new HomeGoFocusAndRefresh());

        // 所有完成时的操作
        if (mode == MODE_BOTH) {
            uploadTagsToServer();  // 将兴趣标签全量同步到后台
        } else { // 关闭页面
            KeyboardUtils.dismissLoading();
            finish();
        }
    }

    /**
     * 选择的兴趣标签同步到后台
     */
    private void uploadTagsToServer() {
        // Both the industry tag and at least one interest tag are required; otherwise the dialog
        // is closed and a toast is shown, but the activity stays open.
        if (selectedTag == null || selectedTags == null || selectedTags.size() <= 0) {
            KeyboardUtils.dismissLoading();
            ToastUtils.show("错误标签");
            return;
        }
        // Joins the interest ids with commas and no spaces; for example, ids 3, 7 and 12 become
        // "3,7,12".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectedTags.size(); i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(selectedTags.get(i).getId() + "");
        }
        InsertTag iTag = new InsertTag();
        iTag.setPid(selectedTag.getId());
        iTag.setTagIds(sb.toString());

        ApiClient.getService()
                .insertTag(iTag)
                .enqueue(new Callback<ResponseResult<InsertTagResp>>() {
                    @Override
                    public void onFailure(Call<ResponseResult<InsertTagResp>> call, Throwable t) {
                        // A transport failure shows a toast and still closes the activity.
                        ToastUtils.show("保存标签失败");
                        KeyboardUtils.dismissLoading();
                        finish();
                    }

                    @Override
                    public void onResponse(Call<ResponseResult<InsertTagResp>> call, Response<ResponseResult<InsertTagResp>> response) {
                        KeyboardUtils.dismissLoading();
                        // Success needs a body, data and isIsOk true; otherwise the server's msg
                        // is shown if it is present, or a default text if not, and nothing is
                        // saved or posted.
                        if (response == null || response.body() == null || response.body().getData() == null || !response.body().getData().isIsOk()) {
                            if (response.body() != null && StringUtils.isNotEmpty(response.body().msg)) {
                                ToastUtils.show(response.body().msg);
                            } else {
                                ToastUtils.show("保存标签失败");
                            }
                        } else {
                            // 本地进行记录
                            CSDNUtils.saveInsertTagResp(response.body().getData());
                            // 埋点
                            StatisticsUtils.trackTagSaved("兴趣标签");

                            // The event carries the industry tag's id and name, not the interest
                            // tags.
                            EventBus.getDefault().post(new TagSelectEvent(selectedTag.getId(), selectedTag.getName()));
                        }
                        // 完成后关闭页面
                        finish();
                    }
                });

    }

    /**
     * 更新标题和文案
     */
    private void updateTitleForStep(int position) {
        // Position 1 changes only the text; 2 changes both title and text and is the only step
        // that shows tvSkip; 0 and any other value use the default title with the field-choice
        // text.
        String title = "让CSDN更懂你";
        String desc = "";
        if (position == 1) {
            desc = "选择兴趣方向，帮助我们为你准备更合适的优质内容";
        } else if (position == 2) {
            title = "推荐关注";
            desc = "基于你喜欢的兴趣方向推荐";
        } else {
            desc = "选择你的兴趣领域";
        }
        if (position == 2) {
            tvSkip.setVisibility(View.VISIBLE);
        } else {
            tvSkip.setVisibility(View.GONE);
        }
        tvLeadDesc.setText(desc);
        tvLeadTitle.setText(title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override only brackets the super call with NBS instrumentation calls.
     */
    @Override
    public void onRestart() {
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
}
