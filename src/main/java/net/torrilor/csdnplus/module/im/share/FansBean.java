/*
 * Serializable holder for a list of SimpleUser entries; the list stays null until setList is
 * called.
 */
package net.torrilor.csdnplus.module.im.share;

import java.io.Serializable;
import java.util.List;

import net.torrilor.csdnplus.bean.SimpleUser;

public class FansBean implements Serializable {
    private List<SimpleUser> list;

    public List<SimpleUser> getList() {
        return list;
    }

    public void setList(List<SimpleUser> list) {
        this.list = list;
    }
}
