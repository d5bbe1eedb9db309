/*
 * Shows a list of HotListResponse entries as RecyclerView rows, each inflated from
 * item_blog_hot_list and bound through a HomeListHolder whose views ButterKnife fills in. The
 * constructor resolves two theme title colors once, so binding only picks between them by the
 * entry's read flag. Binding can show a rank number and icon, labels the count by listType, and
 * installs a click listener. The listener opens the article, marks the entry read and rebinds the
 * row, so the title turns to the read color.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.gw.HotListResponse;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.view.BaseListAdapter;

public class HotListAdapter extends BaseListAdapter<HotListResponse, RecyclerView.ViewHolder> {

    /**
     * Picks the count label in onBindViewHolder; it must be non-null, because a switch on a null
     * String throws NullPointerException.
     */
    public String listType;

    /**
     * When true, rows show their 1-based rank and the side icon; when false, both are GONE. It
     * applies to rows bound after it changes.
     */
    public boolean showRank = false;

    public Activity activity;
    public String trackingKey;
    public int trackingIndex;
    /**
     * readTitleColor is used for entries whose isRead is 1, and titleColor for every other value.
     */
    public int readTitleColor;
    public int titleColor;

    public HotListAdapter(Activity activity, String type) {
        super(activity, new ArrayList<>());
        this.activity = activity;
        listType = type;
        readTitleColor = CSDNUtils.getThemeColor(mContext, R.attr.itemTitleReadedColor);
        titleColor = CSDNUtils.getThemeColor(mContext, R.attr.itemTitleColor);
    }

    @Override
    public void setDatas(List<HotListResponse> mDatas) {
        super.setDatas(mDatas);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final HomeListHolder holder = (HomeListHolder) viewHolder;
        if (showRank) {
            holder.hotlist_num_tv.setVisibility(View.VISIBLE);
            // i is 0-based, so the first row shows "1". Concatenating with "" passes the text
            // form, not a resource id. Positions 0 to 2 (ranks 1 to 3) get the highlight color and
            // later ones the description color.
            holder.hotlist_num_tv.setText((i + 1) + "");
            if (i > 2) {
                holder.hotlist_num_tv.setTextColor(mContext.getResources().getColor(R.color.item_desc));
            } else {
                holder.hotlist_num_tv.setTextColor(mContext.getResources().getColor(R.color.epub_buy_color));
            }
            holder.hotlist_right_icon.setVisibility(View.VISIBLE);
        } else {
            holder.hotlist_num_tv.setVisibility(View.GONE);
            holder.hotlist_right_icon.setVisibility(View.GONE);
        }
        // The rank part is already set at this point, so a null entry still shows its rank while
        // the rest of the row is not touched.
        final HotListResponse response = mDatas.get(i);
        if (response == null) {
            return;
        }

        if (response.getIsRead() == 1) {
            holder.tvTitle.setTextColor(readTitleColor);
        } else {
            holder.tvTitle.setTextColor(titleColor);
        }

        holder.tvTitle.setText(response.getTitile());

        holder.tvDes.setText(response.getDescription());
        holder.tvReadNewsPublisher.setText(response.getNickName());

        // Default label for any listType that is not matched below.
        String tvtag = "阅读";
        switch (listType) {
            case "praise":
                tvtag = "点赞";
                break;
            case "comment":
                tvtag = "评论";
                break;
            case "shared":
                tvtag = "分享";
                break;
            case "favorite":
                tvtag = "收藏";
                break;
        }
        holder.tvblogtag.setText(tvtag);

        holder.tvview.setText(response.getNum() + "");
        holder.root.setTag(R.id.all_click_trackingCode, "feed");

        // A new listener is installed on every bind, replacing the previous one. It captures this
        // bind's response and holder.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override

            @SingleClick
            public void onClick(View v) {
                openArticle(response);
                // Setting isRead to 1 and calling notifyItemChanged rebinds the row with
                // readTitleColor. getAdapterPosition is read at click time, so it reflects the
                // row's current position.
                response.setIsRead(1);
                notifyItemChanged(holder.getAdapterPosition());
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_blog_hot_list, viewGroup, false);
        return new HomeListHolder(v);
    }

    public void setShowRank(boolean showRank) {
        this.showRank = showRank;
    }


    public void setTracking(String trackingKey, int trackingIndex) {
        this.trackingKey = trackingKey;
        this.trackingIndex = trackingIndex;
    }

    public class HomeListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.hotlist_num_tv)
        TextView hotlist_num_tv;
        @BindView(R.id.hotlist_right_icon)
        ImageView hotlist_right_icon;
        @BindView(R.id.tvblogtag)
        TextView tvblogtag;
        @BindView(R.id.tv_des)
        CSDNTextView tvDes;
        @BindView(R.id.tv_read_news_publisher)
        TextView tvReadNewsPublisher;
        @BindView(R.id.ll_user_area)
        LinearLayout llUserArea;
        @BindView(R.id.tvviewcount)
        TextView tvview;
        @BindView(R.id.llview)
        LinearLayout llview;
        @BindView(R.id.ll_msg_container)
        LinearLayout llMsgContainer;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.root)
        LinearLayout root;

        public HomeListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void openArticle(HotListResponse response) {
        CSDNUtils.openBlogDetailSimple(activity, response.getArticleId(), response.getUserName());
    }

}
