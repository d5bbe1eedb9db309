/*
 * A serializable operator entry with a protocol name, a protocol URL and a telecom string.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class OperatorInfo implements Serializable {
    public String protocolName;

    public String protocolUrl;

    public String telecom;


}
