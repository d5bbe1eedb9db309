/*
 * Result of a check, holding a status flag, detail text, toast message and a speech-ban flag.
 */
package net.torrilor.csdnplus.bean;

public class CheckForBidBean {

    public String detail;
    public boolean status;
    public String toastMessage;
    public boolean forbidSpeech;
}
