/*
 * Pairs a list of image address strings with an int index.
 */
package net.torrilor.csdnplus.bean;

import java.util.ArrayList;

public class JsImagesPreview {
    //展示图片： 1、当前下标 2、列表
    public ArrayList<String> images;
    public int currentIndex;
}
