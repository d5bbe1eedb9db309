/*
 * Holds the mutable state of one download: its id and source (url, filename, referer, originJson),
 * a listener from DownloadActivity, byte counts, a status code and an HttpURLConnection; every
 * field has a getter and a setter.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.net.HttpURLConnection;
import net.torrilor.csdnplus.activity.DownloadActivity;

public class Download implements Serializable {
    private String id;
    private String url;
    private String filename;
    private String referer;
    private String originJson;
    /**
     * The listener is held by reference, so it stays reachable for as long as this object does.
     */
    private DownloadActivity.DownloadListener onDownListener;
    /**
     * totalLength and downLength are ints, so progress can be taken as downLength over
     * totalLength, for example 512 of 2048 gives one quarter; a totalLength of 0 must be checked
     * before dividing, and lengths above Integer.MAX_VALUE do not fit.
     */
    private int totalLength;
    private int downLength;
    /**
     * status is a bare int, and its meaning comes from the code that sets it.
     */
    private int status;
    private HttpURLConnection httpUC;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getOriginJson() {
        return originJson;
    }

    public void setOriginJson(String originJson) {
        this.originJson = originJson;
    }

    public DownloadActivity.DownloadListener getOnDownListener() {
        return onDownListener;
    }

    public void setOnDownListener(DownloadActivity.DownloadListener onDownListener) {
        this.onDownListener = onDownListener;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public int getDownLength() {
        return downLength;
    }

    public void setDownLength(int downLength) {
        this.downLength = downLength;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public HttpURLConnection getHttpUC() {
        return httpUC;
    }

    public void setHttpUC(HttpURLConnection httpUC) {
        this.httpUC = httpUC;
    }
}
