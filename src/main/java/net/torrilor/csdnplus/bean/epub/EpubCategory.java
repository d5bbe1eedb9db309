/*
 * Serializable category record whose id, name and sort are all public strings.
 */
package net.torrilor.csdnplus.bean.epub;

import java.io.Serializable;

/**
 * 电子书分类
 */
public class EpubCategory implements Serializable {

    public String id;
    public String name;
    public String sort;
}
