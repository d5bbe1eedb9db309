/*
 * Pairs a category tree with a list of integer prices.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class UploadUserMsgBean {

    public UploadClassCategoryBean category;
    public List<Integer> paySourcePriceList;
}
