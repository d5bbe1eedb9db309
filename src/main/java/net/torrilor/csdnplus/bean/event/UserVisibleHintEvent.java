/*
 * Event carrying one mutable flag for whether a page is visible to the user; the avatar flip
 * holder pauses or resumes flipping on it.
 */
package net.torrilor.csdnplus.bean.event;

public class UserVisibleHintEvent {
    private boolean isVisibleToUser;

    public UserVisibleHintEvent(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
    }

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    public void setVisibleToUser(boolean visibleToUser) {
        isVisibleToUser = visibleToUser;
    }
}
