/*
 * Vertical list of related-blog rows built from a BlogRecommend array. setRelationArticleItems
 * stores the array and rebuilds the children. Each entry is inflated into a row filled with title,
 * author, time, views and avatar, kept in recommendViews and added in array order. Tapping the
 * avatar opens PersonalCenterActivity for the author. Tapping the row while online records a click
 * with the current article's URL and the row's position, then opens BlogDetailActivity.
 */
package net.torrilor.csdnplus.dataviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BlogDetailActivity;
import net.torrilor.csdnplus.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ArticleInfo;
import net.torrilor.csdnplus.bean.BlogRecommend;

import unnamed.AnalyticsHelper;
import unnamed.BlogTrackUtils;
import unnamed.ImageLoader;
import unnamed.ToastUtils2;
import unnamed.NetworkUtils2;
import net.torrilor.roundview.CircleImageView;

/**
 * 博客相关文章接口View
 */
public class RelationArticleBlogListView extends LinearLayout {

    private String tag = "RelationArticleBlogListView";
    /**
     * Starts empty rather than null, so a rebuild before data arrives adds nothing.
     */
    private BlogRecommend[] recommends = {};

    /**
     * Row views in the same order as recommends, returned by getRecommentList and cleared on every
     * rebuild.
     */
    private List<View> recommendViews = new ArrayList<>();

    private Context context;

    private ArticleInfo articleInfo;

    public RelationArticleBlogListView(Context context) {
        super(context);
        this.context = context;
    }

    public RelationArticleBlogListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RelationArticleBlogListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RelationArticleBlogListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * 设置数据源
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setRelationArticleItems(BlogRecommend[] recommends) {
        // A null array is stored too, and refreshRecommendViews then leaves the existing rows in
        // place.
        this.recommends = recommends;
        refreshRecommendViews();
    }

    public void setArticleInfo(ArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
    }

    /**
     * Returns the live list rather than a snapshot, so callers see later rebuilds.
     */
    public List<View> getRecommentList(){
        return this.recommendViews;
    }

    /**
     * 刷新列表
     */
    public void refreshRecommendViews() {
        // Children and recommendViews are cleared together so list indices match array positions;
        // an empty array leaves the list empty.
        if (recommends != null) {
            this.removeAllViews();
            recommendViews.clear();
            if (recommends.length > 0) {
                for (int i = 0;i < recommends.length; i++) {
                    addRecommendItem(recommends[i], i);
                }
            }
        }
    }

    /**
     * 添加数据项
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addRecommendItem(final BlogRecommend recommend, final int position) {
        // Inflated with a null parent, so addView at the end supplies default layout params.
        View view = View.inflate(getContext(), R.layout.relation_article_item_blog_layout, null);
        TextView title = view.findViewById(R.id.tv_title);
        TextView userName = view.findViewById(R.id.tvnickname);
        TextView time = view.findViewById(R.id.tvtime);
        TextView look = view.findViewById(R.id.tvview);
        CircleImageView userimage = view.findViewById(R.id.civ_user);

        title.setText(recommend.getTitle());
        userName.setText(recommend.getNickname());
        // The creation time goes through AnalyticsHelper.formatTime before display.
        time.setText(AnalyticsHelper.formatTime(recommend.getCreated_at()));
        look.setText(recommend.getViews());

        // Avatar loading is handed to the ImageLoader singleton with this view's context.
        ImageLoader.getInstance().loadImage(this.context, userimage, recommend.getAvatar());
        //添加显示的子项
        recommendViews.add(view);

        // The avatar has its own listener, so a tap on it opens the author's page instead of the
        // article. This path has no network check or try block.
        userimage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                AnalyticsHelper.uploadEvent(context, "others_from_blog_detail_recommend");
                // PersonalCenterActivity receives username, nickname and avatar as string extras.
                Bundle bundle = new Bundle();
                bundle.putString("username",recommend.getUser_name());
                bundle.putString("nickname",recommend.getNickname());
                bundle.putString("avatar",recommend.getAvatar());
                Intent intentPersonalDetail = new Intent(context, PersonalCenterActivity.class);
                intentPersonalDetail.putExtras(bundle);
                context.startActivity(intentPersonalDetail);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Any exception while tracking or starting the activity is printed and swallowed,
                // so the instrumentation exit and tracking calls below still run.
                try {
                    // Offline, only a toast is shown; nothing is tracked or opened.
                    if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                        ToastUtils2.showToast(getContext().getResources().getString(R.string.network_off_line));
                    } else {
                        AnalyticsHelper.uploadEvent(context, "blog_detail_from_related_recommendation_blog");
                        // position is the row's index in recommends; with no articleInfo set, an
                        // empty URL is tracked.
                        BlogTrackUtils.trackRecommendClick(recommend, articleInfo != null ? articleInfo.getArticleUrl() : "", position, BlogTrackUtils.TYPE_BLOG);
                        Intent intent = new Intent(getContext(), BlogDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // BlogDetailActivity receives username, id and title as string extras.
                        bundle.putString("username", recommend.getUser_name());
                        bundle.putString("id", recommend.getId());
                        bundle.putString("title", recommend.getTitle());
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // Appended after its listeners are set, in array order.
        addView(view);
    }
}
