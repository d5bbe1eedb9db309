/*
 * Serializable holder for a list of TagBean items.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class CompetitionTagBean implements Serializable {

    public List<TagBean> items;
}
