/*
 * Holds a year as a string and a list of Integer week values, both read-only.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class BlinRankIndexBean implements Serializable {
    private String year;
    private List<Integer> weekList;

    public String getYear() {
        return year;
    }

    public List<Integer> getWeekList() {
        return weekList;
    }
}
