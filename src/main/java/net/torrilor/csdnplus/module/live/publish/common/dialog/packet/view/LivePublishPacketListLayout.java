/*
 * Shows the red-packet claim list: every constructor inflates one layout into this RelativeLayout
 * and binds its child views, and showPacketList then fills them from a repository and a
 * packet-list response. The repository supplies only the background image; the response supplies
 * the packet name, sender avatar, the receivers shown in the RecyclerView, and the claimed and
 * total counts and money. initViews must run before showPacketList, because the bound fields and
 * the layout manager are set there.
 */
package net.torrilor.csdnplus.module.live.publish.common.dialog.packet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketListResponse;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketReceiveEntity;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view.receives.adapter.LiveReceiveAdapter;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view.receives.adapter.LiveReceiveHolder;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;
import net.torrilor.view.BaseListAdapter;

import unnamed.LayoutUtils;
import unnamed.ImageLoader2;

public class LivePublishPacketListLayout extends RelativeLayout {

    /**
     * These fields are set by ButterKnife.bind in initViews from ids in the inflated layout, and
     * they stay null until then.
     */
    @BindView(R.id.layout_live_detail_red_packet_list)
    RelativeLayout rootLayout;
    @BindView(R.id.iv_live_detail_red_packet_background)
    ImageView bgImage;
    @BindView(R.id.iv_live_detail_red_packet_list_avatar)
    ImageView avatarImage;
    @BindView(R.id.iv_live_detail_red_packet_list_name)
    TextView nameText;
    @BindView(R.id.iv_live_detail_red_packet_list_total)
    TextView totalText;
    @BindView(R.id.list_live_detail_red_packet_list)
    RecyclerView packetList;

    public LivePublishPacketListLayout(Context context) {
        super(context);
        initViews();
    }

    public LivePublishPacketListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LivePublishPacketListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating with this as root attaches the children here and returns this layout, so binding
     * against that view finds every id. It must come after inflation. The RecyclerView also needs
     * the vertical LinearLayoutManager before it can lay out any adapter.
     */
    public final void initViews() {
        View viewLayout = View.inflate(getContext(), R.layout.layout_dialog_live_detail_red_packet_list, this);
        ButterKnife.bind(this, viewLayout);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        packetList.setLayoutManager(manager);
    }

    /**
     * 显示红包领取
     */
    public void showPacketList(LivePublishRepository repository, LivePacketListResponse packetListResponse) {
        // Visibility is set on every call, so a list hidden earlier is shown again when new data
        // arrives.
        rootLayout.setVisibility(VISIBLE);
        // The background loads only when icons are present. Otherwise bgImage keeps whatever it
        // showed before.
        if (repository.getPacketIcons() != null) {
            ImageLoader2.getInstance().loadImage(getContext(), repository.getPacketIcons().getBg(), bgImage);
        }

        // Unlike the icons above, getRedPacket() is not null-checked, so the response must carry a
        // packet.
        LayoutUtils.ellipsizeText(nameText, 2, packetListResponse.getRedPacket().getName());
        ImageLoader2.getInstance().loadAvatar(getContext(), avatarImage, packetListResponse.getSendAvatar(), false);

        // Each call builds a fresh adapter that replaces the previous one, so the list holds
        // exactly this response's receivers.
        BaseListAdapter<LivePacketReceiveEntity, LiveReceiveHolder> listAdapter = new LiveReceiveAdapter(getContext());
        listAdapter.setDatas(packetListResponse.getReceives());
        packetList.setAdapter(listAdapter);

        // For example, receiveAmount 3, sendAmount 10, receiveMoney 1.5 and totalMoney 5 give
        // "已领取3/10个，共1.5/5元": claimed over sent count, then claimed over total money.
        String total = "已领取" + packetListResponse.getReceiveAmount()
                + "/" + packetListResponse.getSendAmount()
                + "个，共" + packetListResponse.getReceiveMoney() + "/"
                + packetListResponse.getTotalMoney() + "元";
        totalText.setText(total);
    }
}
