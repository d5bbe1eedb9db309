/*
 * Builds its layout in code: a vertical, horizontally centred column holding a square picture, the
 * name, the message and a button that dismisses the dialog. The setters fill these views after
 * construction, so they work before or after the dialog is shown. setImage loads the url through
 * Glide into the picture view. setImageUrl and showDialog only pass on to setImage and show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;

/**
 * Congratulates the user on a medal: its picture, its name and a message, closed with a button.
 */
public class MedalDialog extends Dialog {

    public final ImageView imageView;
    public final TextView nameText;
    public final TextView messageText;

    public MedalDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Sizes are given in dp and turned into pixels with the screen density. At density 3 the
        // 24 dp padding is 72 px and the 120 dp picture is 360 px; the cast drops any fraction.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        layout.addView(imageView, new LinearLayout.LayoutParams(size, size));
        nameText = new TextView(context);
        nameText.setGravity(Gravity.CENTER);
        layout.addView(nameText);
        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        layout.addView(messageText);
        Button button = new Button(context);
        button.setText("知道了");
        button.setOnClickListener(v -> dismiss());
        layout.addView(button);
        // setContentView makes the built column the dialog's whole view.
        setContentView(layout);
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setImage(String url) {
        Glide.with(getContext()).load(url).into(imageView);
    }

    public void setImageUrl(String url) {
        setImage(url);
    }

    public void showDialog() {
        show();
    }
}
