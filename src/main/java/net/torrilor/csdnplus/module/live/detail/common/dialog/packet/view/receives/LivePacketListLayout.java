/*
 * A red packet detail panel that inflates its layout into itself, binds the child views through
 * the generated binding, and gives the list a vertical linear layout manager. bindData then fills
 * the header from the repository and the response. It hands the receive entries to a new
 * LiveReceiveAdapter, whose holders render one row per receiver.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view.receives;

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
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.view.BaseListAdapter;

import unnamed.ImageLoader2;
import unnamed.LayoutUtils;

public class LivePacketListLayout extends RelativeLayout {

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

    public LivePacketListLayout(Context context) {
        super(context);
        initView();
    }

    public LivePacketListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LivePacketListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // View.inflate with this as root attaches the inflated children to this layout. Binding
        // must come after that, so that each id is found under this view.
        ButterKnife.bind(this, View.inflate(getContext(), R.layout.layout_dialog_live_detail_red_packet_list, this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        packetList.setLayoutManager(layoutManager);
    }

    /**
     * Each call builds a fresh adapter, so the list shows only the latest response's entries. The
     * background is replaced only when the repository has a cached icon with a background;
     * otherwise the current drawable is kept.
     */
    public void bindData(LiveDetailRepository repository, LivePacketListResponse entity) {
        rootLayout.setVisibility(VISIBLE);
        if (repository.getIconCache() != null && repository.getIconCache().getBg() != null) {
            bgImage.setImageDrawable(repository.getIconCache().getBg());
        }
        LayoutUtils.ellipsizeText(nameText, 2, entity.getRedPacket().getName());
        ImageLoader2.getInstance().loadImage(getContext(), avatarImage, entity.getSendAvatar(), false);
        BaseListAdapter<LivePacketReceiveEntity, LiveReceiveHolder> adapter = new LiveReceiveAdapter(getContext());
        adapter.setDatas(entity.getReceives());
        packetList.setAdapter(adapter);
        // Shows received over sent counts and received over total money. For example, 3 of 10
        // packets and 1.5 of 5 give 已领取3/10个，共1.5/5元.
        String text = "已领取" + entity.getReceiveAmount() + "/" + entity.getSendAmount() + "个，共" + entity.getReceiveMoney() + "/" + entity.getTotalMoney() + "元";
        totalText.setText(text);
    }

}
