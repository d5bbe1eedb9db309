/*
 * Binds the account settings screen to SetAccountActivity. Views found by id go into five of the
 * activity's public fields, and this binder becomes the click listener for five layouts. Each
 * click is routed by view id to the matching method on the stored activity, then reported to
 * ASMProbeHelp. bindViews must run before any click, because onClick reads the target that
 * bindViews saves.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.ItemBinder;

public class SetAccountActivityBinder implements ItemBinder<SetAccountActivity>, View.OnClickListener {

    public SetAccountActivity target;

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
    public void bind(SetAccountActivity target) {
        // The activity serves as both target and source, so findView takes its Activity branch.
        bindViews(target,target);
    }

    @Override
    public void bindViews(SetAccountActivity target, Object source) {
        this.target = target;
        target.tvtitle = findView(source, R.id.tvtitle);
        target.tv_phone = findView(source, R.id.tv_phone);
        target.tv_password = findView(source, R.id.tv_password);
        target.tv_email = findView(source, R.id.tv_email);
        target.ll_third_bind = findView(source, R.id.ll_third_bind);
        findView(source, R.id.layout_password).setOnClickListener(this);
        findView(source, R.id.layout_phone).setOnClickListener(this);
        findView(source, R.id.layout_email).setOnClickListener(this);
        findView(source, R.id.layout_cancel).setOnClickListener(this);
        // Every id registered here must resolve to a view, because each lookup result is
        // dereferenced at once.
        findView(source, R.id.rlslidBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_cancel:
            target.layout_cancel();
            break;
        case R.id.layout_email:
            target.layout_email();
            break;
        case R.id.layout_password:
            target.layout_password();
            break;
        case R.id.layout_phone:
            target.layout_phone();
            break;
        case R.id.rlslidBack:
            target.rlslidBack(v);
            break;
        }
        // Runs after the switch, so each click is tracked whichever handler ran.
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }
}
