/*
 * Holds title, description and cover strings from the constructor; id and isUpdateList stay 0 and
 * false unless set directly.
 */
package net.torrilor.csdnplus.bean.event;

public class TeamUpdate {
    public int id;

    public String title,desc,cover;
    public boolean isUpdateList;

    public TeamUpdate(String title,String desc,String cover){
        this.title=title;
        this.desc=desc;
        this.cover=cover;
    }
}
