/*
 * Toast with a custom centered layout whose text is set per call. The constructor inflates the
 * view and applies duration and gravity once, so showToast only swaps the text and shows.
 */
package com.torrilor.bbscomponent.dataviews;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torrilor.bbscomponent.R;

public class CenterHintToast extends Toast {

    private Context mContext;
    private int mDuration;
    private TextView tv_content;

    public CenterHintToast(Context context, int duration) {
        super(context);
        mContext = context;
        mDuration = duration;
        init();
    }

    /**
     * Must run before showToast, since tv_content is found here and would be null otherwise.
     */
    private void init() {
        View toastView = LayoutInflater.from(mContext).inflate(R.layout.bbs_view_exchange_toast, null);
        tv_content = toastView.findViewById(R.id.tv_content);
        setDuration(mDuration);
        setGravity(Gravity.CENTER, 0, 0);
        setView(toastView);
    }

    public void showToast(String content) {
        tv_content.setText(content);
        show();
    }
}
