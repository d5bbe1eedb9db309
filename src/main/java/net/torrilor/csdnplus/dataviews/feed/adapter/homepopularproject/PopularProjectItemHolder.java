/*
 * Binds one open-source project item: the icon through Glide, the title and description, an
 * optional tag row, and a view count shortened by formatCount. The tag row and the count are
 * hidden when their source text is empty, so a recycled row does not keep values from an earlier
 * item.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter.homepopularproject;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.SourceItemBean;

import unnamed.StringUtils2;

public class PopularProjectItemHolder extends RecyclerView.ViewHolder {

    public ImageView coverImage;
    public TextView titleText;
    public TextView descText;
    public TextView tagText;
    public TextView indexText;
    public LinearLayout actionLayout;
    public LinearLayout tagLayout;
    public SourceItemBean item;

    public PopularProjectItemHolder(@NonNull View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.iv_project_cover);
        titleText = itemView.findViewById(R.id.tv_project_title);
        descText = itemView.findViewById(R.id.tv_project_des);
        tagText = itemView.findViewById(R.id.tv_project_tag);
        indexText = itemView.findViewById(R.id.tv_project_index);
        actionLayout = itemView.findViewById(R.id.ll_project_action);
        tagLayout = itemView.findViewById(R.id.ll_project_tag);
    }

    public void bind(SourceItemBean item, int position) {
        if (item == null) {
            return;
        }
        // Any other exception in this block is caught with no output, so views after the failing
        // step keep their previous contents.
        try {
            Glide.with(CSDNApp.csdnApp).load(item.getIcon()).into(coverImage);
            titleText.setText(item.getTitle());
            descText.setText(item.getDescription());
            // The tag row is shown only for a non-null, non-empty tag. The else branch hides it
            // again on a reused holder.
            if (item.getTag() != null && !item.getTag().isEmpty()) {
                tagLayout.setVisibility(View.VISIBLE);
                tagText.setText(item.getTag());
            } else {
                tagLayout.setVisibility(View.GONE);
            }
            // The view count must be numeric text. A count that fails to parse is hidden.
            if (StringUtils2.isNotEmpty(item.getViewCount())) {
                try {
                    indexText.setText(formatCount(Integer.parseInt(item.getViewCount())));
                    indexText.setVisibility(View.VISIBLE);
                } catch (NumberFormatException e) {
                    indexText.setVisibility(View.GONE);
                }
            } else {
                indexText.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Counts below 1000 print unchanged (999 gives "999"), as do negatives. From 1000 up, the
     * count is divided by 1000 and shown with one decimal and a K, so 12345 gives "12.3K" and 1000
     * gives "1.0K".
     */
    public static String formatCount(int count) {
        if (count >= 1000) {
            return String.format("%.1fK", count / 1000.0);
        } else {
            return String.valueOf(count);
        }
    }
}
