/*
 * Shows a followed author's feed through FocusUserListViewModel, which holds the items and loads
 * pages, while the fragment handles layout, analytics and card actions. onViewCreated reads the
 * "username" argument and passes it to the view model before the base class sets up the view.
 * onPageReady refreshes the first page and clears the author's red dot. Feed cards report share,
 * remove and open actions through feedCallback, and these are routed to the share dialog, the
 * negative-feedback dialog and deep-link opening. loadingDone from the view model stops the
 * refresh and load-more indicators.
 */
package net.torrilor.csdnplus.fragment.home.focus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.HashMap;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkPicBean;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.FocusClearDotEvent;
import net.torrilor.csdnplus.databinding.FragmentUserFocusListMvvmBinding;
import net.torrilor.csdnplus.fragment.AutoPageMvvmFragment;
import net.torrilor.csdnplus.fragment.dialog.NegativeFeedbackDialogFragment;
import net.torrilor.csdnplus.mvvm.viewmodel.FocusUserListViewModel;
import net.torrilor.csdnplus.mvvm.viewmodel.HomeRecommendViewModel;

import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.RefreshLayout;
import unnamed.ApiClient;
import unnamed.ShareDialogHelper;
import unnamed.FeedExposureTracker;
import unnamed.DeepLinkRouter;
import unnamed.ChangeCallbackAdapter;
import unnamed.ApiResponse;
import unnamed.ShareBuilder;
import unnamed.ApiCall;
import org.greenrobot.eventbus.EventBus;
import unnamed.ApiCallback;

public class UserFocusListMvvmFragment extends AutoPageMvvmFragment<FragmentUserFocusListMvvmBinding, FocusUserListViewModel> {

    public String username;

    @Override
    public PageTrace createPageTrace() {
        // Uses the username field, which onViewCreated fills from the arguments.
        return new PageTrace("followfeed.userfeed", "app.example/followfeed/userfeed?username=" + username);
    }

    @Override
    public void onPageReady() {
        // Always starts from the first page, then clears the dot for the view model's keyword
        // rather than for the username field.
        mViewModel.loadFocusList(true);

        // 清除该作者的小红点
        ApiClient.getService().clearFocusDot(mViewModel.keyword).enqueue(new ApiCallback<ResponseResult<Object>>() {
            // Empty callbacks: the server result is ignored, and the local clear-dot event is
            // posted right away.
            @Override
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {

            }

            @Override
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {

            }
        });
        // 清小点
        EventBus.getDefault().post(new FocusClearDotEvent(mViewModel.keyword));
    }

    public boolean isAtTop() {
        // Needs mBinding to exist; returns true when the list cannot scroll further up.
        return !mBinding.recyclerView.canScrollVertically(-1);
    }

    /**
     * Called from loadingDone; isEmpty is not used, and both indicators are stopped every time.
     */
    private void finishRefresh(Boolean isEmpty) {
        mBinding.refreshLayout.finishLoadMore();
        mBinding.refreshLayout.finishRefresh();
    }

    private void loadMore(RefreshLayout refreshLayout) {
        // false keeps the view model's paging position, so the next page is appended.
        mViewModel.loadFocusList(false);
    }

    public final void showShareDialog(HomeItemDataV2 homeItemDataBean) {
        // Share index is 1 by default, 3 for video, and 2 for blog. Example: "blog" gives index 2
        // and key "article"; "video" with pictures gives index 3, key "video", and the first
        // picture URL as pstUrl; any other type gives index 1 with an empty pstUrl.
        int shareIndex = 1;
        String pstUrl = "";
        if ("video".equals(homeItemDataBean.product_type)) {
            shareIndex = 3;
            if (homeItemDataBean.picObjectList != null && homeItemDataBean.picObjectList.size() > 0) {
                BlinkPicBean picBean = homeItemDataBean.picObjectList.get(0);
                if (picBean != null) {
                    pstUrl = picBean.getUrl();
                }
            }
        }
        String product_id = homeItemDataBean.product_id;
        String product_type = homeItemDataBean.product_type;

        String product_key = product_type;
        // blog换成article
        if (StringUtils2.isNotEmpty(product_type) && product_type.equals("blog")) {
            product_key = "article";
            shareIndex = 2;
        }
        ShareDialogHelper dialog = ShareBuilder.create(6, getActivity());
        final ShareDialogHelper finalDialog = dialog;

        // The dialog is shown only when loadShareInfo invokes the ready callback.
        dialog.setFromPage("FeedInteract")
                .setSummary(homeItemDataBean.share_url)
                .setTitle(homeItemDataBean.title)
                .setShareTextFloat(pstUrl)
                .setShareIndex(shareIndex)
                .setExtraTag("这是一条很赞的内容，快来围观吧")
                .loadShareInfo(homeItemDataBean.share_url, product_type, product_key, product_id, new ShareDialogHelper.ShareReadyCallback() {
                    @Override
                    public void show() {
                        finalDialog.showShareDialog();
                    }
                });
    }

