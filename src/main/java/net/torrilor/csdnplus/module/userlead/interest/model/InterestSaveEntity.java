/*
 * Serializable holder for a source string, an int type and a list of interest tags; each setter
 * stores its argument as given, so fields stay null or zero until set.
 */
package net.torrilor.csdnplus.module.userlead.interest.model;

import java.io.Serializable;
import java.util.List;

public class InterestSaveEntity implements Serializable {
    private String source;

    private int type;

    /**
     * The setter keeps the caller's list reference, so later changes to that list show through the
     * getter.
     */
    private List<InterestTagEntity> userTagParamApps;

    public String getSource() {
        return source;
    }

    public int getType() {
        return type;
    }

    public List<InterestTagEntity> getUserTagParamApps() {
        return userTagParamApps;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserTagParamApps(List<InterestTagEntity> userTagParamApps) {
        this.userTagParamApps = userTagParamApps;
    }
}
