/*
 * Empty serializable type with no fields or methods, so it carries no data.
 */
package net.torrilor.csdnplus.module.follow.bean;

import java.io.Serializable;

public class TheRefreshFollow implements Serializable {
}
