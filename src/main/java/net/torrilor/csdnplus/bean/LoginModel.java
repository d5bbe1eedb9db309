/*
 * Carries a single public int type, 0 by default.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class LoginModel implements Serializable {
    public int type;
}
