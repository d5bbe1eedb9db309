/*
 * Gson-mapped shape of a WeChat pay order response: a message and a status flag, request
 * parameters split into a signing part and a prepay-id part, and a data block with the signed
 * values.
 */
package net.torrilor.csdnplus.pay;

import com.google.gson.annotations.SerializedName;

/**
 * @类描述：微信订单相关参数
 */
public class WxPayOrderInterface {
	public String msg;
	public Param para;
	public boolean status;
	public Data data;

	public class SignPara {
		public String appid;
		public String noncestr;
		/**
		 * The JSON key is package, which is a Java keyword, so the field has another name.
		 */
		@SerializedName("package")
		public String packageName;
		public String partnerid;
		public String prepayid;
		public String timestamp;
	}

	public class PrepayIdPara {
		public String appid;
		public String body;
		public String mch_id;
		public String nonce_str;
		public String notify_url;
		public String out_trade_no;
		public String sign;
		public String spbill_create_ip;
		public String total_fee;
		public String trade_type;
	}

	public class Param {
		public SignPara signPara;
		public PrepayIdPara prepayIdPara;
	}

	public class Data {
		public String noncestr;
		public String prepayid;
		public String sign;
		public String timestamp;
	}
}
