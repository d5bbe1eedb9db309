/*
 * Describes one downloadable web file. The getters for size and type substitute readable fallback
 * text when the stored value is empty; the other getters return the fields unchanged.
 */
package net.torrilor.csdnplus.bean;

import net.torrilor.tools.file.FileUtils;

import unnamed.StringUtils2;

public class WebDownload {

    private String id;
    private String fileName;
    private String downloadurl;
    private String Referer;
    private String fileType;
    private String fileTypeUrl;
    private String fileSize;



    public String getDownloadurl() {
        return downloadurl;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Falls back to "未知大小" when fileSize is empty.
     */
    public String getFileSize() {
        return StringUtils2.isNotEmpty(fileSize) ? fileSize : "未知大小";
    }

    /**
     * Uses the stored fileType when it is set. When it is empty, the type is built from fileName's
     * extension: an extension of pdf gives "pdf文件", and a name with no extension gives "未知文件".
     */
    public String getFileType() {
        if(StringUtils2.isEmpty(fileType)){
            return StringUtils2.isNotEmpty(FileUtils.getFileExtension(fileName))? FileUtils.getFileExtension(fileName) +"文件": "未知文件";
        }else {
            return fileType;
        }

    }

    public String getFileTypeUrl() {
        return fileTypeUrl;
    }

    public String getId() {
        return id;
    }

    public String getReferer() {
        return Referer;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileTypeUrl(String fileTypeUrl) {
        this.fileTypeUrl = fileTypeUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The field is spelled with a capital R (Referer), so the parameter does not shadow it and no
     * this. prefix is needed.
     */
    public void setReferer(String referer) {
        Referer = referer;
    }

}
