/*
 * A tag built from a name. select stays false because no setter exists, and product_id is a public
 * field.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class TagBean implements Serializable {
    public String product_id;
    private boolean select;
    private String name;

    public TagBean(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public String getName() {
        return name;
    }
}
