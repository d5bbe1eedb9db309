/*
 * Serializable record of an id, description, name and URL.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class TitleUrlBean implements Serializable {

    public int id;
    public String desc;
    public String name;
    public String url;
}
