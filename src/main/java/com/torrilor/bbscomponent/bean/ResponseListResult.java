/*
 * Generic response holding an int code, a message, a list of T and session id and expiry strings.
 * It serializes only if the T elements are serializable.
 */
package com.torrilor.bbscomponent.bean;

import java.io.Serializable;
import java.util.List;

public class ResponseListResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public int code;
    public String message;
    public List<T> data;
    public String sessionId;
    public String sessionExpired;
}
