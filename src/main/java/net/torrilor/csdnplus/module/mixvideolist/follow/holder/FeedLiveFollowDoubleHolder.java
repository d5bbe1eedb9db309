/*
 * Half-width card showing a followed streamer's avatar, nickname and fan count, so two fit side by
 * side. create inflates the layout and sizes it, the constructor binds the annotated views, and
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

public class FeedLiveFollowDoubleHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_item_feed_live_follow_avatar)
    CircleImageView avatarImage;

    @BindView(R.id.tv_item_feed_live_follow_nick)
    TextView nickText;

    @BindView(R.id.tv_item_feed_live_follow_fans)
    TextView fansText;

    /**
     * Context used to open the stream link when the card is clicked.
     */
    public Activity activity;

    public FeedLiveFollowDoubleHolder(@NonNull View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        ButterKnife.bind(this, itemView);
    }

    public static FeedLiveFollowDoubleHolder create(RecyclerView recyclerView, Activity activity, ViewGroup parent) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_feed_live_follow_double, parent, false);
        // The cast holds because inflating against the RecyclerView parent with attachToRoot false
        // gives the view that parent's layout params.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Takes 16dp off the list width and halves it, e.g. a 1080px list at density 3 gives (1080
        // - 48) / 2 = 516px per card.
        params.width = (recyclerView.getWidth() - DisplayUtils.dp2px(activity, 16)) / 2;
        params.height = DisplayUtils.dp2px(activity, 48);
        return new FeedLiveFollowDoubleHolder(itemView, activity);
    }

    private void onItemClick(FeedLiveFollowEntity entity, View view) {
        // A null or empty link only records the click; the other path opens the link first, then
        // records it the same way.
        if (TextUtils.isEmpty(entity.getLiveUrl())) {
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            return;
        }

        DeepLinkRouter.openUrl(activity, entity.getLiveUrl(), new HashMap<>());
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public void bind(FeedLiveFollowEntity entity) {
        // Image failures are caught and printed so the texts and click listener below are still
        // set.
        try {
            ImageLoader2.getInstance().displayAvatar(itemView.getContext(),avatarImage, entity.getAvatar(),false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        nickText.setText(entity.getNickName());
        fansText.setText(String.valueOf(entity.getFansCount()));
        // The listener is replaced on every bind, so a recycled view opens the entity it now
        // shows.
        itemView.setOnClickListener(view -> onItemClick(entity, view));
    }
}
