/*
 * Lists configuration groups (ConfigGroupBean) as cards from item_my_card. Each card has a title
 * and a nested RecyclerView, which MyConfigAdapter fills as a four-column grid of the group's
 * entries. RecyclerView's calls go through createHolder and bindHolder, and bindHolder delegates
 * to ConfigGroupHolder.bindData.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ConfigGroupBean;

public class ConfigGroupAdapter extends BaseListAdapter{

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((ConfigGroupHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ConfigGroupAdapter(Context context, List list) {
        super(context, list);
    }

    @NonNull
    public ConfigGroupHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View itemView = inflater.inflate(R.layout.item_my_card, parent, false);
        ConfigGroupHolder holder = new ConfigGroupHolder(itemView);
        return holder;
    }

    public void bindHolder(@NonNull ConfigGroupHolder holder, int position) {
        // A null holder or item list leaves the row untouched.
        if(holder == null || items == null){
            return ;
        }
        // Any exception while binding, such as a failed cast or an index outside items, is printed
        // and swallowed, and the row keeps its previous content.
        try {
            holder.bindData((ConfigGroupBean)items.get(position), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ConfigGroupHolder extends RecyclerView.ViewHolder{
        private RecyclerView funcRecyclerView;
        private TextView titleText;

        public ConfigGroupHolder(@NonNull View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            funcRecyclerView = (RecyclerView)itemView.findViewById(R.id.recycle_func);
            // The grid layout manager is set once per holder. Later binds only swap the adapter.
            funcRecyclerView.setLayoutManager(new GridLayoutManager(ConfigGroupAdapter.this.context, 4));
        }

        public void bindData(ConfigGroupBean groupData, int position){
            // A null group leaves both the title and the grid as they were last bound.
            if (groupData != null){
                titleText.setText(groupData.title);
                if(groupData.myConfigs != null){
                    // A new MyConfigAdapter is built on every bind and given the whole group, not
                    // just myConfigs.
                    funcRecyclerView.setAdapter(new MyConfigAdapter(ConfigGroupAdapter.this.context, groupData));
                } else {
                    // Clearing the adapter stops a recycled card from showing the previous group's
                    // entries.
                    funcRecyclerView.setAdapter(null);
                }
            }
        }
    }
}
