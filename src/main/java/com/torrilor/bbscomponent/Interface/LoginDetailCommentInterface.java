/*
 * Callback contract for a comment view. Each login-check and event method comes in two overloads.
 * One overload takes a generic comment entry and its reply container. The other takes a GetPosts
 * entry with its replies container, reply count, count label and AnimateUpView. up has a variant
 * that carries a post, its up label, its icon and its position.
 */
package com.torrilor.bbscomponent.Interface;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrilor.bbscomponent.bean.GetPosts;
import com.torrilor.bbscomponent.dataviews.AnimateUpView;

public interface LoginDetailCommentInterface<T> {
    void needToLoginOrNot(int showMode, T comment, LinearLayout ll_reply_detail);
    void needToLoginOrNot(int showMode, GetPosts getPosts, LinearLayout ll_replies, int repliesCount, TextView tv_reply_count, AnimateUpView animateUpView);
    void handleEvent(int showMode, T commentEntry, LinearLayout ll_reply_detail);
    void handleEvent(int showMode, GetPosts getPostsEntry, LinearLayout ll_replies, int repliesCount, TextView tv_reply_count, AnimateUpView animateUpView);
    void handleEventLoginOrNot(int showMode, T commentEntry, LinearLayout ll_reply_detail);
    /**
     * Unlike its generic overload, this method's first int parameter is named position rather than
     * showMode.
     */
    void handleEventLoginOrNot(int position, GetPosts getPostsEntry, LinearLayout ll_replies, int repliesCount, TextView tv_reply_count, AnimateUpView animateUpView);
    void follow();
    void up(GetPosts getPostsEntry,TextView tv_topic_detail_up, ImageView iv_topic_detail_up, int position);
    void up();
    void down();
}
