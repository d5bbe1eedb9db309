package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class IndustryList implements Serializable {
    public String[] result;

    public static class Result implements Serializable {
        public String codenamecn;
        public String codeid;
    }
}
