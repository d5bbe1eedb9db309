/*
 * The outer class has no fields; the nested IconsBean holds a picture file, a title, a display
 * value and a link url, all strings with getters only.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class CollegeIconBean implements Serializable {

    public static class IconsBean implements Serializable {
        private String pic_file;
        private String title;
        private String display;
        private String link_url;

        public String getPic_file() {
            return pic_file;
        }

        public String getTitle() {
            return title;
        }

        public String getDisplay() {
            return display;
        }

        public String getLink_url() {
            return link_url;
        }
    }
}
