/*
 * Holds a list of limited-time discount column items.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class StudyLimitDiscountBean {

    public List<StudyLimitDiscountItemBean> list;
}
