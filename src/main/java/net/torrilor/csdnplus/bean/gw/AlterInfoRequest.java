package net.torrilor.csdnplus.bean.gw;

/**
 * person_key selects the item and person_value its new text; the typed fields below stay 0 or null
 * when unused.
 */
public class AlterInfoRequest {
    /**
     * person_key : 修改项
     * person_value : 修改内容
     * person_key=realname  姓名
     * person_key=birthday   生日
     * person_key=gradschool 毕业学校
     * person_key=curcompany  当前公司
     * person_key=industrytype 公司属于的行业
     * person_key=curjob  当前职位
     * person_key=workstartdate  开始工作时间
     * person_key=selfdesc  自我介绍
     * person_key=edudegree  学位 1 学术型硕士 2 专业型硕士 3 工商管理专业硕士 4 博士
     * person_key=gender  1 男，2 女
     * person_key=province 城市、省份代码
     * person_key=city 省份、城市代码
     */

    public String person_key;
    public String person_value;
    public String realname;
    public String birthday;
    public String gradschool;
    public String curcompany;
    public String curjob;
    /**
     * Stays 0 unless set; the list above names only 1 and 2.
     */
    public int gender;
    public int province;
    public int city;
    public int industrytype;
    public String workstartdate;
    public String selfdesc;
    public String edudegree;
}
