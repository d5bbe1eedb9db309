/*
 * Serializable holder for four configuration objects, read through getters and filled through
 * setters. No field is checked or defaulted, so each getter returns null until its setter has run.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class ABTabBarTestingBean implements Serializable {
    private ApolloConfigBean.RecommendTagConfig homeChannelConfig;
    private HomeTagsBean homeTopTagsConfig;
    private HomeTagsBean homeParentTagsConfig;

    public ApolloConfigBean.RecommendTagConfig getHomeChannelConfig() {
        return homeChannelConfig;
    }

    public HomeTagsBean getHomeParentTagsConfig() {
        return homeParentTagsConfig;
    }

    public HomeTagsBean getHomeTopTagsConfig() {
        return homeTopTagsConfig;
    }

    public TabLayoutBean getTabbarConfig() {
        return tabbarConfig;
    }

    private TabLayoutBean tabbarConfig;

    /**
     * The underscore name differs from getTabbarConfig, so any tool that pairs accessors by
     * property name sees a tabbar_config property here. This is the only code in the class that
     * assigns tabbarConfig.
     */
    public void setTabbar_config(TabLayoutBean tabbar_config) {
        this.tabbarConfig = tabbar_config;
    }

    public void setHomeChannelConfig(ApolloConfigBean.RecommendTagConfig homeChannelConfig) {
        this.homeChannelConfig = homeChannelConfig;
    }

    public void setHomeParentTagsConfig(HomeTagsBean homeParentTagsConfig) {
        this.homeParentTagsConfig = homeParentTagsConfig;
    }


    public void setHomeTopTagsConfig(HomeTagsBean homeTopTagsConfig) {
        this.homeTopTagsConfig = homeTopTagsConfig;
    }
}
