// Stand-in for Umeng share (com.umeng.socialize): the platforms the code names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA,
    DINGTALK,
    WXWORK,
    BYTEDANCE,
    HONOR
}
