/*
 * A login prompt banner: it inflates a layout with a description and a login button. The
 * description is a default text, or the main-page description when the device is new and that text
 * is non-empty. The button is tagged with tracking parameters. A click starts the login flow with
 * a source value and logs an extra event when the page key is the live-video page.
 * refreshVisibility shows the banner only while logged out; it is not called from this class, so
 * the owner calls it when login state may change.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.DeviceLoginInfoBean;
import net.torrilor.roundview.RoundTextView;

import unnamed.LogReportUtils;
import unnamed.LoginNavigator;
import unnamed.LoginUtils;
import unnamed.StringUtils2;

public class FeedNoLoginView extends LinearLayout {

    public String defaultDesc = "收藏文章，同步阅读记录，评论精彩";
    public TextView descText;
    public RoundTextView loginButton;
    /**
     * Attached to the button under all_click_params; login_text keeps the default text even when
     * the description is later replaced.
     */
    public HashMap<Object, Object> trackParams = new HashMap<>();
    public Context context;
    public String pageKey;

    public FeedNoLoginView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FeedNoLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public FeedNoLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void refreshVisibility() {
        if (!LoginUtils.isLoggedIn()) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_home_no_login, this);
        descText = view.findViewById(R.id.tv_login_desc);
        loginButton = view.findViewById(R.id.tv_login);
        // Set before the device check so the default shows unless the new-device text applies.
        descText.setText(defaultDesc);
        try {
            trackParams.put("login_text", defaultDesc);
            loginButton.setTag(R.id.all_click_params, trackParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindLoginClick();
        // Read from a static MainActivity field once, at construction, so later changes to it do
        // not update the text.
        DeviceLoginInfoBean bean = MainActivity.deviceLoginInfo;
        if (bean != null && bean.isNewDevice && StringUtils2.isNotEmpty(bean.mainPageDesc)) {
            descText.setText(bean.mainPageDesc);
        }
    }

    public final void bindLoginClick() {
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // source stays empty for every page except blog.liveVideo, and login_source is
                // then sent as that empty value.
                String source = "";
                if (StringUtils2.isNotEmpty(pageKey) && "blog.liveVideo".equals(pageKey)) {
                    source = "LOGIN_BANNER";
                    Map<String, Object> map = new HashMap<>();
                    map.put("source", source);
                    LogReportUtils.uploadEvent("enter_video_login", map);
                }

                Map<String, Object> loginParams = new HashMap<>();
                loginParams.put("login_source", source);
                LoginNavigator.fetchAbTestThenLogin(context, loginParams);
                // The click is reported to tracking after the login navigation has been started.
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }
}
