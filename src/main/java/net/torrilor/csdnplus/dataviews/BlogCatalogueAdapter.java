/*
 * RecyclerView adapter for an article's table of contents. Each BlogCatalogueBean's index string
 * picks a view type, which sets the title's indent, and a "-1" entry is drawn as a closing no-more
 * row. A single selection is tracked in selectedPosition. A tap clears the old row and marks the
 * new one through partial rebinds with a payload, then reports the bean to the ItemClickListener.
 * All binding happens in the payload overload of onBindViewHolder.
 */
package net.torrilor.csdnplus.dataviews;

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
import net.torrilor.csdnplus.bean.BlogCatalogueBean;
import net.torrilor.view.BaseListAdapter;

import unnamed.DensityUtils;

public class BlogCatalogueAdapter extends BaseListAdapter<BlogCatalogueBean, RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The type values also serve as indent multipliers in ItemViewHolder, so TYPE_OTHER rows sit
     * deeper than level three.
     */
    public final static int TYPE_NO_MORE = -1, TYPE_ONE = 1, TYPE_TWO = 2, TYPE_THREE = 3, TYPE_OTHER = 4;

    /**
     * NO_POSITION means no row is selected yet.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    public ItemClickListener itemClickListener;

    public BlogCatalogueAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // An empty or null list reports TYPE_ONE, and so does a null bean further down.
        if (mDatas == null || mDatas.size() <= 0) {
            return TYPE_ONE;
        }
        BlogCatalogueBean catalogueBean = mDatas.get(position);
        if (catalogueBean != null) {
            if ("-1".equals(catalogueBean.getIndex())) {
                return TYPE_NO_MORE;
            } else if ("1".equals(catalogueBean.getIndex())) {
                return TYPE_ONE;
            } else if ("2".equals(catalogueBean.getIndex())) {
                return TYPE_TWO;
            } else if ("3".equals(catalogueBean.getIndex())) {
                return TYPE_THREE;
            } else {
                return TYPE_OTHER;
            }
        }
        return TYPE_ONE;
    }

    /**
     * Full refresh, so every bound row recomputes its selected flag from the new position.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, which does all the
     * binding.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        // The position is stored as the tag so onClick can find the bean; it holds the position
        // from the row's last bind.
        holder.itemView.setTag(position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            BlogCatalogueBean viewHolderCatalogueBean = mDatas.get(position);
            if (viewHolderCatalogueBean != null) {
                // An empty payload list means a full bind: the selection flag is recomputed, the
                // title is set and the click listener is attached. A non-empty payload, such as
                // the 0 sent by onClick, only refreshes the title's selected state.
                if (payloads.isEmpty()) {
                    viewHolderCatalogueBean.setSelected(selectedPosition == position);
                    viewHolder.getTitleView().setText(viewHolderCatalogueBean.getTitle());
                    viewHolder.itemView.setOnClickListener(this);
                }
                // Runs for both kinds of bind and copies the bean's flag onto the title view.
                viewHolder.getTitleView().setSelected(viewHolderCatalogueBean.isSelected());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only ItemViewHolder rows get this listener, so the no-more row never reaches here.
        int position = (int) v.getTag();
        // Because the old row is cleared first, tapping the row that is already selected clears it
        // and then selects it again, so it ends selected.
        if (selectedPosition != RecyclerView.NO_POSITION) {
            mDatas.get(selectedPosition).setSelected(false);
            notifyItemChanged(selectedPosition, 0);
        }
        BlogCatalogueBean catalogueBean = mDatas.get(position);
        catalogueBean.setSelected(true);
        notifyItemChanged(position, 0);
        selectedPosition = position;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(catalogueBean);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // "-1" rows use their own layout; every other type shares item_blog_catalogue and is
        // indented by its type.
        if (viewType == TYPE_NO_MORE) {
            return new NoMoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_blog_catalogue_no_more, parent, false));
        }
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_blog_catalogue, parent, false), viewType);
    }

    /**
     * 设置目录点击监听
     */
    public void setOnCatalogueItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 目录点击监听
     */
    public interface ItemClickListener {
        void onItemClick(BlogCatalogueBean catalogueBean);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        /**
         * viewType 1 gives 16dp of left padding, 2 gives 32dp, 3 gives 48dp and TYPE_OTHER 64dp,
         * each converted through DensityUtils.dp2px.
         */
        public ItemViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_blog_menu_title);
            // Indent the title according to its heading level
            titleView.setPadding(DensityUtils.dp2px(viewType * 16), 0, 0, 0);
        }

        public TextView getTitleView() {
            return titleView;
        }

    }

    public static class NoMoreViewHolder extends RecyclerView.ViewHolder {

        public NoMoreViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

}
