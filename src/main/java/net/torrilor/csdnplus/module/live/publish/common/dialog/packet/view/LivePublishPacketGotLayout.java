/*
 * A RelativeLayout that shows the red-packet-received state: amount, sender and two buttons. Each
 * constructor calls initView to inflate the layout into this view and bind the eight annotated
 * fields. bindResult makes the root visible, loads the optional background and floor icons from
 * the repository, and sets the money text. It also fills the name and avatar from mediaContent and
 * attaches the jump and close listeners. hide collapses only the inner root view.
 */
package net.torrilor.csdnplus.module.live.publish.common.dialog.packet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;

import unnamed.LayoutUtils;
import unnamed.ImageLoader2;

public class LivePublishPacketGotLayout extends RelativeLayout {

    @BindView(R.id.layout_live_detail_red_packet_got)
    RelativeLayout rootLayout;

    @BindView(R.id.iv_live_detail_red_packet_background)
    ImageView bgImage;
    @BindView(R.id.iv_live_detail_red_packet_bottom)
    ImageView bottomImage;

    @BindView(R.id.iv_live_detail_red_packet_got_money)
    TextView moneyText;
    @BindView(R.id.iv_live_detail_red_packet_got_avatar)
    ImageView avatarImage;
    @BindView(R.id.iv_live_detail_red_packet_got_name)
    TextView nameText;
    @BindView(R.id.tv_live_detail_red_packet_got_close)
    TextView closeButton;
    @BindView(R.id.tv_live_detail_red_packet_got_jump)
    TextView listButton;

    public LivePublishPacketGotLayout(Context context) {
        super(context);
        // All three constructors end here, so the fields are bound before bindResult or hide can
        // be called.
        initView();
    }

    public LivePublishPacketGotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LivePublishPacketGotLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void hide() {
        rootLayout.setVisibility(GONE);
    }

    public final void initView() {
        // Inflating with this view as parent attaches the layout as a child and returns this view,
        // which is then the root for binding.
        View contentView = View.inflate(getContext(), R.layout.layout_dialog_live_detail_red_packet_got, this);
        ButterKnife.bind(this, contentView);
    }

    /**
     * moneyTips is shown as given, with no formatting applied here. mediaContent, its body and its
     * red-packet entity must be non-null because they are read without checks.
     */
    public void bindResult(LivePublishRepository repository, String moneyTips, LiveMediaContent mediaContent, OnClickListener jumpListener, OnClickListener closeListener) {
        rootLayout.setVisibility(VISIBLE);
        // When the icons are null, the two images keep their earlier content.
        if (repository.getPacketIcons() != null) {
            ImageLoader2.getInstance().loadImage(getContext(), repository.getPacketIcons().getBg(), bgImage);
            ImageLoader2.getInstance().loadImage(getContext(), repository.getPacketIcons().getFloor(), bottomImage);
        }
        moneyText.setText(moneyTips);
        LayoutUtils.ellipsizeText(nameText, 2, mediaContent.getBody().getRedPacketEntity().getName());
        ImageLoader2.getInstance().loadAvatarImage(getContext(), avatarImage, mediaContent.getBody().getRedPacketEntity().getUserAvatar(), false);
        // A null listener clears that button's earlier click handler.
        listButton.setOnClickListener(jumpListener);
        closeButton.setOnClickListener(closeListener);
    }
}
