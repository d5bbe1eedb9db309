package net.torrilor.csdnplus.bean.resp;

import java.io.Serializable;

/**
 * Envelope of the passport (login) service. Unlike ResponseResult its code is a string ("0" means
 * success, other values name the failure) and status carries the overall outcome.
 */
public class LoginResponseResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean status;
    private String code;
    private String message;
    private T data;
    /**
     * When binding fails because the account is bound elsewhere: that other account.
     */
    private String unbindUser;

    public boolean isStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUnbindUser() {
        return unbindUser;
    }

    public T getData() {
        return data;
    }
}
