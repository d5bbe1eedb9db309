/*
 * Shows one blog feed card with a title, a description and, when the item's product type is blog,
 * a row of view, like and favorite counts, each with a 12dp left icon. The constructor finds the
 * views, sizes the icons and installs a click listener, and bind stores the item that this
 * listener later uses. A tap on an item with a URL uploads a click event and then opens the URL as
 * a deep link. The event carries the module id when one is set and the product id as the content
 * id.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;

import unnamed.DeepLinkRouter;
import unnamed.DimenUtils;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;

public class StudentBlogHolder extends BIReportViewHolder {

    /**
     * Set by bind; while null, taps skip the report and the navigation.
     */
    public HomeItemV2 homeItem;
    public String moduleId;
    public String pageSource;
    public TextView titleView;
    public TextView descView;
    public TextView viewCountView;
    public TextView startCountView;
    public TextView favorCountView;
    public LinearLayout viewsContainer;

    public StudentBlogHolder(@NonNull View itemView, PageTrace pageTrace, PageTrace previousTrace) {
        super(itemView, pageTrace, previousTrace);
        titleView = itemView.findViewById(R.id.tv_title);
        descView = itemView.findViewById(R.id.tv_des);
        viewCountView = itemView.findViewById(R.id.tv_view);
        startCountView = itemView.findViewById(R.id.tv_start);
        favorCountView = itemView.findViewById(R.id.tv_favor);
        viewsContainer = itemView.findViewById(R.id.ll_ic_views);

        // 为图标设置drawable
        setIconDrawable(viewCountView, R.drawable.ic_view);
        setIconDrawable(startCountView, R.drawable.ic_view_start);
        setIconDrawable(favorCountView, R.drawable.ic_view_favor);


        // The listener reads homeItem, moduleId and pageSource when tapped, so values set after
        // construction are used.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 处理点击事件
                if (homeItem != null && StringUtils2.isNotEmpty(homeItem.extend.url)) {
                    // 添加日志上报
                    Map<String, Object> map = new HashMap<>();
                    if (StringUtils2.isNotEmpty(moduleId)) {
                        map.put("module_id", moduleId);
                    }
                    map.put("content_id", homeItem.extend.product_id);
                    // Source is feed when pageSource is null or empty and studentZoneFeed
                    // otherwise.
                    LogReportUtils.uploadClick(homeItem.extend.url, StringUtils2.isEmpty(pageSource) ? "feed" : "studentZoneFeed", map, getCurrentTrace(), getPreviousTrace());
                    // 添加跳转逻辑
                    DeepLinkRouter.openUrl((Activity) v.getContext(), homeItem.extend.url, null);
                }
                // Click tracking runs on every tap, URL or not.
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public void bind(HomeItemV2 item, int position) {
        try {
            // Any failure while binding, for example a null extend or product_type, is caught and
            // printed; views set before it keep their new values.
            this.homeItem = item;
            HomeItemDataV2 data = item.extend;
            // 设置基础数据
            titleView.setText(data.title);
            descView.setText(data.desc);

            // Hiding the row for non-blog items matters because holders are reused across items.
            if (data.product_type.equals("blog")) {
                viewsContainer.setVisibility(View.VISIBLE);
                viewCountView.setText(data.views);
                startCountView.setText(data.digg);
                favorCountView.setText(data.favor_count);
            } else {
                viewsContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置TextView的左侧图标
     */
    public final void setIconDrawable(TextView textView, int drawableResId) {
        try {
            Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), drawableResId);
            if (drawable != null) {
                // 设置图标大小为12dp
                int iconSize = DimenUtils.dpToPx(CSDNApp.csdnApp.topActivity, 12.0F);
                // Explicit bounds are needed because setCompoundDrawables uses the drawable's
                // bounds as they are.
                drawable.setBounds(0, 0, iconSize, iconSize);
                textView.setCompoundDrawables(drawable, null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }
}
