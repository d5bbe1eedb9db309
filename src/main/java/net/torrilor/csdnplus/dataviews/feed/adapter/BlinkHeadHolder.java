/*
 * Holds the list header view and adds no behaviour beyond passing the view to
 * RecyclerView.ViewHolder.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 动态列表头部holder
 */
public class BlinkHeadHolder extends RecyclerView.ViewHolder {
    public BlinkHeadHolder(@NonNull View itemView) {
        super(itemView);
    }
}
