/*
 * Lists blink comments and lets new ones be added without reloading. Each row is a
 * BlinkCommentHolder, bound with its comment plus the adapter's contentType and userName, so these
 * setters only affect rows bound after the call. Top-level comments are inserted at the head of
 * the list. Replies are attached to their parent row's child list, and that row is then redrawn.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.blin.BlinkComment;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.view.BaseListAdapter;

import unnamed.OnLongClickListener;

public class BlinkCommentAdapter extends BaseListAdapter<BlinkComment, BlinkCommentHolder> {

    /**
     * Passed to every holder created here, together with sourceTag.
     */
    public CommentView commentView;
    public OnLongClickListener longClickListener;
    /**
     * Default content type; the current value is passed to each row bind.
     */
    public String contentType="文本";
    public String sourceTag;
    public String userName;

    public BlinkCommentAdapter(Context context, CommentView commentView, String sourceTag) {
        super(context);
        this.commentView = commentView;
        this.sourceTag = sourceTag;
    }

    public void setContentType(String contentType){
        this.contentType=contentType;
    }

    public void setUserName(String userName){
        this.userName = userName;
    }

    @NonNull
    @Override
    public BlinkCommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blink_comment, parent, false);
        return new BlinkCommentHolder(view, commentView, sourceTag);
    }

    /**
     * A parentId of 0 marks a top-level comment.
     */
    public void addComment(BlinkComment comment){
        if(comment==null) {
            return;
        }
        if(comment.parentId==0){
            if(mDatas==null){
                // Creates the list first so addData has somewhere to insert.
                mDatas = new ArrayList<>();
            }
            addData(0, comment);
        }else{
            if(mDatas==null){
                // A reply is dropped when no list is loaded yet.
                return;
            }
            // Searches top-level comments only; a reply whose parent is not among them is dropped
            // without notice.
            for (int i = 0; i < mDatas.size(); i++) {
                BlinkComment commentData = mDatas.get(i);
                if(commentData.id==comment.parentId){
                    if(commentData.child==null){
                        commentData.child = new ArrayList<>();
                    }
                    // The newest reply goes first and childCount goes up by one; then only that
                    // row is rebound.
                    commentData.child.add(0, comment);
                    commentData.childCount++;
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BlinkCommentHolder holder, int position) {
        // Guards against a position past the end of the list.
        if(mDatas==null || mDatas.size()<=position){
            return;
        }
        holder.bind(mDatas.get(position), contentType, userName);
    }

    public void setOnTextLongClickListener(OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }
}
