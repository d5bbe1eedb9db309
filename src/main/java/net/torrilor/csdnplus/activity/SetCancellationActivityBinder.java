/*
 * Connects SetCancellationActivity to its layout. The title and next button are stored in the
 * activity, and clicks on the next button and back control return to this binder. There onClick
 * calls tv_next or rlslidBack on the saved activity and then records the click with ASMProbeHelp.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.ItemBinder;

public class SetCancellationActivityBinder implements ItemBinder<SetCancellationActivity>, View.OnClickListener {

    public SetCancellationActivity target;

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(Object source, int id) {
        T view = null;
        if (source instanceof View){
            view = ((View) source).findViewById(id);
        }else if(source instanceof Activity){
            view = ((Activity) source).findViewById(id);
        }else if(source instanceof Dialog){
            view = ((Dialog) source).findViewById(id);
        }
        return view;
    }

    @Override
    public void bind(SetCancellationActivity target) {
        // The activity is its own view source here.
        bindViews(target,target);
    }

    @Override
    public void bindViews(SetCancellationActivity target, Object source) {
        // onClick depends on this field, so clicks can only be handled after bindViews.
        this.target = target;
        target.tvtitle = findView(source, R.id.tvtitle);
        target.tv_next = findView(source, R.id.tv_next);
        findView(source, R.id.tv_next).setOnClickListener(this);
        findView(source, R.id.rlslidBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rlslidBack:
            target.rlslidBack(v);
            break;
        case R.id.tv_next:
            target.tv_next();
            break;
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }
}
