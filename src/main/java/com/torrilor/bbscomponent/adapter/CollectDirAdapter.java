/*
 * Lists collection folders; each row shows the folder name, its item count and a collect toggle.
 * CollectDirHolder binds a CollectDirBean, and a tap on the toggle first passes the state before
 * the tap to the registered OnCollectClickListener. It then flips the bean's favorite flag, moves
 * its count by one and rewrites the row's text directly, without notifying the adapter. If no
 * listener is set, the tap changes nothing.
 */
package com.torrilor.bbscomponent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.bean.CollectDirBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public class CollectDirAdapter extends BaseListAdapter<CollectDirBean, CollectDirAdapter.CollectDirHolder> {

    private OnCollectClickListener mOnCollectClickListener;

    public CollectDirAdapter(Context mContext, List<CollectDirBean> mDatas) {
        super(mContext, mDatas);
    }

    @NonNull
    @Override
    public CollectDirHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CollectDirHolder(LayoutInflater.from(mContext).inflate(R.layout.bbs_item_collect_dir, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CollectDirHolder holder, int position) {
        // Skips binding when the list is empty.
        if (holder != null && mDatas != null && mDatas.size() > 0) {
            holder.setData(mDatas.get(position));
        }
    }

    @NBSInstrumented
    class CollectDirHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvDirTitle;
        private TextView tvDirFileNum;
        private TextView tvDirCollect;

        private CollectDirBean mDirBean;

        public CollectDirHolder(View itemView) {
            super(itemView);
            tvDirTitle = itemView.findViewById(R.id.tv_dir_title);
            tvDirFileNum = itemView.findViewById(R.id.tv_dir_file_num);
            tvDirCollect = itemView.findViewById(R.id.tv_dir_collect);
            // The collect toggle is shown on every row.
            tvDirCollect.setVisibility(View.VISIBLE);
        }

        /**
         * Also repoints mDirBean and reattaches the listener, so a recycled holder acts on the
         * bean it now shows.
         */
        public void setData(CollectDirBean data) {
            mDirBean = data;
            tvDirTitle.setText(mDirBean.getName());
            tvDirFileNum.setText(mDirBean.getFavoriteNum() + " 个内容");
            tvDirCollect.setSelected(mDirBean.isFavorite());
            if (mDirBean.isFavorite()) {
                tvDirCollect.setText("已收藏");
            } else {
                tvDirCollect.setText("收藏");
            }
            tvDirCollect.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v.getId() == R.id.tv_dir_collect && mOnCollectClickListener != null) {
                // isCollect receives the state before the toggle, so true means the user is
                // removing the folder from the collection.
                mOnCollectClickListener.onCollectClick(mDirBean.isFavorite(), mDirBean);
                v.setSelected(!mDirBean.isFavorite());
                // The flag is read before setFavorite flips it. For example, a folder that is not
                // collected and holds 3 items becomes 已收藏 with 4.
                if (!mDirBean.isFavorite()) {
                    tvDirCollect.setText("已收藏");
                    mDirBean.setFavoriteNum(mDirBean.getFavoriteNum() + 1);
                } else {
                    tvDirCollect.setText("收藏");
                    mDirBean.setFavoriteNum(mDirBean.getFavoriteNum() - 1);
                }
                mDirBean.setFavorite(!mDirBean.isFavorite());
                tvDirFileNum.setText(mDirBean.getFavoriteNum() + " 个内容");
            }
            NBSActionInstrumentation.onClickEventExit();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        }

    }

    public void setOnCollectClickListener(OnCollectClickListener listener) {
        mOnCollectClickListener = listener;
    }

    public interface OnCollectClickListener {
        void onCollectClick(boolean isCollect, CollectDirBean collectDirBean);
    }

}
