// Stand-in for the Aliyun player SDK (com.aliyun.player): the single-video player.
package com.aliyun.player;

public interface AliPlayer extends IPlayer {
}
