/*
 * Wires SetVerifyAliActivity to its layout. Ten views found by id go into the activity's fields,
 * and four controls get this binder as their listener: tv_sent_verify_code, tv_next, layout_prefix
 * and rlslidBack. onClick maps each id to the activity method of the same name and afterwards
 * passes the view to ASMProbeHelp.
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

public class SetVerifyAliActivityBinder implements ItemBinder<SetVerifyAliActivity>, View.OnClickListener {

    public SetVerifyAliActivity target;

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
    public void bind(SetVerifyAliActivity target) {
        // Using the activity as source means every lookup searches its content view.
        bindViews(target,target);
    }

    @Override
    public void bindViews(SetVerifyAliActivity target, Object source) {
        // Stored before the lookups; onClick relies on it for every dispatch.
        this.target = target;
        target.tvtitle = findView(source, R.id.tvtitle);
        target.tv_notice = findView(source, R.id.tv_notice);
        target.tv_notice_audio = findView(source, R.id.tv_notice_audio);
        target.tv_prefix = findView(source, R.id.tv_prefix);
        target.tv_sent_verify_code = findView(source, R.id.tv_sent_verify_code);
        target.tv_alert = findView(source, R.id.tv_alert);
        target.tv_next = findView(source, R.id.tv_next);
        target.etv_phone = findView(source, R.id.etv_phone);
        target.etv_verify_code = findView(source, R.id.etv_verify_code);
        target.layout_prefix = findView(source, R.id.layout_prefix);
        // Listener registration order differs from the switch order, which doesn't matter because
        // dispatch goes by view id.
        findView(source, R.id.tv_sent_verify_code).setOnClickListener(this);
        findView(source, R.id.tv_next).setOnClickListener(this);
        findView(source, R.id.rlslidBack).setOnClickListener(this);
        findView(source, R.id.layout_prefix).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_prefix:
            target.layout_prefix();
            break;
        case R.id.rlslidBack:
            // rlslidBack is the only handler that receives the clicked view.
            target.rlslidBack(v);
            break;
        case R.id.tv_next:
            target.tv_next();
            break;
        case R.id.tv_sent_verify_code:
            target.tv_sent_verify_code();
            break;
        }
        // Each click reaches ASMProbeHelp after the activity handler returns.
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }
}
