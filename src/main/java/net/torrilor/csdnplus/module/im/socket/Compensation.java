/*
 * An empty Serializable type with no fields or methods.
 */
package net.torrilor.csdnplus.module.im.socket;

import java.io.Serializable;

public class Compensation implements Serializable {
}
