/*
 * Feeds a RecyclerView with a blog's comments as three row kinds: comment rows, a single "see
 * more" row and an empty placeholder row. getItemCount and getItemViewType both derive the layout
 * from datas and foldLongList, so they must stay in step. onCreateViewHolder inflates a layout per
 * type, and onBindViewHolder fills only the comment rows. setDatas replaces the list with a full
 * refresh, while addDatas appends with ranged notifications. Tapping "see more" posts a
 * CommentOpen event for blogUsername.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlogCommentBean;
import net.torrilor.csdnplus.bean.event.CommentOpen;

import unnamed.CommentActionListener;
import unnamed.EventDispatcher;

public class BlogCommentListInBlogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the number of comment rows shown when folding; a folded list longer than this gets
     * one extra "see more" row.
     */
    public final static int MAX_VISIBLE_COUNT = 3;
    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_COMMENT = 101;
    public static final int TYPE_SEE_MORE = 102;

    public String articleId;
    /**
     * setDatas and addDatas replace a null list with an empty one, and getItemCount and
     * getItemViewType also read null as empty.
     */
    public List<BlogCommentBean> datas;
    // 是否折叠过长的评论列表
    public boolean foldLongList;
    public String blogUsername;
    public CommentActionListener callback;

    public BlogCommentListInBlogAdapter(String blogUsername, String articleId, boolean foldLongList, CommentActionListener callback) {
        this.blogUsername = blogUsername;
        this.articleId = articleId;
        this.foldLongList = foldLongList;
        this.datas = new ArrayList<>();
        this.callback = callback;
    }

    public void addDatas(List<BlogCommentBean> datas) {
        if (datas != null && datas.size() > 0) {
            if (this.datas == null) {
                this.datas = new ArrayList<>();
            }
            int oldCount = getItemCount();
            boolean wasEmpty = this.datas.isEmpty();
            this.datas.addAll(datas);
            // The placeholder row becomes the first comment, and the rows past the old count are
            // inserted. For example, 3 existing items plus 2 added inserts 2 rows at 3; folded, it
            // inserts only the "see more" row at 3.
            if (wasEmpty) notifyItemChanged(0);
            // When the list was already folded past three comments, the count stays 4 and the
            // inserted range is empty.
            notifyItemRangeInserted(oldCount, getItemCount() - oldCount);
        }
    }

    public List<BlogCommentBean> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        // For example, folded with 5 comments gives 4 rows, unfolded with 5 gives 5 rows, and no
        // comments gives 1 placeholder row.
        if (datas != null && datas.size() > 0) {
            if (foldLongList && datas.size() > MAX_VISIBLE_COUNT) {
                // 超过3条 并且是折叠列表时 才会多一项展开
                return MAX_VISIBLE_COUNT + 1;
            } else {
                return 0 + datas.size();
            }
        } else {
            return 0 + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (datas != null && datas.size() > 0) {
            // Folded past three, positions 0 to 2 are comments and position 3 is "see more".
            // Anything else, including no data, falls through to TYPE_EMPTY.
            if (foldLongList) {
                if (datas.size() > MAX_VISIBLE_COUNT) {
                    if (position < MAX_VISIBLE_COUNT) {
                        return TYPE_COMMENT;
                    } else {
                        return TYPE_SEE_MORE;
                    }
                } else {
                    return TYPE_COMMENT;
                }
            } else {
                if (position < datas.size()) {
                    return TYPE_COMMENT;
                }
            }
        }
        return TYPE_EMPTY;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only comment rows are bound. "See more" and EmptyHolder2 rows keep their inflated
        // content, and a position past the list is skipped.
        if (holder instanceof SeeMoreHolder) {
            return;
        } else if (holder instanceof BlogCommentInBlogHolder) {
            BlogCommentInBlogHolder h = (BlogCommentInBlogHolder) holder;
            if (position >= datas.size()) {
                return;
            }
            h.bind(datas.get(position), articleId);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Unknown view types fall back to the placeholder layout, the same as TYPE_EMPTY.
        switch (viewType) {
            case TYPE_COMMENT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_comment_in_blog, parent, false);
                return new BlogCommentInBlogHolder(view, callback, true);
            case TYPE_SEE_MORE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_see_more_comment, parent, false);
                return new SeeMoreHolder(view);
            case TYPE_EMPTY:
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_white_empty, parent, false);
                return new EmptyHolder2(view);
        }
    }

    public static class EmptyHolder2 extends RecyclerView.ViewHolder {
        public EmptyHolder2(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * It is non-static so its click listener can read the adapter's blogUsername. ButterKnife.bind
     * must run before tv is used. A click posts CommentOpen and then reports to ASMProbeHelp.
     */
    public class SeeMoreHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView tv;
        public SeeMoreHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventDispatcher.getDefault().post(new CommentOpen(blogUsername));
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                }
            });
        }
    }

    public void setDatas(List<BlogCommentBean> datas) {
        // The given list is kept rather than copied, so later addDatas calls append to the
        // caller's list.
        this.datas = datas;
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
        notifyDataSetChanged();
    }
}
