/*
 * Models one forum as a two-level tree node: flags, a display name, a URL name, and a list of
 * ChildForums that carry the same fields but no children of their own. Both levels add two fields
 * that the server does not need to supply, isSelect and delBookId, which start as false and an
 * empty string. AllBbsSectionListView resets isSelect and sets it again on every load.
 */
package com.torrilor.bbscomponent.bean;

import java.io.Serializable;
import java.util.List;

public class GetForumsTree implements Serializable {
    public static final long serialVersionUID = 1L;
    public boolean is_favorited;
    public String name;
    public String urlname;
    public boolean tech_forum;
    /**
     * child_forums stays null until it is set; no empty list is created here.
     */
    public List<ChildForums> child_forums;
    public boolean isSelect = false;
    /**
     * delBookId starts as an empty string rather than null, so reading it on a fresh instance
     * never yields null.
     */
    public String delBookId="";

    public boolean is_favorited() {
        return is_favorited;
    }

    public void setIs_favorited(boolean is_favorited) {
        this.is_favorited = is_favorited;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrlname() {
        return urlname;
    }

    public void setUrlname(String urlname) {
        this.urlname = urlname;
    }

    public boolean isTech_forum() {
        return tech_forum;
    }

    public void setTech_forum(boolean tech_forum) {
        this.tech_forum = tech_forum;
    }

    public List<ChildForums> getChild_forums() {
        return child_forums;
    }

    public void setChild_forums(List<ChildForums> child_forums) {
        this.child_forums = child_forums;
    }

    /**
     * A leaf forum entry with the parent's fields but no child list. Because the class is static,
     * it can be created and serialized without an outer instance.
     */
    public static class ChildForums implements Serializable {
        public static final long serialVersionUID = 1L;
        public boolean is_favorited;
        public String name;
        public String urlname;
        public boolean tech_forum;
        public boolean isSelect = false;
        /**
         * Each child forum has its own selection and delBookId state, separate from its parent's.
         */
        public String delBookId="";

        public boolean is_favorited() {
            return is_favorited;
        }

        public void setIs_favorited(boolean is_favorited) {
            this.is_favorited = is_favorited;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrlname() {
            return urlname;
        }

        public void setUrlname(String urlname) {
            this.urlname = urlname;
        }

        public boolean isTech_forum() {
            return tech_forum;
        }

        public void setTech_forum(boolean tech_forum) {
            this.tech_forum = tech_forum;
        }
    }

}
