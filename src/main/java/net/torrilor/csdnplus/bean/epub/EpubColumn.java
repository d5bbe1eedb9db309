/*
 * Serializable column record with public mutable fields and no behavior; coverList is never
 * initialized here, so it stays null until assigned.
 */
package net.torrilor.csdnplus.bean.epub;

import java.io.Serializable;
import java.util.ArrayList;

public class EpubColumn implements Serializable {
    public int id;
    public String background;
    public String icon;
    public String columnDesc;
    public String columnName;
    public String path;
    public int status;
    public int type;
    public ArrayList<String> coverList;

}
