/*
 * Holds one saved favourite: title, author, url, domain, source and description, plus numeric ids
 * for the entry, its source and its folder, and an int Dateline. Private PascalCase fields are
 * exposed through getters and setters whose names keep that casing.
 */
package net.torrilor.csdnplus.bean;

public class CollectBean {
    /**
     * An int, so it holds values only up to 2147483647.
     */
    private int Dateline;
    private String Description;
    private String Username;
    private int SourceID;
    private String Title;
    private String Author;
    /**
     * ID, SourceID and FolderID are separate ints; a new instance has all three at 0.
     */
    private int ID;
    private int FolderID;
    private String Domain;
    private String URL;
    /**
     * Source sits beside Domain and URL as plain strings, and the setters store them without
     * checks.
     */
    private String Source;

    public int getDateline() {
        return Dateline;
    }

    public void setDateline(int Dateline) {
        this.Dateline = Dateline;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }

    public int getSourceID() {
        return SourceID;
    }

    public void setSourceID(int SourceID) {
        this.SourceID = SourceID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String Author) {
        this.Author = Author;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getFolderID() {
        return FolderID;
    }

    public void setFolderID(int FolderID) {
        this.FolderID = FolderID;
    }

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String Domain) {
        this.Domain = Domain;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }
}
