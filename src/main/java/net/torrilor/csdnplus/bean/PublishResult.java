/*
 * Holds one error text and an int status.
 */
package net.torrilor.csdnplus.bean;

public class PublishResult {
	public String errors;
	public int status;
}
