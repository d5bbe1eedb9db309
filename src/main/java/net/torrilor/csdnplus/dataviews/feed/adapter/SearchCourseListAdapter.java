/*
 * Fills course search result rows from MemberCourse items and opens a course when its row is
 * tapped. Each onBindViewHolder call sets the cover, a global corner mark, the title with an
 * optional VIP tag, the highlighted description, author, avatar, date and counts. It then attaches
 * click-report parameters to the item view and a fresh click listener. The listener reports the
 * click, builds route parameters and opens the course URL through DeepLinkRouter. The search
 * keyword is given at construction and may be replaced later with setSearchKeyword.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MemberCourse;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.view.BaseListAdapter;

import unnamed.AppConfig2;
import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.SearchHighlighter;
import unnamed.StringUtils;
import unnamed.StringUtils2;

/**
 * 搜索课程列表适配器
 */
public class SearchCourseListAdapter extends BaseListAdapter<MemberCourse, SearchCourseListAdapter.ListHolder> {

    /**
     * Read when click parameters are built during bind, and read again through getSearchKeyword
     * when a click is reported.
     */
    public String searchKeyword;

    public SearchCourseListAdapter(Context context, List<MemberCourse> datas, String searchKeyword) {
        super(context, datas);
        this.searchKeyword = searchKeyword;
    }


    /**
     * Its fields are filled by ButterKnife.bind through
     * SearchCourseListAdapter$ListHolder_ViewBinding, so they must keep matching that class.
     */
    public static class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_course_title)
        CSDNTextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_read_news_publisher)
        TextView tv_read_news_publisher;
        @BindView(R.id.tv_course_count)
        TextView tv_course_count;
        @BindView(R.id.tv_learning_count)
        TextView tv_learning_count;
        @BindView(R.id.tv_des)
        CSDNTextView tv_des;
        @BindView(R.id.riv_image)
        RoundImageView rivImage;
        @BindView(R.id.iv_corner_mark)
        ImageView ivCornerMark;
        @BindView(R.id.civ_avatar)
        CircleImageView civ_avatar;
        @BindView(R.id.ll_publisher)
        LinearLayout ll_publisher;
        @BindView(R.id.tv_course_digg)
        TextView tv_course_digg;

        public ListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, int position) {
        // Positions past the end of mDatas, and null items, leave the row untouched.
        if (position >= mDatas.size()) return;
        MemberCourse course = mDatas.get(position);
        if (course == null) return;

        if (!TextUtils.isEmpty(course.course_logo)) {
            holder.rivImage.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().load(mContext, course.course_logo, holder.rivImage);
        } else {
            holder.rivImage.setVisibility(View.GONE);
        }

        // The corner mark comes from the app-wide AppConfig2.pendingText value, so every row shows
        // the same image, or none when that value is empty.
        if (TextUtils.isEmpty(AppConfig2.pendingText)) {
            holder.ivCornerMark.setVisibility(View.GONE);
        } else {
            holder.ivCornerMark.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext()).load(AppConfig2.pendingText).into(holder.ivCornerMark);
        }

        String content = "";
        if (!StringUtils2.isEmpty(course.course_name)) {
            content = course.course_name;
        }
        // The marker prefix and the inflated vip_icon_search view go to tv_title together; a
        // course named "Java" becomes "[tag]vip[/tag]Java" before trimming.
        if (course.item_vip) {
            content = "[tag]vip[/tag]" + content;
            View tagView = LayoutInflater.from(mContext).inflate(R.layout.vip_icon_search, null);
            holder.tv_title.setTagLayout(tagView);
        }
        holder.tv_title.setContent(content.trim());

        String courseDes = course.course_description;
        // Rows without a description hide the view and clear its text, so a recycled row shows
        // nothing stale.
        if (courseDes != null && !"".equals(courseDes)) {
            holder.tv_des.setVisibility(View.VISIBLE);
            SearchHighlighter.highlightEmTags(holder.tv_des, courseDes.trim());
        } else {
            holder.tv_des.setText("");
            holder.tv_des.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(course.course_author)) {
            holder.tv_read_news_publisher.setText("");
        } else {
            holder.tv_read_news_publisher.setText(course.course_author);
        }

        if (StringUtils.isNotEmpty(course.avatar)) {
            ImageLoader2.getInstance().load(mContext, course.avatar, holder.civ_avatar);
        } else {
            holder.civ_avatar.setImageDrawable(null);
        }
        // Only the text before the first space is shown, such as the date part of a date-time
        // value.
        if (StringUtils.isNotEmpty(course.last_post_time)) {
            String[] ss = course.last_post_time.split(" ");
            if (ss != null && ss.length > 0) {
                holder.tv_time.setText(ss[0]);
            } else {
                holder.tv_time.setText(CSDNUtils.formatDateString(course.last_post_time));
            }
        } else {
            holder.tv_time.setText("");
        }
        // The counts are concatenated as they are, so student_count 30 and course_count 12 read
        // "30学习" and " · 12课时".
        holder.tv_learning_count.setText(course.student_count + "学习");
        holder.tv_course_count.setText(" · " + course.course_count + "课时");
        if (StringUtils.isNotEmpty(course.digg)) {
            holder.tv_course_digg.setText(" · " + course.digg + "点赞");
        } else {
            holder.tv_course_digg.setText("");
        }

        // The map is built with the keyword as it is at bind time. It is stored on the item view
        // under all_click_params, with "search" under all_click_trackingCode.
        final Map<String, Object> params = LogReportUtils.getSearchClickMap(position, searchKeyword, "", "", "", course.report_data);
        holder.itemView.setTag(R.id.all_click_params, params);
        holder.itemView.setTag(R.id.all_click_trackingCode, "search");
        // A new listener is set on every bind and captures this bind's course and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisTrackingUtils.trackSearchResultWithCurrentPage("结果内容", position);
                // The keyword is read at click time, so a later setSearchKeyword reaches this
                // report even though params above keeps the older value.
                LogReportUtils.uploadClick(course, getSearchKeyword(SearchCourseListAdapter.this), position);
                Map<String, Object> map = new HashMap<>();
                map.put("course_id", course.course_id);
                map.put("from","搜索页");
                // utm_params is added only when the report data carries a URL parameter JSON.
                if (course.report_data != null && course.report_data.getUrlParamJson() != null) {
                    map.put("utm_params", course.report_data.getUrlParamJson());
                }
                // mContext is cast to Activity, so the adapter must be built with an Activity
                // context.
                DeepLinkRouter.openUrl((Activity) mContext, course.url, map);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_course, parent, false);
        return new ListHolder(inflate);
    }

    /**
     * Static accessor used from the anonymous listener to read the current keyword of the given
     * adapter.
     */
    public static String getSearchKeyword(SearchCourseListAdapter adapter) {
        return adapter.searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
}
