/*
 * One top-level forum category in a two-level tree. It holds a name, a urlname, flags, and a list
 * of ChildForums leaves. Both levels add selection and deletion fields, isSelect and delBookId,
 * that sit beside the data fields. Both classes are Serializable and pin serialVersionUID to 1L.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 全部分类
 */
public class GetForumsTree implements Serializable{

    /**
     * A fixed UID means that adding fields does not by itself make earlier serialized instances
     * unreadable, as a computed UID would. Removing or retyping fields can still break them.
     */
    public static final long serialVersionUID = 1L;
    /**
     * name : 移动开发
     * child_forums : [{"is_favorited":false,"urlname":"9306","name":"android","tech_forum":true},{"is_favorited":false,"urlname":"9603","name":"ios","tech_forum":true},{"is_favorited":false,"urlname":"4375","name":"移动开发","tech_forum":true},{"is_favorited":false,"urlname":"5000","name":"移动游戏开发","tech_forum":true},{"is_favorited":false,"urlname":"4376","name":"手机/移动开发","tech_forum":true}]
     * urlname : 9011
     * is_favorited : false
     * tech_forum : true
     */

    public boolean isSelect = false;
    /**
     * Together with isSelect, this starts at an empty string and false, so a new node is
     * unselected and has no delBookId.
     */
    public String delBookId = "";

    public String name;
    public String urlname;
    public boolean is_favorited;
    public boolean tech_forum;
    /**
     * Declared as ArrayList, so setChild_forums accepts only an ArrayList, while getChild_forums
     * returns the same object typed as List. It may be null when never set.
     */
    public ArrayList<ChildForums> child_forums;
    public List<ChildForums> getChild_forums() {
        return child_forums;
    }

    public String getName() {
        return name;
    }

    public String getUrlname() {
        return urlname;
    }

    /**
     * Named after the field rather than following the usual isX pattern, and it returns the stored
     * flag as is.
     */
    public boolean is_favorited() {
        return is_favorited;
    }

    public boolean isTech_forum() {
        return tech_forum;
    }

    /**
     * Stores the caller's list object itself. Later changes to that list change this node's
     * children.
     */
    public void setChild_forums(ArrayList<ChildForums> child_forums) {
        this.child_forums = child_forums;
    }

    public void setIs_favorited(boolean is_favorited) {
        this.is_favorited = is_favorited;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTech_forum(boolean tech_forum) {
        this.tech_forum = tech_forum;
    }

    public void setUrlname(String urlname) {
        this.urlname = urlname;
    }

    /**
     * A leaf of the tree. It has no child list of its own, so the hierarchy stops at two levels.
     */
    public static class ChildForums implements Serializable{

        public static final long serialVersionUID = 1L;

        /**
         * The same selection and deletion fields as the parent, with the same defaults. They are
         * set independently for each child.
         */
        public boolean isSelect = false;
        public String delBookId = "";

        /**
         * is_favorited : false
         * urlname : 9306
         * name : android
         * tech_forum : true
         */

        public String name;
        public String urlname;
        public boolean is_favorited;
        public boolean tech_forum;

        public String getName() {
            return name;
        }

        public String getUrlname() {
            return urlname;
        }

        /**
         * Returns the child's own favorite flag, which is independent of the parent node's
         * is_favorited.
         */
        public boolean is_favorited() {
            return is_favorited;
        }

        public boolean isTech_forum() {
            return tech_forum;
        }

        public void setIs_favorited(boolean is_favorited) {
            this.is_favorited = is_favorited;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTech_forum(boolean tech_forum) {
            this.tech_forum = tech_forum;
        }

        public void setUrlname(String urlname) {
            this.urlname = urlname;
        }
    }
}
