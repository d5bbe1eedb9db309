/*
 * Serializable record holding a url, an id, a title, and start, end and create times kept as
 * strings.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class EffectiveBean implements Serializable {
    public String url;
    public int id;
    public String title;
    public String startTime;
    public String endTime;
    public String createTime;
}
