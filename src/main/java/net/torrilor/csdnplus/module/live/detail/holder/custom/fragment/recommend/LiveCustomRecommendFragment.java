/*
 * Shows one live tab's recommended lives as a two-column grid. initData reads the tab id from the
 * arguments and asks LiveDataLoader for the tab data. The callback takes that tab's show-info list
 * and hands it to a new LiveRecommendListAdapter.
 */
package net.torrilor.csdnplus.module.live.detail.holder.custom.fragment.recommend;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.LinkedHashMap;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.module.live.common.entity.LiveTabEntity;
import net.torrilor.csdnplus.module.live.detail.holder.custom.fragment.recommend.adapter.LiveRecommendListAdapter;
import net.torrilor.csdnplus.module.live.detail.holder.custom.fragment.recommend.entity.LiveRelativeBean;

import unnamed.LiveDataLoader;
import unnamed.ApiResponse;

public class LiveCustomRecommendFragment extends BaseFragment {
    @BindView(R.id.list_live_detail_custom_recommend)
    RecyclerView recommendList;

    @Override
    public int getLayoutId() {
        return R.layout.layout_live_detail_custom_recommend;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String tabId = bundle.getString("tabId");
            // The callback captures tabId so it can select this tab's entry from the map, which is
            // keyed by tab id.
            LiveDataLoader.loadTabData(tabId, response -> {
                onTabDataLoaded(tabId, response);
            });
        }
    }

    private void onTabDataLoaded(String tabId, ApiResponse<ResponseResult<LinkedHashMap<String, LiveTabEntity>>> response) {
        // If the body, the data map or this tab's entry is missing, the grid is never given an
        // adapter.
        if (response.body() != null && response.body().getData() != null &&
                response.body().getData().get(tabId) != null) {
            LiveTabEntity tabBean = response.body().getData().get(tabId);
            if (tabBean != null) {
                showRecommendList(tabBean.getShowInfo());
            }
        }
    }

    public final void showRecommendList(List<LiveRelativeBean> recommendList) {
        // Returns when the fragment's root view is absent. Otherwise bind runs first, so
        // recommendList is set before it is used.
        if (view == null) {
            return;
        }
        ButterKnife.bind(this, view);
        // A new two-column layout manager and a new adapter are made each time data arrives,
        // replacing any earlier ones.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        this.recommendList.setLayoutManager(gridLayoutManager);
        LiveRecommendListAdapter recommendListAdapter = new LiveRecommendListAdapter(getActivity());
        recommendListAdapter.setDatas(recommendList);
        this.recommendList.setAdapter(recommendListAdapter);
    }

}
