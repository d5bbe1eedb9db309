/*
 * Serializable certification details: whether the user is certified, the linked organization and
 * its level.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

/**
 * 证书内容
 */
public class CertInfoBean implements Serializable {

    public boolean isCertification;
    /**
     * 证书关联的单位名称
     */
    public String org;

    /**
     * 证书的层级或者待遇
     */
    public String bala;
}
