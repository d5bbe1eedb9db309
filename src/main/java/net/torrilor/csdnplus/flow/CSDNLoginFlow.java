/*
 * Username and password login. LoginFlow.run calls login only after the saved session fails. login
 * posts the credentials, blocks on a Volley future for the reply, and parses it with Gson, then
 * either returns the result or throws. The login name is fixed as "csdn", so LoginFlow stores that
 * on success.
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
import net.torrilor.csdnplus.activity.SwitchLoginActivity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.User;
import net.torrilor.csdnplus.exception.CSDNException;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.SecurityUtil;

/**
 * CSDN帐号登录
 *
 */
public class CSDNLoginFlow extends LoginFlow<String[]>{

	public CSDNLoginFlow(Listener<User> listener, String[] userpass) {
		super(listener, userpass);
		this.setLogin("csdn");
	}

	public CSDNLoginFlow(Listener<User> listener) {
		this(listener, null);
	}

	@Override
	protected ResponseResult<User> login(final String[] userpass)
			throws CSDNException {

		RequestFuture<String> future = RequestFuture.newFuture();
		StringRequest networkResponseRequest = new StringRequest(Method.POST,
				Constants.MS_HOST + "/v3/login", future, future) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// userpass holds the username at index 0 and the password at index 1; only the
				// password is DES-encrypted before sending.
				String password = userpass[1];
				password = SecurityUtil.DESEncrypt(password);
				params.put("username", userpass[0]);
				params.put("password", password);
				return params;
			}
		};
		CSDNApp.mQueue.add(networkResponseRequest);

		ResponseResult<User> dd = null;

		try {
			// Blocks the calling thread until Volley delivers the body or an error through the
			// same future.
			String str = future.get();
			Gson gson = new Gson();
			dd = gson.fromJson(str, new TypeToken<ResponseResult<User>>() {
			}.getType());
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
