/*
 * Serializable holder of a reply's content text, which has no setter.
 */
package com.torrilor.bbscomponent.bean;

import java.io.Serializable;

public class BbsReplyBean implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
