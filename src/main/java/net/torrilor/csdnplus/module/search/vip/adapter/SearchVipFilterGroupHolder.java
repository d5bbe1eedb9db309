/*
 * Shows one filter group as a row: a title and a nested three-column grid of that group's options.
 * create inflates the row layout, and the constructor lets ButterKnife fill the two @BindView
 * fields that bind later uses.
 */
package net.torrilor.csdnplus.module.search.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipFilterGroup;

public class SearchVipFilterGroupHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_search_vip_filter_group_title)
    TextView titleText;

    @BindView(R.id.list_search_vip_filter_group)
    RecyclerView itemList;

    public SearchVipFilterGroupHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static SearchVipFilterGroupHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_vip_filter_group, parent, false);
        return new SearchVipFilterGroupHolder(view);
    }

    public void bind(SearchVipFilterGroup group) {
        titleText.setText(group.getLabel());
        // Each bind builds a new grid layout manager and a new item adapter, so a recycled row
        // never keeps the options of the group it showed before. The item adapter gets the group
        // itself so that taps can write the chosen value back into it.
        GridLayoutManager layoutManager = new GridLayoutManager(itemList.getContext(), 3);
        itemList.setLayoutManager(layoutManager);
        SearchVipFilterItemAdapter adapter = new SearchVipFilterItemAdapter(itemList.getContext(), group);
        adapter.setDatas(group.getList());
        itemList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
