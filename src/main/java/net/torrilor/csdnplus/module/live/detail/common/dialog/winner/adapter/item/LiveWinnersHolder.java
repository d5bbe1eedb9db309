/*
 * Shows one winner as a row with an avatar, a nickname and a prize title. The avatar image is
 * loaded through ImageLoader2. ButterKnife binds the three views in the constructor.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.winner.adapter.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.detail.common.dialog.winner.entity.LiveWinnersEntity;
import net.torrilor.roundview.CircleImageView;

import unnamed.ImageLoader2;

public class LiveWinnersHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_live_lottery_item_avatar)
    CircleImageView winnerAvatar;
    @BindView(R.id.tv_live_lottery_item_name)
    TextView nickText;
    @BindView(R.id.tv_live_lottery_item_prize)
    TextView prizeText;

    private LiveWinnersHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static LiveWinnersHolder create(Context context, ViewGroup viewGroup) {
        // The parent supplies layout params but is not attached to, since RecyclerView adds the
        // row itself.
        return new LiveWinnersHolder(LayoutInflater.from(context).inflate(R.layout.item_live_lottery_winner, viewGroup, false));
    }

    public void bindEntity(LiveWinnersEntity winnersEntity) {
        // The avatar is fetched using the row's own context; the nickname and prize title are then
        // set directly from the entity's values.
        ImageLoader2.getInstance().displayImage(itemView.getContext(), winnerAvatar, winnersEntity.getAvatar(), false);
        nickText.setText(winnersEntity.getNickname());
        prizeText.setText(winnersEntity.getPrizeTitle());
    }
}
