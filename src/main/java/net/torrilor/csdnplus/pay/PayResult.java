/*
 * Parses an Alipay raw result string into status, result and memo, records the time of parsing,
 * and passes the outcome to an OrderStatusListener. The constructor does the parsing. Calling
 * verifyOrderStatusV2 afterwards, with an activity and a listener, acts on the parsed status.
 */
package net.torrilor.csdnplus.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.RequestQueue;

import net.torrilor.csdnplus.R;

import unnamed.ToastUtils2;
import unnamed.DialogUtils;

// 获取aliPay的返回结果并做处理
public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;
	// 此字段用来区分充值币，积分支付和现金支付
	public boolean isCsdnCoin;
	/**
	 * M_StartTime 表示订单到尚生成发送到后台去执行增减分的过程的时间，此时引起了订单的流水的更新 如果执行增减分失败，则更会新流水记录导致重复增减分
	 * 考虑的的分数跟这段跨度的时间有关系，所以流水会有变化
	 */
	public long m_StartTime;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult))
			return;

		// Each piece between semicolons is checked against all three keys, so a later matching
		// piece replaces an earlier value; an empty or null input leaves every field null and
		// m_StartTime at 0.
		String[] resultParams = rawResult.split(";");
		for (String resultParam : resultParams) {
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = gatValue(resultParam, "resultStatus");
			}
			if (resultParam.startsWith("result")) {
				result = gatValue(resultParam, "result");
			}
			if (resultParam.startsWith("memo")) {
				memo = gatValue(resultParam, "memo");
			}
		}
		m_StartTime = System.currentTimeMillis() / 1000L;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={"
				+ result + "}";
	}

	/**
	 * Returns the text between the first key={ and the last }: memo={ok} gives ok, and a piece
	 * without } makes substring throw.
	 */
	private String gatValue(String content, String key) {
		String prefix = key + "={";
		return content.substring(content.indexOf(prefix) + prefix.length(),
				content.lastIndexOf("}"));
	}

	/**
	 * @return the resultStatus
	 */
	public String getResultStatus() {
		return resultStatus;
	}

	/**
	 * @return the memo
	 */
	public String getMemo() {
		return memo;
	}

	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}

	// 根据支付宝返回的状态码处理支付结果
	public void verifyOrderStatusV2(Activity context, String orderId,
			RequestQueue queue, final OrderStatusListener orderStatusListener) {

		// Only 9000 starts verification, showing a progress dialog unless one is already up; 8000
		// and every other status, including null from an empty result, report false to the
		// listener.
		if (TextUtils.equals(resultStatus, "9000")) {
			if (!DialogUtils.isShowing())
				DialogUtils.showProgress(context,
						context.getResources().getString(R.string.verifying));
			verifyOrderStatus(orderId, isCsdnCoin, orderStatusListener);
		} else if (TextUtils.equals(resultStatus, "8000")) {
			ToastUtils2.show("支付结果确认中");
			orderStatusListener.orderStatus(false);
		} else {
			ToastUtils2.show("支付失败");
			orderStatusListener.orderStatus(false);
		}
	}

	/**
	 * Reports to the listener first, then dismisses the dialog and shows the message.
	 */
	private void orderPayResult(final OrderStatusListener orderStatusListener,
			boolean pPayResult, String pMessage) {
		orderStatusListener.orderStatus(pPayResult);
		DialogUtils.dismiss();
		ToastUtils2.show(pMessage);
	}

	private void verifyOrderStatus(String orderId, boolean payType, OrderStatusListener orderStatusListener) {
	}

	/**
	 * @类描述：interface 外部回调接口，处理交易过程的回调
	 */
	public interface OrderStatusListener {
		void orderStatus(Boolean orderStatus);
	}
}
