/*
 * Serializable group of MeConfigBean tabs shown under one title.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分组bean
 */
public class ConfigGroupBean implements Serializable {

    public String tabId;
    //分组标题
    public String title;
    //里面可展示的tab
    public ArrayList<MeConfigBean> myConfigs;

    /**
     * tabId is not set here and stays null until assigned; the list reference is stored as given.
     */
    public ConfigGroupBean(String title, ArrayList<MeConfigBean> myConfigs) {
        this.title = title;
        this.myConfigs = myConfigs;
    }
}
