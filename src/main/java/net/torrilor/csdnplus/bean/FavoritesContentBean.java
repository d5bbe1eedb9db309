/*
 * Holds one favorites entry: its author, source, folder and ids. The content is kept as an untyped
 * object and handed back as JSON text rebuilt by fastjson.
 */
package net.torrilor.csdnplus.bean;

import com.alibaba.fastjson.JSON;

/**
 * @Description: 收藏文件内容返回类
 */
public class FavoritesContentBean {

    private String Author;
    /**
     * Typed as Object so that whatever structure setContent receives is kept as is, until
     * getContent serializes it.
     */
    private Object content;
    private int FolderID;
    private int ID;
    private String Source;
    private int SourceID;

    public String getAuthor() {
        return Author;
    }

    /**
     * Returns null when content is null. Otherwise it serializes content again on every call, so a
     * map holding a=1 comes back as the text {"a":1}, and later changes to that object show up in
     * the next result.
     */
    public String getContent() {
        if (content!=null){
            return JSON.toJSONString(content);
        }
        else {
            return null;
        }
    }

    public int getFolderID() {
        return FolderID;
    }

    public int getID() {
        return ID;
    }

    public String getSource() {
        return Source;
    }

    public int getSourceID() {
        return SourceID;
    }

    public void setAuthor(String Author) {
        this.Author = Author;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setFolderID(int FolderID) {
        this.FolderID = FolderID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public void setSourceID(int SourceID) {
        this.SourceID = SourceID;
    }
}
