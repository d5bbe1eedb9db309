/*
 * Holds an order summary with a generic goods payload; the id, price, type, status and number
 * fields start with defaults, and the coupon fields start as null.
 */
package net.torrilor.csdnplus.pay;

/**
 * 
 * @类描述：商品的总体信息，包括类型，状态等
 */
public class OrderDetailSummary<T> {
	public String id = "0";
	public String total_price = "0"; // 总价,包含积分支付和现金支付
	public String real_price = "0";
	public String pay_type = "0";
	public String order_status = "未支付"; // 默认状态
	public String order_number = "0";
	public T goods_info;
	public String coupon_status;
	public String coupon_name;
	public String coupon_key;
	public String coupon_code_ac_dedu_price;
	public String coupon_price;
	public String coupon_ac_dedu_price;
	public String is_cb = "0"; // 是否使用了充值币，1表示使用了充值币，0表示没有使用充值币

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only id feeds the hash; a null id adds 0, which gives 31.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}
}
