/*
 * Wraps a given view as a blank feed row with no data or behaviour.
 */
package net.torrilor.csdnplus.module.singlevideolist.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 视频列表-空白占位holder
 */
public class FeedEmptyHolder extends RecyclerView.ViewHolder {

    public FeedEmptyHolder(@NonNull View itemView) {
        super(itemView);
    }
}
