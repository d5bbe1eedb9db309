/*
 * Wraps a HomeDynamicResponse payload together with type and words strings.
 */
package net.torrilor.csdnplus.bean;

public class NewDynamicResponse {
    public HomeDynamicResponse data;
    public String type;
    public String words;
}
