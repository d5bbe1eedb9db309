/*
 * Holds a tag's name and url; it is serializable so it can travel inside UploadFileBean.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class UploadTagBean implements Serializable {
    public String tagName;
    public String tagUrl;


}
