/*
 * Pairs an article id and comment id with a digg flag and text content, all set by the single
 * four-argument constructor.
 */
package net.torrilor.csdnplus.bean.gw;

public class CommentDiggRequest {

    public String articleId;

    public String commentId;

    public boolean digg;

    public String content;

    public CommentDiggRequest(String articleId, String commentId, boolean digg, String content) {
        this.articleId = articleId;
        this.commentId = commentId;
        this.digg = digg;
        this.content = content;
    }
}
