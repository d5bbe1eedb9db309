/*
 * Base RecyclerView.ViewHolder for feed items: subclasses bind each item through setData, which
 * takes the typed data, an int count and a map of extra parameters.
 */
package net.torrilor.feed.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

public abstract class TemplateViewHolder<T> extends RecyclerView.ViewHolder {
    public TemplateViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    
    public abstract void setData(T data, int itemCount, Map<String, Object> extraParams);
}
