/*
 * Groups an uploaded file's details, its category tree and two edit-permission flags.
 */
package net.torrilor.csdnplus.bean;

public class UploadEditBean {

    public UploadFileBean result;
    public UploadClassCategoryBean category;
    public boolean canEditFansCanDownload;
    public boolean canEditVipShareBenefit;


}
