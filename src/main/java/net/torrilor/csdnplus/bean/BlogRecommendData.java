/*
 * One recommended item: author, title, link, tag, type, strategy, pictures, interaction text,
 * report data and an upData flag.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class BlogRecommendData {
    public String username;
    public String title;
    public String url;
    public String tag;
    public String type;
    public String strategy;
    public boolean upData;
    public List<String> picList;
    public String interactionDescription;
    public ReportDataBean report_data;



}
