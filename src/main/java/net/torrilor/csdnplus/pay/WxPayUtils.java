/*
 * Copies a WeChat order response into WxPayOrderParams and records its order number in the shared
 * static field.
 */
package net.torrilor.csdnplus.pay;

/**
 * @类描述：微信支付参数处理
 */
public class WxPayUtils {

	// 将WxPayOrderInterface转化为WxPayOrderParams
	public static WxPayOrderParams getWxPayParams(WxPayOrderInterface wpoi) {
		// Reads data and the nested para objects without null checks, so any missing part throws;
		// extData keeps its empty default.
		WxPayOrderParams params = new WxPayOrderParams();
		params.sign = wpoi.data.sign;
		params.nonceStr = wpoi.data.noncestr;
		params.prepayId = wpoi.data.prepayid;
		params.timeStamp = wpoi.data.timestamp;
		params.packageValue = wpoi.para.signPara.packageName;
		params.appId = wpoi.para.signPara.appid;
		params.partnerId = wpoi.para.signPara.partnerid;
		params.out_trade_no = wpoi.para.prepayIdPara.out_trade_no;
		return params;
	}

	/**
	 *记录订单号，用于判断订单状态
	 *@param wxPayParams
	 *经服务器加密过后的订单信息
	 */
	public static void weiXinPay(WxPayOrderParams wxPayParams) {
		// Replaces the previous number, so only the latest order is kept.
		WxPayOrderParams.OrderNum = wxPayParams.out_trade_no;
	}
}
