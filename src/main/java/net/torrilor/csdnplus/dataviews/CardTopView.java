/*
 * Builds a card header with avatar, author name, VIP badge, certification icon and text, follow
 * button, review-state marker, read count and negative-feedback icon. Each constructor calls
 * initView, which inflates view_card_top, caches the children, reads the item title color from the
 * theme and wires the avatar and follow clicks. Both clicks depend on the username given to
 * setUsername: the avatar opens the author's profile link, follow calls the FollowCallback, and
 * without a username both only track the click. The image setters return early when the hosting
 * activity is finishing or destroyed.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.blin.VipUserInfo;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.DensityUtils4;
import unnamed.DeepLinkRouter;
import unnamed.FollowCallback;
import unnamed.ImageLoader2;
import unnamed.JsonUtils;
import unnamed.NegativeClickListener;
import unnamed.StringUtils;

public class CardTopView extends LinearLayout {

    public Context context;

    public CircleImageView avatarView;  //头像

    public TextView nameView;  //作者名字

    public ImageView certView;  //认证icon

    public TextView descView;  //认证描述

    public ImageView vipView;  //vip标签

    public ImageView negativeIcon;  //反馈icon

    public RoundTextView followButton;  //关注按钮

    public ImageView vipIconView;  //vip标签状态显示

    public FollowCallback followListener;  //关注回调

    public ImageView stateView;  //状态标记

    /**
     * Resolved once from the current theme in initView.
     */
    public int itemTitleColor;  //title颜色

    /**
     * Guards the avatar and follow clicks: while it is null or empty, neither click does anything
     * but tracking.
     */
    public String username;  //作者名字

    public RoundTextView readView;

    public CardTopView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CardTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CardTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void hideRead(){
        this.readView.setVisibility(GONE);
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_card_top, this);
        avatarView = view.findViewById(R.id.img_card_top_avatar);
        certView = view.findViewById(R.id.img_card_top_auth);
        nameView = view.findViewById(R.id.tv_card_top_name);
        vipView = view.findViewById(R.id.img_card_top_vip);
        descView = view.findViewById(R.id.tv_card_top_desc);
        negativeIcon = view.findViewById(R.id.iv_feed_negative);
        followButton = view.findViewById(R.id.tv_card_top_follow);
        // Bound to the same id as vipView, so both fields refer to one view.
        vipIconView = view.findViewById(R.id.img_card_top_vip);
        stateView = view.findViewById(R.id.img_state);
        readView = view.findViewById(R.id.tv_read);
        itemTitleColor = CSDNUtils.getThemeColor(context, R.attr.itemTitleColor);

        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtils.isNotEmpty(username) && context instanceof Activity){
                    String url = "exampleapp://app.example/me?username=" + username;
                    DeepLinkRouter.open((Activity) context, url, null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotEmpty(username) && followListener != null) {
                    followListener.onFollowCallback();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // The negative icon starts hidden and only appears once setOnFeedNegativeListener is
        // called.
        negativeIcon.setVisibility(View.GONE);
    }

    // 设置vip用户昵称颜色
    public void setVipUser(VipUserInfo vipUser, String url) {
        // For a VIP user the badge is shown and made clickable, and the name takes the theme's VIP
        // color. Otherwise the name gets the first-title color and the badge is hidden.
        if (vipUser != null && vipUser.isVipUser()) {
            vipView.setVisibility(View.VISIBLE);
            nameView.setTextColor(CSDNUtils.getThemeColor(context, R.attr.vipNameColor));
            vipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof Activity) {
                        // The badge link is read from vipUser when the badge is clicked, not when
                        // it is set.
                        DeepLinkRouter.open((Activity) context, vipUser.getUrl(), null);
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
            // The badge picture loads only for an Activity context that is still alive. With any
            // other context, the badge stays visible with whatever image it already held.
            try {
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                        return;
                    }
                    Glide.with((Activity) context).load(vipUser.getPic()).into(vipView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nameView.setTextColor(CSDNUtils.getThemeColor(context, R.attr.firstTitleColor));
            vipView.setVisibility(View.GONE);
        }
    }

    public void setOnFeedNegativeListener(NegativeClickListener listener) {
        negativeIcon.setVisibility(View.VISIBLE);
        negativeIcon.setOnClickListener(v -> {
            // No null check is made before the listener is called, so the listener passed in must
            // not be null.
            listener.onNegativeClick();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    // 设置认证描述
    public void setAuthDesc(String desc) {
        if (StringUtils.isNotEmpty(desc)) {
            descView.setText(desc);
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }
    }

    public void setAuthImageSize(float size) {
        // The value from dp2px is cut to an int, so 27.9 becomes 27. The layout params are changed
        // in place with no setLayoutParams call, so the new size applies when the view is next
        // laid out.
        float px = DensityUtils4.dp2px(size);
        ViewGroup.LayoutParams layoutParams = certView.getLayoutParams();
        layoutParams.width = (int) px;
        layoutParams.height = (int) px;
    }

    public void setAvatar(String url) {
        if (StringUtils.isNotEmpty(url)) {
            try {
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                        return;
                    }
                }
                ImageLoader2.getInstance().loadImage(context, avatarView, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            avatarView.setImageResource(R.drawable.default_avatar);
        }
    }

    /**
     * The avatar and the state marker get the same pixel size so that they match, and the
     * certification icon is then fixed at 14.
     */
    public void setAvatarSize(float size) {
        float px = DensityUtils4.dp2px(size);
        ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
        layoutParams.width = (int) px;
        layoutParams.height = (int) px;

        ViewGroup.LayoutParams layoutParams2 = stateView.getLayoutParams();
        layoutParams2.width = (int) px;
        layoutParams2.height = (int) px;

        setAuthImageSize(14);
    }

    /**
     * Loads only for an Activity context that is not finishing or destroyed; with any other
     * context the icon is left as it was. No empty-url check is made here.
     */
    public void setCertPic(String avatar) {
        try {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                    return;
                }
                Glide.with((Activity) context).load(avatar).into(certView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置关注状态
    public void setFocusState(boolean isFocus) {
        // Following hides the button. Not following shows it.
        followButton.setVisibility(isFocus ? View.GONE : View.VISIBLE);
    }

    public void setIsCert(boolean isCert) {
        certView.setVisibility(isCert ? View.VISIBLE : View.GONE);
    }

    public void setNickname(String name) {
        nameView.setText(name);
    }

    public void setOnFeedFollowClickListener(FollowCallback listener) {
        this.followListener = listener;
    }

    /**
     * Null or empty reads as "0". The range from 0 to read.length() covers only the number, which
     * gets a 10sp size converted to pixels, while the label sits on a second line. For example,
     * "35" becomes "35\n阅读" with "35" sized.
     */
    public void setRead(String read){
        if(StringUtils.isEmpty(read)){
            read = "0";
        }
        String text = read + "\n阅读";
        SpannableStringBuilder spannable = JsonUtils.buildSizeSpan(DensityUtils4.sp2px(10), text, 0, read.length());
        readView.setVisibility(VISIBLE);
        readView.setText(spannable);
    }

    // 设置状态标记：2 审核中，-8 未通过
    public void setState(int state) {
        // Any other state, including 0, hides the marker.
        if (state == 2) {
            stateView.setVisibility(VISIBLE);
            stateView.setImageResource(R.drawable.icon_bink_state_under_review);
        } else if (state == -8) {
            stateView.setVisibility(VISIBLE);
            stateView.setImageResource(R.drawable.icon_bink_state_no_pass);
        } else {
            stateView.setVisibility(GONE);
        }
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
