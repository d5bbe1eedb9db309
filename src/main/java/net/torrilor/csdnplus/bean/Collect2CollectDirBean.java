/*
 * Mutable bean linking a user's entry to a collection folder. It holds string timestamps, int
 * identifiers, a user name and the nested CollectDirBean folder. Each field has a getter and
 * setter that store and return it unchanged, with no validation.
 */
package net.torrilor.csdnplus.bean;

public class Collect2CollectDirBean {

    private String CreatedAt;
    private String UpdatedAt;
    private int ID;
    private String Username;
    private int FolderID;
    private int IP;
    /**
     * Set independently of FolderID: each setter changes only its own field, so nothing here keeps
     * the two in step.
     */
    private CollectDirBean Folder;

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String CreatedAt) {
        this.CreatedAt = CreatedAt;
    }

    public String getUpdatedAt() {
        return UpdatedAt;
    }

    public void setUpdatedAt(String UpdatedAt) {
        this.UpdatedAt = UpdatedAt;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }

    public int getFolderID() {
        return FolderID;
    }

    public void setFolderID(int FolderID) {
        this.FolderID = FolderID;
    }

    public int getIP() {
        return IP;
    }

    public void setIP(int IP) {
        this.IP = IP;
    }

    public CollectDirBean getFolder() {
        return Folder;
    }

    public void setFolder(CollectDirBean Folder) {
        this.Folder = Folder;
    }

}
