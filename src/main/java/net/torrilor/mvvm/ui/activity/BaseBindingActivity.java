/*
 * Activity base that inflates its layout through data binding during onCreate and keeps the
 * binding in a public field for subclasses.
 */
package net.torrilor.mvvm.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.activity.OriginActivity;

public abstract class BaseBindingActivity<DB extends ViewDataBinding> extends OriginActivity {

    public DB binding;

    public final void init() {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // Making the activity the lifecycle owner lets LiveData used in layout expressions update
        // the views.
        binding.setLifecycleOwner(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
}
