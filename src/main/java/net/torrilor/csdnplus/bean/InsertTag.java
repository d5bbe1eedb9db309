/*
 * Carries a tagIds string and an int pid. It only has setters, so its values are read back solely
 * through serialization.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class InsertTag implements Serializable {
    /**
     * tagIds is one String, so several ids have to be packed into it by the caller.
     */
    private String tagIds;
    private int pid;

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
