/*
 * Holds a single url string for a forum task.
 */
package net.torrilor.csdnplus.bean;

public class BbsTask {

    public String url;
}
