/*
 * Serializable listing record for one e-book, made only of public mutable fields. Flags such as
 * isBuy, isVipFree and isEbookVipFree are ints rather than booleans, and createdAt and updatedAt
 * are ints too, so whatever fills them sets their meaning.
 */
package net.torrilor.csdnplus.bean.epub;

import java.io.Serializable;
import java.util.ArrayList;

public class EpubItem implements Serializable {
    public int id;//电子书id
    public String cover;//封面地址
    public String encryption;//加密方式
    public String name;//电子书名称
    public String author;//作者
    public int categoryId;//分类
    /**
     * Null until assigned; nothing in this class creates the list, which sits beside the single
     * int categoryId.
     */
    public ArrayList<EpubCategory> categoryList;
    public String description;//描述
    public int readWords;
    public double price;
    public int isBuy;
    public int isVipFree;
    public int isEbookVipFree;
    public String filename;
    public int status;//状态
    public int pressId;
    public int createdAt;
    public int updatedAt;
    public int platform;
    public String packageVersion;
    public int totalWords;
    public String recommendDesc;

}
