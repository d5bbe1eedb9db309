/*
 * Constants naming the database and giving its schema version.
 */
package net.torrilor.csdnplus.bean.db;

public class AppDataBase {
    public static final String NAME = "AppDataBase";

    public static final int VERSION = 4;
}
