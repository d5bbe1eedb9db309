/*
 * Serializable search button whose ext holds a title and web URL; Ext is static nested.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class SearchBt implements Serializable {
    public Ext ext;

    public static class Ext implements Serializable{
        public String title;
        public String web_url;

    }
}
