/*
 * Credential strings plus the bucket and object names an upload targets, as public fields.
 */
package net.torrilor.csdnplus.bean;

public class ObsAuthBean {
    public String access;

    public String bucketName;

    public String objectName;

    public String secret;

    public String securityToken;
}
