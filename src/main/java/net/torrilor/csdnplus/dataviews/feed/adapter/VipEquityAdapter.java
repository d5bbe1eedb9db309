/*
 * Lists benefits as icon-and-description tiles. The adapter is the shared click listener for every
 * row and uses the position stored in the row's tag to find the bean. Tapping a tile that has a V2
 * link records its description as a page click and opens that link. The click probe runs for every
 * tap, whether or not a link was opened.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.VipEquityBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.view.BaseListAdapter;

import unnamed.StringUtils2;
import unnamed.DeepLinkRouter;

public class VipEquityAdapter extends BaseListAdapter<VipEquityBean,VipEquityAdapter.EquityHolder> implements View.OnClickListener{

    private int spanCount;
    public VipEquityAdapter(Context context,int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    @Override
    public void onBindViewHolder(@NonNull EquityHolder holder, int position) {
        if(mDatas!=null){
            VipEquityBean bean = mDatas.get(position);
            if(bean!=null){
                // Without an image URL the pending load is cleared and the drawable reset, so a
                // recycled tile drops its old icon.
                if(StringUtils2.isNotEmpty(bean.permissionImg)){
                    Glide.with(mContext).load(bean.permissionImg).into(holder.icon);
                }else{
                    Glide.with(mContext).clear(holder.icon);
                    holder.icon.setImageDrawable(null);
                }
                if(StringUtils2.isNotEmpty(bean.permissionDescription)){
                    holder.desc.setText(bean.permissionDescription);
                }else{
                    holder.desc.setText("");
                }
                // Tile rows share this one listener, which finds the bean through this tag.
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any exception in the lookup is caught and printed. Examples are a missing tag failing to
        // unbox, an index past the end of a changed list, or a non-Activity context failing the
        // cast. The probe below still runs.
        try {
            int index = (int)v.getTag();
            if(mDatas!=null&&mDatas.get(index)!=null){
                VipEquityBean bean = mDatas.get(index);
                // Items without the V2 link get no tracking and no navigation.
                if(StringUtils2.isNotEmpty(bean.permissionLinkUrlV2)){
                    AnalysisTrackingUtils.trackVipCenterPageClick(bean.permissionDescription);
                    DeepLinkRouter.openUrl((Activity) v.getContext(),bean.permissionLinkUrlV2,null);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

    @NonNull
    @Override
    public EquityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EquityHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vip_equity,parent,false));
    }

    public class EquityHolder extends RecyclerView.ViewHolder{
        private ImageView icon;
        private TextView desc;

        public EquityHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_vip_equity);
            desc = itemView.findViewById(R.id.tv_vip_equity);
        }
    }
}
