/*
 * Models a paged comment list: totals, a page count and a list of ClassList entries whose info is
 * left as a plain Object. Two inner classes give typed shapes. Info is a comment whose fields each
 * have accessors. Sub has the same fields plus the parent's nickname and username, with no
 * accessors. Every field in both is a String. Both are non-static, so they are built through an
 * existing CommentList, as getEmptyInfo does.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class CommentList {
    /**
     * count and floor_count are boxed Longs, so on a new instance their getters return null rather
     * than 0, and callers unboxing them must allow for that.
     */
    public Long count;
    public Long floor_count;
    /**
     * A primitive long, so it reads 0 when never set.
     */
    public long page_count;
    /**
     * Each entry's info is untyped; nothing in this class converts it to Info.
     */
    public List<ClassList> list;

    /**
     * Returns a fresh, all-null Info tied to this list. Because Info is an inner class, it can
     * only be created through an enclosing CommentList like this one. Each call builds a new
     * object, so no instance is shared between calls.
     */
    public Info getEmptyInfo() {
        return new Info();
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public Long getFloor_count() {
        return floor_count;
    }

    public void setFloor_count(Long floor_count) {
        this.floor_count = floor_count;
    }

    public long getPage_count() {
        return page_count;
    }

    public void setPage_count(long page_count) {
        this.page_count = page_count;
    }

    public List<ClassList> getList() {
        return list;
    }

    public void setList(List<ClassList> list) {
        this.list = list;
    }

    /**
     * Static, so entries can be created without a CommentList; info stays an Object and is
     * returned as stored.
     */
    public static class ClassList {
        /**
         * Package-private, so outside this package it is reached only through getInfo and setInfo.
         */
        Object info;

        public Object getInfo() {
            return info;
        }

        public void setInfo(Object info) {
            this.info = info;
        }
    }

    /**
     * Every value, including the ids, Digg, Bury and PostTime, is a String, so any numeric use
     * needs parsing by the caller.
     */
    public class Info {
        public String ParentId;
        public String BlogId;
        public String NickName;
        public String IP;
        public String IsBoleComment;
        public String Avatar;
        public String UserName;
        public String PKId;
        public String CommentId;
        public String WeixinArticleId;
        public String Digg;
        public String Bury;
        public String Status;
        public String ArticleId;
        public String SubjectType;
        public String PostTime;
        public String Content;

        public String getParentId() {
            return ParentId;
        }

        public void setParentId(String ParentId) {
            this.ParentId = ParentId;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getBlogId() {
            return BlogId;
        }

        public void setBlogId(String BlogId) {
            this.BlogId = BlogId;
        }

        public String getIP() {
            return IP;
        }

        public void setIP(String IP) {
            this.IP = IP;
        }

        public String getIsBoleComment() {
            return IsBoleComment;
        }

        public void setIsBoleComment(String IsBoleComment) {
            this.IsBoleComment = IsBoleComment;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getPKId() {
            return PKId;
        }

        public void setPKId(String PKId) {
            this.PKId = PKId;
        }

        public String getCommentId() {
            return CommentId;
        }

        public void setCommentId(String CommentId) {
            this.CommentId = CommentId;
        }

        public String getWeixinArticleId() {
            return WeixinArticleId;
        }

        public void setWeixinArticleId(String WeixinArticleId) {
            this.WeixinArticleId = WeixinArticleId;
        }

        public String getDigg() {
            return Digg;
        }

        public void setDigg(String Digg) {
            this.Digg = Digg;
        }

        public String getBury() {
            return Bury;
        }

        public void setBury(String Bury) {
            this.Bury = Bury;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getArticleId() {
            return ArticleId;
        }

        public void setArticleId(String ArticleId) {
            this.ArticleId = ArticleId;
        }

        public String getSubjectType() {
            return SubjectType;
        }

        public void setSubjectType(String SubjectType) {
            this.SubjectType = SubjectType;
        }

        public String getPostTime() {
            return PostTime;
        }

        public void setPostTime(String PostTime) {
            this.PostTime = PostTime;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }
    }

    /**
     * Carries every field of Info plus ParentNickName and ParentUserName, all public and without
     * accessors. It is also an inner class, so it needs an enclosing CommentList.
     */
    public class Sub {
        public String BlogId;
        public String CommentId;
        public String ParentId;
        public String UserName;
        public String NickName;
        public String IP;
        public String Avatar;
        public String PKId;
        public String WeixinArticleId;
        public String Digg;
        public String Bury;
        public String Status;
        public String SubjectType;
        public String PostTime;
        public String Content;
        public String IsBoleComment;
        public String ArticleId;
        public String ParentNickName;
        public String ParentUserName;
    }
}
