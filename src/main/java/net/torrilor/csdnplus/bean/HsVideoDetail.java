/*
 * Holds the HsVideoDetailItem variants of one video plus an int status.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class HsVideoDetail implements Serializable {
    public List<HsVideoDetailItem> video_list;
    public int status;
}
