/*
 * Shows a list of recommendation groups, each row giving the group's reason text above a nested
 * vertical list of recommended users. Binding a row creates a fresh FollowNormalItemAdapter for
 * that row's user list, so the nested rows carry no state over from a previous bind.
 */
package net.torrilor.csdnplus.module.follow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.follow.bean.RecommendedFollowItemBean;

public class FollowNormalAdapter extends RecyclerView.Adapter {

    private ArrayList<RecommendedFollowItemBean> items;
    private Context context;

    public FollowNormalAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // One row layout is used for every position.
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_add_focus_item_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (null != holder && holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            myHolder.reasonView.setText(items.get(position).getReason());
            // A new inner adapter on each bind means a recycled row never shows the previous
            // group's users. The items are set after the adapter is attached, and its setItems
            // triggers the refresh.
            FollowNormalItemAdapter adapter = new FollowNormalItemAdapter(context);
            myHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            myHolder.recyclerView.setAdapter(adapter);
            adapter.setItems(items.get(position).getList());
        }
    }

    @Override
    public int getItemCount() {
        // setItems(null) still works: the null list is replaced by an empty one here, so the row
        // count becomes 0.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items.size();
    }

    public void setItems(ArrayList<RecommendedFollowItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        private TextView reasonView;

        MyViewHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.rv);
            reasonView = (TextView) view.findViewById(R.id.tv_flag);
        }
    }
}
