/*
 * Carries one uploaded resource's details for Java serialization: text, category, counters, price
 * data, review state and edit-permission flags.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes every field, so tag's type UploadTagBean also implements Serializable,
 * and paySourcePriceList uses ArrayList, which is serializable too.
 */
public class UploadFileBean implements Serializable {

    public String auditreason;
    public String title;
    public String description;
    public String categoryId;
    public String category;
    public int downloadNum;
    public int sourceSize;
    public String pubDate;
    public int pos;
    public int commentNum;
    public String sourceUrl;
    public String id;
    public int price;
    public int sourceScore;//分数
    public int pubType;
    public int scoreNum;
    public int favNum;

    public String fileIcon;
    public boolean isVipSource;

    public UploadTagBean tag;

    public int status;
    public String fileType;
    public String username;
    public ArrayList<Integer> paySourcePriceList;

    public boolean fansCanDownload;
    public boolean agreeAdjustPrice;
    public boolean isAgreeAdjustPrice;
    public int joinInActivities;

    public boolean isEssence;
    public boolean setZeroScoreByCopyright;
    public boolean isHistorySourceForPay;
    public boolean canEditIsEssence;
    public boolean canEditPaySources;
    public boolean isAgreeChangeScore;
    public boolean isOldDelSource;
    public boolean canEditFansCanDownload;
    public boolean canEditVipShareBenefit;
}
