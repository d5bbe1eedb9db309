/*
 * Wraps a list of ebook entries under epub.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class VipRankEpubBean {

    public List<VipEpubBean> epub;

}
