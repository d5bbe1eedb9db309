/*
 * Data tree with four public parts: one medal module with its own item list, plus lists of
 * achievement entries, interest strings and social entries. Nothing is initialized, so every field
 * starts as null or false.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class AchieveMents {

    public MedalModuleBean medalModule;
    public List<AchievementModuleBean> achievementModule;
    public List<String> interestModule;
    public List<SocialModuleBean> socialModule;

    public static class MedalModuleBean {
        public String icon;
        public String text;
        public List<ListBean> list;

        public static class ListBean {
            public boolean whetherHave;
            /**
             * medalId is a boxed Integer, so unlike the boolean above it can hold null when no id
             * was given.
             */
            public Integer medalId;
            public String name;
            public String description;
            public String sourceUrl;
            public String imageUrl;
        }
    }

    public static class AchievementModuleBean {
        public String type;
        public String url;
        public String sideText;
        public String variable;
        public String template;
        public String icon;
        public boolean click;
    }

    public static class SocialModuleBean {
        public String text;
        public String iconDay;
        public String iconNight;
    }
}
