/*
 * Reports a posted comment with its target id, category, text and list position, all fixed by the
 * single constructor.
 */
package net.torrilor.csdnplus.bean.event;

public class BlinkCommentSuccess {
    public int id;
    public String category;
    public String content;
    public int position;

    public BlinkCommentSuccess(int id, String category, String content, int position) {
        this.id = id;
        this.category = category;
        this.content = content;
        this.position = position;
    }
}
