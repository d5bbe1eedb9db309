/*
 * Serializable class with no fields or methods, so its instances carry no data.
 */
package net.torrilor.csdnplus.module.im.common.dao;

import java.io.Serializable;

public class GetUnRead implements Serializable {

}
