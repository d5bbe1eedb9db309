/*
 * App red packet configuration parsed with Gson: style images for the app, rule links per content
 * type, default titles and amount and count limits under the JSON key "default".
 */
package net.torrilor.csdnplus.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * app红包配置
 */
public class RedPacketConfig {

    public App app;
    public RedPacketRule blog;
    public RedPacketRule component;

    public RedPacketRule blink;

    /** The user's career tag state (1: set by machine), read by the user lead. */
    public int career;

    public int getCareer() {
        return career;
    }

    /**
     * The JSON key "default" is a Java keyword, so the annotation maps it onto defaultX.
     */
    @SerializedName("default")
    public Default defaultX;

    public class App {

        public RedPacketSty redCardSty;
        public RedPacketSty preOpenSty;
        public RedPacketSty preOpenBtnSty;
        public RedPacketSty preFooterSty;

    }

    public class RedPacketRule {
        public String ruleUrl;
    }

    public class RedPacketSty {
        public String background_image;
    }

    public class Default {

        public String defaultTitle;
        public ArrayList<String> presetTitle;
        public Variables variables;
    }

    /**
     * Integer limits and defaults for packet amount and count, filled by field name from JSON.
     */
    public class Variables {
        public int MIN_AMOUNT;
        public int DEFAULT_AMOUNT;
        public int MIN_NUM;
        public int DEFAULT_NUM;

    }
}
