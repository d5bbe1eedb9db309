/*
 * Declares no fields, so an instance carries no data beyond its type.
 */
package net.torrilor.csdnplus.bean;

public class HomeTopNavUpdateEvent {
}
