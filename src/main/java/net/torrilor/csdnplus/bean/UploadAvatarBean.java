/*
 * Holds the result of an avatar upload: a status flag, the resulting url and a message.
 */
package net.torrilor.csdnplus.bean;

public class UploadAvatarBean {

    public boolean status;
    public String url;
    public String msg;
}
