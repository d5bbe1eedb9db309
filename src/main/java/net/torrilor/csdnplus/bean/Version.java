/*
 * Describes an app version: app name, update url, numeric version code and display name.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class Version implements Serializable {

    private static final long serialVersionUID = 1L;
    public String appname;
    public String updateUrl;
    public int versioncode;
    public String versionname;

}
