/*
 * Holds one boolean flag, identify, and no other state.
 */
package net.torrilor.csdnplus.bean;

public class KaitanUserInfo {
    //是否为triMedia
    public boolean identify;
}
