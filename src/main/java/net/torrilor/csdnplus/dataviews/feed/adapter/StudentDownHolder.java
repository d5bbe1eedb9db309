/*
 * Binds a download feed item as a single-line list row that shows its creation time, and reports
 * and opens its url on tap. The adapter sets fromSource and moduleId after construction, and the
 * click listener reads them at tap time. bind always fills the title and description; only when
 * product_type is download does it show the time, the stats line and the icon loaded through
 * Glide.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;

import unnamed.DeepLinkRouter;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;

public class StudentDownHolder extends BIReportViewHolder {
    public TextView titleView;
    public TextView descView;
    public TextView countView;
    public TextView timeView;
    public ImageView typeIcon;
    public HomeItemV2 item;
    /**
     * Added to the click report as module_id only when non-empty.
     */
    public String moduleId;

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public String fromSource;

    public StudentDownHolder(@NonNull View itemView, PageTrace primaryTrace, PageTrace secondaryTrace) {
        super(itemView, primaryTrace, secondaryTrace);
        titleView = itemView.findViewById(R.id.tv_title);
        descView = itemView.findViewById(R.id.tv_des);
        typeIcon = itemView.findViewById(R.id.iv_down_type);
        countView = itemView.findViewById(R.id.tv_num_des);
        timeView = itemView.findViewById(R.id.tv_time);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reports and navigates only once bind has stored an item with a non-empty
                // url; the probe below always sees the click.
                if (item != null && StringUtils2.isNotEmpty(item.extend.url)) {
                    Map<String, Object> ext = new HashMap<>();
                    if (StringUtils2.isNotEmpty(moduleId)) {
                        ext.put("module_id", moduleId);
                    }
                    ext.put("content_id", item.extend.product_id);
                    // The source is feed when fromSource is null or empty, and studentZoneFeed
                    // otherwise.
                    LogReportUtils.uploadClick(item.extend.url, StringUtils2.isEmpty(fromSource) ? "feed" : "studentZoneFeed", ext, getCurrentTrace(), getPreviousTrace());
                    DeepLinkRouter.openUrl((Activity) v.getContext(), item.extend.url, null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public void bind(HomeItemV2 item, int pos) {
        try {
            this.item = item;
            // Failures such as a null extend or product_type are caught, so the row keeps what it
            // showed before.
            HomeItemDataV2 extend = this.item.extend;
            titleView.setText(extend.title);
            descView.setText(extend.desc);
            String type = extend.product_type;
            if (type.equals("download")) {
                timeView.setVisibility(View.VISIBLE);
                countView.setVisibility(View.VISIBLE);
                // created_at is shown exactly as stored, without any formatting here.
                timeView.setText(extend.created_at);
                // For example, sourceSize 2MB, views 15, rating 4 and comments 3 give 大小 2MB 热度15
                // 4星 评论3 on one line.
                countView.setText("大小 " + extend.sourceSize + " 热度" + extend.views + " " + extend.rating + "星 评论" + extend.comments);
                typeIcon.setVisibility(View.VISIBLE);
                Glide.with(itemView.getContext()).load(extend.pic).into(typeIcon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
}
