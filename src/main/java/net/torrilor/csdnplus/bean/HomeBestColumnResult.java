/*
 * Holds a list of StudyLimitDiscountItemBean entries and an upData flag, and is Serializable so it
 * can be written to object streams.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBestColumnResult implements Serializable {
    public boolean upData;
    public List<StudyLimitDiscountItemBean> bestColumnData;
}
