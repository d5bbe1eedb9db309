/*
 * One configured block of the college page: its title, links, picture, sort order, type and
 * display setting, plus the courses it lists.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class CollegeItemBean {

    public int config_id;
    public String link_url;
    public int project_id;
    public String title;
    public int type;
    public String more_url;
    public int sort;
    public String jump_url;
    public String pic_file;
    public int id;
    public String display;
    public List<CollegeCourseBean> list;
}
