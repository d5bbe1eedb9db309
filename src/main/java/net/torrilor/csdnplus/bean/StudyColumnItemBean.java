/*
 * Public fields for one column article: article and column ids, titles and URLs, plus two flags.
 */
package net.torrilor.csdnplus.bean;

public class StudyColumnItemBean {
    public String articleId;
    public String articleTitle;
    public String articleUrl;
    public String columnId;
    public String columnArticleNum;
    public String columnTitle;
    public String columnUrl;
    public boolean isUpData;
    public boolean preView;

}
