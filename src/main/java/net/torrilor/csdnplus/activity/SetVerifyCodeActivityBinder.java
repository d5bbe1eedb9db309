/*
 * Wires SetVerifyCodeActivity to its layout. bindViews stores twelve views in the activity, among
 * them the verify-code input, the cancellation layout and its checkbox, and registers this binder
 * on six controls. onClick routes each click by id. layout_cancellation, tv_csdn_guide and
 * rlslidBack receive the clicked view, while tv_next, tv_other_alter_way and tv_sent_verify_code
 * take no argument. Every click is then reported to ASMProbeHelp.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.ItemBinder;

public class SetVerifyCodeActivityBinder implements ItemBinder<SetVerifyCodeActivity>, View.OnClickListener {

    public SetVerifyCodeActivity target;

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
    public void bind(SetVerifyCodeActivity target) {
        // The activity is both target and lookup source.
        bindViews(target,target);
    }

    @Override
    public void bindViews(SetVerifyCodeActivity target, Object source) {
        // onClick needs this saved activity, so clicks before bindViews can't be dispatched.
        this.target = target;
        target.tvtitle = findView(source, R.id.tvtitle);
        target.tv_sent_phone_notice = findView(source, R.id.tv_sent_phone_notice);
        target.tv_prefix = findView(source, R.id.tv_prefix);
        target.tv_sent_verify_code = findView(source, R.id.tv_sent_verify_code);
        target.tv_alert = findView(source, R.id.tv_alert);
        target.tv_next = findView(source, R.id.tv_next);
        target.tv_other_alter_way = findView(source, R.id.tv_other_alter_way);
        target.tv_other_alter_way_hint = findView(source, R.id.tv_other_alter_way_hint);
        target.etv_verify_code = findView(source, R.id.etv_verify_code);
        // layout_prefix is stored but gets no click listener in this binder.
        target.layout_prefix = findView(source, R.id.layout_prefix);
        target.layout_cancellation = findView(source, R.id.layout_cancellation);
        // The view under this id must match the field's declared type, or the unchecked cast fails
        // here.
        target.cbox_cancellation = findView(source, R.id.cbox_cancellation);
        findView(source, R.id.tv_other_alter_way).setOnClickListener(this);
        findView(source, R.id.tv_sent_verify_code).setOnClickListener(this);
        findView(source, R.id.tv_next).setOnClickListener(this);
        findView(source, R.id.layout_cancellation).setOnClickListener(this);
        // tv_csdn_guide and rlslidBack receive listeners without being stored, so both must exist
        // in the layout or this chained call fails.
        findView(source, R.id.tv_csdn_guide).setOnClickListener(this);
        findView(source, R.id.rlslidBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_cancellation:
            target.layout_cancellation(v);
            break;
        case R.id.rlslidBack:
            target.rlslidBack(v);
            break;
        case R.id.tv_csdn_guide:
            target.tv_csdn_guide(v);
            break;
        case R.id.tv_next:
            target.tv_next();
            break;
        case R.id.tv_other_alter_way:
            target.tv_other_alter_way();
            break;
        case R.id.tv_sent_verify_code:
            target.tv_sent_verify_code();
            break;
        }
        // Tracking runs after whichever handler matched the id.
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }
}
