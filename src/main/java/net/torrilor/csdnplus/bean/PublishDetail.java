/*
 * An empty serializable type with no fields or methods of its own.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class PublishDetail implements Serializable {
}
