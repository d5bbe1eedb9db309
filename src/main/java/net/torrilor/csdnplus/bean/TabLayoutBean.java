/*
 * Bottom tab bar configuration: background colours and images plus tab text colours, each in a day
 * and a night variant, a resource string, a show-default flag and the list of tabs. Each
 * TabNamesListBean tab picks its lottie animation and icons at call time from the static
 * CSDNApp.isDayMode flag, returning the day value when it is true and the night value otherwise.
 * The beans only store and pick values; no method checks or converts them.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;

public class TabLayoutBean implements Serializable {

    /**
     * Read and written through isIsShowDefaut and setIsShowDefaut; as a boolean field it starts
     * false.
     */
    private boolean isShowDefaut;
    /**
     * Colour and image strings are stored as given; no format is checked.
     */
    private String bottomDayBackGroundColor;
    private String bottomDayBackGroundImg;
    private String bottomNightBackGroundColor;
    private String bottomNightBackGroundImg;
    private String resource;
    private String tabDaySelectedTextColor;
    private String tabDayUnSelectedTextColor;
    /**
     * Stored as ArrayList; the setter requires one, while the getter exposes it as a List.
     */
    private ArrayList<TabNamesListBean> tabNamesList;
    private String tabNightSelectedTextColor;
    private String tabNightUnSelectedTextColor;

    public String getBottomDayBackGroundColor() {
        return bottomDayBackGroundColor;
    }

    public void setBottomDayBackGroundColor(String bottomDayBackGroundColor) {
        this.bottomDayBackGroundColor = bottomDayBackGroundColor;
    }

    public String getBottomDayBackGroundImg() {
        return bottomDayBackGroundImg;
    }

    public void setBottomDayBackGroundImg(String bottomDayBackGroundImg) {
        this.bottomDayBackGroundImg = bottomDayBackGroundImg;
    }

    public String getBottomNightBackGroundColor() {
        return bottomNightBackGroundColor;
    }

    public void setBottomNightBackGroundColor(String bottomNightBackGroundColor) {
        this.bottomNightBackGroundColor = bottomNightBackGroundColor;
    }

    public String getBottomNightBackGroundImg() {
        return bottomNightBackGroundImg;
    }

    public void setBottomNightBackGroundImg(String bottomNightBackGroundImg) {
        this.bottomNightBackGroundImg = bottomNightBackGroundImg;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getTabDaySelectedTextColor() {
        return tabDaySelectedTextColor;
    }

    public void setTabDaySelectedTextColor(String tabDaySelectedTextColor) {
        this.tabDaySelectedTextColor = tabDaySelectedTextColor;
    }

    public String getTabDayUnSelectedTextColor() {
        return tabDayUnSelectedTextColor;
    }

    public void setTabDayUnSelectedTextColor(String tabDayUnSelectedTextColor) {
        this.tabDayUnSelectedTextColor = tabDayUnSelectedTextColor;
    }

    /**
     * Returns the stored list itself, so edits through it change this bean; null until set.
     */
    public List<TabNamesListBean> getTabNamesList() {
        return tabNamesList;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setTabNamesList(ArrayList<TabNamesListBean> tabNamesList) {
        this.tabNamesList = tabNamesList;
    }

    public String getTabNightSelectedTextColor() {
        return tabNightSelectedTextColor;
    }

    public void setTabNightSelectedTextColor(String tabNightSelectedTextColor) {
        this.tabNightSelectedTextColor = tabNightSelectedTextColor;
    }

    public String getTabNightUnSelectedTextColor() {
        return tabNightUnSelectedTextColor;
    }

    public void setTabNightUnSelectedTextColor(String tabNightUnSelectedTextColor) {
        this.tabNightUnSelectedTextColor = tabNightUnSelectedTextColor;
    }

    public boolean isIsShowDefaut() {
        return isShowDefaut;
    }

    /**
     * Parameter name differs from the field, so the assignment needs no this prefix.
     */
    public void setIsShowDefaut(boolean showDefaut) {
        isShowDefaut = showDefaut;
    }

    /**
     * One tab: a route URL, title, selected and unselected images for day and night, lottie
     * animations, int default images, a tags model and a hide-publish flag.
     */
    public static class TabNamesListBean implements Serializable {

        private String darkLottieUrl;// 夜间lottie动画
        private String imgDaySelected;
        private String imgDayUnseleced;
        private String imgNightSelected;
        private String imgNightUnseleced;
        private String lottieUrl;// 白天动画
        private String routUrl;
        private String title;
        /**
         * Int defaults for the tab image, chosen by getShowDefaultImage, unlike the string image
         * fields.
         */
        private int imgDefaultDay;
        private int imgDefaultNight;
        /**
         * Tags model supplied by the four-argument constructor.
         */
        private HomeTagsBean vcModel;
        /**
         * False unless set through setHiddenPublish.
         */
        private boolean hiddenPublish;
        
        /**
         * Evaluates the mode flag on every call, so a tab switches to its dark animation as soon
         * as night mode is on, with no reset needed; returns whichever URL is set, possibly null.
         */
        public String getCurrentLottieUrl() {
            return CSDNApp.isDayMode ? getLottieUrl() : getDarkLottieUrl();
        }

        public String getDarkLottieUrl() {
            return darkLottieUrl;
        }

        public void setDarkLottieUrl(String darkLottieUrl) {
            this.darkLottieUrl = darkLottieUrl;
        }

        public String getImgDaySelected() {
            return imgDaySelected;
        }

        public void setImgDaySelected(String imgDaySelected) {
            this.imgDaySelected = imgDaySelected;
        }

        public String getImgDayUnseleced() {
            return imgDayUnseleced;
        }

        public void setImgDayUnseleced(String imgDayUnseleced) {
            this.imgDayUnseleced = imgDayUnseleced;
        }

        public int getImgDefaultDay() {
            return imgDefaultDay;
        }

        public void setImgDefaultDay(int imgDefaultDay) {
            this.imgDefaultDay = imgDefaultDay;
        }

        public int getImgDefaultNight() {
            return imgDefaultNight;
        }

        public void setImgDefaultNight(int imgDefaultNight) {
            this.imgDefaultNight = imgDefaultNight;
        }

        public String getImgNightSelected() {
            return imgNightSelected;
        }

        public void setImgNightSelected(String imgNightSelected) {
            this.imgNightSelected = imgNightSelected;
        }

        public String getImgNightUnseleced() {
            return imgNightUnseleced;
        }

        public void setImgNightUnseleced(String imgNightUnseleced) {
            this.imgNightUnseleced = imgNightUnseleced;
        }

        public String getLottieUrl() {
            return lottieUrl;
        }

        public void setLottieUrl(String lottieUrl) {
            this.lottieUrl = lottieUrl;
        }

        public String getRoutUrl() {
            return routUrl;
        }

        public void setRoutUrl(String routUrl) {
            this.routUrl = routUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public HomeTagsBean getVcModel() {
            return vcModel;
        }

        public void setVcModel(HomeTagsBean vcModel) {
            this.vcModel = vcModel;
        }

        /**
         * Builds a tab from a title, day and night default images and a tags model; routes, URLs
         * and selected images stay null.
         */
        public TabNamesListBean(String title, int imgDefaultDay, int imgDefaultNight, HomeTagsBean vcModel) {
            this.title = title;
            this.imgDefaultDay = imgDefaultDay;
            this.imgDefaultNight = imgDefaultNight;
            this.vcModel = vcModel;
        }

        /**
         * Day mode true gives imgDefaultDay, otherwise imgDefaultNight; e.g. with values 3 and 7
         * and night mode on, it returns 7.
         */
        public int getShowDefaultImage() {
            return CSDNApp.isDayMode ? getImgDefaultDay() : getImgDefaultNight();
        }

        /**
         * Picks imgDaySelected in day mode and imgNightSelected otherwise; either may be null if
         * never set.
         */
        public String getShowSelectedImage() {
            return CSDNApp.isDayMode ? getImgDaySelected() : getImgNightSelected();
        }

        /**
         * Same day/night choice over the two unselected image fields.
         */
        public String getShowUnSelectImage() {
            return CSDNApp.isDayMode ? getImgDayUnseleced() : getImgNightUnseleced();
        }

        /**
         * Builds a tab that carries only a route URL; every other field keeps its default.
         */
        public TabNamesListBean(String routUrl) {
            this.routUrl = routUrl;
        }

        /**
         * No-argument constructor, leaving every field null, false or 0 until setters fill them.
         */
        public TabNamesListBean() {

        }

        public boolean isHiddenPublish() {
            return hiddenPublish;
        }

        public void setHiddenPublish(boolean hiddenPublish) {
            this.hiddenPublish = hiddenPublish;
        }
    }
}
