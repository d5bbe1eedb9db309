/*
 * Links a local file path to a url and a file MD5 string.
 */
package net.torrilor.csdnplus.bean;

public class EditorResInfo {
    public String localFilePath;
    public String url;
    public String fileMD5;
}
