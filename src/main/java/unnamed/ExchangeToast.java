/*
 * Shows a Toast with a custom inflated layout centered on screen, and showText swaps in new text
 * before displaying it.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import net.torrilor.view.R;

public class ExchangeToast extends Toast {

    public Context context;

    public TextView contentView;

    public int duration;

    public ExchangeToast(Context context, int duration) {
        super(context);
        this.context = context;
        this.duration = duration;
        // Runs only after context and duration are assigned, because initView reads both to
        // inflate the layout and set the duration.
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_exchange_toast, null);
        contentView = view.findViewById(R.id.tv_content);
        setDuration(duration);
        //居中显示
        setGravity(Gravity.CENTER, 0, 0);
        setView(view);
    }

    public void showText(String text) {
        contentView.setText(text);
        show();
    }
}
