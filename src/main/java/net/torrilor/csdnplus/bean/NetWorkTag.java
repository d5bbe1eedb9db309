/*
 * A named tag with a select flag; both fields have plain getters and setters, and select starts
 * false until it is set.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class NetWorkTag implements Serializable {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
