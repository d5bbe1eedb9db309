/*
 * Fills one uploaded-file row from an UploadFileBean: icon, title, price or points, date, audit
 * reason and a status label. bind records the bean so that tapping the row opens the file's
 * download page, built from its username and id. The "more" button forwards the bound bean and
 * position to a MoreClickListener, which UploadListAdapter supplies.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.UploadFileBean;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundTextView;

import unnamed.DeepLinkRouter;
import unnamed.StringUtils2;

public class UploadListViewHolder extends RecyclerView.ViewHolder {

    /**
     * 文件相关信息
     */
    private ImageView fileIcon;

    /**
     * 标题
     */
    private TextView titleText;

    /**
     * 更多按钮
     */
    private ImageView moreButton;

    /**
     * 时间
     */
    private TextView timeText;
    /**
     * 价格
     */
    private TextView priceText;
    /**
     * 状态
     */
    private RoundTextView stateText;

    /**
     * 原因
     */
    private TextView reasonText;

    /**
     * Set from outside after construction; while it is null, taps on the more button do nothing.
     */
    private MoreClickListener moreClickListener;

    /**
     * Current File
     */
    private UploadFileBean file;

    public UploadListViewHolder(@NonNull View rootView) {
        super(rootView);
        this.fileIcon = rootView.findViewById(R.id.img_file_icon);
        this.titleText = rootView.findViewById(R.id.tv_upload_title);
        this.moreButton = rootView.findViewById(R.id.img_upload_more);
        this.timeText = rootView.findViewById(R.id.tv_upload_time);
        this.priceText = rootView.findViewById(R.id.tv_upload_price);
        this.stateText = rootView.findViewById(R.id.tv_upload_state);
        this.reasonText = rootView.findViewById(R.id.tv_upload_reason);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first bind do nothing.
                if (UploadListViewHolder.this.file != null) {
                    String url = "https://files.example/download/" + UploadListViewHolder.this.file.username + "/" + UploadListViewHolder.this.file.id;
                    DeepLinkRouter.openUrl((Activity) rootView.getContext(), url, null);
                }
            }
        });
    }

    public void setOnUploadMoreClickListener(MoreClickListener listener) {
        this.moreClickListener = listener;
    }

    public void bind(final UploadFileBean bean, final int position) {
        if (bean == null) {
            return;
        }
        this.file = bean;
        // A remote icon URL is loaded with Glide. Otherwise Glide is cleared first, so a load
        // started for a previous file in this recycled view cannot replace the fallback icon
        // chosen from the title.
        if (StringUtils2.isNotEmpty(bean.fileIcon)) {
            Glide.with(this.itemView.getContext()).load(bean.fileIcon).into(this.fileIcon);
        } else {
            Glide.with(this.itemView.getContext()).clear(this.fileIcon);
            this.fileIcon.setImageResource(CSDNUtils.getFileIconResId(bean.title));
        }

        /*文件标题*/
        this.titleText.setText(bean.title);

        // pubType 0 shows points or the VIP label. pubType 4 shows price in hundredths divided by
        // 100: 1990 shows ¥19.9 and 2000 shows ¥20.0. Other pubType values clear priceText, so a
        // recycled row drops the previous file's price.
        if (bean.pubType == 0) {
            // 积分
            if (bean.isVipSource) {
                /*vip专享*/
                priceText.setText("VIP专享资源");
            } else {
                priceText.setText("所需积分：" + bean.sourceScore);
            }
        } else if (bean.pubType == 4) {
            // 金额
            float temp = bean.price * 1.0f / 100;
            priceText.setText("所需金额：¥" + temp);
        } else {
            priceText.setText("");
        }

        /*文件时间*/
        timeText.setText(bean.pubDate);

        // reason
        if (StringUtils2.isNotEmpty(bean.auditreason)) {
            reasonText.setText(bean.auditreason);
            reasonText.setVisibility(View.VISIBLE);
        } else {
            reasonText.setVisibility(View.GONE);
        }

        // Starts as "待审核", so any status not listed below, such as 0 or 1, shows as pending
        // review.
        String state = "待审核";
        switch (bean.status) {
            // -1 and 7 show "未通过"; 2, 3 and 21 show "已通过"; 103 shows "已私密", the value
            // UploadListAdapter sets after a successful hide.
            case -1:
            case 7:
                state = "未通过";
                break;
            case 2:
            case 3:
            case 21:
                state = "已通过";
                break;
            case 103:
                state = "已私密";
                break;
        }
        stateText.setText(state);

        // moreClick
        this.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreClickListener != null) {
                    moreClickListener.onMoreClick(bean, position);
                }
            }
        });
    }


    /**
     * 更多点击事件 - 监听
     */
    public  interface MoreClickListener {
        void onMoreClick(UploadFileBean file, int pos);
    }
}
