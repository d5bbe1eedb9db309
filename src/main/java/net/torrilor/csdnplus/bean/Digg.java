/*
 * Holds one public DigTaskBean in task, which any code can replace.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class Digg implements Serializable {
    public DigTaskBean task;
}
