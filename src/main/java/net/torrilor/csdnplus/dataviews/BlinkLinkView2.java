/*
 * Shows an outbound link with a title and a type-based icon, like BlinkLinkView, but inflates a
 * different layout and styles its background from the theme. setLinkData must run before a tap for
 * navigation to happen. Otherwise onClick shows an error toast. setLinkBackground picks a theme
 * attribute depending on whether the view sits on a detail page, overrides it in night mode on
 * detail pages, and adds side margins there.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlinkLinkBean;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundLinearLayout;

import unnamed.DeepLinkRouter;
import unnamed.DensityUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * @description:外链处理
 */
public class BlinkLinkView2 extends LinearLayout implements View.OnClickListener {

    public Context context;

    public RoundLinearLayout container;

    public ImageView linkIcon;

    public CSDNTextView hostText;

    public BlinkLinkBean linkBean;

    public BlinkLinkView2(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BlinkLinkView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BlinkLinkView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    public final void initView() {

        // Inflating into this makes the returned root this view itself, so the click listener set
        // below covers the whole view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_blink_link2, this);

        container = findViewById(R.id.ll_bg);
        linkIcon = findViewById(R.id.img_blink_link);
        hostText = findViewById(R.id.tv_blink_link_host);

        rootView.setOnClickListener(this);

    }

    /**
     * A null bean is ignored and the earlier link stays in place. A missing title falls back to a
     * fixed label.
     */
    public void setLinkData(BlinkLinkBean bean) {
        if (bean == null) {
            return;
        }
        linkBean = bean;
        if (StringUtils.isNotEmpty(bean.title)) {
            hostText.setContent(linkBean.title);
        } else {
            hostText.setContent("网页链接");
        }

        // String comparison on linkType: "2" gives the blog icon, "3" the blink icon, and anything
        // else, including null, the custom icon.
        if ("2".equals(linkBean.linkType)) {
            linkIcon.setImageResource(R.drawable.icon_blink_blog_link);
        } else if ("3".equals(linkBean.linkType)) {
            linkIcon.setImageResource(R.drawable.icon_blink_blink_link);
        } else {
            linkIcon.setImageResource(R.drawable.icon_blink_custom_link);
        }

    }

    public void setLinkBackground(boolean isDetail) {
        // The result of getThemeColor is passed straight to setBackgroundColor, so it is used as a
        // color value despite its name. Detail pages use bgColor, other pages use cardLine.
        int linkBGColorId = CSDNUtils.getThemeColor(context, isDetail ? R.attr.bgColor : R.attr.cardLine);
        container.setBackgroundColor(linkBGColorId);

        // Only when night mode and a detail page are both true is the theme color replaced by a
        // fixed color resource. Otherwise the themed color stays.
        if (!CSDNApp.isDayMode && isDetail) {
            container.setBackgroundColor(getResources().getColor(R.color.color_1C1C28));
        }

        // Margins are set only for detail pages. Calling this with false does not reset margins
        // set earlier. The cast requires the container's parent to be a LinearLayout, and
        // setLayoutParams is called so the change is laid out.
        if (isDetail) {
            LayoutParams containerParams = (LayoutParams) container.getLayoutParams();
            containerParams.setMargins(DensityUtils.dp2px(16.0F), 0, DensityUtils.dp2px(16.0F), 0);
            container.setLayoutParams(containerParams);
        }
    }

    @Override
    public void onClick(View v) {
        // A missing bean or empty link shows the error toast. The tap is still reported to the
        // probe.
        if (linkBean == null || StringUtils.isEmpty(linkBean.link)) {
            ToastUtils.show("链接解析错误");
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }

        // The cast needs an Activity context, and any other context throws here.
        DeepLinkRouter.openUrl((Activity) context, linkBean.link, null);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }


}
