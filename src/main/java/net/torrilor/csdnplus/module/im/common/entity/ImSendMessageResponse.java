/*
 * Result of sending a message: the server's message id string and an image URL, with plain
 * accessors.
 */
package net.torrilor.csdnplus.module.im.common.entity;

import java.io.Serializable;

/**
 * 发送私信结果
 */
public class ImSendMessageResponse implements Serializable {

    /**
     * Same type as ChatBean.messageId, the value that ChatBean.getMsgId returns.
     */
    private String messageId;
    private String imageUrl;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
