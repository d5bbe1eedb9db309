/*
 * An empty serializable type that declares no fields or methods.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class RecommendExperts implements Serializable {
}
