/*
 * Shows product search hits as cards in a RecyclerView. Each card has an image, a highlighted
 * title, a current price, a struck-through original price for VIP-only items and a click that
 * routes to the item's url. onCreateViewHolder inflates item_search_mall into a ListHolder, whose
 * constructor sizes the image to half the screen width less 32dp. onBindViewHolder then fills the
 * views from the hit's _source. Holders are recycled, so the branches below mostly set or clear
 * each view they touch. updateData replaces the hit list and the keyword together.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ElasticBlog;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.RoundRelativeLayout;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.view.BaseListAdapter;

import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import unnamed.SearchHighlighter;
import unnamed.StringUtils;

public class SearchMallListAdapter extends BaseListAdapter<ElasticBlog.Hits, RecyclerView.ViewHolder> {

    /*
     * 关键词
     * */
    public String keyword;
    public int position;
    public Activity activity;

    /**
     * The activity is kept separately from the context passed to the base class; the list passed
     * in becomes the adapter's data.
     */
    public SearchMallListAdapter(Activity activity, List<ElasticBlog.Hits> blogs, String keyword) {
        super(activity, blogs);
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The new list is written to mDatas directly and is also passed to the base class's setDatas,
     * together with the new keyword.
     */
    public void updateData(List<ElasticBlog.Hits> datas, String keyword) {
        this.mDatas = datas;
        this.keyword = keyword;
        setDatas(datas);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // A position beyond the current list returns without binding, which leaves the holder
        // showing whatever it showed before.
        if (position >= mDatas.size()) {
            return;
        }

        final ElasticBlog.Hits.Source source = mDatas.get(position)._source;
        final ListHolder listHolder = (ListHolder) holder;
        // With a picture url Glide loads it into the image view. Otherwise any Glide request still
        // pending on this recycled view is cleared and its drawable is removed. Without this, an
        // earlier row's image could stay or arrive late.
        if (StringUtils.isNotEmpty(source.getPic())) {
            Glide.with(mContext).load(source.getPic()).into(listHolder.iv_sku);
        } else {
            Glide.with(mContext).clear(listHolder.iv_sku);
            listHolder.iv_sku.setImageDrawable(null);
        }

        // Adds strike-through to the paint's existing flags.
        listHolder.tv_original_price.getPaint().setFlags(listHolder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The title is trimmed before it is handed to the highlighter, and an empty title clears
        // the text so a recycled row does not keep an older title.
        if (StringUtils.isNotEmpty(source.title)) {
            SearchHighlighter.highlightEmTags(listHolder.tv_sku_title, source.title.trim());
        } else {
            listHolder.tv_sku_title.setText("");
        }

        // The current price is price if present, else original_price, else blank with the price
        // block hidden. For example, price "" and original_price "99" on a non-VIP item shows "99"
        // as the current price, and the original-price text ends up empty.
        if (StringUtils.isNotEmpty(source.price)) {
            listHolder.rl_vip_price.setVisibility(View.VISIBLE);
            listHolder.tv_cur_price.setText(source.price);
        } else {
            if (StringUtils.isNotEmpty(source.original_price)) {
                listHolder.rl_vip_price.setVisibility(View.VISIBLE);
                listHolder.tv_cur_price.setText(source.original_price);
            } else {
                listHolder.tv_cur_price.setText("");
                listHolder.rl_vip_price.setVisibility(View.GONE);
            }

            listHolder.tv_original_price.setText("");
        }

        // 表示是vip专享
        if (source.item_vip) {
            if (StringUtils.isNotEmpty(source.original_price)) {
                listHolder.tv_original_price.setVisibility(View.VISIBLE);
                listHolder.tv_original_price.setText("\u00A5 " + source.original_price);
            } else {
                listHolder.tv_original_price.setText("");
            }

            listHolder.rt_vip_des.setVisibility(View.VISIBLE);
        } else {
            // Non-VIP rows hide the label with INVISIBLE, so it still takes up its space in the
            // layout, and they clear the original price.
            listHolder.rt_vip_des.setVisibility(View.INVISIBLE);
            listHolder.tv_original_price.setText("");
        }

        // A click listener is attached only when the hit has a url. Otherwise it is removed, so a
        // recycled holder does not open the previous row's link. The anonymous listener captures
        // this row's source.
        if (StringUtils.isNotEmpty(source.url)) {
            listHolder.rl_root_sku.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Routing needs the item view's context to be an Activity, because it is cast
                    // before the call.
                    DeepLinkRouter.openUrl((Activity) listHolder.itemView.getContext(), source.url, null);
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                }
            });
        } else {
            listHolder.rl_root_sku.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_mall, parent, false);
        return new ListHolder(view);
    }

    /**
     * An inner, non-static class, so the constructor can read the adapter's mContext for the
     * screen width.
     */
    public class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_root_sku)
        RoundRelativeLayout rl_root_sku;
        @BindView(R.id.iv_sku)
        ImageView iv_sku;
        @BindView(R.id.tv_sku_title)
        CSDNTextView tv_sku_title;
        @BindView(R.id.tv_cur_price)
        TextView tv_cur_price;
        @BindView(R.id.rl_vip_price)
        RelativeLayout rl_vip_price;
        @BindView(R.id.tv_original_price)
        TextView tv_original_price;
        @BindView(R.id.rt_vip_des)
        RoundTextView rt_vip_des;

        public ListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ViewGroup.LayoutParams layoutParams = iv_sku.getLayoutParams();
            // The image width is half of the screen width minus 32dp, with integer division. For
            // example, a 1080px screen where 32dp is 96px gives (1080 - 96) / 2 = 492px.
            layoutParams.width = (DensityUtils4.getScreenWidth(mContext) - DensityUtils4.dp2px(32.0F)) / 2;
            iv_sku.setLayoutParams(layoutParams);
        }
    }

}
