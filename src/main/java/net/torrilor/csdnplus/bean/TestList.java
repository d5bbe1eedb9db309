/*
 * Holds a single text body and no other state.
 */
package net.torrilor.csdnplus.bean;

public class TestList {
	public String body;
}
