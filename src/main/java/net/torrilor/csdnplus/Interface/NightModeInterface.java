package net.torrilor.csdnplus.Interface;

/**
 * 实现夜间模式和日间模式的回调接口，在各个Activity中实现，当用户点击夜间模式选项时，调用该接口的实现方法，进行刷新UI操作。
 * 
 */
public interface NightModeInterface {
	/**
	 * 在各个Activity中对用户点击夜间模式选项的处理方法
	 * 
	 * @param state
	 *            当前夜间模式的状态
	 */

	public void nightMode(String state);
}
