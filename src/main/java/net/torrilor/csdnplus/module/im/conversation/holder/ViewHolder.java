/*
 * RecyclerView holder base that adds one abstract hook, onBind, for binding a single typed item.
 */
package net.torrilor.csdnplus.module.im.conversation.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 消息列表的 ViewHolder，由 onBind 绑定一条数据
 */
public abstract class ViewHolder<DATA> extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(DATA data);
}
