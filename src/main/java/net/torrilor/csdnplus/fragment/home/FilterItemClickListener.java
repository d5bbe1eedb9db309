/*
 * Handles a tap on one filter chip. It moves the selected styling from the previously selected
 * chip to this one only when the category key actually changes. It then always forwards the tap to
 * the adapter's listener, so the fragment can react even when the same chip is tapped again, and
 * finally reports the click for tracking.
 */
package net.torrilor.csdnplus.fragment.home;

import android.view.View;
import android.widget.TextView;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ColumnCategoryBean;

import unnamed.ColumnItemClickListener;

class FilterItemClickListener implements View.OnClickListener {
    private final ColumnFilterAdapter adapter;
    private final ColumnCategoryBean bean;
    private final TextView view;
    private final int position;

    public FilterItemClickListener(ColumnFilterAdapter adapter, ColumnCategoryBean bean, TextView view, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Categories are compared by categoryEnName rather than by identity, so tapping the
        // already selected chip keeps its styling and skips the unselect and reselect.
        boolean isNewSelection = adapter.getSelectedCategory() == null || !adapter.getSelectedCategory().categoryEnName.equals(bean.categoryEnName);
        if (isNewSelection) {
            if (adapter.getSelectedView() != null) {
                adapter.fragment.applyFilterItemStateFor(adapter.getSelectedView(), false);
            }
            adapter.fragment.applyFilterItemStateFor(view, true);
            adapter.setSelectedCategory(bean);
            adapter.setSelectedView(view);
        }
        // The listener runs whether or not the selection changed, which lets the fragment collapse
        // its panel on any tap.
        ColumnItemClickListener listener = adapter.getListener();
        if (listener != null) {
            listener.onClick(bean, position);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
