/*
 * Full-width card for a single followed stream, showing a cover image, viewer count, avatar,
 * nickname and fan count. create inflates and sizes it, the constructor binds the views, and bind
 * fills them, hides the count when it is zero and sets a click that opens the stream link.
 */
package net.torrilor.csdnplus.module.mixvideolist.follow.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class FeedLiveFollowSingleHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_item_feed_live_follow_cover)
    ImageView coverImage;

    @BindView(R.id.tv_item_feed_live_follow_hot)
    TextView hotText;

    @BindView(R.id.iv_item_feed_live_follow_avatar)
    CircleImageView avatarImage;

    @BindView(R.id.tv_item_feed_live_follow_nick)
    TextView nickText;

    @BindView(R.id.tv_item_feed_live_follow_fans)
    TextView fansText;

    public Activity activity;

    public FeedLiveFollowSingleHolder(@NonNull View itemView,Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    public static FeedLiveFollowSingleHolder create(RecyclerView recyclerView, Activity activity, ViewGroup parent) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_feed_live_follow_single, parent, false);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Uses the list's full width as measured right now, with a fixed 72dp height.
        params.width = recyclerView.getWidth();
        params.height = DisplayUtils.dp2px(activity, 72);
        return new FeedLiveFollowSingleHolder(itemView, activity);
    }

    private void onItemClick(FeedLiveFollowEntity entity, View view) {
        // No link means the click is only tracked; otherwise the link opens through DeepLinkRouter
        // with no extra parameters and the click is tracked afterwards.
        if (TextUtils.isEmpty(entity.getLiveUrl())) {
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            return;
        }

        DeepLinkRouter.openUrl(activity, entity.getLiveUrl(), new HashMap<>());
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public void bind(FeedLiveFollowEntity entity) {
        try {
            // Both images share one try, so if the cover load throws, the avatar load is skipped
            // too; the texts and click below still run.
            ImageLoader2.getInstance().displayImage(itemView.getContext(), entity.getHeadImg(), coverImage);
            ImageLoader2.getInstance().displayAvatar(itemView.getContext(), avatarImage, entity.getAvatar(),false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        nickText.setText(entity.getNickName());
        // A count of 0 hides hotText; any other value shows it as a plain number, e.g. 1234 shows
        // "1234", and VISIBLE is set again because a recycled view may have been hidden.
        if (entity.getUserNumberCount() == 0) {
            hotText.setVisibility(View.GONE);
        } else {
            hotText.setVisibility(View.VISIBLE);
            hotText.setText(String.valueOf(entity.getUserNumberCount()));
        }
        fansText.setText(String.valueOf(entity.getFansCount()));
        // Rebinding replaces the listener so a recycled card opens the right stream.
        itemView.setOnClickListener(view -> onItemClick(entity, view));
    }
}
