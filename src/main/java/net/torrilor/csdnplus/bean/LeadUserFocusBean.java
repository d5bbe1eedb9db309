/*
 * Describes one user entry with profile, fan count and certification data, where equality depends
 * on the username alone.
 */
package net.torrilor.csdnplus.bean;

import java.util.Objects;

public class LeadUserFocusBean {
    public String username;
    public String nickname;
    public String avatarUrl;
    public String reason;
    public String fans;
    public boolean focus;
    public boolean certificate;
    public String certificate_info;
    public String certificate_pic;
    /**
     * Starts true, so a new entry counts as selected until setSelect-style code clears it.
     */
    public boolean isSelect = true;

    /**
     * Entries with the same username are equal even if every other field differs. Two null
     * usernames are also equal, and an instance of a subclass never equals one of this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LeadUserFocusBean that = (LeadUserFocusBean) o;
        return Objects.equals(username, that.username);
    }

    @Override
    public int hashCode() {
        return Objects.hash(username);
    }
}
