/*
 * Holds one public name, readable directly or through getName.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class CareerInfo implements Serializable {

    public String name;

    public String getName() {
        return name;
    }
}
