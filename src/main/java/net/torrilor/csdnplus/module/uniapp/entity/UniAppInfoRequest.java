/*
 * Serializable request holder that carries an online flag, a load type and a list of
 * UniAppInfoParams. It has only plain accessors with no checks, so params stays null until
 * setParams is called.
 */
package net.torrilor.csdnplus.module.uniapp.entity;

import java.io.Serializable;
import java.util.List;

import net.torrilor.uniapp.entity.UniAppInfoParams;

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

    // 默认值为1
    public void initDefaultOnline() {
        // Until this method or setOnline runs, online keeps the Java int default of 0.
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
