/*
 * Shows one purchasable item as a row with cover, title, price, buyer count and an old price. The
 * click listener is registered once in the constructor and reads the bean stored by the most
 * recent bindBean. When that bean has ext, a click reports the title to page-click tracking and
 * opens ext.appUrl through the deep-link router. The click probe then runs in every case.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.VipBuyBean;
import net.torrilor.csdnplus.dataviews.LineTextView;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.StringUtils2;
import unnamed.JsonUtils;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils;

public class VipBuyHolder extends RecyclerView.ViewHolder {
    private ImageView cover;
    private TextView count;
    private TextView title;
    private TextView price;
    private LineTextView oldPrice;
    /**
     * The click handler casts this to Activity, so a holder inflated with any other kind of
     * context throws ClassCastException on click.
     */
    private Context context;
    private VipBuyBean bean;

    public VipBuyHolder(@NonNull View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.img_vip_buy_cover);
        count = itemView.findViewById(R.id.tv_vip_buy_count);
        title = itemView.findViewById(R.id.tv_vip_buy_title);
        price = itemView.findViewById(R.id.tv_vip_buy_price);
        oldPrice = itemView.findViewById(R.id.tv_vip_buy_old_price);
        context = itemView.getContext();

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the first bind, or on an item without ext, skip tracking and
                // navigation and reach only the probe below.
                if(bean!=null&&bean.ext!=null){
                    AnalysisTrackingUtils.trackVipCenterPageClick(bean.title);
                    DeepLinkRouter.openUrl((Activity) context,bean.ext.appUrl,null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }

    public void bindBean(VipBuyBean bean,int position){
        if(null==bean){
            return;
        }
        this.bean = bean;
        // Only the first image is used. With none, the pending Glide load is cleared and the
        // drawable reset, so a recycled row does not keep the previous item's cover.
        if(bean.images!=null&&bean.images.size()>0&& StringUtils2.isNotEmpty(bean.images.get(0))){
            Glide.with(context).load(bean.images.get(0)).into(cover);
        } else {
            Glide.with(context).clear(cover);
            cover.setImageDrawable(null);
        }
        if(StringUtils2.isNotEmpty(bean.title)){
            title.setText(bean.title);
        } else {
            title.setText("");
        }
        // Price, buyer count and old price are written only when ext is present; otherwise these
        // views keep what they showed before.
        if(bean.ext!=null){
            if(StringUtils2.isNotEmpty(bean.ext.price)){
                String priceStr = "¥" + bean.ext.price;
                // Span bounds, worked through: for price "19.90" the text is "¥19.90" and end
                // becomes 3, the index of the dot, so characters 1 to 3 ("19") form the span; for
                // "20" the text is "¥20" and end stays at length 3. Start index 1 skips the
                // currency sign.
                int end = priceStr.length();
                if (priceStr.contains(".")) {
                    end = priceStr.indexOf(".");
                }
                // enlarge the integer part of the price
                price.setText(JsonUtils.getSizeSpan(DensityUtils.sp2px(14), priceStr, 1, end));
            } else {
                price.setText("");
            }
            count.setText(bean.ext.buyNum+"人付款");
            // The original price is trimmed before the sign is prepended; null clears the text.
            if(bean.ext.originalPrice!=null){
                oldPrice.setText("¥"+bean.ext.originalPrice.trim());
            } else {
                oldPrice.setText("");
            }
        }
    }
}
