/*
 * Declares the six views of the uc_recoment_user layout, including a close icon and a user
 * RecyclerView, and two bindable values: a close-click listener and a PersonCenterViewModel. It
 * provides static inflate and bind factories for that layout. Subclasses implement the two
 * setters, and the getters return the stored fields.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.viewmodel.PersonCenterViewModel;

public abstract class UcRecomentUserBinding extends ViewDataBinding {

    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final LinearLayout recommendLayout;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView descText;
    @NonNull
    public final RecyclerView userRecycler;


    /**
     * Both fields are read by the getters and assigned by the subclass's setters.
     */
    @Bindable
    public View.OnClickListener mCloseRecomentClickListener;
    @Bindable
    public PersonCenterViewModel mViewModel;

    /**
     * Views must be passed in the order closeIcon, recommendLayout, headerLayout, nameText,
     * descText, userRecycler; swapping the two TextView arguments would still compile but would
     * bind the wrong views.
     */
    public UcRecomentUserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView closeIcon
        , LinearLayout recommendLayout
        , RelativeLayout headerLayout
        , TextView nameText
        , TextView descText
        , RecyclerView userRecycler
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIcon = closeIcon;
        this.recommendLayout = recommendLayout;
        this.headerLayout = headerLayout;
        this.nameText = nameText;
        this.descText = descText;
        this.userRecycler = userRecycler;
    }

    /**
     * The setter and getter names differ from the field name, but all three refer to the same
     * listener.
     */
    public abstract void setOnIvCloseRecomentClickListener(@Nullable View.OnClickListener closeRecomentClickListener);

    @Nullable
    public View.OnClickListener getOnIvCloseRecomentClickListener() {
        return mCloseRecomentClickListener;
    }

    public abstract void setViewModel(@Nullable PersonCenterViewModel viewModel);

    @Nullable
    public PersonCenterViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default DataBindingComponent held by DataBindingUtil.
     */
    @NonNull
    public static UcRecomentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UcRecomentUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static UcRecomentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root supplies only layout parameters for the inflated
        // uc_recoment_user view.
        return ViewDataBinding.<UcRecomentUserBinding>inflateInternal(inflater, R.layout.uc_recoment_user, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static UcRecomentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root view receives no container layout parameters.
        return ViewDataBinding.<UcRecomentUserBinding>inflateInternal(inflater, R.layout.uc_recoment_user, null, false, component);
    }

    public static UcRecomentUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UcRecomentUserBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells bind which binding to build for an existing view, and the cast
        // assumes the view came from uc_recoment_user.
        return (UcRecomentUserBinding)bind(component, view, R.layout.uc_recoment_user);
    }
}
