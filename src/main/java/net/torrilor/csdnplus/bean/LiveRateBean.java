/*
 * Pairs a name with an o_name string. Only name has a setter, so o_name stays as deserialized.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class LiveRateBean implements Serializable {
    private String name;
    private String o_name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getO_name() {
        return o_name;
    }
}
