/*
 * Lists category names as tiles and reports a tapped category to a VipClassDialog listener.
 * setSelected2 records the chosen name and rebinds every row. Binding marks a tile selected when
 * its text equals that name. The adapter is itself the click listener for each row and finds the
 * tapped category through the position stored in the row's view tag during binding.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.view.BaseListAdapter;

import unnamed.StringUtils2;
import unnamed.DensityUtils;
import unnamed.VipClassDialog;

public class VipCustomClassAdapter extends BaseListAdapter<String,VipCustomClassAdapter.CustomClassHolder> implements View.OnClickListener {
    /**
     * Compared with equals against each category; null or empty means no tile is selected.
     */
    private String selected;
    private VipClassDialog.OnCategorySelectListener listener;
    public VipCustomClassAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull VipCustomClassAdapter.CustomClassHolder holder, int position) {
        if(mDatas!=null){
            String category = mDatas.get(position);
            if(category!=null){
                holder.title.setText(category);
                if(StringUtils2.isNotEmpty(selected)){
                    holder.title.setSelected(selected.equals(category));
                } else {
                    holder.title.setSelected(false);
                }
                // onClick reads this tag back, so it must be the position from this view's latest
                // bind.
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed to an int; a view whose tag was never set would throw here.
        int index = (int)v.getTag();
        String category = mDatas.get(index);
        // With no listener set, a tap only reaches the click probe.
        if(listener!=null){
            listener.onCategorySelected(category);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

    @NonNull
    @Override
    public CustomClassHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomClassHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vip_custom_class,parent,false));
    }

    public class CustomClassHolder extends RecyclerView.ViewHolder{
        private RoundTextView title;

        public CustomClassHolder(@NonNull View itemView) {
            super(itemView);
            // The width set below is a quarter of the screen width minus 80 dp. For example, a
            // 1080 px screen where 80 dp is 240 px gives (1080 − 240) / 4 = 210 px. Integer
            // division drops any remainder.
            title = itemView.findViewById(R.id.tv_vip_custom_class_title);
            // four items per row
            title.getLayoutParams().width = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(80))/4;
        }
    }

    public void setListener(VipClassDialog.OnCategorySelectListener listener) {
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every row, which clears the old highlight and shows the new
     * one.
     */
    public void setSelected2(String selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }
}
