/*
 * Per-app entry of a query: the app id, the version, the online flag and whether the app is
 * already downloaded locally.
 */
package net.torrilor.uniapp.entity;

import java.io.Serializable;

public class UniAppInfoParams implements Serializable {
    /**
     * 应用id
     */
    private String app_id;
    //版本号
    private String version;
    //是否在线
    private int online;
    //表示当前是否已本地下载
    private String isDownload;

    public String getApp_id() {
        return app_id;
    }

    public String getIsDownload() {
        return isDownload;
    }

    public int getOnline() {
        return online;
    }

    public String getVersion() {
        return version;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setIsDownload(String isDownload) {
        this.isDownload = isDownload;
    }

    /**
     * Sets online to 1, the same as setOnline(1). Until this or the setter runs, online keeps the
     * int default 0.
     */
    public void initDefaultOnline() {
        this.online = 1;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
