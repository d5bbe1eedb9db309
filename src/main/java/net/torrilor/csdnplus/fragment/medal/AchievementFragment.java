/*
 * Shows a user's achievement medals in a three-column grid grouped by category. Once the activity
 * exists, the username argument decides whether the profile is the current user's, the grid is set
 * up and the medal groups are fetched. The response is flattened into one list of full-width
 * header rows and medal cells for the adapter. Tapping a medal opens its detail screen, and
 * becoming visible records a page trace keyed by own versus other profile.
 */
package net.torrilor.csdnplus.fragment.medal;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.medal.NewMedalDetailActivityV2;
import net.torrilor.csdnplus.bean.NewMedal;
import net.torrilor.csdnplus.bean.NewMedalBean;
import net.torrilor.csdnplus.bean.NewMedalItem;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.feed.adapter.AchievementMedalAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;

import org.apache.commons.lang3.StringUtils;

import unnamed.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.DisplayUtil;
import unnamed.StatisticsUtils;
import unnamed.AccountUtils;
import retrofit2.Response;

public class AchievementFragment extends BaseFragment implements AchievementMedalAdapter.OnMedalClickListener {

    private AchievementMedalAdapter medalAdapter;
    public RecyclerView medalList;
    /**
     * Columns per grid row; a header row spans all of them.
     */
    private int spanCount = 3;
    /**
     * Backing list shared with the adapter, which is created once; later loads clear and refill
     * this same list.
     */
    private List<NewMedalItem> medalItems = new ArrayList<>();
    private String username;
    private boolean isSelf;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_medal;
    }

    @Override
    public void initView() {
        medalList = view.findViewById(R.id.medal_list);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The username argument is read here, before both the self check and the request that use
        // it.
        username = getArguments().getString("username");
        isSelf = AccountUtils.isCurrentUser(username);
        // The layout manager is set before loading so the span lookup is in place when the
        // response attaches the adapter.
        setupLayoutManager();
        loadMedals();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initListener() {

    }

    private void loadMedals() {
        ApiClient.getService().getAchievementMedals(username, true).enqueue(new Callback<ResponseResult<NewMedalBean>>() {
            @Override
            public void onResponse(Call<ResponseResult<NewMedalBean>> call, Response<ResponseResult<NewMedalBean>> response) {
                if (response == null || response.body() == null || response.body().data == null) {
                    return;
                }

                // This local list hides the medalList RecyclerView field, which is why the adapter
                // is attached through AchievementFragment.this below.
                List<NewMedal> medalList = response.body().data.medalList;
                // A null or empty result leaves the current items and adapter untouched.
                if (medalList != null && medalList.size() > 0) {
                    medalItems.clear();
                    for (int i = 0; i < medalList.size(); i++) {
                        NewMedal medal = medalList.get(i);
                        List<NewMedalItem> medals = medalList.get(i).medals;

                        // group header row followed by the group's medals
                        NewMedalItem item = new NewMedalItem();
                        item.medalType = 1;
                        // Example: a group named Blog with haveCount 2 and totalCount 5 becomes
                        // the header "Blog（2/5）", followed by that group's medals.
                        item.name = medal.name + "（" + medal.haveCount + "/" + medal.totalCount + "）";
                        medalItems.add(item);
                        medalItems.addAll(medals);
                    }
                    // The adapter and click listener are created on the first non-empty response;
                    // later responses only notify the change.
                    if (medalAdapter == null) {
                        medalAdapter = new AchievementMedalAdapter(getActivity(), medalItems);
                        AchievementFragment.this.medalList.setAdapter(medalAdapter);
                        medalAdapter.setOnMedalClickListener(AchievementFragment.this);
                    }
                    medalAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<ResponseResult<NewMedalBean>> call, Throwable t) {

            }
        });
    }

    private void setupLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions whose view type is 1 fill the whole row (3 spans) and the rest take
                // one span each, so medals sit three per row under each header; before an adapter
                // exists, every position gets one span.
                if (medalList.getAdapter() != null) {
                    int type = medalList.getAdapter().getItemViewType(position);
                    if (type == 1) {
                        return spanCount;
                    }
                }
                return 1;
            }
        });
        medalList.setLayoutManager(layoutManager);
        medalList.setPadding(DisplayUtil.dp2px(16f), DisplayUtil.dp2px(0f), DisplayUtil.dp2px(16f), 0);
    }

    @Override
    public void onMedalClick(int pos, NewMedalItem medalBean) {
        // The detail screen receives the tapped medal's id and the profile's username.
        Intent intent = new Intent(getActivity(), NewMedalDetailActivityV2.class);
        Bundle bundle = new Bundle();
        bundle.putInt("medalId", medalBean.medalId);
        bundle.putString("username", username);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void upVisibleChange(boolean flag) {
        super.upVisibleChange(flag);
        // isSelf is only set in onActivityCreated, so a call before that uses the other-user key.
        if (isSelf) {
            pageKey = "me.achievemedal";
        } else {
            pageKey = "other.achievemedal";
        }

        // Tracking only runs when becoming visible. The trace includes path when one is set, and
        // the page view is reported with the section label and the self flag.
        if (StringUtils.isNotEmpty(pageKey) && flag) {
            referer = AnalysisConstants.getReferer();

            if (StringUtils.isEmpty(path)) {
                current = new PageTrace(pageKey);
            } else {
                current = new PageTrace(pageKey, path);
            }

            AnalysisConstants.setTrace(current, referer);
            StatisticsUtils.trackMedalPageView(isSelf, "成就勋章");
        }
    }
}
