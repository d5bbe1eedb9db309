/*
 * Binds one news-feed row from a HomeInformationBean into fixed views and opens the item's URL
 * when the row is tapped. The constructor looks up the views once and sizes the cover. bind stores
 * the bean and position that onClick later reads, so until bind has run with a bean a click is
 * only reported. On a click, the position and bean go to FeedExposureTracker.buildClickNewData, an
 * appBlogFrom=News parameter is appended to the URL, and the result is handed to
 * DeepLinkRouter.openUrl.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeInformationBean;

import unnamed.DeepLinkRouter;
import unnamed.DisplayUtils;
import unnamed.FeedExposureTracker;
import unnamed.StringUtils2;

public class InformationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView titleView;
    public TextView timeView;
    public ImageView coverView;
    public TextView descView;
    public TextView viewCountView;
    public TextView diggCountView;
    public TextView commentCountView;
    public HomeInformationBean bean;
    public int position;

    public InformationHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        coverView = itemView.findViewById(R.id.iv_news_cover);
        titleView = itemView.findViewById(R.id.tv_news_title);
        descView = itemView.findViewById(R.id.tv_news_desc);
        viewCountView = itemView.findViewById(R.id.tv_news_view_num);
        diggCountView = itemView.findViewById(R.id.tv_news_digg_num);
        commentCountView = itemView.findViewById(R.id.tv_news_comment_num);
        timeView = itemView.findViewById(R.id.tv_news_time);
        // Cover height is four ninths of the screen width, so a 1080-pixel-wide screen gives a
        // 480-pixel cover whatever the image's own size.
        float height = DisplayUtils.getScreenWidth(itemView.getContext()) * 4f / 9f;
        coverView.getLayoutParams().height = (int) height;
    }

    public void bind(HomeInformationBean bean, int position) {
        this.position = position;
        this.bean = bean;
        // A null bean still replaces the stored bean and position, but leaves the views showing
        // whatever was bound before.
        if (this.bean == null) {
            return;
        }
        Glide.with(itemView.getContext()).load(bean.cover).into(coverView);
        timeView.setText(bean.publish);
        titleView.setText(bean.title);
        descView.setText(bean.summary);
        viewCountView.setText(bean.viewCount);
        diggCountView.setText(bean.diggCount);
        commentCountView.setText(bean.commentCount);
    }

    @Override
    public void onClick(View v) {
        // With no bound bean the click is only passed to ASMProbeHelp and nothing is opened.
        if (bean == null) {
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            return;
        }
        String url = bean.url;
        FeedExposureTracker.buildClickNewData(bean,position);
        try {
            Uri parse = Uri.parse(url);
            if (parse != null) {
                StringBuilder builder = new StringBuilder(url);
                // A URL that already has a query gets the parameter joined with "&", otherwise
                // with "?": "a/b?id=1" becomes "a/b?id=1&appBlogFrom=News" and "a/b" becomes
                // "a/b?appBlogFrom=News".
                if (StringUtils2.isNotEmpty(parse.getQuery())) {
                    builder.append("&");
                } else {
                    builder.append("?");
                }
                String fromUrl = builder.append("appBlogFrom")
                        .append("=")
                        .append("News")
                        .toString();
                url = fromUrl;
            }
        } catch (Exception e) {
            // If parsing or building throws, the unmodified URL is still opened below.
            e.printStackTrace();
        }
        // The item view's context is cast to Activity, so this holder must be inflated with an
        // Activity context.
        DeepLinkRouter.openUrl((Activity) itemView.getContext(), url, null);
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }
}
