/*
 * Result of a document upload: an id, a url, a file name and the file size as a long.
 */
package net.torrilor.csdnplus.bean;

public class DocUploadResult {
    public String id;
    public String url;
    public String fileName;
    public long fileSize;

    public DocUploadResult() {
    }
}
