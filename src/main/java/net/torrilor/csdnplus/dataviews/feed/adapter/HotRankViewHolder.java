/*
 * Shows one hot-rank article row: rank badge, title, author nickname, counts, heat number and an
 * optional cover. bindData stores the bean and position in fields. HotRankClickListener reads
 * those fields through the static accessors when the row is tapped. The holder owns the bound
 * state, and the listener, attached once in the constructor, only reads it.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HotRankBean;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.RoundImageView;

import unnamed.StringUtils2;
import unnamed.ImageLoader2;

public class HotRankViewHolder extends RecyclerView.ViewHolder {

    public TextView rankView;
    public TextView flagView;
    public TextView titleView;
    public TextView summaryView;
    public TextView hotNumView;
    public RoundImageView coverView;
    public CSDNTextView remarkView;

    public HotRankBean hotRankBean;
    public int rank;
    public View rootView;

    public HotRankViewHolder(@NonNull final View itemView) {
        super(itemView);
        rootView = itemView;
        rankView = itemView.findViewById(R.id.tv_rank);
        flagView = itemView.findViewById(R.id.tv_flag);
        titleView = itemView.findViewById(R.id.tv_title);
        hotNumView = itemView.findViewById(R.id.tv_hotnum);
        summaryView = itemView.findViewById(R.id.tv_desc);
        remarkView = itemView.findViewById(R.id.tv_hot_remark);
        coverView = itemView.findViewById(R.id.img_cover);

        // One listener per holder is reused across binds; it reads the fields at tap time rather
        // than copying them here.
        rootView.setOnClickListener(new HotRankClickListener(this));

    }

    /**
     * These static accessors let the click listener read the holder's current state; each just
     * returns its field.
     */
    public static HotRankBean getHotRankBean(HotRankViewHolder holder) {
        return holder.hotRankBean;
    }

    public static int getRank(HotRankViewHolder holder) {
        return holder.rank;
    }

    public static View getRootView(HotRankViewHolder holder) {
        return holder.rootView;
    }

    /**
     * The position is shown as the rank number, so callers pass it one-based. A null bean returns
     * before any field or view changes.
     */
    public void bindData(HotRankBean data, int position) {
        if (data == null) {
            return;
        }
        rank = position;
        hotRankBean = data;
        rankView.setText(String.valueOf(position));

        // Grey is set first as the default for every position; the branches below override it for
        // the top three.
        rankView.setTextColor(Color.parseColor("#8f8fa6"));
        // Positions 1, 2 and 3 each get their own badge and text color, e.g. position 2 uses the
        // second badge with #fc5531. Position 4 and above use the shared badge and grey.
        if (position < 4) {
            if (position == 1) {
                rankView.setBackgroundResource(R.drawable.icon_hot_rank_bg_first_v4);
                rankView.setTextColor(Color.parseColor("#fc1944"));
            } else if (position == 2) {
                rankView.setBackgroundResource(R.drawable.icon_hot_rank_bg_second_v4);
                rankView.setTextColor(Color.parseColor("#fc5531"));
            }else if (position == 3) {
                rankView.setBackgroundResource(R.drawable.icon_hot_rank_bg_third_v4);
                rankView.setTextColor(Color.parseColor("#ff9002"));
            }
        } else {
            rankView.setBackgroundResource(R.drawable.icon_hot_rank_bg_other4);
            rankView.setTextColor(Color.parseColor("#8f8fa6"));
        }

        // The remark view is hidden on every bind and is not filled here.
        remarkView.setVisibility(View.GONE);

        // Titles and nicknames are trimmed. Missing ones are set to empty text so a recycled row
        // drops the previous bean's text.
        if (StringUtils2.isNotEmpty(data.getTitle())) {
            titleView.setText(data.getTitle().trim());
        } else {
            titleView.setText("");
        }

        if (StringUtils2.isNotEmpty(data.getNick_name())) {
            flagView.setText(data.getNick_name().trim());
        } else {
            flagView.setText("");
        }

        // Missing counts show as "0", and each part is followed by two spaces except the last. For
        // example, 1200 views, no comments and 8 favors give "1200  0  8".
        String str = (StringUtils2.isNotEmpty(data.getViewCount()) ? data.getViewCount() : "0") + "  "
                + (StringUtils2.isNotEmpty(data.getCommentCount()) ? data.getCommentCount() : "0") + "  ";
        String str2 = "" + (StringUtils2.isNotEmpty(data.getFavorCount()) ? data.getFavorCount() : "0");
        summaryView.setText(str + str2);

        hotNumView.setText(StringUtils2.isNotEmpty(data.getNum()) ? data.getNum() : "0");

        // 图片封面
        if (data.getImage_url() != null && data.getImage_url().size() > 0) {
            // Only the first image URL is used as the cover. A null or empty list hides the view,
            // which also resets recycled rows.
            coverView.setVisibility(View.VISIBLE);
            String cover = data.getImage_url().get(0);
            ImageLoader2.getInstance().loadImage(coverView.getContext(), cover, coverView);
        }else {
            coverView.setVisibility(View.GONE);
        }

    }
}
