/*
 * Shows a three-column grid of identity options fetched from the server, lets the user pick one,
 * and saves the choice. initView builds the views and adapter, and initListener wires the button,
 * the empty view's reload and the adapter's selection callback. initData then loads the list. The
 * adapter callback is the only path that sets selectedIdentity, which saveIdentity sends. When the
 * save request ends, whether it worked or not, the loading dialog closes and the host's
 * SaveListener is told. Becoming visible uploads a page view, and becoming hidden uploads the time
 * spent.
 */
package net.torrilor.csdnplus.module.userlead.interest;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LeadIdentityBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.CareerEvent;
import net.torrilor.csdnplus.bean.gw.SaveLeadIdentityRequest;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.LeadIdentityAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import org.greenrobot.eventbus.EventBus;
import unnamed.KeyboardUtils;
import unnamed.LogReportUtils;
import unnamed.SaveListener;
import unnamed.ToastUtils;

/**
 * 身份标签选择
 */
public class IdentityLeadFragment extends BaseFragment {

    public TextView nextButton;
    public LeadIdentityAdapter adapter;
    /**
     * Null until the user taps an option. The next button refuses to save while it is null.
     */
    public LeadIdentityBean selectedIdentity;
    public RecyclerView recyclerView;
    /**
     * Supplied by the host through setListener and may stay null. In that case a finished save
     * only closes the loading dialog.
     */
    public SaveListener listener;
    public CSDNEmptyView emptyView;

    //type = 0 时按钮显示"下一步"，其他显示"完成"
    public int type = 0;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_identity_lead;
    }


    /**
     * Runs at the end of both save outcomes, so the host's onSave fires after a failure as well as
     * a success.
     */
    public final void hideLoading() {
        KeyboardUtils.dismissLoading();
        if (listener != null) {
            listener.onSave();
        }
    }


    /**
     * Precondition: selectedIdentity must be non-null because its value is read at once. The click
     * handler checks this before calling.
     */
    public final void saveIdentity() {

        KeyboardUtils.showLoading(getContext(), "请稍等");
        SaveLeadIdentityRequest request = new SaveLeadIdentityRequest(selectedIdentity.value);
        ApiCall<ResponseResult<Object>> identityApi = ApiClient.getService().saveLeadIdentity(request);
        identityApi.enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable throwable) {
                ToastUtils.show("网络异常");
                hideLoading();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
                AnalysisTrackingUtils.trackUserIdentityClick(selectedIdentity.name);
                // The career event is posted only for a body with code 200. Any other code, or a
                // missing body, still closes the dialog below, with no toast.
                if (response.body() != null && response.body().code == 200) {
                    EventBus.getDefault().post(new CareerEvent(selectedIdentity));
                }
                hideLoading();
            }
        });
    }

    public void setListener(SaveListener listener) {
        this.listener = listener;
    }


    public void setType(int type) {
        this.type = type;
    }


    private void setSelectedIdentity(LeadIdentityBean selectedIdentity) {
        this.selectedIdentity = selectedIdentity;
    }

    @Override
    public void initListener() {
        // With no selection, a toast asks the user to choose first and no request is sent.
        nextButton.setOnClickListener(v -> {
            if (selectedIdentity == null) {
                ToastUtils.show("请先选择您的身份标签");
            } else {
                saveIdentity();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // A reload tap reruns the whole list request.
        emptyView.setRefreshListener(this::initData);

        adapter.setOnIdentitySelectListener(bean -> setSelectedIdentity(bean));
    }

    @Override
    public void initView() {
        nextButton = view.findViewById(R.id.tv_id_lead_next);
        emptyView = view.findViewById(R.id.view_empty);
        recyclerView = view.findViewById(R.id.recycle_user_identity);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new LeadIdentityAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // The label is chosen once, here, from type. A later setType does not change it. 0 gives
        // "下一步" and any other value gives "完成".
        nextButton.setText(type == 0 ? "下一步" : "完成");
    }


    @Override
    public void initData() {
        // Success needs a body with code 200 and a non-null, non-empty list. An empty list is
        // shown as an error with reload, the same as a failure.
        emptyView.showLoading(false);
        ApiCall<ResponseResult<List<LeadIdentityBean>>> identityApi = ApiClient.getService().getLeadIdentities();
        identityApi.enqueue(new ApiCallback<ResponseResult<List<LeadIdentityBean>>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<List<LeadIdentityBean>>> call, Throwable throwable) {
                emptyView.showErrorWithReload();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<List<LeadIdentityBean>>> call, ApiResponse<ResponseResult<List<LeadIdentityBean>>> response) {
                if (response.body() != null && response.body().code == 200 && response.body().data != null && response.body().data.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    adapter.setDatas(response.body().data);
                } else {
                    emptyView.showErrorWithReload();
                }
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            view_start_time = SystemClock.elapsedRealtime();
            referer = AnalysisConstants.getReferer();
            AnalysisConstants.setTrace(pageTrace, referer);
            LogReportUtils.uploadPageView(null, pageTrace, referer);
            AnalysisTrackingUtils.trackUserIdentity();
        } else {
            // -1 means no visible period is open, so a second hide in a row uploads nothing.
            // Example: shown at 10000 ms and hidden at 73500 ms gives 63500 / 1000 = 63 seconds,
            // because integer division drops the fraction.
            if (view_start_time != -1) {
                long duration = (SystemClock.elapsedRealtime() - view_start_time) / 1000;
                Map<String, Object> properties = new HashMap<>();
                properties.put("totalTime", duration);
                LogReportUtils.uploadEventWithDuration("page_view_time", properties, pageTrace, referer, duration);
                view_start_time = -1;
            }
        }
    }

    /**
     * Page identifier shared by the page-view upload and the duration upload.
     */
    public PageTrace pageTrace = new PageTrace("position.career");
}
