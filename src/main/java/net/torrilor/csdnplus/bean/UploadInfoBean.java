/*
 * Holds three strings, media_id, upload_addr and upload_auth, with plain accessors. None is
 * checked or decoded here, so each comes back exactly as set, and null by default.
 */
package net.torrilor.csdnplus.bean;

public class UploadInfoBean {
    /**
     * media_id : YOUR_MEDIA_ID
     * upload_addr : YOUR_UPLOAD_ADDRESS
     * upload_auth : YOUR_UPLOAD_AUTH
     */

    private String media_id;
    /**
     * The snake_case names match the keys in the sample above.
     */
    private String upload_addr;
    private String upload_auth;

    public String getUpload_auth() {
        return upload_auth;
    }

    public void setUpload_auth(String upload_auth) {
        this.upload_auth = upload_auth;
    }

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getUpload_addr() {
        return upload_addr;
    }

    public void setUpload_addr(String upload_addr) {
        this.upload_addr = upload_addr;
    }
}
