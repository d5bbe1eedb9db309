// Stand-in for the Aliyun player SDK (com.aliyun.player): the kinds of info the player reports.
package com.aliyun.player.bean;

public enum InfoCode {
    CurrentPosition,
    BufferedPosition,
    AutoPlayStart
}
