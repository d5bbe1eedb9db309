/*
 * Click payload with two constructors that fill disjoint fields.
 */
package net.torrilor.csdnplus.bean.event;

import net.torrilor.csdnplus.bean.blin.Blin;

public class BlinkCommentClick {
    public int id;
    public String category;
    public int position;
    public Blin mBlin;
    public String blinkId;


    /**
     * Leaves blinkId null; mBlin is set by neither constructor.
     */
    public BlinkCommentClick(int id, String category, int position) {
        this.id = id;
        this.category = category;
        this.position = position;
    }

    /**
     * Leaves id and position at 0 and category null.
     */
    public BlinkCommentClick(String blinkId) {
        this.blinkId = blinkId;
    }


}
