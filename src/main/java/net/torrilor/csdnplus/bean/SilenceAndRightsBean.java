/*
 * Serializable holder for a single silence message string.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class SilenceAndRightsBean implements Serializable {

    public String silenceMessage;
}
