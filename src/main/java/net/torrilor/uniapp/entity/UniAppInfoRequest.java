/*
 * Request body holding an online flag, a load type and the list of per-app UniAppInfoParams
 * entries. The list is stored by reference as given.
 */
package net.torrilor.uniapp.entity;

import java.io.Serializable;
import java.util.List;

public class UniAppInfoRequest implements Serializable {
    private int online;
    private int loadType;

    private List<UniAppInfoParams> params;

    public int getLoadType() {
        return loadType;
    }

    public int getOnline() {
        return online;
    }

    public List<UniAppInfoParams> getParams() {
        return params;
    }

    /**
     * Sets online to 1; otherwise it stays 0.
     */
    public void initDefaultOnline() {
        this.online = 1;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setParams(List<UniAppInfoParams> params) {
        this.params = params;
    }
}
