/*
 * Models a blog user lookup result whose top-level fields mirror the sample JSON above, plus two
 * nested shapes, Level and Statistic. Counts in Statistic are strings, and most of its getters
 * pass them through filterCount, which maps the literal text "null" to "0". Level is an inner
 * class bound to an outer instance. Statistic is static and reaches the private filterCount
 * directly.
 */
package net.torrilor.csdnplus.bean;

public class BlogUserInfo {

    /**
       "result":1,
       "fans":"null",
       "vote":0,
       "content":"null",
       "callback":"null"
     */
    public int result;
    public Object callback;
    public int vote;
    public String content;
    /**
     * fans and content are kept raw; unlike the Statistic getters, nothing here maps the "null"
     * text to "0".
     */
    public String fans;

    /**
     * Returns "0" when the value is the four-letter string "null", and the value itself otherwise,
     * so "12" stays "12". A real null throws NullPointerException, because equals is called on it.
     * An empty string is returned unchanged.
     */
    private static String filterCount(String count){
        return count.equals("null")? "0":count;
    }

    /**
     * level 信息
     */
    public class Level {
        public boolean chizhiyiheng;
        public int point;
        public int level;
        public int ico_expert = 0;
        public boolean bokezhixing;
        public boolean zhuanlandaren;
        public boolean weiruanmvp;

        public boolean isChizhiyiheng() {
            return chizhiyiheng;
        }

        public void setChizhiyiheng(boolean chizhiyiheng) {
            this.chizhiyiheng = chizhiyiheng;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getIco_expert() {
            return ico_expert;
        }

        public void setIco_expert(int ico_expert) {
            this.ico_expert = ico_expert;
        }

        public boolean isBokezhixing() {
            return bokezhixing;
        }

        public void setBokezhixing(boolean bokezhixing) {
            this.bokezhixing = bokezhixing;
        }

        public boolean isZhuanlandaren() {
            return zhuanlandaren;
        }

        public void setZhuanlandaren(boolean zhuanlandaren) {
            this.zhuanlandaren = zhuanlandaren;
        }

        public boolean isWeiruanmvp() {
            return weiruanmvp;
        }

        public void setWeiruanmvp(boolean weiruanmvp) {
            this.weiruanmvp = weiruanmvp;
        }
    }

    /**
     * 其他信息
     */
    public static class Statistic {
        public String CommentCount;
        public String OriginalCount;
        public String TranslatedCount;
        public String Rank;
        public String DiggCount;
        /**
         * The only numeric field here. As a boxed Long it stays null when unset and is returned
         * without filtering.
         */
        public Long privateCount;

        public Long getPrivateCount() {
            return privateCount;
        }

        public void setPrivateCount(Long privateCount) {
            this.privateCount = privateCount;
        }

        /**
         * The getters for Rank, DiggCount, OriginalCount, TranslatedCount, ViewCount, RepostCount
         * and CommentCount all return filterCount of the field, so a stored "null" reads as "0".
         */
        public String getRank() {
            return filterCount(Rank);
        }

        public void setRank(String rank) {
            Rank = rank;
        }

        public String getDiggCount() {
            return filterCount(DiggCount);
        }

        public void setDiggCount(String diggCount) {
            DiggCount = diggCount;
        }

        public String RepostCount;
        public String ViewCount;
        public String Point;
        public String BlogId;

        public String getOriginalCount() {
            return filterCount(OriginalCount);
        }

        public void setOriginalCount(String originalCount) {
            OriginalCount = originalCount;
        }

        public String getBlogId() {
            return BlogId;
        }

        public void setBlogId(String blogId) {
            BlogId = blogId;
        }

        public String getTranslatedCount() {
            return filterCount(TranslatedCount);
        }

        public void setTranslatedCount(String translatedCount) {
            TranslatedCount = translatedCount;
        }

        public String getViewCount() {
            return filterCount(ViewCount);
        }

        public void setViewCount(String viewCount) {
            ViewCount = viewCount;
        }

        public String getRepostCount() {
            return filterCount(RepostCount);
        }

        public void setRepostCount(String repostCount) {
            RepostCount = repostCount;
        }

        /**
         * The Point and BlogId getters return the raw field, so a stored "null" comes back as
         * "null".
         */
        public String getPoint() {
            return Point;
        }

        public void setPoint(String point) {
            Point = point;
        }

        public String getCommentCount() {
            return filterCount(CommentCount);
        }

        public void setCommentCount(String commentCount) {
            CommentCount = commentCount;
        }
    }
}
