/*
 * Generic serializable response envelope: code, message, a list of T as data, and session expiry
 * and id strings.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class ResponseListResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public int code;
    public String message;
    public List<T> data;
    public String sessionExpired;
    public String sessionId;
}
