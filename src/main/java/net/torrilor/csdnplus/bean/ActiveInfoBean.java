/*
 * Serializable record of one activity, held in public fields. Two getters return "0" in place of
 * an empty heat or join count.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

import unnamed.StringUtils2;

public class ActiveInfoBean implements Serializable {
    public int id;
    public String title;
    public String description;
    public String url;
    public String activityUrl;
    public String endTime;
    public String pictureUrl;
    public String content;
    public String createAt;
    /**
     * status has no access modifier, so only code in this package can read or set it.
     */
    int status;
    public String joinNum;
    public String heat;

    public String getHeat() {
        // Whatever StringUtils2.isEmpty treats as empty is replaced by the text "0"; any other
        // value is returned unchanged.
        if(StringUtils2.isEmpty(this.heat)){
            return "0";
        }else{
            return this.heat;
        }
    }

    public String getJoinNum() {
        if(StringUtils2.isEmpty(this.joinNum)){
            return "0";
        }else{
            return this.joinNum;
        }
    }
}
