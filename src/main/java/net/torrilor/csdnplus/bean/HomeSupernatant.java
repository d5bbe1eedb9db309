/*
 * Holds one flag, isShowHomeSupernatant, which defaults to false.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class HomeSupernatant implements Serializable {
    public boolean isShowHomeSupernatant;
}
