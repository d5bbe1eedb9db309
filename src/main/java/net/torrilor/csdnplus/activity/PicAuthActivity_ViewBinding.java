/*
 * Connects PicAuthActivity's fields and click handlers to views in its layout. The constructor
 * looks up each required view by id, casts it into the activity's field, and attaches a
 * DebouncedClickListener that forwards to the matching handler method. Each view with a listener
 * is also kept in a field of its own, so unbind can remove its listener. unbind clears everything,
 * and calling it a second time throws.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundTextView;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class PicAuthActivity_ViewBinding implements Unbinder {
    public PicAuthActivity target;

    /**
     * These references exist only so unbind can detach the click listeners; the activity's own
     * fields are cleared separately.
     */
    public View llNoDataView;
    public View tvConfirmView;
    public View rlSelectPicView;
    public View rlBackView;
    public View tvPrivateView;

    @UiThread
    public PicAuthActivity_ViewBinding(PicAuthActivity target) {
        // With no explicit root, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PicAuthActivity_ViewBinding(final PicAuthActivity target, View source) {
        this.target = target;

        target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvPicDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_pic_desc, "field 'tvPicDesc'", TextView.class);
        // The description string names both the field and the click method; it goes into the error
        // message if the view is missing.
        View llNoData2 = ViewFinder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData' and method 'onNoDataClick'");
        target.llNoData = ViewFinder.castView(llNoData2, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        llNoDataView = llNoData2;
        llNoData2.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoDataClick();
            }
        });
        View tvConfirm2 = ViewFinder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onConfirmClick'");
        target.tvConfirm = ViewFinder.castView(tvConfirm2, R.id.tv_confirm, "field 'tvConfirm'", RoundTextView.class);
        tvConfirmView = tvConfirm2;
        tvConfirm2.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClick();
            }
        });
        target.ivPic = ViewFinder.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        View rlSelectPic2 = ViewFinder.findRequiredView(source, R.id.rl_select_pic, "field 'rlSelectPic' and method 'onSelectClick'");
        target.rlSelectPic = ViewFinder.castView(rlSelectPic2, R.id.rl_select_pic, "field 'rlSelectPic'", RelativeLayout.class);
        rlSelectPicView = rlSelectPic2;
        rlSelectPic2.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectClick();
            }
        });
        target.rlData = ViewFinder.findRequiredViewAsType(source, R.id.rl_data, "field 'rlData'", RelativeLayout.class);
        // The back and private-policy views have click handlers but no matching activity field, so
        // they are only stored here.
        View rlBack = ViewFinder.findRequiredView(source, R.id.rl_back, "method 'onBackClick'");
        rlBackView = rlBack;
        rlBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        View tvPrivate = ViewFinder.findRequiredView(source, R.id.tv_private, "method 'onPrivateClick'");
        tvPrivateView = tvPrivate;
        tvPrivate.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrivateClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PicAuthActivity target = this.target;
        // Nulling target first makes a second unbind call fail here instead of working on cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDesc = null;
        target.tvPicDesc = null;
        target.llNoData = null;
        target.tvConfirm = null;
        target.ivPic = null;
        target.rlSelectPic = null;
        target.rlData = null;

        // Removing the listeners drops the anonymous classes, which hold the final target
        // reference.
        llNoDataView.setOnClickListener(null);
        llNoDataView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        rlSelectPicView.setOnClickListener(null);
        rlSelectPicView = null;
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        tvPrivateView.setOnClickListener(null);
        tvPrivateView = null;
    }
}
