/*
 * Holds a text payload, error text, an is_god flag and an int status.
 */
package net.torrilor.csdnplus.bean;

public class PublishGeek {
	public String data;
	public String error;
	public boolean is_god;
	public int status;
}
