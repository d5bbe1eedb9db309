/*
 * Renders HomeTagsBean tags as tiles for an editing mode in which positions below fixedCount are
 * locked. Locked tiles get a muted color, no icon and no data tag. The other tiles show the icon
 * and carry their bean under R.id.tv, where the shared click listener can read it. A caller
 * driving a drag reports the dragged index through setDragPosition, and the next bind draws that
 * slot as an empty placeholder. The list is held by reference, so getItems returns the same list
 * the caller reorders.
 */
package net.torrilor.csdnplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HomeTagsBean;
import net.torrilor.csdnplus.utils.CSDNUtils;

/**
 * 文件名：DragAdapter
 * 描    述：编辑模式下，样式
 */
public class DragAdapter extends RecyclerView.Adapter<DragAdapter.MyViewHolder> {

    /**
     * Static, so every instance shares one boundary: positions 0..fixedCount-1 are locked and all
     * later positions are editable.
     */
    private static int fixedCount;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Kept as passed in and not copied; getItemCount treats null as zero items.
     */
    private List<HomeTagsBean> items;
    private View.OnClickListener clickListener;// item事件监听
    /**
     * -1 means no drag, since adapter positions start at 0 and no row can match it.
     */
    private int dragPosition = -1;
    private String tag = "DragAdapter";

    public DragAdapter(Context context, List<HomeTagsBean> data, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        items = data;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置item风格 (固定栏目不支持编辑)
     */
    private void bindItemStyle(TextView textView, int position, ImageView icon) {
        // Both colors are resolved from theme attributes on every bind, so the current theme
        // applies to each tile.
        int itemTitleColor = CSDNUtils.getAttrColor(context, R.attr.itemTitleColor);
        int unSelectSubTextColor = CSDNUtils.getAttrColor(context, R.attr.allBlogClassCantOperColor);
        // With fixedCount 2, positions 0 and 1 get the muted color and lose the icon, while
        // position 2 onward get the title color and a visible icon.
        if (position < fixedCount) {
            textView.setTextColor(unSelectSubTextColor);
            icon.setVisibility(View.GONE);
        } else {
            textView.setTextColor(itemTitleColor);
            icon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public List<HomeTagsBean> getItems() {
        return items;
    }

    /**
     * 记录拖动中的位置
     */
    public void setDragPosition(int position) {
        // Calls no notify method, so the change shows only when the affected rows are next bound.
        this.dragPosition = position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // For a null entry the recycled holder keeps whatever it showed for its previous position.
        if (items.get(position) == null) {
            return;
        }
        HomeTagsBean bean = items.get(position);
        holder.getTextView().setText(bean.getParameter().getTitleName());
        bindItemStyle(holder.getTextView(), position, holder.getIcon()); //设置item风格
        // The tag must be explicitly cleared for locked rows, because a holder recycled from an
        // editable row would otherwise still carry that row's bean.
        if (position >= fixedCount) {
            holder.itemView.setTag(R.id.tv, items.get(position)); //保存数据对象
        } else {
            holder.itemView.setTag(R.id.tv, null);
        }
        // The dragged slot gets the drag background and empty text, so only the placeholder shape
        // shows while the tile moves.
        if (position == dragPosition) { // 如果当前的 position 等于拖动的 position , 则隐藏当前 view
            holder.getBackgroundView().setBackground(context.getResources().getDrawable(R.drawable.drawable_tv_shape_drag));
            holder.getTextView().setText("");
        } else {
            // The day or night background is chosen from CSDNApp.isDayMode at bind time, and the
            // title is restored in case this holder was last bound as the drag slot.
            holder.getBackgroundView().setBackground(context
                    .getResources().getDrawable(CSDNApp.isDayMode ? R.drawable.drawable_tv_shape_normal_day : R.drawable.drawable_tv_shape_normal_night));
            holder.getTextView().setText(bean.getParameter().getTitleName());
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_del_layout, null);
        // Each item view gets the same listener; it tells items apart through the R.id.tv tag set
        // while binding.
        view.setOnClickListener(clickListener);
        return new MyViewHolder(view);
    }

    /**
     * Caches the background, text and icon views once per inflated item, so binding avoids
     * repeated findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTag;
        private ImageView ivIcon;
        private View bgView;

        public MyViewHolder(View view) {
            super(view);
            bgView = view.findViewById(R.id.bg);
            tvTag = view.findViewById(R.id.tv);
            ivIcon = view.findViewById(R.id.iv);
        }

        public TextView getTextView() {
            return tvTag;
        }

        public ImageView getIcon() {
            return ivIcon;
        }

        public View getBackgroundView() {
            return bgView;
        }
    }
}
