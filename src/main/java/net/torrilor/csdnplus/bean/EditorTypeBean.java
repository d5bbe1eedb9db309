/*
 * Holds a user-level editor type code, an article's editor type and the article id.
 */
package net.torrilor.csdnplus.bean;

public class EditorTypeBean {

    public int user_editor_type;
    public String article_editor_type;
    public String article_id;

    /**
     * Wraps each value in single quotes, including the int, as in user_editor_type='1'; null
     * strings print as 'null'.
     */
    @Override
    public String toString() {
        return "EditorTypeBean{" +
                "user_editor_type='" + user_editor_type + '\'' +
                ", article_editor_type='" + article_editor_type + '\'' +
                ", article_id='" + article_id + '\'' +
                '}';
    }
}
