package net.torrilor.csdnplus.bean.event;

/**
 * 关闭 EPUB Cate.
 */
public class EpubCateClose {
}
