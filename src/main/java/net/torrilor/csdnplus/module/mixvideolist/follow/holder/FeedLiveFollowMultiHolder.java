/*
 * Small fixed-size tile of a followed streamer showing only avatar and nickname, for layouts
 * holding many of them. create inflates and sizes the tile, the constructor binds its views, and
 * bind fills them and sets a click that opens the stream link.
 */
package net.torrilor.csdnplus.module.mixvideolist.follow.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.mixvideolist.follow.entity.FeedLiveFollowEntity;
import net.torrilor.roundview.CircleImageView;

import unnamed.DeepLinkRouter;
import unnamed.DisplayUtils;
import unnamed.ImageLoader2;

public class FeedLiveFollowMultiHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_item_feed_live_follow_avatar)
    CircleImageView avatarImage;

    @BindView(R.id.tv_item_feed_live_follow_nick)
    TextView nickText;

    public Activity activity;

    public FeedLiveFollowMultiHolder(@NonNull View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        ButterKnife.bind(this, itemView);
    }

    public static FeedLiveFollowMultiHolder create(Activity activity, ViewGroup parent) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_feed_live_follow_multi, parent, false);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Fixed at 42dp by 60dp whatever the list width, so unlike the other two cards it needs no
        // RecyclerView.
        params.width = DisplayUtils.dp2px(activity, 42);
        params.height = DisplayUtils.dp2px(activity, 60);
        return new FeedLiveFollowMultiHolder(itemView, activity);
    }

    private void onItemClick(FeedLiveFollowEntity entity, View view) {
        // With no link the click is only recorded; otherwise the stream opens with an empty extras
        // map and the click is then recorded.
        if (TextUtils.isEmpty(entity.getLiveUrl())) {
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            return;
        }

        DeepLinkRouter.openUrl(activity, entity.getLiveUrl(), new HashMap<>());
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public void bind(FeedLiveFollowEntity entity) {
        // A failed avatar load is caught and printed so the nickname and click are still set.
        try {
            ImageLoader2.getInstance().displayAvatar(itemView.getContext(),avatarImage, entity.getAvatar(),false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        nickText.setText(entity.getNickName());
        // Set anew on each bind so a recycled tile follows the entity it currently shows.
        itemView.setOnClickListener(view -> onItemClick(entity, view));
    }
}
