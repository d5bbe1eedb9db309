/*
 * Holds the views of one column search row and fills them from a hit's source. bind copies the
 * source into the shared source field. The author and avatar click listeners set in the
 * constructor read that field at click time, so after a row is recycled and rebound they open the
 * newly bound author's profile. A null hit or null source clears every view and the field, which
 * also makes the profile taps do nothing.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ElasticBlog;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.CircleImageView;

import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;
import unnamed.StringUtils2;

public class SearchColumnHolder extends RecyclerView.ViewHolder {

    public ShapeableImageView coverImage;
    public CSDNTextView titleView;
    public CircleImageView avatarImage;
    public TextView authorView;
    public TextView sumView;
    public TextView viewCountView;
    public CSDNTextView descView;
    public ElasticBlog.Hits.Source source;
    public int position;
    public ElasticBlog.Hits hits;

    public SearchColumnHolder(@NonNull View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.iv_column_cover);
        titleView = itemView.findViewById(R.id.tv_column_title);
        avatarImage = itemView.findViewById(R.id.iv_column_avatar);
        authorView = itemView.findViewById(R.id.tv_column_author);
        sumView = itemView.findViewById(R.id.tv_column_sum);
        viewCountView = itemView.findViewById(R.id.tv_column_view);
        descView = itemView.findViewById(R.id.tv_column_desc);
        // Typeface.create with a numeric weight exists from API 28; older devices keep the
        // layout's typeface.
        if (Build.VERSION.SDK_INT >= 28) {
            titleView.setTypeface(Typeface.create(null, 600, false));
        }
        authorView.setOnClickListener(v -> {
            openAuthorProfile(SearchColumnHolder.this);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        avatarImage.setOnClickListener(v -> {
            openAuthorProfile(SearchColumnHolder.this);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * 辅助方法：打开作者主页
     */
    public static void openAuthorProfile(SearchColumnHolder holder) {
        holder.navigateToProfile();
    }

    /**
     * 跳转到作者主页的核心逻辑
     */
    public final void navigateToProfile() {
        // Nothing happens when no item, or an item without user_name, is bound; otherwise the
        // profile path is opened with the user name as the username query value.
        if (source != null && StringUtils2.isNotEmpty(source.user_name)) {
            String url = "/me?username=" + source.user_name;
            DeepLinkRouter.openPath((Activity) itemView.getContext(), url, null);
        }
    }
    public void bind(ElasticBlog.Hits hits, int position) {
        this.position = position;
        this.hits = hits;
        // Recycled rows can still show the previous item's text and images, so each view is reset
        // before returning.
        if (hits == null || hits._source == null) {
            source = null;
            titleView.setContent("");
            authorView.setText("");
            avatarImage.setImageDrawable(null);
            coverImage.setImageDrawable(null);
            descView.setContent("");
            sumView.setText("");
            viewCountView.setText("");
            return;
        }
        source = hits._source;
        titleView.setContent(source.title);
        // The nickname is preferred; an empty nickname falls back to user_name.
        authorView.setText(StringUtils2.isNotEmpty(source.nickname) ? source.nickname : source.user_name);
        ImageLoader2.getInstance().loadAvatar(itemView.getContext(), avatarImage, source.avatar);
        ImageLoader2.getInstance().load(itemView.getContext(), source.img_url, coverImage);
        descView.setContent(source.description);
        // An empty count is shown as zero, so effect_num "12" gives "12篇" and an empty one gives
        // "0篇"; the read count below follows the same rule.
        sumView.setText(String.format("%s篇", StringUtils2.isEmpty(source.effect_num) ? "0" : source.effect_num));
        viewCountView.setText(String.format("%s阅读", StringUtils2.isEmpty(source.viewCnt_format) ? "0" : source.viewCnt_format));
    }
}
