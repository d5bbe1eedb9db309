/*
 * A list of recommended items together with a search link.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class BlogRecommendResult {
    public String searchLink;
    public List<BlogRecommendData> recommendList;

}
