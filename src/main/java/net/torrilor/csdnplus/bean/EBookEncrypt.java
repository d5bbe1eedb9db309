/*
 * Holds an int encrypt value and a key string; neither field has a setter.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class EBookEncrypt implements Serializable {
    private int encrypt;
    private String key;

    public int getEncrypt() {
        return encrypt;
    }

    public String getKey() {
        return key;
    }
}
