/*
 * Holds a hot word whose type decides its role: isSearch is true only for "key" and isShortcut
 * only for "shortcut". The one-argument constructor sets type to "key", so words built with it
 * count as search words, and a null type makes both checks false.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class HotWord implements Serializable {
    public String type;
    public String title;
    public String url;
    public HotWord() {

    }

    public boolean isSearch() {
        return "key".equals(type);
    }

    public boolean isShortcut() {
        return "shortcut".equals(type);
    }

    public HotWord(String title) {
        type = "key";
        this.title = title;
    }
}
