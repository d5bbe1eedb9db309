/*
 * Serializable pair of a URL and an open flag, both public fields.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class ShowWindowOptions implements Serializable {

    public String url;
    public boolean isOpen;
}
