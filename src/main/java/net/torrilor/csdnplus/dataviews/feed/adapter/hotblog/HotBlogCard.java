/*
 * Binds the card_hot_blog layout to HomeHotBlogTitle items through the LayoutBinding annotation.
 * Its only behaviour is the "more" text: a tap opens the /blog/hotlist deep link and reports the
 * click to the probe helper. setData is empty, so the card shows only what the layout holds and
 * ignores each bound item and its position.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter.hotblog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeHotBlogTitle;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.DeepLinkRouter;
import unnamed.LayoutBinding;

@LayoutBinding(layout = R.layout.card_hot_blog, dataClass = HomeHotBlogTitle.class, customViewType = "HOTBLOG_CARD")
public class HotBlogCard extends TemplateViewHolder<HomeHotBlogTitle> {

    public TextView moreText;

    public HotBlogCard(@NonNull View itemView) {
        super(itemView);
        moreText = itemView.findViewById(R.id.tv_hot_rank_more);
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // topActivity is read when the tap happens, so the route opens on whatever
                // activity is foremost at that moment, not on the one that created the card.
                DeepLinkRouter.openPath(CSDNApp.csdnApp.topActivity, "/blog/hotlist", null);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    @Override
    public void setData(HomeHotBlogTitle data, int position, Map<String, Object> extra) {

    }

}
