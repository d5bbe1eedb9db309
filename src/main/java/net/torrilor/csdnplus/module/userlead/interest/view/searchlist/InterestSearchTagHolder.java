/*
 * ViewHolder that renders one interest tag as a TextView whose text and colors follow the entity's
 * selected flag. On tap it forwards the entity to an optional listener and then reports the click
 * to a tracking helper.
 */
package net.torrilor.csdnplus.module.userlead.interest.view.searchlist;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.userlead.interest.model.InterestTagEntity;
import net.torrilor.csdnplus.utils.CSDNUtils;

public class InterestSearchTagHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_interest_search)
    @SuppressLint("NonConstantResourceId")
    TextView textView;

    public InterestSearchTagHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(InterestTagEntity entity, OnTagClickListener clickListener) {
        textView.setText(entity.getName());
        // Selected tags use a fixed ARGB text color with the theme's blinkReprintBackground;
        // unselected ones take both colors from theme attributes, so every bind resets both colors
        // for recycled views.
        if (entity.isSelect()) {
            textView.setTextColor(Color.parseColor("#FF8F8FA6"));
            textView.setBackgroundColor(CSDNUtils.getThemeColor(itemView.getContext(), R.attr.blinkReprintBackground));
        } else {
            textView.setTextColor(CSDNUtils.getThemeColor(itemView.getContext(), R.attr.interestTagText));
            textView.setBackgroundColor(CSDNUtils.getThemeColor(itemView.getContext(), R.attr.itemBackground));
        }
        // The listener is set again on every bind, so a recycled holder reports the entity it
        // shows now, not the one it showed before.
        textView.setOnClickListener(v -> {
            dispatchClick(clickListener, entity, v);
        });
    }

    public static void dispatchClick(OnTagClickListener clickListener, InterestTagEntity info, View view) {
        if (null != clickListener) {
            clickListener.onClick(info);
        }
        // Tracking runs even when no listener is set, and only after the listener returns.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public interface OnTagClickListener {
        void onClick(InterestTagEntity info);
    }
}
