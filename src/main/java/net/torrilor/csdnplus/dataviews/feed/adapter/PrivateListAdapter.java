/*
 * Shows private blog entries in the blog item layout, filling only the title, the description and
 * the formatted post time. The user, cover, comment, source and score areas stay hidden. Rows live
 * in ListHolder, whose views are filled by xUtils annotation injection. A tap on the row root
 * calls openArticle, which checks connectivity before opening the entry.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.MyPrivateBlog;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.TextFormatter;
import unnamed.ToastUtils;

/**
 * 个人中心 私密文章列表
 */
public class PrivateListAdapter extends BaseListAdapter<MyPrivateBlog, PrivateListAdapter.ListHolder> {

    public PrivateListAdapter(Context context, List<MyPrivateBlog> mList) {
        super(context, mList);
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, final int position) {
        // A bind request for a position past the end of items returns at once, so the row is left
        // as it was.
        if (position >= items.size()) {
            return;
        }

        MyPrivateBlog myPrivateBlog = items.get(position);
        if (myPrivateBlog == null) return;

        // The item layout has areas this list does not use, and they are set GONE on every bind so
        // a recycled holder never shows them.
        holder.userAreaLayout.setVisibility(View.GONE);
        holder.clickableLayout.setVisibility(View.GONE);
        holder.commentView.setVisibility(View.GONE);

        holder.fromView.setVisibility(View.GONE);
        holder.scoreView.setVisibility(View.GONE);

        holder.titleView.setText(myPrivateBlog.title);

        holder.descView.setText(myPrivateBlog.description);

        holder.timeView.setText(CSDNUtils.formatPostTime(myPrivateBlog.postTime));

        // A new listener is made on each bind and captures this row's entry, so a recycled view
        // always opens the entry it now shows.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openArticle(myPrivateBlog);
            }
        });
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_bbs, parent, false);
        return new ListHolder(view);
    }

    /**
     * When offline, only a toast is shown and nothing opens; any exception thrown while opening is
     * printed and swallowed, so a tap never crashes the list.
     */
    private void openArticle(MyPrivateBlog mMyPrivateBlog) {
        try {
            if (!TextFormatter.isNetworkConnected(context)) {
                ToastUtils.showToast(context.getResources().getString(R.string.network_off_line));
                return;
            }
            // The id is turned into a string and cut at the first '&', so "123&a=1" becomes "123";
            // an id without '&' passes unchanged.
            String blogId = "" + mMyPrivateBlog.articleId;
            if (blogId.contains("&")) {
                blogId = blogId.split("&")[0];
            }

            CSDNUtils.openBlogDetail(context, blogId, mMyPrivateBlog.userName, mMyPrivateBlog.title, null, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public class ListHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.root)
        private LinearLayout rootLayout; // root layout 点击区域

        @ViewInject(R.id.tv_title)
        private TextView titleView; // 标题

        @ViewInject(R.id.tv_des)
        public TextView descView; // 描述

        @ViewInject(R.id.tv_bbs_from)
        private TextView fromView; // 来源

        @ViewInject(R.id.tv_score)
        private TextView scoreView; // 评分

        @ViewInject(R.id.ll_user_area)
        public LinearLayout userAreaLayout; // 用户指示区域

        @ViewInject(R.id.llview)
        public LinearLayout clickableLayout; // 封面区域-此区域不可见

        @ViewInject(R.id.tvcomment)
        public TextView commentView; // 评论数量-此区域不可见

        @ViewInject(R.id.tv_time)
        private TextView timeView; // 时间

        public ListHolder(View itemView) {
            super(itemView);
            // Fills each @ViewInject field from itemView by its id; onBindViewHolder relies on
            // these fields being set here.
            ViewUtils.inject(this, itemView);

        }
    }

}
