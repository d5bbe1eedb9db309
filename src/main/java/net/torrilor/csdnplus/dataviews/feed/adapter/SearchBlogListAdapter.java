/*
 * Lists blog search hits in a RecyclerView, each row showing title, highlighted description,
 * author, counts and an optional cover picture. onBindViewHolder fills the row and stores the
 * search click-tracking map on it. Tapping the row logs the click and calls openBlogDetail, and
 * tapping the publisher calls openPersonalCenter. A hit whose id is empty or "0" hides its author
 * and stats block. Opening it goes through CSDNUtils.handleUrl with its URL instead of the blog
 * detail screen. updateData swaps the list and the keyword together so later click reports use the
 * new query.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ElasticBlog;
import net.torrilor.csdnplus.bean.ReportDataBean;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.mvvm.ui.activity.BlogDetailActivity;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.view.BaseListAdapter;

import unnamed.DensityUtils4;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.NetworkStatus;
import unnamed.SearchHighlighter;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class SearchBlogListAdapter extends BaseListAdapter<ElasticBlog.Hits, RecyclerView.ViewHolder> {

    /**
     * The search query, put into each row's tracking map and click upload.
     */
    public String keyword;
    /**
     * The same object passed to the base class as context, kept as an Activity to start screens
     * and check the network.
     */
    public Activity activity;


    public SearchBlogListAdapter(Activity context, List<ElasticBlog.Hits> data, String keyword) {
        super(context, data);
        this.activity = context;
        this.keyword = keyword;

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Keeps the base view type, so every row uses the one ListHolder layout that the cast in
     * onBindViewHolder expects.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Guards a bind call for a position past the end of the current list.
        if (position >= mDatas.size()) {
            return;
        }
        final ElasticBlog.Hits hits = mDatas.get(position);

        if (hits == null) {
            return;
        }

        // onCreateViewHolder only creates ListHolder, so this cast matches every holder it
        // receives.
        final ListHolder listHolder = (ListHolder) holder;
        final ElasticBlog.Hits.Source source = hits.get_source();
        String title = source.getTitle();
        if (title != null && !"".equals(title)) {
            // VIP hits get a "[tag]vip[/tag]" prefix, and CSDNTextView is given an inflated
            // vip_icon_search layout for that tag.
            if (source.item_vip) {
                String str1 = "[tag]vip[/tag]";
                title = str1 + title;
                View layout1 = LayoutInflater.from(mContext).inflate(R.layout.vip_icon_search, null);
                listHolder.tv_title.setTagLayout(layout1);
            }

            listHolder.tv_title.setContent(title);

        } else {
            listHolder.tv_title.setText("");
        }

        String natureDesc = source.getDescription();
        if (natureDesc != null && !"".equals(natureDesc)) {
            // The description is trimmed and then passed to SearchHighlighter.
            SearchHighlighter.highlightEmTags(listHolder.tv_des, natureDesc.trim());
        } else {
            listHolder.tv_des.setText("");
        }


        // Clearing the image stops a reused row from showing the previous author's avatar.
        if (StringUtils.isNotEmpty(source.avatar)) {
            ImageLoader2.getInstance().load(mContext,source.avatar,listHolder.civ_avatar);
        } else {
            listHolder.civ_avatar.setImageDrawable(null);
        }

        listHolder.tvcomment.setText("");
        // For example, comment 12 shows " · 12评论".
        listHolder.tvcomment.setText(" · " + source.comment + "评论");

        // A digg of "5" shows " · 5点赞". When empty, only the text is cleared and the visibility is
        // left as it was.
        if (StringUtils.isNotEmpty(source.digg)) {
            listHolder.tv_dig.setVisibility(View.VISIBLE);
            listHolder.tv_dig.setText(" · " + source.digg + "点赞");
        } else {
            listHolder.tv_dig.setText("");
        }

        // 设置埋点数据

        Map<String, Object> all_click_params = LogReportUtils.getSearchClickMap(position,keyword,source.getOps_request_misc(),source.getRequest_id(),source.getBiz_id(),source.report_data);
        // Stores the click map and the "search" tracking code on the row under fixed tag ids,
        // where other code can read them.
        listHolder.root.setTag(R.id.all_click_params, all_click_params);
        listHolder.root.setTag(R.id.all_click_trackingCode, "search");

        // Hidden first so a reused row loses its old picture. Only the first entry of pic_list is
        // loaded.
        listHolder.rlImage.setVisibility(View.GONE);
        ArrayList<String> pic_list = source.pic_list;
        if (pic_list != null && pic_list.size() > 0) {
            listHolder.rlImage.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().load(mContext,source.pic_list.get(0),listHolder.rivImage);
        }

        // position is the one captured at bind time, and it is used for both tracking calls.
        listHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisTrackingUtils.trackSearchResultWithCurrentPage("结果内容", position);
                LogReportUtils.uploadClick(hits,keyword, position);
                openBlogDetail(source);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        // The publisher block and the separate publisher label both open the same profile.
        listHolder.ll_publisher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonalCenter(source);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
        listHolder.tv_news_publisher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonalCenter(source);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        // Uses the same empty-or-"0" id test that openBlogDetail uses to choose between detail
        // screen and URL.
        if (StringUtils2.isEmpty(source.getId()) || "0".equals(source.getId())) {
            listHolder.llMsgContainer.setVisibility(View.GONE);
        } else {
            listHolder.llMsgContainer.setVisibility(View.VISIBLE);
            // Shows the user name when the nickname is empty. The view count becomes, for example,
            // "100阅读".
            listHolder.tv_read_news_publisher.setText(StringUtils2.isEmpty(source.getNickname()) ? source.getUser_name() : source.getNickname());
            listHolder.tv_time.setText(source.compareTimeNow);
            listHolder.tvview.setText(source.view + "阅读");
        }

        listHolder.ll_publisher.setVisibility(View.VISIBLE);
        listHolder.tv_news_publisher.setVisibility(View.GONE);
        // The image box is resized to 107 by 60 dp on every bind, and this cast requires rlImage
        // to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listHolder.rlImage.getLayoutParams();
        layoutParams.width = DensityUtils4.dp(107);
        layoutParams.height = DensityUtils4.dp(60);
        listHolder.rlImage.setLayoutParams(layoutParams);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_ab, parent, false);
        return new ListHolder(view);
    }

    /**
     * 更新数据
     *
     * @param list 数据
     */
    public void updateData(List<ElasticBlog.Hits> list, String key) {
        this.mDatas = list;
        this.keyword = key;
        setDatas(list);
    }

    /**
     * 打开博客详情
     */
    public final void openBlogDetail(ElasticBlog.Hits.Source source) {
        // The network check comes before the null check, so offline taps show a toast even for a
        // null source.
        if (!NetworkStatus.isConnected(activity)) {
            ToastUtils.show(activity.getResources().getString(R.string.network_off_line));

            return;
        }
        if (source == null) {
            return;
        }
        if (!StringUtils2.isEmpty(source.getId()) && !"0".equals(source.getId())) {

            Intent intent = new Intent(activity, BlogDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("username", source.getUser_name());
            bundle.putString("id", source.getId());
            String title = source.getTitle();
            // Search markup is removed for the detail title, so "Java <em>线程</em>" becomes "Java
            // 线程".
            if (!TextUtils.isEmpty(title) && title.contains("<em>") && title.contains("</em>")) {
                title = title.replace("<em>", "").replace("</em>", "");
            }
            bundle.putString("title", title);
            bundle.putBoolean("is_from_search",true);
            ReportDataBean report_data = source.report_data;
            // utm_params is added only when report_data and its URL param JSON both exist.
            if (report_data!=null&&report_data.getUrlParamJson()!=null){
                bundle.putString("utm_params",source.report_data.getUrlParamJson());
            }
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            // 链接
            // 设置埋点数据
            Map<String, String> urlParams = new HashMap<>();
            // With no usable id, the hit is opened by URL, with the same utm_params passed as a
            // URL parameter.
            ReportDataBean report_data = source.report_data;
            if (report_data!=null&&report_data.getUrlParamJson()!=null){
                urlParams.put("utm_params",source.report_data.getUrlParamJson());
            }
            CSDNUtils.handleUrl(activity, source.getUrl(), null, urlParams);
        }
    }

    /**
     * 打开个人中心
     */
    public final void openPersonalCenter(ElasticBlog.Hits.Source source) {
        if (source == null) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            ReportDataBean report_data = source.report_data;
            if (report_data!=null&&report_data.getUrlParamJson()!=null){
                bundle.putString("utm_params",source.report_data.getUrlParamJson());
            }
            bundle.putString("username", StringUtils2.isEmpty(source.getUser_name()) ? "" : source.getUser_name());
            bundle.putString("nickname", StringUtils2.isEmpty(source.getNickname()) ? "" : source.getNickname());
            bundle.putString("avatar", StringUtils2.isEmpty(source.getAvatar()) ? "" : source.getAvatar());
            Intent intent = new Intent(activity, PersonalCenterActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Its view fields are filled by ButterKnife.bind in the constructor, before onBindViewHolder
     * uses them.
     */
    public class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root)
        LinearLayout root;

        @BindView(R.id.ll_msg_container)
        LinearLayout llMsgContainer;

        @BindView(R.id.tv_title)
        CSDNTextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_read_news_publisher)
        TextView tv_read_news_publisher;
        @BindView(R.id.tvview)
        TextView tvview;
        @BindView(R.id.tvcomment)
        TextView tvcomment;
        @BindView(R.id.tv_blog_dig)    // 点赞个数
                TextView tv_dig;

        @BindView(R.id.tv_des)
        TextView tv_des;

        @BindView(R.id.rl_image)
        RelativeLayout rlImage;

        @BindView(R.id.iv_corner_mark)
        ImageView ivCornerMark;
        @BindView(R.id.riv_image)
        RoundImageView rivImage;

        @BindView(R.id.civ_avatar)
        CircleImageView civ_avatar;

        @BindView(R.id.tv_news_publisher)
        TextView tv_news_publisher;

        @BindView(R.id.ll_publisher)
        LinearLayout ll_publisher;

        public ListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
