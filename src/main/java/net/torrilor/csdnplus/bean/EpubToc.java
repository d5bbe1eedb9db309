/*
 * Holds a name and a list of EpubSub children, each with a name of its own.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class EpubToc implements Serializable {
    private String name;
    private List<EpubSub> sub;

    public String getName() {
        return name;
    }

    public List<EpubSub> getSub() {
        return sub;
    }
}
