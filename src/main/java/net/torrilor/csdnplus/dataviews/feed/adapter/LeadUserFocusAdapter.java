/*
 * Rows of recommended users built from LeadUserFocusBean, each showing an avatar, nickname,
 * optional certification, fans text and a selection mark. A row tap flips the bean's isSelect
 * flag, which is stored in the bean so it persists across rebinds. An avatar tap builds the user's
 * profile URL and hands it to DeepLinkRouter.openUrl. LeadGroupAdapter creates one of these for
 * each group, using the constructor that takes a list.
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

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LeadUserFocusBean;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.view.BaseListAdapter;

import unnamed.DeepLinkRouter;
import unnamed.StringUtils2;

public class LeadUserFocusAdapter extends BaseListAdapter<LeadUserFocusBean, LeadUserFocusAdapter.UserFocusHolder> {

    public LeadUserFocusAdapter(Context context) {
        super(context);
    }

    public LeadUserFocusAdapter(Context context, List<LeadUserFocusBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public void onBindViewHolder(@NonNull UserFocusHolder holder, int position) {
        if (mDatas == null || mDatas.get(position) == null) {
            return;
        }
        LeadUserFocusBean bean = mDatas.get(position);
        // An empty avatar URL clears the row's avatar.
        if (StringUtils2.isNotEmpty(bean.avatarUrl)) {
            Glide.with(mContext).load(bean.avatarUrl)
                    .into(holder.avatarView);
        } else {
            // Clearing matters because holders are recycled: without it, a row with no avatar
            // would still show the previous user's picture.
            Glide.with(mContext).clear(holder.avatarView);
        }
        holder.nameView.setText(bean.nickname);

        // The certification image and text are shown or hidden together, keyed only on
        // certificate_info. certificate_pic is loaded without its own emptiness check.
        if (StringUtils2.isNotEmpty(bean.certificate_info)) {
            holder.certView.setVisibility(View.VISIBLE);
            holder.certDescView.setVisibility(View.VISIBLE);
            holder.certDescView.setText(bean.certificate_info);
            Glide.with(mContext).load(bean.certificate_pic).into(holder.certView);
        } else {
            holder.certDescView.setVisibility(View.GONE);
            holder.certView.setVisibility(View.GONE);
        }
        holder.fansView.setText(bean.fans);
        holder.selectView.setSelected(bean.isSelect);
        // Listeners are reattached on every bind so they capture this row's bean, not the one the
        // recycled holder showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean and the view are flipped together, and the adapter is not notified
                // because only this view changes.
                bean.isSelect = !bean.isSelect;
                holder.selectView.setSelected(bean.isSelect);
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }
        });

        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The username is appended unchanged to a fixed profile route.
                String url = "exampleapp://app.example/me?username=" + bean.username;
                // mContext is cast to Activity, so the adapter must be built with an Activity
                // context.
                DeepLinkRouter.openUrl((Activity) mContext, url, null);
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }
        });
    }

    @NonNull
    @Override
    public UserFocusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserFocusHolder(LayoutInflater.from(mContext).inflate(R.layout.item_lead_user_focus, parent, false));
    }


    public class UserFocusHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatarView;
        public ImageView certView;
        public TextView nameView;
        public TextView certDescView;
        public ImageView selectView;
        public RoundTextView fansView;

        public UserFocusHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.img_avatar);
            certView = itemView.findViewById(R.id.img_cert);
            nameView = itemView.findViewById(R.id.tv_name);
            certDescView = itemView.findViewById(R.id.tv_cert_desc);
            selectView = itemView.findViewById(R.id.img_select);
            fansView = itemView.findViewById(R.id.tv_fans_num);
        }
    }
}
