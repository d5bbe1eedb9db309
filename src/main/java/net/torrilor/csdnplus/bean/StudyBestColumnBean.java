/*
 * Wraps a list of discounted column items with an abHit flag.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class StudyBestColumnBean {

    public List<StudyLimitDiscountItemBean> list;
    public boolean abHit;
}
