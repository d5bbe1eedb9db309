/*
 * Holds a user's identity string and the forums they moderate. getIdentity turns the identity into
 * a level, and hasAuthority uses that level to decide access to a forum.
 */
package net.torrilor.csdnplus.bean;

import java.util.Arrays;

public class CsdnIdentity {
    public String username;
    public String identity;
    public String[] forums = null;

    /**
     * Replaces forums with an array of the given length whose entries are all null until filled.
     */
    public void initForums(int forumsLenght) {
        forums = new String[forumsLenght];
    }

    @Override
    public String toString() {
        return "CsdnIdentity [username=" + username + ", identity=" + identity
                + ", forums=" + Arrays.toString(forums) + "]";
    }

    /**
     * 判断是否有该版块的权限
     *
     * @param forum
     */
    public boolean hasAuthority(String forum) {
        // Example: identity "admin" passes for any forum; "moderator" passes only when forum
        // equals one of the entries; any other identity fails. For a moderator, forums must be
        // non-null, and forum must be non-null whenever forums has entries.
        if (getIdentity() == 2) {
            return true;
        }
        if (getIdentity() == 1) {
            for (int i = 0; i < forums.length; i++) {
                if (forum.equals(forums[i])) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 0 普通用户,1:版主,2:管理员
     */
    public int getIdentity() {
        int level = 0;
        // The match is case-sensitive, so "Admin" gives level 0.
        if (identity != null && !identity.equals("")) {
            if (identity.equals("admin")) {
                level = 2;
            } else if (identity.equals("moderator")) {
                level = 1;
            }
        }
        return level;
    }
}
