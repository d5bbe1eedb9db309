/*
 * One row of a medal list, either a title row or a body row; the no-argument constructor makes
 * every new item a body row by default.
 */
package net.torrilor.csdnplus.bean;

public class NewMedalItem {

    public final static int TYPE_MEDAL_TITLE = 1;

    public final static int TYPE_MEDAL_BODY = 2;

    public  String name;

    public  String sourceUrl;

    public  String description;

    public int medalType;

    public boolean whetherHave;

    public boolean iSelected;

    public int medalId;

    public String imageUrl;

    public NewMedalItem(){
        medalType = TYPE_MEDAL_BODY;
    }

}
