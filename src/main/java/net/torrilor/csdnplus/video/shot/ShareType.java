/*
 * Share actions offered by the screenshot panel, each with a display title and, for the first six,
 * the matching SHARE_MEDIA target.
 */
package net.torrilor.csdnplus.video.shot;

import com.umeng.socialize.bean.SHARE_MEDIA;

public enum  ShareType{

    SINA("微博", SHARE_MEDIA.SINA), WX("微信", SHARE_MEDIA.WEIXIN),WXCIRCLE("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE), QQ("QQ",SHARE_MEDIA.QQ), QZONE("QQ空间",SHARE_MEDIA.QZONE),DING("钉钉",SHARE_MEDIA.DINGTALK),
    SAVE_PICTURE("保存相册"),FLOAT("加入浮窗"),REPORT("举报"),COPY("复制链接"),FONT("字体"),POSTER("海报"),MORE("更多");

    /**
     * Entries built with this constructor leave umShare null, so getShareMedia returns null for
     * them.
     */
    ShareType(String title) {
        this.title = title;
    }


    ShareType(String title, SHARE_MEDIA umShare) {
        this.title = title;
        this.umShare = umShare;
    }

    String title;

    SHARE_MEDIA umShare;


    public SHARE_MEDIA getShareMedia(){
        return umShare;
    }

    public String getTitle() {
        return title;
    }
}
