/*
 * Hosts a FeedListFragment as a child in the layout's frame and keeps its VIP filter in step with
 * the user's login and VIP state. newInstance stores the column flag, author flag and type in the
 * arguments, and initView reads them back, configures the child feed and commits it. On each
 * resume after the first, onResume asks the VIP service for the current state when logged in and
 * passes it to setVipFilter, or clears the state and turns the filter off when logged out.
 * Visibility hints are passed on to the child.
 */
package net.torrilor.csdnplus.fragment.epub;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.VipHeadBean;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.fragment.FeedListFragment;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.LoginUtils;
import unnamed.VipFilterable;

public class EpubListFragment extends BaseFragment {

    public FeedListFragment feedFragment;

    public String type = "";
    public boolean isColumn = true;
    public boolean isShowAuthor = false;
    /**
     * Last known VIP state; null means unknown, either not fetched yet or cleared after logout.
     */
    public Boolean isVip;
    /**
     * Lets onResume skip the VIP check on the first resume, which follows initView.
     */
    public boolean isFirstResume = true;

    public static final String KEY_IS_COLUMN = "isColumn";
    public static final String KEY_IS_SHOW_AUTHOR = "isShowAuthor";
    public static final String KEY_TYPE = "type";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_epub_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    public static EpubListFragment newInstance(boolean isColumn, boolean isShowAuthor, String type) {
        EpubListFragment fragment = new EpubListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_COLUMN, isColumn);
        bundle.putBoolean(KEY_IS_SHOW_AUTHOR, isShowAuthor);
        bundle.putString(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            // These defaults match the field initialisers, so missing keys give the same values as
            // having no arguments at all.
            isColumn = getArguments().getBoolean(KEY_IS_COLUMN, true);
            isShowAuthor = getArguments().getBoolean(KEY_IS_SHOW_AUTHOR, false);
            type = getArguments().getString(KEY_TYPE, "");
        }
        feedFragment = new FeedListFragment();
        // The category code depends only on isColumn; type is passed through unchanged.
        feedFragment.setTypeAndCategory(isColumn ? 1066 : 1067, type);
        feedFragment.setSkipHeader(isShowAuthor);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout, feedFragment);
        // A state-loss-allowing commit still runs if it is made after the host's state was saved,
        // but the child is then not restored with that state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstResume) {
            if (LoginUtils.isLogin()) {
                ApiClient.getVipService().getVipHead(true).enqueue(new ApiCallback<ResponseResult<VipHeadBean>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<VipHeadBean>> apiCall, ApiResponse<ResponseResult<VipHeadBean>> response) {
                        boolean needRefresh = false;
                        // A refresh happens when a VIP flag arrives and the previous state was
                        // unknown or VIP. isVip is updated before the filter call, so the filter
                        // gets the new value. Example: previous null, response vip false gives
                        // setVipFilter(false).
                        if (response.body() != null && response.body().data != null && response.body().data.bigVip != null) {
                            if (isVip == null || isVip) {
                                needRefresh = true;
                            }
                            // 更新VIP的最新状态
                            isVip = response.body().data.bigVip.vip;
                        }
                        if (needRefresh) {
                            setVipFilter(isVip);
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<VipHeadBean>> apiCall, Throwable throwable) {
                        // A failed request turns the filter off without changing isVip.
                        setVipFilter(false);
                    }
                });
            } else {
                // If the state is already unknown, the logout reset has nothing to change, so the
                // filter call is not repeated.
                if (isVip == null) {
                    return;
                }
                isVip = null;
                setVipFilter(false);
            }
        }
        isFirstResume = false;
    }

    /**
     * Acts only when the child exists and its data provider implements VipFilterable; the second
     * argument is always passed as true.
     */
    public final void setVipFilter(boolean isVip) {
        if (feedFragment != null && feedFragment.getDataProvider() instanceof VipFilterable) {
            ((VipFilterable) feedFragment.getDataProvider()).applyFilter(isVip, true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before initView the child does not exist yet, so an early hint only reaches this
        // fragment.
        if (feedFragment != null) {
            feedFragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
