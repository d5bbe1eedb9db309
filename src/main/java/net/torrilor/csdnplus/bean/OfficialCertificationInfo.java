package net.torrilor.csdnplus.bean;

/**
 * 官方认证信息
 */
public class OfficialCertificationInfo {
    /**
     * 是否官方认证
     */
    public boolean officialCertification;

    /**
     * 官方认证描述
     */
    public String officialCertificationDesc;

    /**
     * 官方认证标识icon
     */
    public String officialCertificationImg;
}
