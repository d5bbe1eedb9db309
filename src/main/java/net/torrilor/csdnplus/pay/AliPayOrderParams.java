/*
 * Holds Alipay order fields, each starting as an empty string rather than null.
 */
package net.torrilor.csdnplus.pay;

/**
 * @类描述：支付宝支付订单相关的参数
 */
public class AliPayOrderParams {
	public String partner = "";
	public String seller_id = "";
	public String return_url = "";
	public String notify_url = "";
	public String subject = "";
	public String body = "";
	public String price = "";
	public String orderId = "";
	public String out_trade_no = "";
	public String sign = "";
}
