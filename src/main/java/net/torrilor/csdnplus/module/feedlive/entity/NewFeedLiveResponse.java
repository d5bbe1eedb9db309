/*
 * Wraps the result of a live-feed request: a status code, a message, the list of NewFeedLiveEntity
 * items and an extra block. All four are stored as given, and data is kept by reference, so edits
 * to the returned list change this response.
 */
package net.torrilor.csdnplus.module.feedlive.entity;

import java.io.Serializable;
import java.util.List;

public class NewFeedLiveResponse implements Serializable {

    private int code;
    private List<NewFeedLiveEntity> data;
    private NewFeedLiveResponseExt ext;
    private String message;

    public int getCode() {
        return code;
    }

    public List<NewFeedLiveEntity> getData() {
        return data;
    }

    public NewFeedLiveResponseExt getExt() {
        return ext;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<NewFeedLiveEntity> data) {
        this.data = data;
    }

    public void setExt(NewFeedLiveResponseExt ext) {
        this.ext = ext;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
