/*
 * A RelativeLayout that shows the finished red-packet state and can hide itself. Each constructor
 * calls initView, which inflates the layout into this view and binds the annotated fields.
 * bindWithTips sets the tip text and then calls bindPacket. bindPacket makes the root visible,
 * loads the optional background and floor icons from the repository, and fills the sender's name
 * and avatar from mediaContent. It also wires the jump button. hide collapses only the inner root,
 * so the view itself stays attached.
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

public class LivePublishPacketFinishLayout extends RelativeLayout {

    @BindView(R.id.layout_live_detail_red_packet_finish)
    RelativeLayout rootLayout;

    @BindView(R.id.iv_live_detail_red_packet_background)
    ImageView bgImage;
    @BindView(R.id.iv_live_detail_red_packet_bottom)
    ImageView bottomImage;

    @BindView(R.id.iv_live_detail_red_packet_finish_avatar)
    ImageView avatarImage;
    @BindView(R.id.iv_live_detail_red_packet_finish_name)
    TextView nameText;
    @BindView(R.id.tv_live_detail_red_packet_finish_jump)
    TextView listButton;
    @BindView(R.id.tv_live_detail_red_packet_finish_tips)
    TextView tipsText;

    public LivePublishPacketFinishLayout(Context context) {
        super(context);
        // Every constructor ends here, so the bound fields exist before any bind or hide call.
        initView();
    }

    public LivePublishPacketFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LivePublishPacketFinishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void hide() {
        rootLayout.setVisibility(GONE);
    }

    public final void initView() {
        // With this view as the parent, the inflated layout is attached as a child, and the
        // returned view is this layout. Binding against it finds the children.
        View contentView = View.inflate(getContext(), R.layout.layout_dialog_live_detail_red_packet_finish, this);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Only this entry point changes tipsText. Calling bindPacket directly leaves the earlier tip
     * in place.
     */
    public void bindWithTips(LivePublishRepository repository, String tips, LiveMediaContent mediaContent, OnClickListener jumpListener) {
        tipsText.setText(tips);
        bindPacket(repository, mediaContent, jumpListener);
    }

    public void bindPacket(LivePublishRepository repository, LiveMediaContent mediaContent, OnClickListener jumpListener) {
        // Icons are optional. When they are null, the background and floor images keep whatever
        // they showed before.
        if (repository.getPacketIcons() != null) {
            ImageLoader2.getInstance().loadImage(getContext(), repository.getPacketIcons().getBg(), bgImage);
            ImageLoader2.getInstance().loadImage(getContext(), repository.getPacketIcons().getFloor(), bottomImage);
        }
        rootLayout.setVisibility(VISIBLE);
        // mediaContent, its body and its red-packet entity are dereferenced without checks, so
        // each must be non-null.
        LayoutUtils.ellipsizeText(nameText, 2, mediaContent.getBody().getRedPacketEntity().getName());
        ImageLoader2.getInstance().loadAvatarImage(getContext(), avatarImage, mediaContent.getBody().getRedPacketEntity().getUserAvatar(), false);
        // Passing a null listener removes any earlier click handler from the jump button.
        listButton.setOnClickListener(jumpListener);
    }
}
