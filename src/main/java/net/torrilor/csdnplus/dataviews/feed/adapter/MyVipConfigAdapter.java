/*
 * Shows VipUserInfo.PermissionInfo entries as cells with a title and a day or night icon loaded
 * through Glide. Each cell is sized to a quarter of the screen width less 32dp. Clicks are not
 * handled here. Each bind attaches a listener that passes the bound position to the
 * OnItemClickListener set through setOnItemClickListener, if there is one, and then reports the
 * click to ASMProbeHelp.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.VipUserInfo;
import net.torrilor.view.BaseListAdapter;

import unnamed.DensityUtils;

public class MyVipConfigAdapter extends BaseListAdapter<VipUserInfo.PermissionInfo, MyVipConfigAdapter.VipConfigViewHolder>{

    public OnItemClickListener itemClickListener;

    public MyVipConfigAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public VipConfigViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipConfigViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_vip_config, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VipConfigViewHolder holder, int position) {
        if(mDatas == null) {
            return;
        }

        VipUserInfo.PermissionInfo configBean = mDatas.get(position);
        if(configBean == null) {
            return;
        }

        // title, icon and nightIcon are read directly as fields, and day mode picks icon.
        holder.tvTitle.setText(configBean.title);
        Glide.with(mContext)
                .load(CSDNApp.isDayMode ? configBean.icon : configBean.nightIcon)
                .into(holder.imgCover);

        holder.itemView.setTag(position);
        // A new listener is made on every bind and captures that bind's position. The index passed
        // on is therefore the one the row had when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener, the click is only reported to ASMProbeHelp.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * The holder is an inner class rather than a static one, so its constructor can read the
     * adapter's mContext to get the screen width.
     */
    public class VipConfigViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llContent;
        public ImageView imgCover;
        public TextView tvTitle;

        public VipConfigViewHolder(@NonNull View itemView) {
            super(itemView);
            llContent = (LinearLayout) itemView.findViewById(R.id.ll_my_module_config_content);
            imgCover = (ImageView)itemView.findViewById(R.id.img_my_module_config_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_my_module_config_title);
            if(llContent != null) {
                // four items per row across the screen width minus 32dp
                int width = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(32)) / 4;
                // The width is written into the existing params without calling setLayoutParams.
                // This takes effect because the holder is built in onCreateViewHolder, before its
                // first layout pass.
                llContent.getLayoutParams().width = width;
            }
        }
    }

    /**
     *  条目点击事件回调
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    /**
     *  设置点击事件监听
     * @param clickListener
     */
    public void setOnItemClickListener(OnItemClickListener clickListener){
        // This replaces any earlier listener, and passing null stops forwarding.
        itemClickListener = clickListener;
    }

}
