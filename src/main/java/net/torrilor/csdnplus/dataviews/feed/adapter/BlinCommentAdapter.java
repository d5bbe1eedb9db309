/*
 * A comment list adapter that builds each row as a BlinCommentHolder. At creation each holder
 * receives the comment view, the reply user name, the team data and the long-click listener, while
 * the nickname is passed both at creation and at each bind. addItems and setItems are overridden
 * to change the adapter's own list and then refresh every row.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.blin.BlinComment;
import net.torrilor.csdnplus.bean.event.TeamTransData;
import net.torrilor.csdnplus.dataviews.CommentView;

import unnamed.OnTextLongClickListener;

/**
 * 评论页面
 */

public class BlinCommentAdapter extends BaseListAdapter<BlinComment, BlinCommentHolder> {
    /**
     * This field, commentView and teamTransData are given to each holder only through its
     * constructor.
     */
    private String replyUserName;
    private String blinkNickname;
    private CommentView commentView;
    public BlinCommentHolder.BlinProvider finder;
    private OnTextLongClickListener longClickListener;
    private TeamTransData teamTransData;

    public BlinCommentAdapter(Context context, String replyUserName, CommentView commentView, BlinCommentHolder.BlinProvider finder, TeamTransData teamTransData) {
        super(context);
        this.replyUserName = replyUserName;
        this.commentView = commentView;
        this.finder = finder;
        this.teamTransData = teamTransData;
    }

    @Override
    public void onBindViewHolder(@NonNull BlinCommentHolder holder, int position) {
        // A position past the end of the list leaves the row unbound.
        if (items == null || items.size() <= position) {
            return;
        }
        // An empty nickname is never passed on, so clearing it leaves any nickname a holder
        // already has in place.
        if (!TextUtils.isEmpty(blinkNickname)) {
            holder.setBlinkUsername(blinkNickname);
        }
        // The finder is passed again on every bind, so it is public and can be replaced between
        // binds.
        holder.bind(items.get(position), finder);
    }

    @NonNull
    @Override
    public BlinCommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = View.inflate(parent.getContext(), R.layout.blin_comment_item, null);
        BlinCommentHolder blinCommentHolder = new BlinCommentHolder(rootView, commentView, replyUserName, teamTransData);
        // The listener is handed over only when a holder is created; the nickname is also passed on bind.
        // notifyDataSetChanged rebinds existing holders but does not recreate them.
        blinCommentHolder.setOnTextLongClickListener(longClickListener);
        if (!TextUtils.isEmpty(blinkNickname)) {
            blinCommentHolder.setBlinkUsername(blinkNickname);
        }
        return blinCommentHolder;
    }

    public void setBlinkNickname(String nickname) {
        this.blinkNickname = nickname;
        // The full rebind lets existing holders pick up the new nickname through onBindViewHolder.
        this.notifyDataSetChanged();
    }

    public void setOnTextLongClickListener(OnTextLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void addItems(List<BlinComment> datas) {
        // Unlike the base method, there is no null or empty check here, and the whole list is
        // refreshed instead of reporting a range insert.
        this.items.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void setItems(List<BlinComment> datas) {
        // The contents are copied into the adapter's own list instead of keeping the caller's list
        // object, so the caller's later changes do not reach the adapter.
        this.items.clear();
        this.items.addAll(datas);
        notifyDataSetChanged();
    }
}
