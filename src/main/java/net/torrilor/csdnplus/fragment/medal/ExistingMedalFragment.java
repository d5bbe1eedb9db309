/*
 * Shows the medals a user has already earned in a plain three-column grid, one cell per medal with
 * no group headers. After the activity is created it reads the username argument, sets up the grid
 * and requests the earned medals. A non-empty result fills the shared list and, on the user's own
 * profile, posts a "showShare" string event; an empty result or a failed request shows the empty
 * view. Medal taps and visibility tracking work as in the achievement tab, with their own page
 * keys.
 */
package net.torrilor.csdnplus.fragment.medal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.medal.NewMedalDetailActivityV2;
import net.torrilor.csdnplus.bean.NewMedalItem;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.feed.adapter.ExitMedalAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;

import org.apache.commons.lang3.StringUtils;

import unnamed.EventBus;
import unnamed.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.DisplayUtil;
import unnamed.StatisticsUtils;
import unnamed.AccountUtils;
import retrofit2.Response;

public class ExistingMedalFragment extends BaseFragment implements ExitMedalAdapter.MedalClickListener {

    private ExitMedalAdapter medalAdapter;
    public RecyclerView medalList;
    private List<NewMedalItem> medalItems = new ArrayList<>();
    private int spanCount = 3;
    private String username;
    private boolean isSelf;
    private View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_medal;
    }

    @Override
    public void initView() {
        medalList = view.findViewById(R.id.medal_list);
        emptyView = view.findViewById(R.id.medal_exit_empty_ll);
        // Top padding here is 40 dp, where AchievementFragment uses no top padding.
        medalList.setPadding(DisplayUtil.dp2px(16f), DisplayUtil.dp2px(40f), DisplayUtil.dp2px(16f), 0);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        username = getArguments().getString("username");
        isSelf = AccountUtils.isCurrentUser(username);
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
        ApiClient.getService().getExistingMedals(username, true).enqueue(new Callback<ResponseResult<List<NewMedalItem>>>() {
            @Override
            public void onResponse(Call<ResponseResult<List<NewMedalItem>>> call, Response<ResponseResult<List<NewMedalItem>>> response) {
                if (response == null || response.body() == null || response.body().data == null) {
                    return;
                }
                List<NewMedalItem> data = response.body().data;
                if (data != null && data.size() > 0) {
                    if (isSelf) {
                        // The string "showShare" is posted only on the user's own profile and only
                        // when at least one medal came back; it reaches any subscribers to String
                        // events on the bus.
                        EventBus.getDefault().post("showShare");
                    }

                    // The adapter holds this same list, so it is cleared and refilled in place,
                    // then notified.
                    medalItems.clear();
                    medalItems.addAll(data);
                    if (medalAdapter == null) {
                        medalAdapter = new ExitMedalAdapter(getActivity(), medalItems);
                        medalList.setAdapter(medalAdapter);
                        medalAdapter.setOnMedalClickListener(ExistingMedalFragment.this);
                    }
                    medalAdapter.notifyDataSetChanged();
                } else {
                    // An empty or null list and a failed request both end with the empty view
                    // shown.
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<List<NewMedalItem>>> call, Throwable t) {
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }


    private void setupLayoutManager() {
        // No span lookup is needed: every item is a medal taking one span.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        medalList.setLayoutManager(layoutManager);
    }

    @Override
    public void onMedalClick(int pos, NewMedalItem medalBean) {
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
        // The page key depends on isSelf, which is set in onActivityCreated, and tracking only
        // happens when flag is true.
        if (isSelf) {
            pageKey = "me.existmedal";
        } else {
            pageKey = "other.existmedal";
        }

        if (StringUtils.isNotEmpty(pageKey) && flag) {
            referer = AnalysisConstants.getReferer();

            if (StringUtils.isEmpty(path)) {
                current = new PageTrace(pageKey);
            } else {
                current = new PageTrace(pageKey, path);
            }

            AnalysisConstants.setTrace(current, referer);
            StatisticsUtils.trackMedalPageView(isSelf, "已获得勋章");
        }
    }
}
