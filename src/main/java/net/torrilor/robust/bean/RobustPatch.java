/*
 * Serializable holder of three public strings, version, md5 and url, with no defaults or checks.
 */
package net.torrilor.robust.bean;

import java.io.Serializable;

public class RobustPatch implements Serializable {
    public String version;
    public String md5;
    public String url;
}
