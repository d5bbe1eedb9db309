/*
 * Holds one navigation tab's title and router URL, either given directly or copied from a
 * HomeTagsBean, and classifies the tab by substring tests on routerUrl; the AI-news check also
 * matches on the title.
 */
package net.torrilor.csdnplus.bean;

import unnamed.StringUtils2;

public class NavTabBean {

    public NavTabBean(String title) {
        this.title = title;
    }

    public NavTabBean(String title, String routerUrl) {
        this.title = title;
        this.routerUrl = routerUrl;
    }

    /**
     * A null homeTagsBean leaves both title and routerUrl null. A non-null bean with a null
     * parameter leaves only title null, and routerUrl is still copied.
     */
    public NavTabBean(HomeTagsBean homeTagsBean) {
        this.homeTagsBean = homeTagsBean;
        if (homeTagsBean != null) {
            if (homeTagsBean.getParameter() != null) {
                this.title = homeTagsBean.getParameter().getTitleName();
            }
            this.routerUrl = homeTagsBean.getRoutUrl();
        }
    }

    private HomeTagsBean homeTagsBean;

    private String title;

    private String routerUrl;

    public HomeTagsBean getHomeTagsBean() {
        return homeTagsBean;
    }

    public String getRouterUrl() {
        return routerUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True when routerUrl contains the wapAiInfo path or when the title equals the literal label,
     * so a tab with an empty URL but that title still counts.
     */
    public boolean isAINews() {
        return (StringUtils2.isNotEmpty(routerUrl) && routerUrl.contains("m/wapAiInfo")) || "AI资讯".equals(title);
    }

    public boolean isFocusTab() {
        return StringUtils2.isNotEmpty(routerUrl) && routerUrl.contains("blog/followfeed");
    }

    public boolean isLiveTab() {
        return StringUtils2.isNotEmpty(routerUrl) && routerUrl.contains("feed/live/new");
    }

    public void setHomeTagsBean(HomeTagsBean homeTagsBean) {
        this.homeTagsBean = homeTagsBean;
    }

    public void setRouterUrl(String routerUrl) {
        this.routerUrl = routerUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
