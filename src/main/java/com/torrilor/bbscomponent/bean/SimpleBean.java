/*
 * Serializable holder of one message string, exposed read-only through getMsg.
 */
package com.torrilor.bbscomponent.bean;

import java.io.Serializable;

public class SimpleBean implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
