/*
 * City, district or county entry with a code, a Chinese name and pinyin forms; isHead marks rows
 * used as list section titles.
 */
package net.torrilor.csdnplus.bean;

/**
 * 城市(市/区/县)
 */
public class CityBean {

    public String codeid;
    public String CodeNameCn;
    public String codeNamePy;
    public String codeNameAllPy;

    /**
     * 用于列表标题
     */
    public  boolean  isHead;

    /**
     * The fourth argument, iniPy, is stored in codeNameAllPy.
     */
    public CityBean(String codeid, String CodeNameCn, String codeNamePy, String iniPy) {
        this.codeid = codeid;
        this.CodeNameCn = CodeNameCn;
        this.codeNamePy = codeNamePy;
        this.codeNameAllPy = iniPy;
    }

    /**
     * Sets only the display name; codeid stays null and isHead stays false unless set separately.
     */
    public CityBean(String headName) {
        this.CodeNameCn = headName;
    }

    public CityBean(String codeid, String CodeNameCn) {
        this.codeid = codeid;
        this.CodeNameCn = CodeNameCn;
    }

    public CityBean(boolean isHead) {
        this.isHead = isHead;
    }

    public CityBean() {

    }
}
