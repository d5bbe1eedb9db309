/*
 * View holder that only wraps its item view; it finds no child views and binds no data.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CKnowSearchAskHolder extends RecyclerView.ViewHolder{

    public CKnowSearchAskHolder(@NonNull View itemView) {
        super(itemView);
    }
}
