/*
 * Holds one feed item: text, url, images and VipExtBean details. It can be serialized because
 * VipExtBean is serializable too.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VipFeedBean implements Serializable {

    public String title;
    public String description;
    public String url;
    public VipExtBean ext;
    public ArrayList<String> images;
    public boolean isUpData;


}
