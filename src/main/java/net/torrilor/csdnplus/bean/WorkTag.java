/*
 * A named work tag with an id. Only select has a setter, so callers toggle selection while name
 * and id stay read-only.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class WorkTag implements Serializable {
    private String name;
    private int id;
    private boolean select;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
