/*
 * Configuration holding one ConfigBean per placement slot, each with a list of entries carrying
 * day and night images, text, an Android link and a show flag. Only three slots have getters; the
 * others are reached as public fields.
 */
package net.torrilor.csdnplus.module.follow.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 运营位配置：每个运营位是一个 ConfigBean，其中 list 为投放内容
 */
public class AppConfigBean implements Serializable {

    public ConfigBean search_background;
    public ConfigBean homepage_pop;
    public ConfigBean homepagesupernatant;
    public ConfigBean search_tab;
    public ConfigBean search_supernatant;
    public ConfigBean myAd;
    public ConfigBean writing_center;
    public ConfigBean publish_banner;
    public ConfigBean publish_activity;
    public ConfigBean app_publish_enter;
    public ConfigBean publish_content;

    public ConfigBean getWriting_center() {
        return writing_center;
    }

    public ConfigBean getPublish_banner() {
        return publish_banner;
    }

    public ConfigBean getPublish_activity() {
        return publish_activity;
    }

    public static class ConfigBean implements Serializable {

        /**
         * Null until setList runs or the field is filled some other way, so callers must check it
         * before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            private String img;
            /**
             * Has no setter, so it can only be filled by direct field access such as
             * reflection-based deserialization; the same holds for androidUrl.
             */
            private String imgNight;
            private String text;
            private String androidUrl;
            /**
             * False by default.
             */
            private boolean show;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getImgNight() {
                return imgNight;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getAndroidUrl() {
                return androidUrl;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }
        }
    }
}
