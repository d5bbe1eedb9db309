/*
 * Holds top-level blog comments, each with a sub list of reply infos. New top-level comments go to
 * the front. A new reply is put at the front of its parent's sub list, and only that row is
 * refreshed. Each bind gives the item and the stored username to BlogCommentHolder. It also
 * forwards the holder's reply clicks to replyListener, with the row position written into the
 * info.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlogCommentBean;
import net.torrilor.csdnplus.bean.BlogCommentInfo;

import unnamed.OnBlogCommentReplyListener;

/**
 * @describe 博文评论列表适配器
 */
public class BlogCommentAdapter extends BaseListAdapter<BlogCommentBean, BlogCommentHolder> {

    private OnBlogCommentReplyListener replyListener;

    private String username;

    public BlogCommentAdapter(Context context, String username) {
        super(context);
        this.username = username;
    }

    public void setReplyListener(OnBlogCommentReplyListener onBlogCommentReplyListener) {
        this.replyListener = onBlogCommentReplyListener;
    }

    /**
     * With isSubReply and a pos inside the list, the reply goes to that item. Otherwise every item
     * whose CommentId equals the reply's ParentId gets it. For example, pos -1 and ParentId 42
     * puts the reply at index 0 of the sub list of the item with CommentId 42.
     */
    public void addComment(BlogCommentBean commentBean, boolean isSubReply, int pos) {
        if (commentBean == null) return;
        if (!isSubReply) {
            // A new top-level comment is placed at position 0.
            addItemAt(0, commentBean);
        } else {
            //評論的回復
            if (items == null || items.size() <= 0) return;
            // Any pos equal to or past the end falls back to the ParentId search below.
            if (pos != -1 && items.size() > pos) {
                BlogCommentBean targetItem = items.get(pos);
                if (targetItem == null) return;
                if (commentBean.info == null) return;
                if (targetItem.sub == null) targetItem.sub = new ArrayList<>();
                targetItem.sub.add(0, commentBean.info);
                notifyItemChanged(pos);
            } else {
                for (int i = 0; i < items.size(); i++) {
                    BlogCommentBean item = items.get(i);
                    if (item == null) continue;
                    if (item.info == null || commentBean.info == null) continue;
                    if (item.info.CommentId == commentBean.info.ParentId) {
                        if (item.sub == null) item.sub = new ArrayList<>();
                        item.sub.add(0, commentBean.info);
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public BlogCommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BlogCommentHolder(LayoutInflater.from(context).inflate(R.layout.item_blog_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BlogCommentHolder holder, final int position) {
        // A null item returns without binding, so a recycled holder keeps its earlier content.
        if (items == null || items.size() <= 0 || items.get(position) == null) return;
        holder.setData(items.get(position), username);
        holder.setOnReplyListener(new OnBlogCommentReplyListener() {
            @Override
            public void onReply(BlogCommentInfo info) {
                if (replyListener != null) {
                    // The position is the one captured at bind time; the listener gets it inside
                    // the info.
                    info.position = position;
                    replyListener.onReply(info);
                }
            }
        });
    }

}
