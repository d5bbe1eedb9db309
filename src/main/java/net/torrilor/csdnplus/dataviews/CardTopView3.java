/*
 * Renders a profile card header inflated from view_card_top3: a circular avatar with a
 * review-state overlay and certification badge, nickname, description, read count, follow button
 * and a negative-feedback icon that stays hidden until a listener is set. Callers fill it through
 * setters after construction. The username stored by setUsername gates both the avatar click,
 * which routes an Activity context to a profile deep link, and the follow click, which forwards to
 * the registered FollowCallback. Image loads are skipped while the hosting Activity is finishing
 * or destroyed, and every click handler also reports the click to ASMProbeHelp.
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

import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import unnamed.FollowCallback;
import unnamed.ImageLoader2;
import unnamed.JsonUtils;
import unnamed.NegativeClickListener;
import unnamed.StringUtils2;

/**
 * 名片卡片
 */
public class CardTopView3 extends LinearLayout {

    /**
     * Kept so later setters can resolve theme colours and check whether the hosting Activity is
     * still alive before routing or loading images.
     */
    public Context context;

    public CircleImageView avatarView;

    public ImageView authImageView;

    public TextView nameView;

    public TextView descView;

    public ImageView stateView;

    public RoundTextView readView;

    public ImageView negativeView;

    public RoundTextView followButton;

    /**
     * Called by the follow button only while username is non-empty; a null callback turns the
     * click into tracking only.
     */
    public FollowCallback followCallback;

    public int defaultTitleColor;

    /**
     * Both click handlers read this at click time, so it must be set through setUsername before
     * clicks can navigate or follow.
     */
    public String username;

    public CardTopView3(Context context) {
        super(context);
        this.context = context;
        // Every view field is assigned in initViews, so each constructor must call it before any
        // setter runs.
        initViews();
    }

    public CardTopView3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CardTopView3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Converts dp to px and gives the avatar and the state overlay the same square size, so the
     * overlay covers the avatar exactly. It then resets the badge to 14dp, which replaces any
     * earlier setAuthImageSize value.
     */
    public void setAvatarSize(float size) {
        int pxSize = (int) DensityUtils4.dp2px(size);
        ViewGroup.LayoutParams params = avatarView.getLayoutParams();
        params.width = pxSize;
        params.height = pxSize;

        ViewGroup.LayoutParams params2 = stateView.getLayoutParams();
        params2.width = pxSize;
        params2.height = pxSize;
        setAuthImageSize(14);
    }

    public void hideReadView() {
        readView.setVisibility(View.GONE);
    }

    public final void initViews() {
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // so the lookups below search this view's own tree.
        View view = LayoutInflater.from(context).inflate(R.layout.view_card_top3, this);
        avatarView = view.findViewById(R.id.img_card_top_avatar);
        authImageView = view.findViewById(R.id.img_card_top_auth);
        nameView = view.findViewById(R.id.tv_card_top_name);
        descView = view.findViewById(R.id.tv_card_top_desc);
        negativeView = view.findViewById(R.id.iv_feed_negative);
        followButton = view.findViewById(R.id.tv_card_top_follow);
        stateView = view.findViewById(R.id.img_state);
        readView = view.findViewById(R.id.tv_read);

        defaultTitleColor = CSDNUtils.getAttrColor(context, R.attr.itemTitleColor);

        // Navigation happens only with a non-empty username and an Activity context; otherwise the
        // click is only tracked.
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils2.isNotEmpty(username)) {
                    if (context instanceof Activity) {
                        String deepLink = "csdnapp://app.torrilor.net/me?username=" + username;
                        DeepLinkRouter.route((Activity) context, deepLink, null);
                    }
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils2.isNotEmpty(username)) {
                    if (followCallback != null) {
                        followCallback.onFollowCallback();
                    }
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // Hidden by default; only setNegativeClickListener makes the icon visible.
        negativeView.setVisibility(View.GONE);
    }

