/*
 * Holds the comment list of a blog page and keeps it in step with new and deleted comments,
 * including replies nested under a top-level comment. The item binder gives each row the owner and
 * author names plus a reply listener. When a row reports a reply, that listener writes the row's
 * current index into the info before forwarding it to replyListener. That index has the same
 * meaning as the position parameter of addComment and removeComment, which edit the observable
 * list and call notifyItem so only the touched row redraws.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.codeview.CodeView;
import net.torrilor.csdnplus.bean.BlogCommentBean;
import net.torrilor.csdnplus.bean.BlogCommentInfo;
import net.torrilor.feed.collection.ExpandObservableArrayList;
import net.torrilor.mvvm.viewmodel.BaseViewModel;

import unnamed.BlogCommentListener;
import unnamed.ItemBinder2;
import unnamed.RequestBuilder2;
import unnamed.RequestParams2;

public class BlogCommentViewModel extends BaseViewModel {


    /**
     * Top-level comments; each entry's sub list holds its replies, and addComment puts new replies
     * at the front.
     */
    public ExpandObservableArrayList<BlogCommentBean> comments = new ExpandObservableArrayList<>();


    /**
     * Receives reply events from every row; rows forward nothing while it is null.
     */
    public BlogCommentListener replyListener;

    public String blogOwner;

    public String commentAuthor;

    public LinearLayoutManager layoutManager;


    public ItemBinder2<BlogCommentBean> itemBinder = new ItemBinder2<BlogCommentBean>() {
        @Override
        public void bind(@NonNull RequestBuilder2 builder, @NonNull BlogCommentBean item) {
            // A new params object is built on every bind, so later changes to blogOwner or
            // commentAuthor reach a row the next time it is bound.
            RequestParams2 requestParams2 = new RequestParams2();
            requestParams2.put("BLOG_OWNER", blogOwner);
            requestParams2.put("commentAuth", commentAuthor);
            requestParams2.put("REPLY_LISTENER", new BlogCommentListener() {
                @Override
                public void onComment(BlogCommentInfo blogCommentInfo) {
                    if (replyListener != null) {
                        // The index is looked up at click time, not bind time, so it stays right
                        // after rows above are inserted or removed; if the item is gone, indexOf
                        // gives -1, which sends addComment to its parent-id search.
                        blogCommentInfo.position = comments.indexOf(item);
                        replyListener.onComment(blogCommentInfo);
                    }

                }
            });
            builder.setParams(requestParams2);
        }
    };


    /**
     * Depth-first search: a CodeView child is collected without looking inside it, other ViewGroup
     * children are searched recursively, and plain views are skipped. A root that is not a
     * ViewGroup yields an empty list.
     */
    public List<CodeView> collectCodeViews(View markHeaderTextView) {
        List<CodeView> result = new ArrayList<>();
        if (markHeaderTextView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) markHeaderTextView).getChildCount(); i++) {
                View child = ((ViewGroup) markHeaderTextView).getChildAt(i);
                if (child instanceof ViewGroup) {
                    if (child instanceof CodeView) {
                        result.add((CodeView) child);
                    } else {
                        result.addAll(collectCodeViews(((ViewGroup) markHeaderTextView).getChildAt(i)));
                    }
                }
            }
        }
        return result;
    }

    public void addComment(BlogCommentBean commentBean, boolean sub, int position) {
        if (commentBean == null) {
            return;
        }
        if (!sub) {
            comments.add(0, commentBean);
            return;
        }
        if (comments == null || comments.size() <= 0) {
            return;
        }
        // Example: with 3 comments, position 2 takes this direct path, while position 5 or -1
        // falls through to the parent-id search.
        if (position != -1 && comments.size() > position) {
            BlogCommentBean blogCommentBean = comments.get(position);
            if (blogCommentBean != null && commentBean.info != null) {
                if (blogCommentBean.sub == null) {
                    blogCommentBean.sub = new ArrayList<>();
                }
                blogCommentBean.sub.add(0, commentBean.info);
                comments.notifyItem(position);

            }
        } else {
            // The loop does not stop at the first match, so the reply is added to every top-level
            // comment whose id equals its parent id.
            for (int i = 0; i < comments.size(); i++) {
                BlogCommentBean blogCommentBean = comments.get(i);
                if (blogCommentBean != null && blogCommentBean.info != null && commentBean.info != null) {
                    if (blogCommentBean.info.getCommentId().equals(commentBean.info.getParentId())) {
                        if (blogCommentBean.sub == null) {
                            blogCommentBean.sub = new ArrayList<>();
                        }
                        blogCommentBean.sub.add(0, commentBean.info);
                        comments.notifyItem(i);
                    }
                }
            }
        }
    }

    /**
     * A negative child removes the whole top-level comment at parent; otherwise child is an index
     * into that comment's sub list.
     */
    public void removeComment(int parent, int child) {
        if (child < 0) {
            if (comments != null && parent >= 0 && parent < comments.size()) {
                comments.remove(parent);
            }
        } else {
            if (comments != null && comments.size() > 0) {
                // A bad index or a null sub list throws here and is only logged, leaving the list
                // unchanged.
                try {
                    comments.get(parent).sub.remove(child);
                    comments.notifyItem(parent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
