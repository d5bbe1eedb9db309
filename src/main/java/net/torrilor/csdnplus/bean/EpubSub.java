/*
 * Holds one name string, which only getName exposes.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class EpubSub implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
