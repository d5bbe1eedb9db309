/*
 * Single-method callback that passes a type code and a reason code as ints.
 */
package net.torrilor.csdnplus.bean;

public interface IDelOrRepReason {
	public void getDelOrRepReason(int type, int reason);
}
