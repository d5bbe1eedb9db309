/*
 * Shows tag chips in a grid where positions from dragStart onward get a red outline and a close
 * icon and earlier ones are plain. In dragMode 1 clicking an outlined chip removes it from the
 * list, hands it to the listener's onDragClassClick and redraws all rows, while clicks before
 * dragStart are ignored. In any other mode a click only reports position and bean through onClick.
 * Each chip is a quarter of the screen width minus 56dp, so four fit per row.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeTagsBean;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.view.BaseListAdapter;

import unnamed.DensityUtils4;

/**
 * 拖拽的适配器
 */

public class ClassDragAdapter extends BaseListAdapter<HomeTagsBean, ClassDragAdapter.DragViewHolder> implements View.OnClickListener {

    /**
     * Index of the first removable item; setDragStart redraws all rows because every row's styling
     * depends on it.
     */
    public int dragStart;
    public float dragAlpha = 0.39473686F;
    /**
     * 1 means a click removes the item; any other value only reports the click.
     */
    public int dragMode = 1;
    public DragClickListener dragListener;

    public ClassDragAdapter(Context c, List<HomeTagsBean> mData, int dragStart) {
        super(c, mData);
        this.dragStart = dragStart;
    }

    public int getDragMode() {
        return dragMode;
    }

    public void onItemMoved(int position) {
    }

    @Override
    public void onClick(View v) {
        // Read from the tag written in onBindViewHolder under the blog_class_pos key.
        int pos = (int) v.getTag(R.id.blog_class_pos);
        // A position at or past the list size, e.g. from a row bound before a removal, is ignored
        // apart from tracking.
        if (mDatas == null || pos >= mDatas.size()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
		if (dragMode == 1) {
            if (pos < dragStart) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // The item is removed from the adapter's own list before the listener sees it, and
            // notifyDataSetChanged rebinds every row so their tags get the shifted positions.
            final HomeTagsBean target = mDatas.remove(pos);
            if (dragListener != null) {
                dragListener.onDragClassClick(target);
            }
            notifyDataSetChanged();
        } else {
            final HomeTagsBean target = mDatas.get(pos);
            if (dragListener != null) {
                dragListener.onClick(pos, target);
            }
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @Override
    public void onBindViewHolder(@NonNull DragViewHolder holder, int position) {
        if (mDatas.get(position) == null) return;
        HomeTagsBean item = mDatas.get(position);
        // The title is set only when the bean has a parameter object.
        if (item.getParameter() != null) {
            holder.tagView.setText(item.getParameter().getTitleName());
        }
        // Example: with dragStart 4, positions 0 to 3 are plain grey chips with no close icon and
        // positions 4 onward get the red outline.
        if (position >= dragStart) {
            holder.closeIcon.setVisibility(View.VISIBLE);
            holder.tagView.setStrokeColor(CSDNUtils.getAttrColor(this.mContext, R.attr.redColor));
			holder.tagView.setStrokeWidth(1f);
			holder.tagView.setTextColor(CSDNUtils.getAttrColor(this.mContext, R.attr.redColor));
			holder.tagView.setBackgroundColor(CSDNUtils.getAttrColor(this.mContext, R.attr.bgColor));
		} else {
            holder.closeIcon.setVisibility(View.GONE);
            holder.tagView.setStrokeWidth(0f);
            holder.tagView.setBackgroundColor(CSDNUtils.getAttrColor(this.mContext, R.attr.bg_F2F2F2_333333));
            holder.tagView.setTextColor(CSDNUtils.getAttrColor(this.mContext, R.attr.firstTitleColor));
        }

        // Stores the current position for onClick, which has no other way to find the item.
        holder.itemView.setTag(R.id.blog_class_pos, position);
        holder.itemView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public ClassDragAdapter.DragViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DragViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_class, parent, false));
    }

    public void setDragStart(int dragStart) {
        this.dragStart = dragStart;
        notifyDataSetChanged();
    }

    public void setOnDragClassClickListener(DragClickListener listener) {
        this.dragListener = listener;
    }

    public class DragViewHolder extends RecyclerView.ViewHolder {

        public RoundTextView tagView;
        public int itemWidth;
        public ImageView closeIcon;

        public DragViewHolder(@NonNull View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.tv_tag);
            closeIcon = itemView.findViewById(R.id.img_close);
            // Example: on a 1080px-wide screen where 56dp is 168px, each chip is (1080 - 168) / 4
            // = 228px; integer division drops any remainder.
            itemWidth = (DensityUtils4.getScreenWidth(mContext) - DensityUtils4.dp2px(56f)) / 4;
            // The cast requires the chip's parent in item_my_class to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tagView.getLayoutParams();
            params.width = itemWidth;
            tagView.setLayoutParams(params);
        }
    }

    /**
     * onDragClassClick receives an item already removed from the list in mode 1; onClick receives
     * the position and an item that stays in place in other modes.
     */
    public interface DragClickListener {
        void onDragClassClick(HomeTagsBean tagsBean);

        void onClick(int position, HomeTagsBean tagsBean);
    }
}
