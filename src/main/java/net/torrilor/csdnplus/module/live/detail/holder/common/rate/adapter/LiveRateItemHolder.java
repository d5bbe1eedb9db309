/*
 * Row view for one resolution choice. create inflates the row, and the constructor binds rateText
 * and stores useFullName. bind styles and labels the row and wires its two click paths. A click on
 * rateText reports the bean to the RateSelectListener, while a click elsewhere on the row runs the
 * ClickCallback. Both paths then report the view to ASMProbeHelp.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.rate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.detail.holder.common.rate.entity.LiveRateBean;
import net.torrilor.roundview.RoundTextView;

import unnamed.ResolutionParser;
import unnamed.StringUtils;

/**
 * 直播清晰度切换
 */
public class LiveRateItemHolder extends RecyclerView.ViewHolder {
    public boolean useFullName;
    @BindView(R.id.tv_live_rate)
    RoundTextView rateText;

    public LiveRateItemHolder(@NonNull View itemView, boolean useFullName) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.useFullName = useFullName;
    }

    public static LiveRateItemHolder create(Context context, boolean useFullName, ViewGroup parent){
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_live_or_video_rate, parent, false);
        return new LiveRateItemHolder(itemView, useFullName);
    }

    public void bind(LiveRateBean liveRateBean, LiveRateAdapter adapter, RateSelectListener rateListener, ClickCallback hideListener){
        // A row gets the red stroke and text only when the adapter's selection and the bean's
        // o_name pass the StringUtils.isNotEmpty checks and are equal. Every other row gets a
        // transparent stroke and white text, which resets the styling left on recycled rows.
        if (StringUtils.isNotEmpty(adapter.getSelectedRate()) && StringUtils.isNotEmpty(liveRateBean.getO_name())
                && adapter.getSelectedRate().equals(liveRateBean.getO_name())){
            rateText.setStrokeColor(ContextCompat.getColor(rateText.getContext(), R.color.live_red));
            rateText.setTextColor(ContextCompat.getColor(rateText.getContext(), R.color.live_red));
        }else {
            rateText.setStrokeColor(ContextCompat.getColor(rateText.getContext(), R.color.transparent));
            rateText.setTextColor(ContextCompat.getColor(rateText.getContext(), R.color.white));
        }
        if (useFullName){
            this.rateText.setText(ResolutionParser.getRateFullName(liveRateBean.getO_name()));
        }else {
            this.rateText.setText(ResolutionParser.getRateShortName(liveRateBean.getO_name()));
        }
        // Both listeners are set again on every bind, so a recycled row reports the bean it now
        // shows and not the one it showed before.
        itemView.setOnClickListener(v -> handleHideClick(hideListener,v));
        rateText.setOnClickListener(v -> handleRateClick(rateListener,liveRateBean,v));
    }

    /**
     * A null callback is skipped, but the click is still passed to ASMProbeHelp.trackViewOnClick.
     */
    public static void handleHideClick(@Nullable ClickCallback hideListener, @NonNull View v) {
        if (hideListener != null) {
            hideListener.onClick();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    public static void handleRateClick(@Nullable RateSelectListener rateListener, @NonNull LiveRateBean liveRateBean, @NonNull View v) {
        if (rateListener != null) {
            rateListener.onRateSelected(liveRateBean);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * LiveRateAdapter supplies this as a reference to its own onRateChosen.
     */
    public interface RateSelectListener {
        void onRateSelected(LiveRateBean liveRateBean);
    }

    public interface ClickCallback{
        void onClick();
    }
}
