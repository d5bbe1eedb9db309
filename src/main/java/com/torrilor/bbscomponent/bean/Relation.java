/*
 * Serializable type with no fields; an instance carries no data.
 */
package com.torrilor.bbscomponent.bean;

import java.io.Serializable;

public class Relation implements Serializable {
}
