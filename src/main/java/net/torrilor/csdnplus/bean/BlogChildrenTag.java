/*
 * A flat record of public string fields plus isSelect, the only boolean, which any code can set
 * directly.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class BlogChildrenTag implements Serializable {
    public String id;
    public String label;
    public String cateId;
    public String keywords;
    public String desc;
    public String inUse;
    public String createAt;
    public String updateAt;
    public String labelId;
    public String delBookId;
    public boolean isSelect;
}
