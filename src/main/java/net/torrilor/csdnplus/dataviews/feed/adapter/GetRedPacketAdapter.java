/*
 * RecyclerView adapter that lists who received a red packet, one row per Receives entry in mDatas.
 * onCreateViewHolder inflates item_user_get_red_packet into a GetRedPacketHolder, which finds the
 * avatar, name, time, amount and luck-icon views once. onBindViewHolder then fills those views for
 * one entry through the holder's static accessors. The avatar is loaded with Glide using the
 * adapter's context.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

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
import net.torrilor.csdnplus.bean.ReceiveRedPacketListBean;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.view.BaseListAdapter;

public class GetRedPacketAdapter extends BaseListAdapter<ReceiveRedPacketListBean.Receives, GetRedPacketAdapter.GetRedPacketHolder> {

    public GetRedPacketAdapter(Context context, List<ReceiveRedPacketListBean.Receives> datas) {
        super(context, datas);
    }

    @Override
    public void onBindViewHolder(@NonNull GetRedPacketHolder getRedPacketHolder, int i) {
        // Returns without binding when no list is set or the entry is null, so the recycled row
        // keeps whatever it showed before.
        if (mDatas == null) {
            return;
        }
        ReceiveRedPacketListBean.Receives data = mDatas.get(i);
        if (data == null) {
            return;
        }
        // Glide loads data.avatar asynchronously into the holder's circular image view; the name
        // comes from getUsername, while time and money are read as fields.
        Glide.with(mContext).load(data.avatar).into(GetRedPacketHolder.getAvatar(getRedPacketHolder));
        GetRedPacketHolder.getNameView(getRedPacketHolder).setText(data.getUsername());
        GetRedPacketHolder.getTimeView(getRedPacketHolder).setText(data.receiveTime);
        // Shows the raw money value with the yuan sign appended, with no rounding; for example, a
        // value that prints as 1.5 shows as 1.5元.
        GetRedPacketHolder.getAmountView(getRedPacketHolder).setText(data.money + "元");
        // Both branches set visibility, so a recycled row that was lucky loses the icon when
        // rebound to a non-lucky entry. GONE also removes the icon's space.
        GetRedPacketHolder.getLuckIcon(getRedPacketHolder).setVisibility(data.lucky ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public GetRedPacketHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false: the parent supplies the layout params, while RecyclerView
        // attaches the row itself.
        return new GetRedPacketHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_get_red_packet, viewGroup, false));
    }

    public class GetRedPacketHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatar;
        public TextView nameView;
        public TextView timeView;
        public TextView amountView;
        public ImageView luckIcon;

        public GetRedPacketHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_get_red_packet_list_avatar);
            nameView = itemView.findViewById(R.id.tv_get_red_packet_list_name);
            timeView = itemView.findViewById(R.id.tv_get_red_packet_list_time);
            amountView = itemView.findViewById(R.id.tv_get_red_packet_list_amount);
            luckIcon = itemView.findViewById(R.id.iv_red_packet_luck);
        }

        /**
         * Each static accessor takes the holder explicitly and returns a view found once in the
         * constructor, so binding never repeats findViewById.
         */
        public static CircleImageView getAvatar(GetRedPacketHolder getRedPacketHolder) {
            return getRedPacketHolder.avatar;
        }

        public static TextView getNameView(GetRedPacketHolder getRedPacketHolder) {
            return getRedPacketHolder.nameView;
        }

        public static TextView getTimeView(GetRedPacketHolder getRedPacketHolder) {
            return getRedPacketHolder.timeView;
        }

        public static TextView getAmountView(GetRedPacketHolder getRedPacketHolder) {
            return getRedPacketHolder.amountView;
        }

        public static ImageView getLuckIcon(GetRedPacketHolder holder) {
            return holder.luckIcon;
        }
    }
}
