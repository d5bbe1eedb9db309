/*
 * One row of the receive list, showing avatar, nickname, receive time, amount and a best-luck
 * marker. create inflates the row and the constructor binds its views. The adapter then calls bind
 * for each position, possibly many times on the same holder as rows are recycled.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view.receives.adapter;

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
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketReceiveEntity;

import unnamed.ImageLoader2;

public class LiveReceiveHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_live_packet_receive_avatar)
    ImageView avatarImage;

    @BindView(R.id.tv_live_packet_receive_nick)
    TextView nickText;

    @BindView(R.id.tv_live_packet_receive_time)
    TextView timeText;

    @BindView(R.id.tv_live_packet_receive_money)
    TextView moneyText;

    @BindView(R.id.tv_live_packet_receive_best)
    TextView bestText;

    public Context context;

    public LiveReceiveHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public static LiveReceiveHolder create(Context context, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved.
        return new LiveReceiveHolder(context, LayoutInflater.from(context).inflate(R.layout.item_live_detail_red_packet_receive, parent, false));
    }

    public void bind(LivePacketReceiveEntity entity) {
        ImageLoader2.getInstance().loadImage(context, avatarImage, entity.getAvatar(), false);
        nickText.setText(entity.getNickname());
        timeText.setText(entity.getReceiveTime());
        String money = "¥" + entity.getMoney();
        moneyText.setText(money);
        // Both branches set visibility because a recycled holder keeps the state from its previous
        // entry. Without the else branch, a marker shown for a lucky entry would stay visible on
        // the next one.
        if (entity.isLucky()) {
            bestText.setVisibility(View.VISIBLE);
        } else {
            bestText.setVisibility(View.GONE);
        }
    }

}
