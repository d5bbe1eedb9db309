/*
 * Lists a blog's comments, either in full or as a preview capped at MAX_PREVIEW_COUNT comment rows
 * plus a see-more row. getItemCount and getItemViewType derive the rows only from the comments
 * list and the limitPreview flag. onCreateViewHolder picks a layout per type: a no-data row for an
 * empty list, comment rows bound through BlogCommentHolder, the see-more row, or a blank row.
 * setComments replaces the list and redraws everything, while appendComments adds to it and
 * notifies only the changed range. Tapping see more posts a CommentOpen event carrying blogId.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CommentItem;
import net.torrilor.csdnplus.bean.event.CommentOpen;

import unnamed.CommentListener;
import unnamed.EventBusHelper;

/**
 * 类描述:博客评论列表适配器
 *
 */
public class BlogCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Falls to the default branch of onCreateViewHolder, which inflates a blank white view.
     */
    private static final int VIEW_TYPE_BLANK = 0;

    private static final int VIEW_TYPE_COMMENT = 101;
    //查看更多
    private static final int VIEW_TYPE_SEE_MORE = 102;
    //No评论
    private static final int VIEW_TYPE_NO_DATA = 103;

    /**
     * With limitPreview, at most this many comments are shown before the see-more row.
     */
    public static final int MAX_PREVIEW_COUNT = 5;

    /**
     * Holds the last positive count passed to setComments; a zero or negative count leaves the
     * earlier value in place.
     */
    private int totalCount = 0;

    private Context context;
    private List<CommentItem> comments;
    private String blogId;
    private String blogerName;
    private boolean limitPreview; // 是否只展示前5条数据
    private CommentListener listener;

    public BlogCommentListAdapter(Context c, String blogId, String blogerName, boolean limitPreview, CommentListener listener) {
        this.context = c;
        this.blogId = blogId;
        this.blogerName = blogerName;
        this.limitPreview = limitPreview;
        // Starting with an empty list makes the adapter show the single no-data row until comments
        // arrive.
        comments = new ArrayList<>();
        this.listener = listener;
    }

    public void setComments(List<CommentItem> data, int count) {
        if (count > 0) {
            this.totalCount = count;
        }
        // The caller's list itself is stored, so a later appendComments adds to that same list
        // object; a null list is swapped for a new empty one.
        this.comments = data;
        if (null == comments) comments = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void appendComments(List<CommentItem> data) {
        // A null or empty batch changes nothing and sends no notification.
        if (data == null || data.size() <= 0) return;
        if (null == comments) comments = new ArrayList<>();
        // oldCount must be read before addAll; with no comments it is 1, the no-data row, so
        // adding 3 changes row 0 and inserts 2 rows at 1.
        int oldCount = getItemCount();
        boolean wasEmpty = comments.isEmpty();
        comments.addAll(data);
        // The no-data row becomes the first comment, and the rows past the old count are
        // inserted. For example, 5 existing plus 3 new inserts 3 rows at 5; in preview mode it
        // inserts only the "see more" row at 5.
        if (wasEmpty) notifyItemChanged(0);
        notifyItemRangeInserted(oldCount, getItemCount() - oldCount);
    }

    @Override
    public int getItemCount() {
        // An empty or null list still yields one row, the no-data placeholder.
        if (comments == null || comments.size() <= 0) {
            return 1;
        }
        // For example, 8 comments in preview mode give 6 rows: 5 comments and one see-more row.
        if (limitPreview && comments.size() > MAX_PREVIEW_COUNT) {
            // 只显示前5条评论时，多余的话显示一个 查看更多
            return MAX_PREVIEW_COUNT + 1;
        }
        return comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (comments == null || comments.size() <= 0) {
            // Only position 0 exists here, since the count is 1, so it becomes the no-data row.
            return position == 0 ? VIEW_TYPE_NO_DATA : VIEW_TYPE_BLANK;
        }
        if (limitPreview) {
            if (comments.size() > MAX_PREVIEW_COUNT) {
                // With 8 comments, positions 0 to 4 are comments and position 5 is see more; with
                // 5 or fewer, every row is a comment.
                return (position < MAX_PREVIEW_COUNT) ? VIEW_TYPE_COMMENT : VIEW_TYPE_SEE_MORE;
            } else {
                return VIEW_TYPE_COMMENT;
            }
        }
        return position < comments.size() ? VIEW_TYPE_COMMENT : VIEW_TYPE_BLANK;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_NO_DATA:
                // The preview and the full list use different empty-state layouts.
                final View nodata = LayoutInflater.from(parent.getContext()).inflate(limitPreview ? R.layout.item_blog_comment_nodata : R.layout.empty_comment_list_layout, parent, false);
                holder = new NoDataHolder(nodata);
                break;
            case VIEW_TYPE_COMMENT:
                final View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_comment_layout, parent, false);
                // The third argument is true only for the full list, not for the preview.
                holder = new BlogCommentHolder(root, listener, !limitPreview);
                break;
            case VIEW_TYPE_SEE_MORE:
                final View see_more = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_see_more_comment, parent, false);
                holder = new SeeMoreHolder(see_more);
                break;
            default:
                final View blank = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_white_empty, parent, false);
                holder = new BlankHolder(blank);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The see-more row needs no per-position data; its click listener is set once in its
        // constructor.
        if (holder instanceof SeeMoreHolder) {

        } else if (holder instanceof BlogCommentHolder) {
            final BlogCommentHolder blogCommentHolder = (BlogCommentHolder) holder;
            // Guards against a position beyond the list, leaving the holder unbound.
            if (position >= comments.size()) return;
            blogCommentHolder.bind(comments.get(position), blogerName);
        }
    }


    /**
     * Non-static so the click handler can read the outer adapter's blogId.
     */
    class SeeMoreHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv)
        private TextView seeMoreText;

        SeeMoreHolder(View root) {
            super(root);
            ViewUtils.inject(this, root);
            seeMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Subscribers to CommentOpen receive the blogId this adapter was built with.
                    EventBusHelper.getInstance().post(new CommentOpen(blogId));
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        }
    }

    /**
     * The no-data and blank rows show only their inflated layouts and are never bound.
     */
    static class NoDataHolder extends RecyclerView.ViewHolder {
        NoDataHolder(View root) {
            super(root);
        }
    }

    static class BlankHolder extends RecyclerView.ViewHolder {
        BlankHolder(View root) {
            super(root);
        }
    }
}
