/*
 * Shows a history row for a push notice with its title and content from the bean's extend. bind
 * stores that extend, and the click listener set in the constructor uses it to record the click
 * and open its URL.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BrowsingHistoryBean;
import net.torrilor.csdnplus.bean.BrowsingHistoryExtend;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.DeepLinkRouter;

public class BrowsingHistoryPushHolder extends RecyclerView.ViewHolder{

    public CSDNTextView titleView;
    public CSDNTextView contentView;
    public Context context;
    /**
     * Last bound extend; null after binding an empty row, and then a tap only records the view
     * click.
     */
    public BrowsingHistoryExtend extend;

    public BrowsingHistoryPushHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        titleView = (CSDNTextView) itemView.findViewById(R.id.tv_push_title);
        contentView = (CSDNTextView) itemView.findViewById(R.id.tv_push_content);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (extend != null) {
                    AnalysisTrackingUtils.trackFootprintClick("推送",extend.title);
                    // The context must be an Activity for this cast.
                    DeepLinkRouter.openUrl((Activity) context,extend.url,null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }

    /**
     * Clears the row and returns early when there is no bean or no extend.
     */
    public void bind(BrowsingHistoryBean bean) {
        if (bean == null || bean.extend == null) {
            this.extend = null;
            titleView.setContent("");
            contentView.setContent("");
            return;
        }
        this.extend = bean.extend;
        titleView.setContent(extend.title);
        contentView.setContent(extend.content);
    }
}
