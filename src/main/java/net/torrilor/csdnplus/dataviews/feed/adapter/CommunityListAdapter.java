/*
 * Fills a list of community feed rows from CommunityListItemBean items, falling back to the
 * adapter's default nickname and avatar when an item has no user. Each row shows an avatar, name,
 * position, title and a description line built from a content-type label and a relative time.
 * Tapping a row opens an ask detail screen by content id for "ask" items, and otherwise opens the
 * content URL through the deep-link router. onBindViewHolder reaches the row views through the
 * static ListHolder accessors.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CommunityListItemBean;
import net.torrilor.csdnplus.bean.CommunityListItemContentBean;
import net.torrilor.csdnplus.bean.CommunityListItemUserBean;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.view.BaseListAdapter;

import unnamed.AppRouter;
import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;

public class CommunityListAdapter extends BaseListAdapter<CommunityListItemBean, CommunityListAdapter.ListHolder> {

    /**
     * Used as the shown name and avatar only when an item's user is null; a present user with an
     * empty nickname gets an empty name instead.
     */
    public String defaultNickname;
    public String defaultAvatarUrl;

    public CommunityListAdapter(Context mContext, List<CommunityListItemBean> mDatas, String defaultNickname, String defaultAvatarUrl) {
        super(mContext, mDatas);
        this.defaultNickname = defaultNickname;
        this.defaultAvatarUrl = defaultAvatarUrl;
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_community_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, int position) {
        // A null list or null item leaves the holder unbound, so a recycled row keeps its old
        // content and click listener.
        if (mDatas == null){
            return;
        }
        if (mDatas.get(position) == null) {
            return;
        }
        CommunityListItemBean item = mDatas.get(position);
        // The avatar falls back to defaultAvatarUrl only for a null user; a user whose avatar URL
        // is null has that value passed through as is.
        ImageLoader2.getInstance().loadAvatar(mContext, ListHolder.getAvatarView(holder), item.user == null ? defaultAvatarUrl : item.user.avatarUrl);


        String name = item.user == null ? defaultNickname : (TextUtils.isEmpty(item.user.nickName) ? "" : item.user.nickName);
        ListHolder.getNameView(holder).setText(name);
        ListHolder.getPlaceView(holder).setText(item.user == null || TextUtils.isEmpty(item.user.position) ? "" : item.user.position);
        ListHolder.getTitleView(holder).setText(item.content == null || TextUtils.isEmpty(item.content.title) ? "" : item.content.title);

        // Only "ask" and "blog" get a label; other types start from an empty string. Example:
        // "blog" with timeAgo "5 min" gives the blog label, " · ", then "5 min", while "ask" with
        // null content gives the ask label alone.
        String desc = "";
        if (!TextUtils.isEmpty(item.contentType)) {
            if ("ask".equals(item.contentType))
                desc = "论坛发帖";
            else if ("blog".equals(item.contentType))
                desc = "官方博文";
        }

        if (item.content != null && !TextUtils.isEmpty(item.content.timeAgo)) {
            // The separator is added only when a label comes before the time, so an unknown type
            // yields the bare time with no leading dot.
            if (!TextUtils.isEmpty(desc))
                desc += " · ";
            desc += item.content.timeAgo;
        }
        ListHolder.getDescView(holder).setText(desc);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An "ask" item without a content id does nothing on click apart from the tracking
                // call; it does not fall through to the URL branch.
                if (!TextUtils.isEmpty(item.contentType) && "ask".equals(item.contentType)) {
                    if (item.content != null && !TextUtils.isEmpty(item.content.id)) {
                        AppRouter.openNewAskDetail((Activity) mContext, item.content.id);
                    }
                } else {
                    // A null content passes an empty URL to the router.
                    DeepLinkRouter.openUrl((Activity) mContext, item.content == null ? "" : item.content.url, null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * Holds the five row views, looked up once per inflated item_community_list layout.
     */
    public static class ListHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;

        public TextView nameView;

        public TextView placeView;

        public TextView titleView;

        public TextView descView;

        public ListHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.civ_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            placeView = itemView.findViewById(R.id.tv_place);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_desc);
        }

        public static CircleImageView getAvatarView(ListHolder holder) {
            return holder.avatarView;
        }

        public static TextView getNameView(ListHolder holder) {
            return holder.nameView;
        }

        public static TextView getPlaceView(ListHolder holder) {
            return holder.placeView;
        }

        public static TextView getTitleView(ListHolder holder) {
            return holder.titleView;
        }

        public static TextView getDescView(ListHolder holder) {
            return holder.descView;
        }
    }
}
