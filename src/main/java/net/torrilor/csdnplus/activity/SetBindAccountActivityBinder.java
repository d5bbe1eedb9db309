/*
 * Wires SetBindAccountActivity to its layout. bindViews copies nine views found by id into the
 * activity's public fields and registers this object as the click listener on four controls.
 * onClick forwards each click by id to the activity method of the same name, then hands the view
 * to ASMProbeHelp.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.ItemBinder;

public class SetBindAccountActivityBinder implements ItemBinder<SetBindAccountActivity>, View.OnClickListener {

    public SetBindAccountActivity target;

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
    public void bind(SetBindAccountActivity target) {
        // Binding to the activity itself uses the activity as the lookup source.
        bindViews(target,target);
    }

    @Override
    public void bindViews(SetBindAccountActivity target, Object source) {
        // Saved first so that onClick, which has only the clicked view, can reach the activity.
        this.target = target;
        target.tvtitle = findView(source, R.id.tvtitle);
        target.tv_prefix = findView(source, R.id.tv_prefix);
        target.tv_sent_verify_code = findView(source, R.id.tv_sent_verify_code);
        target.tv_alert = findView(source, R.id.tv_alert);
        target.tv_next = findView(source, R.id.tv_next);
        target.etv_phone = findView(source, R.id.etv_phone);
        target.etv_email = findView(source, R.id.etv_email);
        target.etv_verify_code = findView(source, R.id.etv_verify_code);
        target.layout_prefix = findView(source, R.id.layout_prefix);
        // These ids are looked up a second time instead of reusing the stored fields; rlslidBack
        // is never stored, so it must be present in the layout.
        findView(source, R.id.tv_sent_verify_code).setOnClickListener(this);
        findView(source, R.id.tv_next).setOnClickListener(this);
        findView(source, R.id.layout_prefix).setOnClickListener(this);
        findView(source, R.id.rlslidBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_prefix:
            target.layout_prefix();
            break;
        // Only the back control passes the clicked view on; the other handlers take no argument.
        case R.id.rlslidBack:
            target.rlslidBack(v);
            break;
        case R.id.tv_next:
            target.tv_next();
            break;
        case R.id.tv_sent_verify_code:
            target.tv_sent_verify_code();
            break;
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }
}
