/*
 * Serializable holder that groups one Blin with two separate BlinComment lists, hot and regular.
 */
package net.torrilor.csdnplus.bean.blin;

import java.io.Serializable;
import java.util.ArrayList;

public class BlinDetail implements Serializable {
    public Blin itemInfo;
    public ArrayList<BlinComment> hotCommentList;
    public ArrayList<BlinComment> commentList;
}
