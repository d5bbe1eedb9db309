/*
 * Holds tag data as a list of common strings plus a map from a key to its own list of strings;
 * both fields stay null until their setters are called.
 */
package net.torrilor.csdnplus.module.editor.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class Tags implements Serializable {
    private ArrayList<String> common;
    private Map<String, ArrayList<String>> list;

    public ArrayList<String> getCommon() {
        return this.common;
    }

    public Map<String, ArrayList<String>> getList() {
        return this.list;
    }

    public void setCommon(ArrayList<String> common) {
        this.common = common;
    }

    public void setList(Map<String, ArrayList<String>> list) {
        this.list = list;
    }
}
