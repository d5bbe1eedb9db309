/*
 * Binds UploadEditActivity's views by id into its fields and attaches click listeners to ten
 * views, each forwarding to the activity's onViewClicked with the clicked view. The ten clickable
 * views are also kept in fields here so unbind can later detach their listeners. unbind clears the
 * activity's bound fields, removes those listeners and drops every reference. A second unbind
 * throws, so binding and unbinding must pair one to one.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zhy.view.flowlayout.TagFlowLayout;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

/**
 * Created on the UI thread with the activity and released by a single unbind call.
 */
public class UploadEditActivity_ViewBinding implements Unbinder {
    /**
     * Set to null first in unbind, which also marks this binding as used up.
     */
    public UploadEditActivity target;
    /**
     * These ten fields hold the views that got click listeners, kept only so unbind can remove the
     * listeners; the activity's own fields are nulled separately.
     */
    public View llUploadResIntegralView;
    public View tvPublishHintView;
    public View llUploadResPriceView;
    public View imgBackView;
    public View tvUploadCommitView;
    public View llUploadClassView;
    public View llIntegralDownloadView;
    public View imgPostTypeQueView;
    public View llVipDownloadView;
    public View llPayDownloadView;

    @UiThread
    public UploadEditActivity_ViewBinding(UploadEditActivity target) {
        // Uses the window's decor view as the root, so every id below must be found in the
        // activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadEditActivity_ViewBinding(final UploadEditActivity target, View source) {
        this.target = target;
        // Views that are only displayed are found and typed in one step and are not kept by the
        // binding, since they have no listener to remove.
        target.editUploadResName = ViewFinder.findRequiredViewAsType(source, R.id.edit_upload_res_name, "field 'editUploadResName'", EditText.class);
        target.tvUploadResNameNum = ViewFinder.findRequiredViewAsType(source, R.id.tv_upload_res_name_num, "field 'tvUploadResNameNum'", TextView.class);
        target.editUploadResDesc = ViewFinder.findRequiredViewAsType(source, R.id.edit_upload_res_desc, "field 'editUploadResDesc'", EditText.class);
        target.tvUploadResDescNum = ViewFinder.findRequiredViewAsType(source, R.id.tv_upload_res_desc_num, "field 'tvUploadResDescNum'", TextView.class);
        target.tfUploadResTags = ViewFinder.findRequiredViewAsType(source, R.id.tf_upload_res_tags, "field 'tfUploadResTags'", TagFlowLayout.class);
        target.tvUploadResClassName = ViewFinder.findRequiredViewAsType(source, R.id.tv_upload_res_class_name, "field 'tvUploadResClassName'", TextView.class);
        target.imgIntegralDownload = ViewFinder.findRequiredViewAsType(source, R.id.img_integral_download, "field 'imgIntegralDownload'", ImageView.class);
        target.imgVipDownload = ViewFinder.findRequiredViewAsType(source, R.id.img_vip_download, "field 'imgVipDownload'", ImageView.class);
        target.imgPayDownload = ViewFinder.findRequiredViewAsType(source, R.id.img_pay_download, "field 'imgPayDownload'", ImageView.class);
        target.tvUploadResIntegralNum = ViewFinder.findRequiredViewAsType(source, R.id.tv_upload_res_integral_num, "field 'tvUploadResIntegralNum'", TextView.class);
        // A view that is both a field and a click target is found once, cast into the activity's
        // field and also stored here for listener removal.
        View view = ViewFinder.findRequiredView(source, R.id.ll_upload_res_integral, "field 'llUploadResIntegral' and method 'onViewClicked'");
        target.llUploadResIntegral = ViewFinder.castView(view, R.id.ll_upload_res_integral, "field 'llUploadResIntegral'", LinearLayout.class);
        llUploadResIntegralView = view;
        // Every listener forwards the clicked view to the same onViewClicked, so one handler in
        // the activity serves all ten views.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tv_publish_hint, "field 'tvPublishHint' and method 'onViewClicked'");
        target.tvPublishHint = ViewFinder.castView(view, R.id.tv_publish_hint, "field 'tvPublishHint'", TextView.class);
        tvPublishHintView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvUploadPriceHint = ViewFinder.findRequiredViewAsType(source, R.id.tv_upload_price_hint, "field 'tvUploadPriceHint'", TextView.class);
        target.llIntegralContent = ViewFinder.findRequiredViewAsType(source, R.id.ll_integral_content, "field 'llIntegralContent'", LinearLayout.class);
        // The field is named llPayContent while the id is ll_upload_res_price, and the binding's
        // own reference follows the id name.
        view = ViewFinder.findRequiredView(source, R.id.ll_upload_res_price, "field 'llPayContent' and method 'onViewClicked'");
        target.llPayContent = ViewFinder.castView(view, R.id.ll_upload_res_price, "field 'llPayContent'", LinearLayout.class);
        llUploadResPriceView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvIntegralDownload = ViewFinder.findRequiredViewAsType(source, R.id.tv_integral_download, "field 'tvIntegralDownload'", TextView.class);
        target.tvVipDownload = ViewFinder.findRequiredViewAsType(source, R.id.tv_vip_download, "field 'tvVipDownload'", TextView.class);
        target.tvPayDownload = ViewFinder.findRequiredViewAsType(source, R.id.tv_pay_download, "field 'tvPayDownload'", TextView.class);
        target.tvUploadResPriceNum = ViewFinder.findRequiredViewAsType(source, R.id.tv_upload_res_price_num, "field 'tvUploadResPriceNum'", TextView.class);
        target.viewEmpty = ViewFinder.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", CSDNEmptyView.class);
        // From here on the views get only a click listener and no activity field, so the binding's
        // reference is the only one kept.
        view = ViewFinder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        this.imgBackView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tv_upload_commit, "method 'onViewClicked'");
        this.tvUploadCommitView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ll_upload_class, "method 'onViewClicked'");
        this.llUploadClassView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ll_integral_download, "method 'onViewClicked'");
        this.llIntegralDownloadView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.img_post_type_que, "method 'onViewClicked'");
        this.imgPostTypeQueView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ll_vip_download, "method 'onViewClicked'");
        this.llVipDownloadView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ll_pay_download, "method 'onViewClicked'");
        this.llPayDownloadView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadEditActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The local copy lets the activity's fields be cleared after the binding's own
            // reference is dropped.
            this.target = null;
            target.editUploadResName = null;
            target.tvUploadResNameNum = null;
            target.editUploadResDesc = null;
            target.tvUploadResDescNum = null;
            target.tfUploadResTags = null;
            target.tvUploadResClassName = null;
            target.imgIntegralDownload = null;
            target.imgVipDownload = null;
            target.imgPayDownload = null;
            target.tvUploadResIntegralNum = null;
            target.llUploadResIntegral = null;
            target.tvPublishHint = null;
            target.tvUploadPriceHint = null;
            target.llIntegralContent = null;
            target.llPayContent = null;
            target.tvIntegralDownload = null;
            target.tvVipDownload = null;
            target.tvPayDownload = null;
            target.tvUploadResPriceNum = null;
            target.viewEmpty = null;
            // Each listener is removed before its reference is dropped, so the views stop calling
            // into the activity after unbind.
            this.llUploadResIntegralView.setOnClickListener(null);
            this.llUploadResIntegralView = null;
            this.tvPublishHintView.setOnClickListener(null);
            this.tvPublishHintView = null;
            this.llUploadResPriceView.setOnClickListener(null);
            this.llUploadResPriceView = null;
            this.imgBackView.setOnClickListener(null);
            this.imgBackView = null;
            this.tvUploadCommitView.setOnClickListener(null);
            this.tvUploadCommitView = null;
            this.llUploadClassView.setOnClickListener(null);
            this.llUploadClassView = null;
            this.llIntegralDownloadView.setOnClickListener(null);
            this.llIntegralDownloadView = null;
            this.imgPostTypeQueView.setOnClickListener(null);
            this.imgPostTypeQueView = null;
            this.llVipDownloadView.setOnClickListener(null);
            this.llVipDownloadView = null;
            this.llPayDownloadView.setOnClickListener(null);
            this.llPayDownloadView = null;
        }
    }
}
