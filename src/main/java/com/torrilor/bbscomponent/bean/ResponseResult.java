package com.torrilor.bbscomponent.bean;

import java.io.Serializable;

/**
 * Envelope of the community service's answers; data stays null when unset. code and message are not
 * interpreted here.
 */
public class ResponseResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public int code;
    public String msg;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
