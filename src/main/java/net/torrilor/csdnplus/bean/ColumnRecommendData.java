/*
 * Recommended column item: its target type and URLs, column id and title, author names, preview
 * images, strategy and audience fields, report data and an upData flag.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

/**
 * 推荐数据
 */
public class ColumnRecommendData {

    public String type;
    public String url;
    public String columnId;
    public String columnTitle;
    public String title;
    public String strategy; //策略
    public String user_name; //用户名
    public String nickname; //昵称


    public List<String> images;
    public String people; //人群
    public ReportDataBean report_data;
    public boolean upData;

    public String columnUrl;
}
