/*
 * Public fields for a success flag and an integer count, defaulting to false and 0.
 */
package com.torrilor.bbscomponent.bean;

public class BbsTaskCount {

    public boolean success;
    public int count;
}
