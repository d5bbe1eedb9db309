/*
 * A serializable holder of a title, a list of avatar URLs and a yearWeek string, with no logic.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

import java.io.Serializable;

public class FlipBean implements Serializable {
    public String title;

    public List<String> avatarurlList;
    public String yearWeek;
}
