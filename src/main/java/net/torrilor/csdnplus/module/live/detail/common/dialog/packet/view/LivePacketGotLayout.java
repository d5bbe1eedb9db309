/*
 * Shows the panel after a user has taken a red packet, with the amount, the sender's name and
 * avatar, and two buttons. Each constructor inflates the layout into itself and binds the views,
 * and showWithMoney then fills them in one pass. hide only sets the root to GONE. Unlike the
 * finish panel, this one makes the root visible before it applies the cached drawables.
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

public class LivePacketGotLayout extends RelativeLayout {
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

    public LivePacketGotLayout(Context context) {
        super(context);
        initView();
    }

    public LivePacketGotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LivePacketGotLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void hide() {
        this.rootLayout.setVisibility(GONE);
    }

    /**
     * initView must run before showWithMoney or hide, since both use fields that the binding
     * fills.
     */
    public final void initView() {
        View view = View.inflate(getContext(), R.layout.layout_dialog_live_detail_red_packet_got, this);
        ButterKnife.bind(this, view);
    }

    /**
     * money is shown exactly as given, so any formatting, such as a currency sign or decimal
     * places, must be done by the caller.
     */
    public void showWithMoney(LiveDetailRepository repository, String money, LiveMediaContent content,
                              View.OnClickListener jumpClickListener,
                              View.OnClickListener closeOnClickListener) {
        this.rootLayout.setVisibility(VISIBLE);
        // A null cache or a null drawable leaves the layout's own image in place.
        if (repository.getIconCache() != null) {
            if (repository.getIconCache().getBg() != null) {
                this.bgImage.setImageDrawable(repository.getIconCache().getBg());
            }
            if (repository.getIconCache().getFloor() != null) {
                this.bottomImage.setImageDrawable(repository.getIconCache().getFloor());
            }
        }
        this.moneyText.setText(money);
        // content needs a body with a red packet entity, because both the name and the avatar come
        // from it without a null check.
        LayoutUtils.ellipsizeText(this.nameText, 2, content.getBody().getRedPacketEntity().getName());
        ImageLoader2.getInstance().loadImage(getContext(), this.avatarImage, content.getBody().getRedPacketEntity().getUserAvatar(), false);
        this.listButton.setOnClickListener(jumpClickListener);
        this.closeButton.setOnClickListener(closeOnClickListener);
    }
}
