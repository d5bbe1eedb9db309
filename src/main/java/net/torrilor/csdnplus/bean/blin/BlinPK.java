/*
 * Holds one side of a PK post, stored as BlinContent.positive or negative.
 */
package net.torrilor.csdnplus.bean.blin;

import java.io.Serializable;
import java.util.ArrayList;

public class BlinPK implements Serializable {
    public int id;
    public String text;
    public boolean isPk;
    public int total;
    public ArrayList<String> userList;
}
