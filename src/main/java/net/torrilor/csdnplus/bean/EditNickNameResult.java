/*
 * Holds the outcome of a nickname change as two strings, sstatus and serrorInfo.
 */
package net.torrilor.csdnplus.bean;

public class EditNickNameResult {
    public String sstatus;
    public String serrorInfo;
}
