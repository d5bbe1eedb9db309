/*
 * Serializable flags and placeholder text configuring a network switch and upload option.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class RNConfig implements Serializable {

    public boolean showNetworkSwitch;
    public boolean isShowUpload;
    public String uploadPlaceholder;
}
