/*
 * Lists VIP rights as rows of an image and text, and opens each right's link when tapped. A bind
 * loads the image with Glide and sets the description, each only when non-empty, and stores the
 * row position in the item view's tag. The shared onClick reads that tag back, looks the entry up
 * in mDatas and routes permissionLinkUrlV2 through DeepLinkRouter.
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
import net.torrilor.view.BaseListAdapter;

import unnamed.StringUtils2;
import unnamed.DeepLinkRouter;

public class MineVipRightsAdapter extends BaseListAdapter<VipEquityBean,
        MineVipRightsAdapter.VipRightsHolder> implements View.OnClickListener {

    public MineVipRightsAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull VipRightsHolder holder, int position) {
        if (mDatas != null) {
            VipEquityBean equity = mDatas.get(position);
            if (equity != null) {
                // An empty value skips the view update, so the image or text stays as the view
                // already holds it.
                if (StringUtils2.isNotEmpty(equity.permissionImg)) {
                    Glide.with(mContext)
                            .load(equity.permissionImg)
                            .into(VipRightsHolder.getImage(holder));
                }
                if (StringUtils2.isNotEmpty(equity.permissionDescription)) {
                    VipRightsHolder.getText(holder).setText(equity.permissionDescription);
                }
                holder.itemView.setTag(position);
                // One listener, the adapter itself, serves every row; the tag tells the rows
                // apart.
                holder.itemView.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Any failure in this block, such as an out-of-range tag or a context that is not an
            // Activity, is caught and logged, so the click is still tracked below.
            int pos = (int)view.getTag();
            if (mDatas != null && mDatas.get(pos) != null) {
                VipEquityBean equity = mDatas.get(pos);
                if (StringUtils2.isNotEmpty(equity.permissionLinkUrlV2)) {
                    DeepLinkRouter.openUrl(((Activity) view.getContext()), equity.permissionLinkUrlV2, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    @NonNull
    @Override
    public VipRightsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipRightsHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_mine_vip_rights, parent, false)
        );
    }

    /**
     * Static, so it holds no reference to the adapter; the static getters just return the fields
     * found in the constructor.
     */
    public static class VipRightsHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView text;

        public VipRightsHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.img_vip_equity);
            text = view.findViewById(R.id.tv_vip_equity);
        }

        public static ImageView getImage(VipRightsHolder holder) {
            return holder.image;
        }

        public static TextView getText(VipRightsHolder holder) {
            return holder.text;
        }
    }
}
