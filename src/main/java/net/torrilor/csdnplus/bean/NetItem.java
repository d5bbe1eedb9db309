/*
 * A named group of NetWorkTag entries, held in public mutable fields.
 */
package net.torrilor.csdnplus.bean;

import java.util.ArrayList;

public class NetItem {
    public String name;
    public ArrayList<NetWorkTag> tags;
}
