/*
 * Aggregates an article's detail: body, author, columns, the current column, preview and purchase
 * info, and flat fields for an older detail layout. same() checks whether a search-cache entry of
 * either of two known result types refers to this article, by comparing ids.
 */
package net.torrilor.csdnplus.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import net.torrilor.csdnplus.bean.Ali.SearchCache;
import net.torrilor.csdnplus.bean.search.SearchAll;

public class BlogDetail implements Serializable {

    /**
     * 内容
     */
    public BlogDetailArticle article;

    /**
     * 作者信息
     */
    public BlogDetailAuthor author;

    /**
     * 包含专栏列表
     */
    public ArrayList<BlogDetailColumn> column;

    /**
     * 当前专栏
     */
    public BlogCurrentColumn currentColumn;
    /**
     * 判断是否需要预览
     */
    public BlogColumnBuyInfo appArticleBarCommonInfo;

    public boolean ab437Hit;

    /**
     * 旧版博客详情接口的平铺字段(BlogContentActivity 使用)
     */
    public String title, content, create, username, url, comment_allowed;
    public int is_fav, view_count, comment_count, digg, bury;
    public boolean is_digged, is_buryed;

    /**
     * 通过比较博客id判断是否为相同的博客
     *
     * @param t 搜索缓存条目
     * @return true this与t是相同的博客，false this与t不同的博客
     */
    public boolean same(SearchCache t) {
        // Returns false when article or its id is missing. It also returns false for a null t or
        // any other SearchCache subtype, because instanceof fails for those.
        if (article != null && !TextUtils.isEmpty(article.getArticleId())) {
            if (t instanceof SearchAll) {
                return article.getArticleId().equals(((SearchAll) t).blogId);
            } else if (t instanceof ElasticBlog.Hits.Source) {
                // The hit id is converted with String.valueOf and must equal articleId exactly as
                // text.
                return article.getArticleId().equals(String.valueOf(((ElasticBlog.Hits.Source) t).id));
            }
        }
        return false;
    }

}
