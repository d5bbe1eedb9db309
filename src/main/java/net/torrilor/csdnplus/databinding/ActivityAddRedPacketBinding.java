/*
 * Gives typed access to the views of the activity_add_red_packet layout and to the
 * AddRedPacketViewModel bound to it. The static factories either inflate that layout or bind an
 * already inflated tree. Each factory ends in a ViewDataBinding call with this layout id fixed and
 * casts the result to this type. The constructor stores each view it is given in a final field,
 * while mViewModel stays writable, and a concrete subclass decides through setViewModel how a new
 * model reaches the views.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.viewmodel.AddRedPacketViewModel;
import net.torrilor.roundview.RoundTextView;

/**
 * Abstract, so instances come only from the factories below, which return a concrete subclass that
 * implements setViewModel.
 */
public abstract class ActivityAddRedPacketBinding extends ViewDataBinding {


	// variables
    @Bindable
    public AddRedPacketViewModel mViewModel;

	// views

    @NonNull
    public final EditText editRedPacketNumber;

    @NonNull
    public final EditText editRedPacketPrice;

    @NonNull
    public final EditText editRedPacketRemark;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final LinearLayout llRedPacketPrice;

    @NonNull
    public final RoundTextView tvAddRedPacket;

    @NonNull
    public final TextView tvRedPacketAmount;

    @NonNull
    public final TextView tvRedPacketShowPrice;

    @NonNull
    public final TextView tvRedPacketWallet;

    @NonNull
    public final TextView tvTitle;

	// methods
    public abstract void setViewModel(@Nullable AddRedPacketViewModel viewModel);



    /**
     * Returns whatever setViewModel last stored; this is null until a model has been set, so
     * callers must check before use.
     */
    @Nullable
    public AddRedPacketViewModel getViewModel() {
        return mViewModel;
    }


    /**
     * Views arrive as separate arguments in a fixed order, and three EditTexts and four TextViews
     * sit side by side, so a subclass passing them out of order would silently swap fields;
     * _localFieldCount tells the base class how many observable slots to reserve.
     */
    public ActivityAddRedPacketBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText editRedPacketNumber
        , EditText editRedPacketPrice
        , EditText editRedPacketRemark
        , ImageView imgBack
        , LinearLayout llRedPacketPrice
        , RoundTextView tvAddRedPacket
        , TextView tvRedPacketAmount
        , TextView tvRedPacketShowPrice
        , TextView tvRedPacketWallet
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editRedPacketNumber = editRedPacketNumber;
        this.editRedPacketPrice = editRedPacketPrice;
        this.editRedPacketRemark = editRedPacketRemark;
        this.imgBack = imgBack;
        this.llRedPacketPrice = llRedPacketPrice;
        this.tvAddRedPacket = tvAddRedPacket;
        this.tvRedPacketAmount = tvRedPacketAmount;
        this.tvRedPacketShowPrice = tvRedPacketShowPrice;
        this.tvRedPacketWallet = tvRedPacketWallet;
        this.tvTitle = tvTitle;
    }

    /**
     * Produces a detached tree: the root gets no parent, so the caller must attach
     * binding.getRoot() itself.
     */
    @NonNull
    public static ActivityAddRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate delegates here with the default component, so this is the single path to
     * inflateInternal for detached inflation.
     */
    @Deprecated
    @NonNull
	public static ActivityAddRedPacketBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent){
        return (ActivityAddRedPacketBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_red_packet, null, false, bindingComponent);
    }
    
    /**
     * With attachToRoot true the new views are added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static ActivityAddRedPacketBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

	@Deprecated
    @NonNull
    public static ActivityAddRedPacketBinding inflateAttachedWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityAddRedPacketBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_red_packet, root, attachToRoot, component);
    }

    /**
     * Binds a view tree already inflated from this layout instead of creating a new one.
     */
    public static ActivityAddRedPacketBinding bindView(@NonNull View root) {
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAddRedPacketBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityAddRedPacketBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_add_red_packet);
    }
}
