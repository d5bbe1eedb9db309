/*
 * Serializable value holder: a version string, an integer command id, an integer zip flag, and a
 * nested body with user id, app id, token, group id and app version. Both levels are filled
 * through their all-argument constructors and stay mutable through plain setters. Nothing is
 * validated or defaulted, so any string field or the body may be null. The outer toString embeds
 * the body's toString, so one line shows every field, the token included.
 */
package net.torrilor.csdnplus.module.im;

import java.io.Serializable;

public class HeartbeatAndShakehandsBean implements Serializable {
    private BodyBean body;
    private int cmdId;
    private int isZip;
    private String ver;

    /**
     * Static nested class, so a body can be built and serialized without an outer instance.
     */
    public static class BodyBean implements Serializable {
        private String appId;
        private String appVersion;
        private String groupId;
        private String imToken;
        private String userId;

        /**
         * The argument order differs from the field order: userId comes first and appVersion last,
         * so positional callers must follow this signature.
         */
        public BodyBean(String userId, String appId, String imToken, String groupId, String appVersion) {
            this.userId = userId;
            this.appId = appId;
            this.imToken = imToken;
            this.groupId = groupId;
            this.appVersion = appVersion;
        }

        public String getAppId() {
            return this.appId;
        }

        public String getAppVersion() {
            return this.appVersion;
        }

        public String getGroupId() {
            return this.groupId;
        }

        public String getImToken() {
            return this.imToken;
        }

        public String getUserId() {
            return this.userId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setImToken(String imToken) {
            this.imToken = imToken;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String toString() {
            return "BodyBean{userId='" + this.userId + "', appId='" + this.appId + "', imToken='" + this.imToken + "', groupId='" + this.groupId + "', appVersion='" + this.appVersion + "'}";
        }
    }

    /**
     * Takes ver first and body last; isZip is stored exactly as passed, with no range check.
     */
    public HeartbeatAndShakehandsBean(String ver, int cmdId, int isZip, BodyBean body) {
        this.ver = ver;
        this.cmdId = cmdId;
        this.isZip = isZip;
        this.body = body;
    }

    public BodyBean getBody() {
        return this.body;
    }

    public int getCmdId() {
        return this.cmdId;
    }

    public int getIsZip() {
        return this.isZip;
    }

    public String getVer() {
        return this.ver;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public void setIsZip(int isZip) {
        this.isZip = isZip;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String toString() {
        return "Bean{ver='" + this.ver + "', cmdId=" + this.cmdId + ", isZip=" + this.isZip + ", body=" + this.body + '}';
    }
}
