// Stand-in for the Aliyun player SDK (com.aliyun.player): the list player, which plays one of the URLs added to it by id.
package com.aliyun.player;

public interface AliListPlayer extends AliPlayer {

    void addUrl(String url, String uid);

    void moveTo(String uid);

    void setPreloadCount(int count);
}
