/*
 * A serializable record of a followed collection, linking a user to a folder. The folder's own
 * details are nested in FolderBean.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

/**
 * @Description: 关注的合集
 */
public class FollowCollectDirBean implements Serializable {

    public int id;
    public String username;
    /**
     * ip is a Long, so it may be null when never set.
     */
    public Long ip;
    public int folderId;
    public String createdAt;
    public String updatedAt;
    public FolderBean folder;

    public static class FolderBean implements Serializable {

        public int id;
        public String username;
        public int isPrivate;
        public String name;
        public String description;
        public String createdAt;
        public String updatedAt;
        /**
         * createTime is a primitive and reads 0 when never set, while updateTime is a Long and
         * reads null.
         */
        public long createTime;
        public Long updateTime;
        public int followNum;
        public int favoriteNum;
        public String nickname;
    }
}
