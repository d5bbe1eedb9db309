/*
 * Supplies one tappable chip per category to a flow layout and remembers which category and which
 * chip view are currently selected, so that a later click can unselect the previous chip. While
 * nothing is selected, the chip at position 0 becomes the default selection and is styled through
 * the fragment. Each chip gets its own FilterItemClickListener, which reads and updates this
 * selection state through the getters and setters here before passing the click on to the
 * listener.
 */
package net.torrilor.csdnplus.fragment.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ColumnCategoryBean;
import net.torrilor.csdnplus.dataviews.CSDNFlowLayout;

import unnamed.ColumnItemClickListener;
import unnamed.FlowAdapter;

class ColumnFilterAdapter extends FlowAdapter<ColumnCategoryBean> {
    final HomeColumnFragment fragment;
    private final ColumnItemClickListener listener;
    /**
     * Selection state belongs to this adapter alone and is separate from the fragment's
     * selectedCategory and selectedType; a freshly created adapter starts with none.
     */
    private ColumnCategoryBean selectedCategory;
    private TextView selectedView;

    public ColumnFilterAdapter(HomeColumnFragment fragment, List<ColumnCategoryBean> data, ColumnItemClickListener listener) {
        super(data);
        this.fragment = fragment;
        this.listener = listener;
    }

    public ColumnCategoryBean getSelectedCategory() {
        return selectedCategory;
    }

    public TextView getSelectedView() {
        return selectedView;
    }

    public ColumnItemClickListener getListener() {
        return listener;
    }

    public void setSelectedCategory(ColumnCategoryBean selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    public void setSelectedView(TextView selectedView) {
        this.selectedView = selectedView;
    }

    @Override
    public View createView(CSDNFlowLayout parent, int position, ColumnCategoryBean bean) {
        int layoutId = R.layout.item_column_filter;
        // Inflating with a null parent means the item's root layout params are not resolved
        // against a parent here, and the flow layout places the returned view itself.
        View itemView = LayoutInflater.from(fragment.getContext()).inflate(layoutId, null, false);
        TextView titleView = itemView.findViewById(R.id.tv_filter_title);
        if (bean != null) {
            titleView.setText(bean.categoryName);
            // The default applies only at position 0 and only while nothing is selected, so views
            // created again after a user choice keep that choice instead of snapping back to the
            // first item.
            if (selectedCategory == null && position == 0) {
                selectedCategory = bean;
                selectedView = titleView;
                fragment.applyFilterItemStateFor(selectedView, true);
            }
            // The listener captures this exact title view and position so that a click can restyle
            // it and report the position without looking it up.
            FilterItemClickListener clickListener = new FilterItemClickListener(this, bean, titleView, position);
            titleView.setOnClickListener(clickListener);
        }
        return itemView;
    }
}
