/*
 * Single-method callback that passes one BbsSection to its implementer.
 */
package net.torrilor.csdnplus.bean;

public interface ISelectBbsSection {
	public void getSelectedBbsSection(BbsSection section);
}
