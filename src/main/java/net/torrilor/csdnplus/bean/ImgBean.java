/*
 * A mutable pair of strings with getters and setters. It is Serializable so it can sit inside a
 * serialized hot-rank entry's image list.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

/**
 * 热榜条目里的一张图片：pic 为图片地址，url 为点击跳转地址。
 */
public class ImgBean implements Serializable {
    private String url;
    private String pic;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
