package net.torrilor.csdnplus.video.tips;

public enum PlayStatus {
    NORMAL, //准备播放
    LOADING, //加载
    /**
     * FREE is handled like START. PlayView shows only the play button for it.
     */
    FREE,
    CONTINUE,  //继续播放
    START,  //准备播放
    NET, //网络不稳定
    RELOADING, //播放错误
    FINISH_HAS_NEXT,  //播放结束-有下一节视频
    FINISH_NO_NEXT, //播放结束-no下一节视频
    ERROR, //错误
    VIP, //需要购买
}
