package net.torrilor.csdnplus.bean;

import java.io.Serializable;

/**
 * The common envelope of the app's JSON answers: a status code, a message (sent as "msg" or as
 * "message", depending on the service) and the payload in data. Fields stay at their defaults when
 * the answer lacks them.
 */
public class ResponseResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public int code;
    /**
     * Overall outcome, sent by some services next to the code.
     */
    public boolean status;
    public String msg;
    public String message;
    public T data;
    /**
     * Some services send the payload as "result" instead of "data".
     */
    public T result;
    public String sessionId;
    public String sessionExpired;
    /**
     * Paging cursor of list answers that page by offset.
     */
    public String offset;
    public String offsetId;
    /**
     * Extra list information of feed answers (for example whether the client should clear its
     * list first).
     */
    private BlinkListResponseResult.Ext ext;
    /**
     * Search answers only: whether the top-of-list experiment applies, and its AI card.
     */
    public boolean isHitAppTopExperiment;
    public CKnowCardBean aiTopData;

    public boolean isStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public T getResult() {
        return result;
    }

    public BlinkListResponseResult.Ext getExt() {
        return ext;
    }
}
