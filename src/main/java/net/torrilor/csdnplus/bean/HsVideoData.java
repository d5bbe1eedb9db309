/*
 * Wraps a public list of HsVideoItem entries as one video page.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class HsVideoData implements Serializable {
    public List<HsVideoItem> items;
}
