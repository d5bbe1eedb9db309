/*
 * Serializable holder of four public string fields, read and written directly with no accessors.
 */
package net.torrilor.csdnplus.module.videodownload.bean;

import java.io.Serializable;

public class AliyunPlayAuth implements Serializable {

    public String playDomain;

    public String vidAuth;

    public String vid;

    public String mtsHlsUriToken;

}
