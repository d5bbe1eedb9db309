/*
 * Shows the panel for a red packet that has run out. It inflates its own layout and binds the
 * views, then fills them from a repository and a media message. showWithTips sets the tip text and
 * hands off to bindData. bindData applies the cached background and floor drawables, shows the
 * root, writes the packet's name and avatar, and wires the list button. hide only sets the root to
 * GONE, so the views keep their last content until the next show.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view;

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
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import unnamed.LayoutUtils;
import unnamed.ImageLoader2;

public class LivePacketFinishLayout extends RelativeLayout {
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

    /**
     * Every constructor ends in initView, so the bound view fields are set before any show or hide
     * call.
     */
    public LivePacketFinishLayout(Context context) {
        super(context);
        initView();
    }

    public LivePacketFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LivePacketFinishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void hide() {
        this.rootLayout.setVisibility(GONE);
    }

    public final void initView() {
        View view = View.inflate(getContext(), R.layout.layout_dialog_live_detail_red_packet_finish, this);
        // Binding right after inflating into this view fills the @BindView fields; without it,
        // hide and bindData would work on null fields.
        ButterKnife.bind(this, view);
    }

    public void showWithTips(LiveDetailRepository repository, String tips, LiveMediaContent content, View.OnClickListener onClickListener) {
        this.tipsText.setText(tips);
        bindData(repository, content, onClickListener);
    }

    public void bindData(LiveDetailRepository repository, LiveMediaContent content, View.OnClickListener onClickListener) {
        // The icon cache and each drawable in it may be null; a missing one leaves the image the
        // layout already has.
        if (repository.getIconCache() != null) {
            if (repository.getIconCache().getBg() != null) {
                this.bgImage.setImageDrawable(repository.getIconCache().getBg());
            }
            if (repository.getIconCache().getFloor() != null) {
                this.bottomImage.setImageDrawable(repository.getIconCache().getFloor());
            }
        }
        this.rootLayout.setVisibility(VISIBLE);
        // content must carry a body with a red packet entity, because the name and avatar are read
        // from it with no null check.
        LayoutUtils.ellipsizeText(this.nameText, 2, content.getBody().getRedPacketEntity().getName());
        ImageLoader2.getInstance().loadImage(getContext(), this.avatarImage, content.getBody().getRedPacketEntity().getUserAvatar(), false);
        this.listButton.setOnClickListener(onClickListener);
    }
}
