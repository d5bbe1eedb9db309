/*
 * Holds a tab name and a child name as two public, unvalidated strings.
 */
package net.torrilor.csdnplus.bean;

public class ABStartTitleBean {
    public String tabName;
    public String childName;
}
