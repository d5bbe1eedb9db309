/*
 * Wraps the top-level list of category tree nodes under the field category.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class UploadClassCategoryBean {


    public List<UploadClassBean> category;
}
