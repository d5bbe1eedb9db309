/*
 * Holds one e-book search hit as public fields; because it is Serializable, report_data's type
 * must also be serializable for default serialization to succeed.
 */
package net.torrilor.csdnplus.bean.gw;

import java.io.Serializable;

import net.torrilor.csdnplus.bean.ReportDataBean;

/**
 * @Description ebook搜索
 */
public class EpubSearchDetailResp implements Serializable {

    public ReportDataBean report_data;
    public String title;
    public String ebookName;
    public String packageVersion;
    public String url;
    public String digest;


}
