/*
 * Serializable public-field holder for user names, avatar URL, self description and focus flag.
 */
package net.torrilor.csdnplus.bean.blin;

import java.io.Serializable;

public class User implements Serializable {

    public String nickname, username, avatarurl, selfdesc;
    public boolean isFocus;

}
