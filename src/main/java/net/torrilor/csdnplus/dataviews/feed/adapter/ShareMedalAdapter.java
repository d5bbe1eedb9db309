/*
 * Lists share medals, each row showing a medal's name, its image loaded from a URL, and a level
 * badge shown only for medal type 3. onCreateViewHolder inflates item_medal_share, and
 * onBindViewHolder hands the medal at that position to MedalViewHolder.bind. Row clicks come back
 * to the adapter, which only reports them to the click tracker.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ShareMedal;

import unnamed.ImageLoader2;

public class ShareMedalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public List<ShareMedal.MedalBean> medals;
    public Context context;

    public ShareMedalAdapter(Context context, List<ShareMedal.MedalBean> medals) {
        this.context = context;
        this.medals = medals;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any medals arrive.
        if (medals == null || medals.size() <= 0) {
            return 0;
        }
        return medals.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MedalViewHolder holder = (MedalViewHolder) viewHolder;
        holder.itemView.setOnClickListener(this);
        // The row's position is stored as its tag, but onClick below only reports the view to the
        // tracker.
        holder.itemView.setTag(i);
        holder.bind(getItem(i));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_medal_share, viewGroup, false);
        return new MedalViewHolder(view);
    }

    public ShareMedal.MedalBean getItem(int position) {
        return medals.get(position);
    }

    public class MedalViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title, level;

        public MedalViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.medal_icon);
            title = itemView.findViewById(R.id.medal_title);
            level = itemView.findViewById(R.id.tv_medal_level);
        }

        /**
         * Sets visibility in both branches, so a recycled row never keeps the previous medal's
         * level badge.
         */
        public void bind(ShareMedal.MedalBean bean) {
            title.setText(bean.medalName);
            ImageLoader2.getInstance().loadImage(context, bean.getImageUrl, icon);
            //medalType 为 3 且有等级时显示等级
            if (bean.medalType == 3 && bean.getLevel > 0) {
                // A type-3 medal with getLevel 2 shows "Lv.2". Level 0 or any other type hides the
                // badge.
                level.setText("Lv." + bean.getLevel);
                level.setVisibility(View.VISIBLE);
            } else {
                level.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }
}
