/*
 * Pairs an integer id with a remark string, both publicly assignable.
 */
package net.torrilor.csdnplus.bean.gw;

public class AddRemarkRequest {
    public  int id;
    public String remark;
}
