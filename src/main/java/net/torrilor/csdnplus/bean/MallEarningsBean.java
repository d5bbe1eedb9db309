/*
 * A Serializable holder of a total that is kept as a string, not a number.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class MallEarningsBean implements Serializable {
    public String total;
}
