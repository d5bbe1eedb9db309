/*
 * Lists collect folders with a favorite toggle on each row. Each holder keeps its bound
 * CollectDirBean. A tap on the toggle first tells the adapter-level listener the state before the
 * change. It then flips the bean's favorite flag, changes its count by one and updates the row
 * text locally, without waiting for any result.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CollectDirBean;
import net.torrilor.view.BaseListAdapter;

public class CollectDirAdapter extends BaseListAdapter<CollectDirBean, CollectDirAdapter.DirItemViewHolder> {

    /**
     * When null, a tap on the toggle changes nothing except recording the probe.
     */
    public OnCollectClickListener collectClickListener;

    public CollectDirAdapter(Context context, List<CollectDirBean> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull DirItemViewHolder holder, int position) {
        // An empty or null list skips binding, leaving the holder's previous content.
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        holder.bindData(mDatas.get(position));
    }

    @NonNull
    @Override
    public DirItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DirItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_collect_dir, parent, false));
    }

    public void setOnCollectClickListener(OnCollectClickListener collectClickListener) {
        this.collectClickListener = collectClickListener;
    }

    public interface OnCollectClickListener {
        void onCollectClick(boolean isCollect, CollectDirBean bean);
    }

    public class DirItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView moreIcon;
        public TextView titleText;
        public TextView fileNumText;
        public TextView collectText;
        public CollectDirBean dirBean;

        public DirItemViewHolder(View itemView) {
            super(itemView);
            moreIcon = itemView.findViewById(R.id.img_collect_more);
            // INVISIBLE rather than GONE, so the icon still takes its space in the row layout.
            moreIcon.setVisibility(View.INVISIBLE);
            titleText = itemView.findViewById(R.id.tv_dir_title);
            fileNumText = itemView.findViewById(R.id.tv_dir_file_num);
            collectText = itemView.findViewById(R.id.tv_dir_collect);
            collectText.setVisibility(View.VISIBLE);
        }

        public void bindData(CollectDirBean bean) {
            dirBean = bean;
            titleText.setText(dirBean.getName());
            fileNumText.setText(dirBean.getFavoriteNum() + " 个内容");
            // The selected state carries the favorite flag to the view alongside the text.
            collectText.setSelected(dirBean.isFavorite());
            if (dirBean.isFavorite()) {
                collectText.setText("已收藏");
            } else {
                collectText.setText("收藏");
            }
            collectText.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Only the toggle registers this listener, but the id check keeps other views from
            // changing state.
            if (v.getId() == R.id.tv_dir_collect) {
                if (collectClickListener != null) {
                    // The listener receives the old state, and the lines below also work from the
                    // pre-flip value until the flag is flipped afterwards. For example, with
                    // favorite false and count 3, the listener gets false, the text becomes 已收藏,
                    // the count becomes 4 and favorite becomes true.
                    collectClickListener.onCollectClick(dirBean.isFavorite(), dirBean);
                    v.setSelected(!dirBean.isFavorite());
                    if (!dirBean.isFavorite()) {
                        collectText.setText("已收藏");
                        dirBean.setFavoriteNum(dirBean.getFavoriteNum() + 1);
                    } else {
                        collectText.setText("收藏");
                        dirBean.setFavoriteNum(dirBean.getFavoriteNum() - 1);
                    }
                    dirBean.setFavorite(!dirBean.isFavorite());
                    // The count text is rebuilt from the updated bean so it matches the toggle
                    // without a rebind.
                    fileNumText.setText(dirBean.getFavoriteNum() + " 个内容");
                }

            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        }
    }

}
