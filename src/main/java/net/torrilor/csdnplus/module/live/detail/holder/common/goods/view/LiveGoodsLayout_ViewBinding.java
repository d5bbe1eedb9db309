/*
 * Fills the four card views of a LiveGoodsLayout by id and clears them again on unbind. The
 * one-argument constructor searches the layout itself, since the layout inflates its children into
 * itself; the two-argument form takes any root view.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.goods.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

// LiveGoodsLayout Annotation Binding
public class LiveGoodsLayout_ViewBinding implements Unbinder {

    public LiveGoodsLayout target;
    @UiThread
    public LiveGoodsLayout_ViewBinding(LiveGoodsLayout liveGoodsLayout){
        this(liveGoodsLayout,liveGoodsLayout);
    }

    @UiThread
    public LiveGoodsLayout_ViewBinding(LiveGoodsLayout liveGoodsLayout, View view) {
       this.target = liveGoodsLayout;
       liveGoodsLayout.goodsLayout = ViewFinder.find(view,R.id.layout_live_detail_media_goods,"field 'goodsLayout'" , LinearLayout.class);
       liveGoodsLayout.goodsImage = ViewFinder.find(view,R.id.iv_live_detail_media_goods,"field 'goodsImage'", ImageView.class);
       liveGoodsLayout.goodsText = ViewFinder.find(view,R.id.tv_live_detail_media_goods_title,"field 'goodsText'", TextView.class);
       liveGoodsLayout.priceText = ViewFinder.find(view,R.id.tv_live_detail_media_goods_price, "field 'priceText'", TextView.class);
    }



    @Override
    @CallSuper
    public void unbind() {
        LiveGoodsLayout t = target;
        // The first unbind nulls target before clearing the fields, so a repeated call throws here
        // and the four fields are cleared only once.
        if(t == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        t.goodsLayout = null;
        t.goodsImage = null;
        t.goodsText = null;
        t.priceText = null;


    }
}