    /**
     * VIP users get vipNameColor; a null info or a non-VIP user falls back to firstTitleColor. The
     * username argument is not read.
     */
    public void updateNameColor(VipUserInfo vipInfo, String username) {
        if (vipInfo != null && vipInfo.isVipUser()) {
            nameView.setTextColor(CSDNUtils.getAttrColor(context, R.attr.vipNameColor));
        } else {
            nameView.setTextColor(CSDNUtils.getAttrColor(context, R.attr.firstTitleColor));
        }
    }

    /**
     * 设置negative回调
     */
    public void setNegativeClickListener(final NegativeClickListener clickListener) {
        // The click handler calls clickListener directly, so it must be non-null.
        negativeView.setVisibility(View.VISIBLE);
        negativeView.setOnClickListener(v -> {
            clickListener.onNegativeClick();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public void setAuthDesc(String desc) {
        // When StringUtils2.isNotEmpty rejects desc, the line is collapsed with GONE instead of
        // showing blank text.
        if (!StringUtils2.isNotEmpty(desc)) {
            descView.setVisibility(GONE);
        } else {
            descView.setText(desc);
            descView.setVisibility(VISIBLE);
        }
    }

    /**
     * For example, the 14 passed from setAvatarSize becomes dp2px(14) px for both width and height
     * of the badge.
     */
    public void setAuthImageSize(float size) {
        int pxSize = (int) DensityUtils4.dp2px(size);
        ViewGroup.LayoutParams params = authImageView.getLayoutParams();
        params.width = pxSize;
        params.height = pxSize;
    }

    public void setAvatar(String url) {
        if (StringUtils2.isNotEmpty(url)) {
            try {
                // Stays false for a non-Activity context, so the image then loads without a
                // lifecycle check.
                boolean isDied = false;
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    isDied = activity.isFinishing() || activity.isDestroyed();
                }
                if (!isDied) {
                    ImageLoader2.getInstance().loadCircleImage(context, avatarView, url);
                }
            } catch (Exception e) {
                // Any exception from the lifecycle check or the loader is printed rather than
                // thrown, leaving the avatar unchanged.
                e.printStackTrace();
            }
        } else {
            // An empty url shows the bundled default avatar instead of loading anything.
            avatarView.setImageResource(R.drawable.default_avatar);
        }

    }

    public void setIsCert(boolean isCert) {
        authImageView.setVisibility(isCert ? View.VISIBLE : View.GONE);
    }

    public void setCertPic(String certPic) {
        try {
            // Unlike setAvatar, a non-Activity context loads nothing here, because Glide is bound
            // to the Activity.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                boolean isDied = activity.isFinishing() || activity.isDestroyed();
                if (!isDied) {
                    Glide.with(activity).load(certPic).into(authImageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNickname(String nickname) {
        nameView.setText(nickname);
    }

    public void setOnFeedFollowClickListener(FollowCallback callback) {
        followCallback = callback;
    }

    /**
     * true means the user is already followed, so the follow button is removed from the layout.
     */
    public void setFocusState(boolean focus) {
        followButton.setVisibility(focus ? GONE : VISIBLE);
    }

    public void setRead(String readNum) {
        // An empty count is shown as "0", so the span range below is never empty.
        if (StringUtils2.isEmpty(readNum)) {
            readNum = "0";
        }
        // For example, "356" becomes "356\n阅读", and the span covers characters 0 to 3, setting
        // only the number at 10sp.
        String title = String.format("%s\n阅读", readNum);
        SpannableStringBuilder readnum = JsonUtils
                .getTextSizeSpan(DensityUtils4.sp2px(10), title, 0, readNum.length());
        // Calling this also makes the view visible again after an earlier hideReadView.
        readView.setVisibility(VISIBLE);
        readView.setText(readnum);
    }

    public void setState(int state) {
        //2审核中
        // -8审核不通过
        if (state == 2) {
            stateView.setVisibility(View.VISIBLE);
            stateView.setImageResource(R.drawable.icon_bink_state_under_review);
        } else if (state == -8) {
            stateView.setVisibility(View.VISIBLE);
            stateView.setImageResource(R.drawable.icon_bink_state_no_pass);
        } else {
            // Any state other than 2 or -8 removes the overlay.
            stateView.setVisibility(View.GONE);
        }
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
