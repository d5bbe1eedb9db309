/*
 * Shows one video card in a feed list: the constructor sizes the image container once from the
 * screen width, and bindData sets the title and image and wires a click that routes the item's
 * URL.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.math.BigDecimal;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.DensityUtils4;
import unnamed.DisplayUtils;
import unnamed.ImageLoadHelper;

public class HomeVideoHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;

    public HomeVideoHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // 图片宽高比 343:193
        int newWith = DisplayUtils.getScreenWidth(itemView.getContext()) - DensityUtils4.dp2px(32.0f);
        // The container width is the screen width minus 32dp. The existing params object is
        // changed in place rather than reassigned.
        ViewGroup.LayoutParams layoutParams = rlImg.getLayoutParams();
        layoutParams.width = newWith;
        // Height keeps the 343:193 ratio. For a 984px width, 984/343 rounds half up at five places
        // to 2.86880, and times 193 that is 553.6784, which intValue truncates to 553.
        int newHeigth = BigDecimal.valueOf(newWith)
                .divide(BigDecimal.valueOf(343), 5, BigDecimal.ROUND_HALF_UP)
                .multiply(BigDecimal.valueOf(193)).intValue();
        layoutParams.height = newHeigth;
    }

    public void bindData(HomeItemDataV2 item) {
        if (item == null) {
            return;
        }
        tvTitle.setText(TextUtils.isEmpty(item.title) ? "" : item.title);
        ImageLoadHelper.loadImage(item.pic,itemView.getContext(),ivImg);
        // 点击事件
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no URL the click is still tracked, but nothing opens.
                if (TextUtils.isEmpty(item.url)) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                // The item view's context is cast to Activity, so the holder must be inflated with
                // an Activity context.
                CSDNUtils.handleUrl((Activity) itemView.getContext(), item.url, null, null);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }
}
