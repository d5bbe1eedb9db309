/*
 * A group's owner, picture, name, description and a compareTimeNow value, all read-only with no
 * setters or constructor. compareTimeNow is held as text, not as a time value.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class TeamDetailGroupInfo implements Serializable {
    private String owner;
    private String pic;
    private String name;
    private String desc;
    private String compareTimeNow;

    public String getOwner() {
        return owner;
    }

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getCompareTimeNow() {
        return compareTimeNow;
    }
}
