/*
 * Summarizes one blog article with counters, text fields and a url built from userName and
 * articleId. Every field starts at zero or the empty string, so a fresh instance yields an empty
 * url. Equality and hashing use only articleId, blogId, description and title. Counters, tags,
 * postTime and userName play no part in them.
 */
package net.torrilor.csdnplus.bean;

public class BlogSummary {
    public static final String BlogHost = "http://blog.torrilor.net/";
    public static final String BlogPath = "/article/details/";
    public int articleId = 0;
    public int blogId = 0;

    public int bury = 0;
    public int commentCount = 0;
    public int channelId = 0;
    public String description = "";
    public int digg = 0;
    public String postTime = "";
    public String title = "";
    public String tags = "";
    /**
     * Only getUrl writes url, so the field holds the last value computed there. toString prints
     * this stored value, which stays empty until getUrl has run at least once.
     */
    private String url = "";
    public String userName = "";
    public int viewCount = 0;

    /**
     * Rebuilds url on every call from userName and articleId. An empty userName or a
     * zero articleId gives an empty string. Example: userName "abc" and articleId 42 give BlogHost +
     * "abc" + BlogPath + "42". A null userName throws.
     */
    public String getUrl() {
        if (userName.isEmpty() || articleId == 0)
            url = "";
        else
            url = BlogHost + userName + BlogPath + articleId;
        return url;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The four values mixed in here match the four compared in equals, so equal summaries
        // always get equal hash codes.
        result = prime * result + articleId;
        result = prime * result + blogId;
        result = prime * result
                + ((description == null) ? 0 : description.hashCode());
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        BlogSummary other = (BlogSummary) obj;
        if (articleId != other.articleId)
            return false;
        if (blogId != other.blogId)
            return false;
        if (description == null) {
            if (other.description != null)
                return false;
        } else if (!description.equals(other.description))
            return false;
        if (title == null) {
            if (other.title != null)
                return false;
        } else if (!title.equals(other.title))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "BlogSummary [articleId=" + articleId + ", blogId=" + blogId
                + ", bury=" + bury + ", commentCount=" + commentCount
                + ", channelId=" + channelId + ", description=" + description
                + ", digg=" + digg + ", postTime=" + postTime + ", title="
                + title + ", tags=" + tags + ", url=" + url + ", userName="
                + userName + ", viewCount=" + viewCount + "]";
    }

}
