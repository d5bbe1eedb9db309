/*
 * Shows a small tip after an item is collected, either naming the target folders or a plain
 * success title. showTips cancels any hide still pending on the tip layout, fills the texts and
 * posts hideTips for five seconds later. hideTips hides the layout and posts a DismissCollectEvent
 * on the default EventBus, unless the host activity is finishing.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.event.DismissCollectEvent;
import net.torrilor.roundview.RoundRelativeLayout;

import org.greenrobot.eventbus.EventBus;

public class BlogCollectTipsView extends RelativeLayout {

    private Activity activity;

    public BlogCollectTipsView(Context context) {
        this(context, null);
    }


    public BlogCollectTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlogCollectTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is cast to Activity, so this view must be created from an Activity context.
        this.activity = (Activity) context;
        initViews();
    }

    private TextView titleText;
    private TextView descText;
    private TextView descNumText;

    private RoundRelativeLayout tipsLayout;

    private void hideTips() {
        // Skips the hide and the event once the activity is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if(this.tipsLayout!=null){
            this.tipsLayout.setVisibility(GONE);
            EventBus.getDefault().post(new DismissCollectEvent());
        }
    }

    private void initViews() {
        if (activity == null) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.view_blog_collect_tips, BlogCollectTipsView.this);
        titleText = view.findViewById(R.id.tv_title_collect_tips);
        descText = view.findViewById(R.id.tv_des_collect_tips);
        descNumText = view.findViewById(R.id.tv_des_num_collect_tips);
        tipsLayout = view.findViewById(R.id.rl_title_collect_tips);
    }

    public interface CollectClickListener{
        void onCollcetClick(View view);
    }

    public void showTips(boolean isFolder, String folders, int folderNums) {
        try {
            // Drops an earlier pending hideTips, so a new tip gets its full five seconds; if the
            // view is detached, getHandler() returns null and the exception is caught below.
            tipsLayout.getHandler().removeCallbacksAndMessages(null);
            tipsLayout.setVisibility(VISIBLE);

            descNumText.setText("");
            if (isFolder) {
                titleText.setText("已收藏至");
                // Trims one trailing separator: "A、B、" becomes "A、B".
                if (folders.endsWith("、")) {
                    String keyString = "、";
                    int findLastIndex = folders.lastIndexOf(keyString);
                    folders = folders.substring(0, findLastIndex);
                }
                descText.setText(folders);

                // The folder count is added only above two folders; otherwise the count text stays
                // empty.
                if (folderNums > 2) {
                    descNumText.setText("等" + folderNums + "个收藏夹");
                }
            } else {
                titleText.setText("收藏成功");
                descText.setText(folders);
            }
            tipsLayout.postDelayed(this::hideTips, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
