/*
 * Grid-style RecyclerView adapter for creation-centre entry items taken from AppConfigBean list
 * entries. setData supplies the items and a click listener, and also computes one width shared by
 * every cell. onBindViewHolder sets each cell's text and day or night icon, applies that width,
 * and forwards clicks as the bound position. getItemCount reads items directly, so setData must
 * run before the RecyclerView asks for the count.
 */
package net.torrilor.csdnplus.module.creationcenteractivity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.module.follow.bean.AppConfigBean;

import unnamed.DisplayUtils;
import unnamed.ImageLoader2;

public class CreationCenterActivityAdapter extends RecyclerView.Adapter<CreationCenterActivityAdapter.ItemViewHolder> {
    public List<AppConfigBean.ConfigBean.ListBean> items;
    public Activity activity;
    public ItemClickListener listener;
    /**
     * Shared width in pixels for every cell; it stays 0 until setData first runs.
     */
    public int itemWidth = 0;

    public CreationCenterActivityAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Throws if called while items is still null, i.e. before setData.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        holder.titleText.setText(items.get(position).getText());
        // Chooses the day or night icon from CSDNApp.isDayMode at bind time.
        if (CSDNApp.isDayMode) {
            ImageLoader2.getInstance().loadImage(activity, items.get(position).getImg(), holder.iconView);
        } else {
            ImageLoader2.getInstance().loadImage(activity, items.get(position).getImgNight(), holder.iconView);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
        // Every cell gets the same width, so rows fill the screen evenly.
        layoutParams.width = itemWidth;
        holder.container.setLayoutParams(layoutParams);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View view) {
                // Reports the position captured at bind time; listener must be non-null, so it has
                // to be passed to setData.
                listener.onClick(position);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_creation_center, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }


    public void setData(List<AppConfigBean.ConfigBean.ListBean> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        notifyDataSetChanged();
        // Screen width minus 32dp, split into four columns; e.g. 1080px at density 3 gives (1080 -
        // 96) / 4 = 246px. It is assigned after the refresh request.
        itemWidth = (((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - DisplayUtils.dp2px(activity, 32)) / 4;
    }

    public interface ItemClickListener {
        void onClick(int position);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView iconView;
        public View root;
        public LinearLayout container;

        /**
         * Looks up the title, icon and sizing container once per holder so binding reuses them.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            titleText = itemView.findViewById(R.id.tv);
            iconView = itemView.findViewById(R.id.iv);
            container = itemView.findViewById(R.id.ll);
        }
    }

    /**
     * Declares no methods of its own, so implementers provide only ItemClickListener's
     * onClick(int).
     */
    public interface OnItemClickListener extends ItemClickListener {
    }
}
