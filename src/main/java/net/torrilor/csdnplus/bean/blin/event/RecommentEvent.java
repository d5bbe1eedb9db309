/*
 * Empty marker class; the type itself is the only information it carries.
 */
package net.torrilor.csdnplus.bean.blin.event;

public class RecommentEvent {}
