/*
 * Carries the fields used to start a WeChat payment, plus a static order number shared by all
 * instances.
 */
package net.torrilor.csdnplus.pay;

/**
 * @类描述：微信订单相关的参数
 */
public class WxPayOrderParams {
	public static String OrderNum = ""; // 用于判断订单状态pay
	public String appId = "";
	public String partnerId = "";
	public String prepayId = "";
	public String out_trade_no = "";
	public String nonceStr = "";
	public String timeStamp = "";
	public String packageValue = "";
	public String sign = "";
	public String extData = "";

	@Override
	public String toString() {
		// Joins only the signing fields with commas; out_trade_no and extData are left out.
		return appId + "," + partnerId + "," + prepayId + "," + nonceStr + ","
				+ timeStamp + "," + packageValue + "," + sign;
	}
}
