/*
 * Shows one filter option as a tappable text whose colours mark whether it is the group's current
 * choice. bind compares the group's value with the option's value and applies the matching style.
 * It also sets a click handler that hands the option to the listener and then reports the click to
 * ASMProbeHelp.
 */
package net.torrilor.csdnplus.module.search.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipFilterGroup;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipFilterItem;
import net.torrilor.csdnplus.utils.CSDNUtils;

public class SearchVipFilterItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_search_vip_filter_item_name)
    TextView nameText;

    public SearchVipFilterItemHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static SearchVipFilterItemHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_vip_filter_item, parent, false);
        return new SearchVipFilterItemHolder(view);
    }

    public void bind(SearchVipFilterItem item, SearchVipFilterGroup group, OnFilterItemClickListener listener) {
        nameText.setText(item.getName());
        // An option is selected only when the group has a non-null value equal to the option's.
        // With no value set, every option gets the unselected style.
        applySelectedStyle((group.getValue() != null) && (group.getValue().equals(item.getValue())));
        // The handler is replaced on each bind, so a recycled row reports the option it now shows.
        // With a null listener the click is still tracked.
        nameText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(item);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * Selected rows take their background from theme attribute collegeSearch and their text colour
     * from searchFilterSelected. Unselected rows get a transparent background and text from
     * searchFilterUnselected. Both branches set both colours, so a recycled row never keeps the
     * previous state's look.
     */
    public void applySelectedStyle(boolean selected) {
        if (selected) {
            nameText.setBackgroundColor(CSDNUtils.getThemeColor(nameText.getContext(), R.attr.collegeSearch));
            nameText.setTextColor(CSDNUtils.getThemeColor(nameText.getContext(), R.attr.searchFilterSelected));
        } else {
            nameText.setBackgroundColor(ContextCompat.getColor(nameText.getContext(), R.color.transparent));
            nameText.setTextColor(CSDNUtils.getThemeColor(nameText.getContext(), R.attr.searchFilterUnselected));
        }
    }

    /**
     * Callback through which a holder passes the tapped option back to its adapter.
     */
    public interface OnFilterItemClickListener {
        void onClick(SearchVipFilterItem item);
    }
}
