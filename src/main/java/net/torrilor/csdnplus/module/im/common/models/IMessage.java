/*
 * Defines what a chat message exposes: an id, its text, a time already formatted as a string, an
 * int type and a send status. Most MessageType kinds come in SEND_ and RECEIVE_ pairs.
 */
package net.torrilor.csdnplus.module.im.common.models;

public interface IMessage {

    enum MessageType {
        SEND_TEXT,
        RECEIVE_TEXT,
        SEND_IMAGE,
        RECEIVE_IMAGE,
        SEND_CODE, // 发送代码块
        RECEIVE_CODE, // 接受代码块
        SEND_GRAPHIC, // 发送图文回复
        RECEIVE_GRAPHIC, // 接受图文回复
        SEND_REDENVELOPE, // 发送红包消息
        RECEIVE_REDENVELOPE, // 接收红包消息
        RECEIVE_TASK_REDENVELOPE, // 任务红包消息
        SYSTEM_TIP, // 系统消息提醒
        RECEIVE_ASK, // 邀请消息
        RECEIVE_SYSTEM_NOTIFICATION,
        RECEIVE_BIG_EMOJI, // 接受表情包消息
        SEND_BIG_EMOJI, // 发送表情包消息
        RECEIVE_DEFAULT,
        SEND_DEFAULT
    }

    enum MessageStatus {
        CREATED,
        SEND_GOING,
        SEND_SUCCEED,
        SEND_FAILED

    }


    String getMsgId();

    String getText();

    String getTimeString();

    /**
     * Returns an int rather than MessageType, so this interface does not enforce how numbers map
     * to enum kinds.
     */
    int getType();

    MessageStatus getMessageStatus();
}
