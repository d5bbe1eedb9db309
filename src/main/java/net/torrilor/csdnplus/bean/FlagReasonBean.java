package net.torrilor.csdnplus.bean;

public class FlagReasonBean  {

    /**
     * id : 9
     * dictType : ARTICLE_REPORT_TYPE
     * enName : REMARK
     * cnName : 其他
     * status : 1
     * remark : null
     * createUser : null
     * createTime : null
     * updateTime : 1566205615000
     * updateUser : null
     */

    public int id;
    /**
     * id and status are ints and read 0 when absent; every String field reads null.
     */
    public String dictType;
    public String enName;
    public String cnName;
    public int status;
    public String remark;
    public String createUser;
    public String createTime;
    public String updateTime;
    public String updateUser;
}
