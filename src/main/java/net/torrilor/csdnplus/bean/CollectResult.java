/*
 * Outcome of a collect action: an int success code, a message and an id nested in Data.
 */
package net.torrilor.csdnplus.bean;

public class CollectResult {


    public int success;

    public Data data;

    public String msg;

    public static class Data {
        public int id;
    }
}
