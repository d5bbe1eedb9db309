/*
 * Supplies list rows for HomeItemV2 items, each shown in a StudentItemHolder built from one
 * layout. The trace and channel values set through the setters are copied into each holder only
 * when that holder is created, so holders made earlier keep the values they were given. Binding
 * passes the item and its position to the holder.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.view.BaseListAdapter;

public class StudentBankItemAdapter extends BaseListAdapter<HomeItemV2, StudentItemHolder> {

    public PageTrace currentTrace;
    public PageTrace refererTrace;

    public String channel;
    public String channelName;

    public StudentBankItemAdapter(Context context, List<HomeItemV2> datas) {
        super(context, datas);
    }

    @Override
    public void onBindViewHolder(@NonNull StudentItemHolder holder, int position) {
        // A null entry is not bound, so a reused holder keeps showing its previous item; the
        // position tag is still updated for it.
        HomeItemV2 homeItemV2 = mDatas.get(position);
        holder.itemView.setTag(position);
        if (homeItemV2 != null) {
            holder.bind(homeItemV2, position);
        }
    }

    @NonNull
    @Override
    public StudentItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The setters must run before rows are first laid out, because every holder reads the
        // traces and channel values only here.
        StudentItemHolder holder = new StudentItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_stu_column_blog_down2, parent, false), currentTrace, refererTrace);
        holder.setChannel(channel);
        holder.setChannelName(channelName);
        return holder;
    }

    public void setCurrentTrace(PageTrace currentTrace) {
        this.currentTrace = currentTrace;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setRefererTrace(PageTrace refererTrace) {
        this.refererTrace = refererTrace;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
