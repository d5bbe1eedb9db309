package net.torrilor.csdnplus.bean;

/**
 * VIP用户上传限制
 * canEditFansCanDownload	boolean	true	禁止编辑－允许粉丝下载
 * canEditVipShareBenefit	boolean	true	禁止编辑－VIP且分享得收益
 * category	object	{}	vip自定义分类
 */
public class UserUploadLimitBean {
    public boolean canEditFansCanDownload;
    public boolean canEditVipShareBenefit;
    /**
     * category is null when not set; both booleans default to false.
     */
    public UploadClassCategoryBean category;
}
