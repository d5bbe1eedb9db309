/*
 * Shows a card header with an avatar, the author name and an optional certification icon with its
 * description. Each constructor calls initView, which inflates view_card_top_v2 and caches those
 * views for the setters that follow.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;

import unnamed.ImageLoader2;
import unnamed.StringUtils;

public class CardTopV2View extends LinearLayout {

    public Context context;

    public ImageView avatarView;  //头像

    public TextView nameView;  //作者名字

    public ImageView authView;//认证icon

    public TextView descView;  //认证描述


    public CardTopV2View(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CardTopV2View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CardTopV2View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_card_top_v2, this);
        avatarView = view.findViewById(R.id.img_card_avatar);
        nameView = view.findViewById(R.id.tv_card_name);
        authView = view.findViewById(R.id.img_card_top_auth);

        descView = view.findViewById(R.id.tv_card_top_desc);
    }

    /**
     * 绑定认证信息
     */
    public void bindAuthInfo(boolean isAuth, String url, String eAuth) {
        // With a non-empty icon url, the icon is loaded and the text is shown as given. Without a
        // url, the icon is hidden and the text gets a leading "· ", so "Expert" becomes "·
        // Expert". The description is made visible in both cases.
        if (isAuth) {
            if (StringUtils.isNotEmpty(url)) {
                authView.setVisibility(VISIBLE);
                ImageLoader2.getInstance().loadImage(context, authView, url);
            } else {
                eAuth = "· " + eAuth;
                authView.setVisibility(GONE);
            }
            descView.setVisibility(VISIBLE);
            descView.setText(eAuth);
        } else {
            // When the author is not certified, both the icon and its description are hidden.
            authView.setVisibility(GONE);
            descView.setVisibility(GONE);
        }

    }

    /**
     * An empty or null url shows the default avatar, and any other url is loaded.
     */
    public void setAvatar(String url) {
        if (StringUtils.isNotEmpty(url)) {
            try {
                // Loading stops when the hosting activity is finishing or destroyed, because the
                // loader is given this context. A non-activity context loads without that check.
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

    public void setNickname(String name) {
        nameView.setText(name);
    }
}
