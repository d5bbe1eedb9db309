/*
 * Holds a single article title as a public field, null until assigned.
 */
package net.torrilor.csdnplus.bean.gw;

public class EditorAIRequest {
    /**
     * title : 文章标题
     */

    public String title;
}
