/*
 * Shows every medal of one user as a grid grouped by category, and opens a medal detail screen on
 * tap. onActivityCreated reads the username from the fragment arguments, decides whether it is the
 * signed-in user, installs the grid layout and starts loadMedals. The network callback flattens
 * the groups into medalList and feeds the adapter. Taps come back through onMedalClick, and
 * upVisibleChange reports page views and time on page, using different keys for one's own medals
 * and another user's.
 */
package net.torrilor.csdnplus.module.medal;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.module.medal.bean.AllMedalBean;
import net.torrilor.csdnplus.module.medal.bean.MedalBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.UserSession;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DimenUtils;
import unnamed.ApiCall;
import unnamed.ApiCallback;

public class AchievementFragment extends BaseFragment implements AchievementMedalAdapter.OnMedalClickListener {

    /**
     * Set by the one-argument constructor but overwritten from the arguments in onActivityCreated,
     * so the "username" argument is what the request and the detail screen use.
     */
    public String username;

    public boolean isSelf;
    public RecyclerView recyclerView;
    public AchievementMedalAdapter adapter;
    public int spanCount = 3;

    /**
     * A flattened list that the adapter shares by reference: each category header (medalBigType 1)
     * is followed by that category's medals. loadMedals clears and refills this same list instead
     * of replacing it.
     */
    public List<MedalBean> medalList = new ArrayList<>();

    public AchievementFragment() {
    }

    public AchievementFragment(String username) {
        this.username = username;
        this.isSelf = UserSession.isCurrentUser(username);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_medal;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.medal_list);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.username = getArguments().getString("username");
        this.isSelf = UserSession.isCurrentUser(this.username);
        // The layout manager is installed before loading, so the span lookup is already in place
        // when the first data arrives.
        setupLayoutManager();
        loadMedals();
    }

    public final void loadMedals() {
        ApiClient.getService().getAllMedals(username)
                .enqueue(new ApiCallback<ResponseResult<AllMedalBean>>() {
                    @Override
                    public void onResponse(@NonNull ApiCall<ResponseResult<AllMedalBean>> call, @NonNull ApiResponse<ResponseResult<AllMedalBean>> response) {
                        // A missing body or data, an empty details list and onFailure all leave
                        // the current list and adapter untouched.
                        if (response.body() != null && response.body().data != null) {
                            List<AllMedalBean.MedalDetailsBean> details = response.body().data.getDetails();
                            if (details != null && details.size() > 0) {
                                medalList.clear();
                                for (int i = 0; i < details.size(); i++) {
                                    AllMedalBean.MedalDetailsBean bean = details.get(i);
                                    List<MedalBean> medalBeans = details.get(i).getMedalData();
                                    // Example: category A with 2 medals and category B with 1 give
                                    // [A header, a1, a2, B header, b1].
                                    MedalBean title = new MedalBean();
                                    title.medalBigType = 1;
                                    title.bigName = bean.getClassificationName();
                                    medalList.add(title);
                                    medalList.addAll(medalBeans);
                                }
                                // The adapter is created only on the first non-empty response and
                                // reused after that. It holds medalList itself, so
                                // notifyDataSetChanged is enough to show a refill.
                                if (adapter == null) {
                                    adapter = new AchievementMedalAdapter(getActivity(), medalList);
                                    recyclerView.setAdapter(adapter);
                                    adapter.setOnMedalClickListener(AchievementFragment.this);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiCall<ResponseResult<AllMedalBean>> call, @NonNull Throwable throwable) {

                    }
                });
    }

    public final void setupLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers take all spanCount columns, so each category starts on a new row. With 3
                // columns, 4 medals fill one row and one cell of the next.
                if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemViewType(position) == 1) {
                    // 大类型标题项占满一行
                    return spanCount;
                } else {
                    // 内容项占一格
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPadding(DimenUtils.dp2px(16.0F), DimenUtils.dp2px(0.0F), DimenUtils.dp2px(16.0F), 0);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMedalClick(int position, MedalBean medal) {
        AnalysisTrackingUtils.trackAchievementMedalClick(isSelf, medal.getMedalName(), medal.isIfGet());
        Intent intent = new Intent(getActivity(), NewMedalDetailActivityV2.class);
        Bundle bundle = new Bundle();
        // Unearned medals open at level 0, and earned ones open at the level reached.
        if (medal.isIfGet()) {
            bundle.putInt("medalLevel", medal.getGetLevel());
        } else {
            bundle.putInt("medalLevel", 0);
        }
        bundle.putInt("medalId", medal.getId());
        bundle.putString("username", username);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void upVisibleChange(boolean isVisible) {
        super.upVisibleChange(isVisible);
        if (isSelf) {
            // pageKey is always set here, so the non-empty check below always passes.
            pageKey = "me.achievemedal";
        } else {
            pageKey = "other.achievemedal";
        }
        if (StringUtils2.isNotEmpty(pageKey)) {
            if (isVisible) {
                // view_start_time, referer, current and path come from the base fragment. The
                // start time is kept so the hide branch can measure the visit.
                view_start_time = SystemClock.elapsedRealtime();
                referer = AnalysisConstants.getReferer();
                if (StringUtils2.isEmpty(path)) {
                    current = new PageTrace(pageKey);
                } else {
                    current = new PageTrace(pageKey, path);
                }
                AnalysisConstants.setTrace(current, referer);
                AnalysisTrackingUtils.trackMedalTabClick(isSelf, "全部勋章");
                LogReportUtils.uploadPageView(null, current, referer);
            } else {
                // -1 means no visit is in progress, and resetting it after the upload stops a
                // repeated hide from reporting twice. Example: shown at 10000 ms and hidden at
                // 75500 ms elapsed reports 65 seconds, because integer division drops the half
                // second.
                if (view_start_time != -1) {
                    long currentTime = (SystemClock.elapsedRealtime() - view_start_time) / 1000;
                    Map<String, Object> map = new HashMap<>();
                    map.put("totalTime", currentTime);
                    LogReportUtils.uploadEventWithDuration("page_view_time", map, current, referer, currentTime);
                    view_start_time = -1;
                }
            }
        }
    }
}
