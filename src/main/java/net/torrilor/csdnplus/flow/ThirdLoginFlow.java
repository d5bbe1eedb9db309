/*
 * Third-party login. param carries an open id, open name and site at indexes 0 to 2, and the site
 * doubles as the login name that LoginFlow saves. login posts these with an MD5 signature to the
 * third_login endpoint, blocks for the reply, and returns it or throws CSDNException.
 */
package net.torrilor.csdnplus.flow;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.LoginPrefs;
import net.torrilor.csdnplus.activity.SwitchLoginActivity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.User;
import net.torrilor.csdnplus.exception.CSDNException;
import net.torrilor.csdnplus.utils.Constants;
import com.torrilor.bbscomponent.utils.SecurityV2Util;

public class ThirdLoginFlow extends LoginFlow<String[]> {

	public ThirdLoginFlow(Listener<User> listener, String[] param) {
		super(listener, param);
		// The constructor reads param[2] at once, so param must be non-null with at least three
		// entries.
		setLogin(param[2]);
	}

	@Override
	protected ResponseResult<User> login(final String[] param)
			throws CSDNException {
		RequestFuture<String> future = RequestFuture.newFuture();
		StringRequest networkResponseRequest = new StringRequest(Method.POST,
				Constants.MS_HOST + "/v3/third_login", future, future) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("openid", param[0]);
				params.put("openname", param[1]);
				params.put("opensite", param[2]);

				// The signed text joins the three fields in fixed order and appends the stored
				// key, e.g. openid=a&openname=b&opensite=c&key= followed by that key. Its MD5 is
				// sent as sign, while the key itself is not among the posted params.
				StringBuffer unsign = new StringBuffer();
				unsign.append("openid=").append(param[0]).append("&openname=")
						.append(param[1]).append("&opensite=").append(param[2])
						.append("&key=").append(LoginPrefs.getKey());

				String sign = SecurityV2Util.getSignatureByMD5(unsign
						.toString());
				params.put("sign", sign);

				return params;
			}
		};

		CSDNApp.mQueue.add(networkResponseRequest);

		ResponseResult<User> dd = null;

		try {
			String str = future.get();
			Gson gson = new Gson();
			dd = gson.fromJson(str, new TypeToken<ResponseResult<User>>() {
			}.getType());
			// Any code but 2000 stores the server message in SwitchLoginActivity.msg and throws
			// it; other exceptions are wrapped below.
			if (dd.code != 2000) {
				String msg = dd.message;
				SwitchLoginActivity.msg = msg;
				throw new CSDNException(msg);
			}
		} catch (CSDNException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new CSDNException(e.getMessage());
		}
		return dd;
	}

}
