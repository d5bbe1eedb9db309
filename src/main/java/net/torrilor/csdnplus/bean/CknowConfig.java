/*
 * Serializable config that carries a single URL string.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class CknowConfig implements Serializable {

    public String cknowUrl;

}
