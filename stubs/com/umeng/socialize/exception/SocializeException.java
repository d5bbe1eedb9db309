// Stand-in for Umeng share (com.umeng.socialize), its old v4 API: the error passed to its sign-in listener.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

    public SocializeException(String message) {
        super(message);
    }
}