    public final void openItem(HomeItemDataV2 item, int i) {
        if (item == null) {
            return;
        }
        // The click is reported before navigation. The inner try lets a failure in reading
        // utm_params still open the link, and the outer try swallows any other error. An empty url
        // opens nothing.
        try {
            LogReportUtils.upFocusUserContentClick(item, i);
            HashMap<String, Object> leadingPara = new HashMap<>();
            try {
                if (item.report_data != null && item.report_data.getUrlParamJson() != null) {
                    leadingPara.put("utm_params", item.report_data.getUrlParamJson());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(item.url)) {
                DeepLinkRouter.openUrl(getActivity(), item.url, leadingPara);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void shareItem(HomeItemDataV2 item) {
        if (item == null) {
            return;
        }
        showShareDialog(item);
    }

    public final void showNegativeFeedback(int position, HomeItemDataV2 homeItemDataBean) {
        // Does nothing unless the context is a FragmentActivity and the item is non-null.
        if (getContext() instanceof FragmentActivity && homeItemDataBean != null) {
            FragmentActivity activity = (FragmentActivity) (this.getContext());
            String title = homeItemDataBean.title;
            // 动态类内容以正文作为标题
            if ("blink".equals(homeItemDataBean.product_type)) {
                BlinkBean blinkBean = homeItemDataBean.blink_content;
                if (blinkBean != null) {
                    title = blinkBean.content;
                }
            }
            NegativeFeedbackDialogFragment negativeFeedbackDialog = new NegativeFeedbackDialogFragment("feed_user_focus",
                    title,
                    homeItemDataBean.nickname,
                    homeItemDataBean.user_name,
                    homeItemDataBean.url,
                    homeItemDataBean.product_id,
                    homeItemDataBean.product_type,
                    homeItemDataBean.report_data,
                    homeItemDataBean.csdnTag);
            // The listener's argument is passed to removeItem, which only uses the position.
            negativeFeedbackDialog.setOnFeedbackClickListener(i -> {
                removeItem(position, i);
            });
            negativeFeedbackDialog.show(activity.getSupportFragmentManager(), "");
        }
    }

    private void removeItem(int position, int i) {
        // A position beyond the current list size is ignored, so an out-of-range position causes
        // no exception here.
        if (position < mViewModel.items.size()) {
            mViewModel.items.remove(position);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_focus_list_mvvm;
    }

    @Override
    public int getVariableId() {
        return 6;
    }

    @Override
    public void initData() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void initListener() {
        // Observed with the fragment as lifecycle owner, so every completed load stops both
        // indicators.
        mViewModel.loadingDone.observe(this, this::finishRefresh);
        // 曝光回调
        mBinding.recyclerView.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onRangeChanged(int position, int changeTotalDataNumber, boolean fromUser) {
                // Exposure is reported only while the fragment is user-visible and items exist.
                if (mViewModel.items != null && UserFocusListMvvmFragment.this.userVisible) {
                    FeedExposureTracker.reportHomeItemsExposure(position, changeTotalDataNumber, mViewModel.items, UserFocusListMvvmFragment.this.current, UserFocusListMvvmFragment.this.referer);
                }
            }
        });
        mBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore(refreshLayout));
        // Routes card actions to this fragment; opening uses the card's extend data and its
        // position.
        mViewModel.feedCallback = new HomeRecommendViewModel.FeedCardCallback() {
            @Override
            public void onShare(HomeItemDataV2 extend) {
                shareItem(extend);
            }

            @Override
            public void onRemove(int position, HomeItemDataV2 homeItemDataBean) {
                showNegativeFeedback(position, homeItemDataBean);
            }

            @Override
            public void startActivity(HomeItemV2 item, int i) {
                openItem(item.extend, i);
            }
        };
    }

    @Override
    public void initView() {
        mBinding.emptyView.setLoadingEnabled(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs before super.onViewCreated so the view model has its keyword before the base
        // class's view setup.
        Bundle arguments = getArguments();
        if (arguments != null) {
            username = arguments.getString("username");
            mViewModel.setKeyword(username);
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
