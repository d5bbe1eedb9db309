package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class AreaBean implements Serializable {
    private int codeid;
    private String codenamecn;

    public int getCodeid() {
        return codeid;
    }

    public String getCodenamecn() {
        return codenamecn;
    }
}
