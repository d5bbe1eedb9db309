/*
 * Lists recommended home items as blog cards for a visitor and routes taps to a native detail
 * screen or a web screen. onBindViewHolder stores each item on its row as the view tag and makes
 * the adapter itself the row's click listener. onClick reads that tag back to choose the target
 * activity. Rows whose item or extend part is missing get neither tag nor listener.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.VisitorDetailActivity;
import net.torrilor.csdnplus.activity.VisitorWebActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.view.BaseListAdapter;

import unnamed.StringUtils2;

public class VisitorRecommendAdapter extends BaseListAdapter<HomeItemV2, BlogV1CardHolder> implements View.OnClickListener {
    public VisitorRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull BlogV1CardHolder holder, int position) {
        // Clearing tag and listener first keeps a recycled row from carrying the previous item's
        // click target when the new item is skipped.
        holder.itemView.setTag(null);
        holder.itemView.setOnClickListener(null);
        if (mDatas != null && mDatas.get(position) != null) {
            HomeItemV2 homeItem =  mDatas.get(position);
            if (homeItem.extend != null) {
                // Every card here gets font size 8 and a null third argument before its data is
                // set.
                holder.setFontSize(8);
                holder.setData(homeItem, position, null);
                holder.itemView.setTag(homeItem);
                holder.itemView.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The tag is the item stored during binding.
        HomeItemV2 homeItem = (HomeItemV2) view.getTag();
        if (homeItem == null || homeItem.extend == null) {
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            return;
        }
        // Only a non-empty product id with product type "blog" opens the detail screen by id;
        // every other item, including a blog without an id, opens its extend url in the web
        // screen.
        if (!StringUtils2.isEmpty(homeItem.extend.product_id) && "blog".equals(homeItem.extend.product_type)) {
            intent = new Intent(mContext, VisitorDetailActivity.class);
            intent.putExtra("id", homeItem.extend.product_id);
        } else {
            intent = new Intent(mContext, VisitorWebActivity.class);
            intent.putExtra("url", homeItem.extend.url);
        }
        mContext.startActivity(intent);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    @NonNull
    @Override
    public BlogV1CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BlogV1CardHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_card_blog_v1, parent, false));
    }
}
