/*
 * Holds one leaderboard row. create inflates the row layout, the constructor binds its four views,
 * and bind fills the avatar, nickname, amount and rank icon. bind then sets a click that opens an
 * author dialog with that entry's user data and reports the click to the tracker.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.rewardlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.common.model.BaseLiveRepository;
import net.torrilor.csdnplus.module.live.detail.holder.common.rewardlist.entity.LiveRewardEntity;
import net.torrilor.roundview.CircleImageView;

import unnamed.LiveAuthorDialog;
import unnamed.StringUtils2;
import unnamed.ImageLoader;

public class LiveRewardListHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_item_live_detail_reward_avatar)
    CircleImageView avatarImage;

    @BindView(R.id.iv_item_live_detail_reward_rank)
    ImageView rankImage;

    @BindView(R.id.tv_item_live_detail_reward_nick)
    TextView nickText;

    @BindView(R.id.tv_item_live_detail_reward_count)
    TextView countText;

    public BaseLiveRepository repository;

    public OriginActivity activity;

    public boolean selfMode = false;

    public LiveRewardListHolder(boolean selfMode, OriginActivity activity, BaseLiveRepository repository, @NonNull View itemView) {
        super(itemView);
        // Binding happens first, so the annotated view fields are set before bind can use them.
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.repository = repository;
        this.selfMode = selfMode;
    }

    public static LiveRewardListHolder create(boolean selfMode, OriginActivity activity, BaseLiveRepository repository, Context context, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself, and the parent
        // is still passed so its layout params apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_live_detail_reward_list, parent, false);
        LiveRewardListHolder holder = new LiveRewardListHolder(selfMode, activity, repository, itemView);
        return holder;
    }

    /**
     * The dialog gets the holder's selfMode, activity and repository along with the entry's
     * username, nickname and avatar.
     */
    private void onItemClick(LiveRewardEntity entity, View v) {
        new LiveAuthorDialog().show(selfMode, 
                entity.getUsername(),
                entity.getNickname(),
                entity.getAvatar(),
                activity,repository);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    public void bind(LiveRewardEntity entity) {
        if (entity == null) {
            return;
        }
        if (StringUtils2.isNotEmpty(entity.getAvatar())) {
            ImageLoader.getInstance().loadImage(avatarImage.getContext(), entity.getAvatar(), avatarImage);
        } else {
            // An empty avatar clears the image, so a recycled row doesn't keep the previous user's
            // picture.
            avatarImage.setImageDrawable(null);
        }
        nickText.setText(entity.getNickname());
        countText.setText(String.valueOf(entity.getAmount()));
        // Only levels 1 to 3 set a rank icon; other levels clear rankImage.
        int level = entity.getLevel();
        if (level == 1) {
            rankImage.setImageResource(R.drawable.icon_live_detail_reward_list_first);
        } else if (level == 2) {
            rankImage.setImageResource(R.drawable.icon_live_detail_reward_list_second);
        } else if (level == 3) {
            rankImage.setImageResource(R.drawable.icon_live_detail_reward_list_third);
        } else {
            rankImage.setImageDrawable(null);
        }
        // The listener is replaced on every bind, so it always refers to the entity currently
        // shown.
        itemView.setOnClickListener(v -> onItemClick(entity, v));
    }
}
