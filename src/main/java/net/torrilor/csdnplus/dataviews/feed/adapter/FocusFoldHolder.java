/*
 * A feed card that stands for a group of folded items: it shows how many remain and reports taps
 * through the shared card-click listener, which FocusAdapter uses to expand the group in place.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.FocusExtendBean;
import net.torrilor.csdnplus.bean.HomeItemV2;

import unnamed.LayoutBinding;

@LayoutBinding(customViewType = "focus_fold", dataClass = HomeItemV2.class, layout = R.layout.item_foucs_fold)
public class FocusFoldHolder extends BaseFeedCardHolder implements View.OnClickListener {
    public TextView descText;
    public FocusFoldHolder(@NonNull View itemView) {
        super(itemView);
        descText=(TextView)itemView.findViewById(R.id.tv_fold_desc);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (cardClickListener!=null){
            // Passes the holder's position field; click tracking is recorded after the listener
            // runs.
            cardClickListener.onCardClick(v,position);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

    @Override
    public void setFocusExtends(List<FocusExtendBean> focusExtendBeans) {
        // Only a non-empty list updates the text; for example, 5 items show "余下5篇".
        if (focusExtendBeans!=null){
            if (focusExtendBeans.size()>0){
                descText.setText("余下"+focusExtendBeans.size()+"篇");
            }
        }
    }

}
