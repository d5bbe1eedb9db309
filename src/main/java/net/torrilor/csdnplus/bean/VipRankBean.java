/*
 * Three public lists, blog, epub and freeCourse, each null until assigned.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class VipRankBean {
    public List<VipBlogBean> blog;
    public List<VipEpubBean> epub;
    public List<VipCourseBean> freeCourse;
}
