/*
 * Holds an array of Result entries, each pairing a codeid with its codenamecn string. The array is
 * null when absent.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class IndustryList implements Serializable {
    public Result[] result;

    public static class Result implements Serializable {
        public String codenamecn;
        public String codeid;
    }
}
