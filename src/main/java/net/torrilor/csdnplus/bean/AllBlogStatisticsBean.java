/*
 * Serializable wrapper around a single public list of WidgetDataItem entries.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

import net.torrilor.csdnplus.widget.seven.WidgetDataItem;

public class AllBlogStatisticsBean implements Serializable {

    public List<WidgetDataItem> list;
}
