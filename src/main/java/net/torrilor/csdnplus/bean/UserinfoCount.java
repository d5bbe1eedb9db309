package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class UserinfoCount implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
