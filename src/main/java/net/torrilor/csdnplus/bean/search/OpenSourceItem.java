/*
 * Nests three levels: an item holds versions, and each version holds features and asserts. Every
 * nested class is Serializable, which serializing the outer item requires. The lists stay null
 * until assigned.
 */
package net.torrilor.csdnplus.bean.search;

import java.io.Serializable;
import java.util.ArrayList;

public class OpenSourceItem implements Serializable {

    public String name;
    public String show_now;
    public String url;
    public ArrayList<VersionsBean> versions;

    public static class VersionsBean implements Serializable {

        public String released_at;
        public String version;
        public ArrayList<String> features;
        public ArrayList<AssertsBean> asserts;

        public static class AssertsBean implements Serializable {
            public String desc;
            public String url;

        }
    }
}
