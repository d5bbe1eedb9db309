/*
 * Holds a name and a type string for one hot tab entry.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class HotTabConfigBean implements Serializable {
    public String name;
    public String type;

}
