/*
 * Serializable pair of content and time strings, exposed through getters only; nothing here
 * assigns them.
 */
package net.torrilor.csdnplus.module.videodownload.bean;

import java.io.Serializable;

public class DotBean implements Serializable {

    private String content;
    private String time;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
