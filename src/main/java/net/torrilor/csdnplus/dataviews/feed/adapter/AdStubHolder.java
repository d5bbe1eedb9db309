/*
 * Holds a placeholder row for AdStub items; setData binds nothing, so whatever the item or
 * position, the row shows only its inflated layout.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AdStub;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.LayoutBinding;

@LayoutBinding(layout = R.layout.item_ad_stub, dataClass = AdStub.class)
public class AdStubHolder extends TemplateViewHolder<AdStub> {

    public AdStubHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void setData(AdStub ad, int position, Map<String, Object> extras) {

    }
}
