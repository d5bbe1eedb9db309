package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;

/**
 * A tap on the view (a user's avatar) opens that user's personal center; an empty user name
 * leaves the view without a click listener.
 */
public class UserBindingAdapters {

    public static void setUsername(View view, String username) {
        if (TextUtils.isEmpty(username)) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), PersonalCenterActivity.class);
            intent.putExtra("username", username);
            v.getContext().startActivity(intent);
        });
    }

    public static void bindUsername(View view, String username) {
        setUsername(view, username);
    }
}
