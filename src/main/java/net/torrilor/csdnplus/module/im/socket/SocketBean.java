/*
 * Holds one message pushed over the private-message long connection as a plain bean. It has a
 * numeric command id and a body, whose nested ext and extra objects carry sender, status and
 * attachment details. The message content stays a JSON string inside the body, so a reader must
 * parse it separately after reading this object. Each nested level implements Serializable,
 * because default Java serialization writes every referenced object in turn and fails on one that
 * isn't serializable.
 */
package net.torrilor.csdnplus.module.im.socket;

import java.io.Serializable;

/**
 * 私信长链下发的消息：cmdId 为命令号，body 为内容
 */
public class SocketBean implements Serializable {

    /**
     * This is a primitive int, so it reads 0 when never set, and 0 can't be told apart from a
     * missing command.
     */
    private int cmdId;
    /**
     * Null until set, so code that reaches into ext or extra must check each level for null.
     */
    private BodyBean body;

    public int getCmdId() {
        return cmdId;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * The payload of one pushed message. imType, jumpTag and popularityWord have getters but no
     * setters, so code using this class's methods can only read them.
     */
    public static class BodyBean implements Serializable {
        private String message;//MessageBean 的 JSON
        /**
         * Kept as raw text; nothing here parses it into a date or number, so any ordering by time
         * needs an explicit parse first.
         */
        private String time;
        /**
         * Null until set, so a message without attributes has no ext.
         */
        private ExtBean ext;
        /*顶部提示条*/
        private String report_data;
        private String imType;
        private String jumpTag;
        /**
         * This description is separate from the one in ExtraBean; the two never share a value.
         */
        private String description;
        private String popularityWord;
        private String url;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public ExtBean getExt() {
            return ext;
        }

        public void setExt(ExtBean ext) {
            this.ext = ext;
        }

        public String getReport_data() {
            return report_data;
        }

        public void setReport_data(String report_data) {
            this.report_data = report_data;
        }

        public String getImType() {
            return imType;
        }

        public String getJumpTag() {
            return jumpTag;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPopularityWord() {
            return popularityWord;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * 消息属性：messageStatus 为 4 时表示消息被删除
         */
        public static class ExtBean implements Serializable {
            /**
             * Plain string identifier; nothing here checks that it is unique or non-empty.
             */
            private String messageId;
            private String from;
            private String fromAvatar;
            /**
             * fromNick has a getter but no setter, so code using this class's methods can only
             * read it.
             */
            private String fromNick;
            private String userId;
            /**
             * receiveId has a getter but no setter, so it can only be read through this class's
             * methods.
             */
            private String receiveId;
            /**
             * chatType, messageType, messageStatus, sessionType and relation are primitive ints.
             * Each reads 0 when never set, never null, so 0 must be handled as an ordinary value.
             */
            private int chatType;
            private int messageType;
            private int messageStatus;
            private int sessionType;
            private int relation;
            /**
             * tips has a getter but no setter, so it can only be read through this class's
             * methods.
             */
            private String tips;
            /**
             * Null until set, so messages without an attachment have no extra and callers must
             * check before reading it.
             */
            private ExtraBean extra;

            public String getMessageId() {
                return messageId;
            }

            public void setMessageId(String messageId) {
                this.messageId = messageId;
            }

            public String getFrom() {
                return from;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public String getFromAvatar() {
                return fromAvatar;
            }

            public void setFromAvatar(String fromAvatar) {
                this.fromAvatar = fromAvatar;
            }

            public String getFromNick() {
                return fromNick;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getReceiveId() {
                return receiveId;
            }

            public int getChatType() {
                return chatType;
            }

            public void setChatType(int chatType) {
                this.chatType = chatType;
            }

            public int getMessageType() {
                return messageType;
            }

            public void setMessageType(int messageType) {
                this.messageType = messageType;
            }

            public int getMessageStatus() {
                return messageStatus;
            }

            public int getSessionType() {
                return sessionType;
            }

            public void setSessionType(int sessionType) {
                this.sessionType = sessionType;
            }

            public int getRelation() {
                return relation;
            }

            public void setRelation(int relation) {
                this.relation = relation;
            }

            public String getTips() {
                return tips;
            }

            public ExtraBean getExtra() {
                return extra;
            }

            public void setExtra(ExtraBean extra) {
                this.extra = extra;
            }
        }

        /**
         * 红包、图文等消息的附加内容
         */
        public static class ExtraBean implements Serializable {
            /**
             * This is a boxed Long, so it stays null when absent instead of 0. Unboxing it into a
             * plain long would throw a NullPointerException for such messages, so compare with
             * null first.
             */
            private Long botId;
            private String flag;
            private String fromNickname;
            private String orderNo;
            private String payOrderNo;
            /**
             * The amount is kept as a string, so no rounding or parsing happens here, and any
             * arithmetic needs an explicit conversion first.
             */
            private String money;
            /**
             * The start and end times are both plain strings. Comparing them as times needs
             * parsing, because string order only matches time order for fixed-width formats.
             */
            private String startTime;
            private String endTime;
            private String title;
            private String content;
            private String picUrl;
            private String description;

            /**
             * Can return null; see the note on the field before unboxing.
             */
            public Long getBotId() {
                return botId;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getFromNickname() {
                return fromNickname;
            }

            public void setFromNickname(String fromNickname) {
                this.fromNickname = fromNickname;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getPayOrderNo() {
                return payOrderNo;
            }

            public void setPayOrderNo(String payOrderNo) {
                this.payOrderNo = payOrderNo;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }
}
