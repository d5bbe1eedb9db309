/*
 * Binds SetPasswordActivity's seven views, four TextViews and three EditTexts, into its public
 * fields, and listens for clicks on the next button and back control. onClick dispatches by view
 * id to the activity, then reports the view to ASMProbeHelp. Because onClick uses the target saved
 * in bindViews, binding must happen before any click.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.ItemBinder;

public class SetPasswordActivityBinder implements ItemBinder<SetPasswordActivity>, View.OnClickListener {

    public SetPasswordActivity target;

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
    public void bind(SetPasswordActivity target) {
        // The activity doubles as the source, so lookups go through Activity.findViewById.
        bindViews(target,target);
    }

    @Override
    public void bindViews(SetPasswordActivity target, Object source) {
        this.target = target;
        target.tvtitle = findView(source, R.id.tvtitle);
        target.tv_old = findView(source, R.id.tv_old);
        target.tv_alert = findView(source, R.id.tv_alert);
        target.tv_next = findView(source, R.id.tv_next);
        target.etv_old = findView(source, R.id.etv_old);
        target.etv_new = findView(source, R.id.etv_new);
        target.etv_repeat = findView(source, R.id.etv_repeat);
        findView(source, R.id.tv_next).setOnClickListener(this);
        // rlslidBack gets a listener but no field, so it must exist in the layout for this call to
        // succeed.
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
        // Tracking happens after dispatch for every click, including the back control.
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }
}
