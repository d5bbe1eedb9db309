/*
 * Describes one mini-app as a Serializable bean: icon, name, id, description, package and main
 * addresses, online and download flags, version, and a download marker set locally. Besides plain
 * accessors, it works out where the app's .wgt package sits on disk. It does this through
 * UniAppManager's application, which gives the external files directory named "uniapp".
 */
package net.torrilor.uniapp.entity;

import java.io.File;
import java.io.Serializable;

import unnamed.UniAppManager;

/**
 * interceptorLogin starts at 2, and the other int flags start at 0 until a setter or deserializer
 * assigns them. isDownload starts null.
 */
public class UniAppInfoEntity implements Serializable {
    //图标地址
    private String iconUrl;
    //应用名称
    private String name;
    //应用id
    private String appId;
    //描述
    private String appDesc;
    //下载需要的包的地址
    private String packageUrl;
    //主页地址
    private String mainUrl;
    //是否在线
    private int online;
    //登录拦截标记
    private int interceptorLogin = 2;
    //表示是否允许下载
    private int enableDownload;
    //版本号
    private String version;
    //扩展字段（本地），表示是否下载
    private String isDownload = null;

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppId() {
        return appId;
    }

    public int getEnableDownload() {
        return enableDownload;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getInterceptorLogin() {
        return interceptorLogin;
    }

    public String getIsDownload() {
        return isDownload;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public String getName() {
        return name;
    }

    public int getOnline() {
        return online;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    //获取wgt包的存储地址
    public String getPacketPath() {
        // Without an application there is no files directory to resolve, so an empty string is
        // returned instead of a path.
        if (UniAppManager.getApplication() == null) {
            return "";
        }
        // The directory is created on demand. A null result from getExternalFilesDir skips the
        // creation.
        File file = UniAppManager.getApplication().getExternalFilesDir("uniapp");
        if (file != null && !file.exists()) {
            file.mkdirs();
        }
        // The directory is looked up again and the file is named after the app id, so for appId
        // "demo" the result ends in uniapp/demo.wgt. A null directory makes File use the bare name
        // "demo.wgt".
        return new File(UniAppManager.getApplication().getExternalFilesDir("uniapp"), getAppId() + ".wgt").getPath();
    }

    public String getVersion() {
        return version;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEnableDownload(int enableDownload) {
        this.enableDownload = enableDownload;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setInterceptorLogin(int interceptorLogin) {
        this.interceptorLogin = interceptorLogin;
    }

    public void setIsDownload(String isDownload) {
        this.isDownload = isDownload;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
