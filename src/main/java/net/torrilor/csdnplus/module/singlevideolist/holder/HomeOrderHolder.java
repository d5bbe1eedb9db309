/*
 * Shows a reserved-live card by reusing the live card wholesale. create inflates item_home_live
 * and wraps it in this holder, and bindData forwards the item, category and position unchanged to
 * the inherited bind.
 */
package net.torrilor.csdnplus.module.singlevideolist.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.dataviews.feed.adapter.HomeLiveHolder;

/**
 * 首页推荐流中的预约直播卡片，样式与直播卡片相同
 */
public class HomeOrderHolder extends HomeLiveHolder {

    public HomeOrderHolder(View itemView) {
        super(itemView);
    }

    public static HomeOrderHolder create(Context context, ViewGroup parent) {
        // Passes false as attachToRoot because RecyclerView attaches holder views itself; parent
        // is used only for layout params.
        return new HomeOrderHolder(LayoutInflater.from(context).inflate(R.layout.item_home_live, parent, false));
    }

    public void bindData(HomeItemV2 item, String category, int position) {
        bind(item, category, position);
    }
}
