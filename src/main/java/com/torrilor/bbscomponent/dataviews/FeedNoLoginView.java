/*
 * Shows a login prompt with a fixed description and a login button, and hides itself once the user
 * is logged in. checkLoginState reads the stored login flag and switches visibility, so callers
 * call it whenever the login state may have changed. setPageKey records which page hosts the view,
 * and the button's click handler compares it against one page key.
 */
package com.torrilor.bbscomponent.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.utils.sp.LoginSP;
import com.kproduce.roundcorners.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.StringUtils;

/**
 * 用户未登录提示View
 */
public class FeedNoLoginView extends LinearLayout {

    private Context mContext;
    private TextView tvLoginDesc;
    private RoundTextView tvLogin;
    /**
     * Fixed description shown in the prompt and also stored under login_text in mLoginExpend.
     */
    private String desc = "收藏文章，同步阅读记录，评论精彩";
    private String pageKey;
    private HashMap<Object, Object> mLoginExpend = new HashMap<>();

    public FeedNoLoginView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FeedNoLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public FeedNoLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with this view as parent attaches the layout's views directly under this
        // LinearLayout.
        View root = LayoutInflater.from(mContext).inflate(R.layout.bbs_view_home_no_login, this);
        tvLoginDesc = root.findViewById(R.id.tv_login_desc);
        tvLogin = root.findViewById(R.id.tv_login);
        tvLoginDesc.setText(desc);
        try {
            mLoginExpend.put("login_text", desc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initListener();
    }

    private void checkLoginDesc() {
    }

    private void initListener() {
        tvLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The branch is taken only when the page key is blog.liveVideo.
                if (StringUtils.isNotEmpty(pageKey) && "blog.liveVideo".equals(pageKey)) {
                    HashMap<Object, Object> expend = new HashMap<>();
                    expend.put("source", "LOGIN_BANNER");
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    /**
     * Sets the view visible when LoginSP reports no login and gone otherwise; it must be called
     * again to follow later login changes.
     */
    public void checkLoginState() {
        if (!LoginSP.isLogin()) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

}
