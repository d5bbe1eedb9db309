/*
 * Holds storage access credentials with an expiration and a security token, the upload target
 * (bucket, region, endpoint and object key), and a file address.
 */
package net.torrilor.csdnplus.bean;

public class UploadOssAuthorBean {

    public String accessKeyId;
    public String accessKeySecret;
    public String bucket;
    public String expiration;
    public String region;
    public String securityToken;
    /**
     * Starts as an empty string rather than null, so it stays non-null unless something assigns
     * null.
     */
    public String endpoint = "";
    public String objectKey;

    public String fileAddr;


    /**
     * Builds a one-line dump of every field except fileAddr.
     */
    @Override
    public String toString() {
        return "UploadOssAuthorBean{" +
                "accessKeyId='" + accessKeyId + '\'' +
                ", accessKeySecret='" + accessKeySecret + '\'' +
                ", bucket='" + bucket + '\'' +
                ", expiration='" + expiration + '\'' +
                ", region='" + region + '\'' +
                ", securityToken='" + securityToken + '\'' +
                ", endpoint='" + endpoint + '\'' +
                ", objectKey='" + objectKey + '\'' +
                '}';
    }
}
