/*
 * Plain list row holder that only wraps the given view; it binds no data.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BlinkNoSupportHolder extends RecyclerView.ViewHolder {
    public BlinkNoSupportHolder(@NonNull View itemView) {
        super(itemView);
    }
}
