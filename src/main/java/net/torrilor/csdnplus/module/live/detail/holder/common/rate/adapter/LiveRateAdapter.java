/*
 * RecyclerView adapter for the live resolution picker. It keeps the chosen resolution name in
 * selectedRate, and each row compares its bean's o_name with that name to draw its highlight. A
 * tap on a row's text goes through onRateChosen, which stores the selection, redraws every row and
 * then passes the bean to rateListener.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.rate.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.module.live.detail.holder.common.rate.entity.LiveRateBean;
import net.torrilor.view.BaseListAdapter;

/**
 * 直播清晰度切换
 */
public class LiveRateAdapter extends BaseListAdapter<LiveRateBean, LiveRateItemHolder> {

    /**
     * Handed to every holder it creates: false picks ResolutionParser's short names and true picks
     * the full names.
     */
    public boolean useFullName;
    public LiveRateItemHolder.RateSelectListener rateListener;
    public LiveRateItemHolder.ClickCallback hideListener;
    /**
     * Starts empty, which matches no row, so nothing is highlighted until a name is set.
     */
    public String selectedRate = "";

    public LiveRateAdapter(Context context, boolean useFullName, LiveRateItemHolder.RateSelectListener rateListener, LiveRateItemHolder.ClickCallback hideListener){
        super(context);
        this.useFullName = useFullName;
        this.rateListener = rateListener;
        this.hideListener = hideListener;
    }

    public void setSelectedRate(String selectedRate) {
        this.selectedRate = selectedRate;
    }

    public String getSelectedRate() {
        return selectedRate;
    }

    /**
     * 清晰度选择回调
     */
    private void onRateChosen(LiveRateBean liveRateBean) {
        selectedRate = liveRateBean.getO_name();
        // Rows are redrawn before the callback, so they already show the new highlight when the
        // listener runs.
        notifyDataSetChanged();
        if (rateListener != null) {
            rateListener.onRateSelected(liveRateBean);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LiveRateItemHolder holder, int position) {
        if (mDatas.get(position) != null){
            holder.bind(mDatas.get(position), this, this::onRateChosen, hideListener);
        }

    }

    @NonNull
    @Override
    public LiveRateItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return LiveRateItemHolder.create(mContext, useFullName, parent);
    }
}
