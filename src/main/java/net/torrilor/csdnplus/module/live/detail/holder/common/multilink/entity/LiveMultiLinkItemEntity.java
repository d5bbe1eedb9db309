/*
 * Describes one slot in a multi-link list as a position number plus an optional user, and defines
 * equality, hashing and ordering for it. Two entries are equal when their positions match and both
 * users are null or equal. compareTo sorts by position first and returns 0 in the same cases, so
 * sorted collections and equals agree for matching entries.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.multilink.entity;

import java.io.Serializable;
import java.util.Objects;

import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.entity.LiveLinkUserEntity;

import androidx.annotation.NonNull;

public class LiveMultiLinkItemEntity implements Serializable, Comparable<LiveMultiLinkItemEntity> {

    /**
     * The slot's index, used as the first key in equals, hashCode and compareTo.
     */
    private int position;

    /**
     * May be null, which stands for an empty slot at this position.
     */
    private LiveLinkUserEntity userInfo;

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        // Any exception thrown while comparing is printed and treated as not equal, so equals
        // never throws.
        try {
            if(obj == null || getClass() != obj.getClass())
                return false;
            LiveMultiLinkItemEntity other = (LiveMultiLinkItemEntity) obj;
            if (this.position != other.position) return false;
            // Equal only when both users are present and equal; one null user and one present user
            // falls through to false.
            if (this.userInfo != null && other.userInfo != null && this.userInfo.equals(other.userInfo)) return true;
            if (this.userInfo == null && other.getUserInfo() == null) return true;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getPosition() {
        return position;
    }

    public LiveLinkUserEntity getUserInfo() {
        return userInfo;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so entries that equal each other give
        // the same hash as long as the user's own hashCode agrees with its equals.
        return Objects.hash(position, userInfo);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUserInfo(LiveLinkUserEntity userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int compareTo(@NonNull LiveMultiLinkItemEntity entity) {
        // Orders by position, then a non-null user before a null one, then by the users' hash
        // codes. Returns 0 when position and user match as in equals.
        if (entity.getPosition() != this.getPosition()) return Integer.compare(this.getPosition(), entity.getPosition());
        if (this.getUserInfo() != null && entity.getUserInfo() == null) return -1;
        if (this.getUserInfo() == null && entity.getUserInfo() != null) return 1;
        // Example: positions 2 and 1 give Integer.compare(2, 1) = 1, so lower positions sort
        // first. At the same position, two unequal users are ordered by their hash codes.
        if (this.getUserInfo() != null && entity.getUserInfo() != null && !entity.getUserInfo().equals(this.getUserInfo())) return Integer.compare(this.getUserInfo().hashCode(), entity.getUserInfo().hashCode());
        return 0;
    }

}
