/*
 * Pairs an Integer code id with a name string; both are set once in the constructor and never
 * changed, since there are no setters.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class AreaBean implements Serializable {
    /**
     * codeid is boxed, so it can be null, and unboxing a null value throws.
     */
    private Integer codeid;
    private String codenamecn;

    public AreaBean(Integer codeid, String codenamecn) {
        this.codeid = codeid;
        this.codenamecn = codenamecn;
    }

    public Integer getCodeid() {
        return codeid;
    }

    public String getCodenamecn() {
        return codenamecn;
    }
}
