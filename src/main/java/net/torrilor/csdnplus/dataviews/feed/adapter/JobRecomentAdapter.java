/*
 * Shows a list of strings, one per item_job_recoment row, and reports the tapped string to an
 * optional listener. The list is supplied through the constructor, and each bind attaches a fresh
 * click handler that captures that row's string.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.view.BaseListAdapter;

/**
 * 推荐职位
 */
public class JobRecomentAdapter extends BaseListAdapter<String, JobRecomentAdapter.WordHolder> {

    public OnItemClickListener itemClickListener;

    public JobRecomentAdapter(Context context, List<String> mDatas) {
        super(context, mDatas);
    }

    @Override
    public void onBindViewHolder(@NonNull WordHolder holder, int position) {
        // Null rows are skipped, so their recycled views keep the earlier text and click handler.
        if (mDatas == null || mDatas.get(position) == null) {
            return;
        }
        final String word = mDatas.get(position);
        holder.wordView.setText(word);
        // The handler captures the string rather than the position, so a click reports the string
        // bound at that time. With no listener set, the click is only passed to ASMProbeHelp.
        holder.itemView.setOnClickListener(v -> {
            if (JobRecomentAdapter.this.itemClickListener != null) {
                JobRecomentAdapter.this.itemClickListener.onItemClick(word);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
    }

    @NonNull
    @Override
    public WordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WordHolder(LayoutInflater.from(mContext).inflate(R.layout.item_job_recoment, parent, false));
    }

    public class WordHolder extends RecyclerView.ViewHolder {
        public TextView wordView;

        public WordHolder(@NonNull View itemView) {
            super(itemView);
            wordView = itemView.findViewById(R.id.tv_word);
        }
    }

    /**
     * May be set or replaced at any time, because handlers read the field when clicked, not when
     * bound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String word);
    }
}
