/*
 * Pairs a CommentInfo with a CommentSub list; fields are public and unchecked.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class CommentItem {
    public CommentInfo info; //主评论信息
    public List<CommentSub> sub; // 子评论信息
}
