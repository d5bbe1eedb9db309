package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import net.torrilor.csdnplus.bean.LoginModel;

/**
 * Lists the sign-in ways given, in the order given; a tap closes the list and tells the listener
 * the way chosen. MODEL_HONOR and MODEL_OTHER are the LoginModel types OneKeyLoginHelper handles.
 */
public class LoginModelDialog {
    public static final int MODEL_HONOR = 0;
    public static final int MODEL_OTHER = 1;

    public interface OnLoginModelClickListener {
        void onLoginModelClick(LoginModel loginModel);
    }

    public final Activity activity;
    public int[] models = new int[0];
    public OnLoginModelClickListener listener;

    public LoginModelDialog(Activity activity) {
        this.activity = activity;
    }

    public void setLoginModels(int... models) {
        this.models = models;
    }

    public void setOnLoginModelClickListener(OnLoginModelClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] labels = new String[models.length];
        for (int i = 0; i < models.length; i++) {
            labels[i] = models[i] == MODEL_HONOR ? "荣耀账号登录" : "其他方式登录";
        }
        new AlertDialog.Builder(activity)
                .setItems(labels, (dialog, which) -> {
                    if (listener != null) {
                        LoginModel loginModel = new LoginModel();
                        loginModel.type = models[which];
                        listener.onLoginModelClick(loginModel);
                    }
                })
                .show();
    }
}
