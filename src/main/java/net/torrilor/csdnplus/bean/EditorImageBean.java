/*
 * Wraps the local path of an editor image, set at construction and left public.
 */
package net.torrilor.csdnplus.bean;

public class EditorImageBean {

    public EditorImageBean(String localPath) {
        this.localPath = localPath;
    }

    /**
     * 文件的本地路径
     */
    public String localPath;
}
