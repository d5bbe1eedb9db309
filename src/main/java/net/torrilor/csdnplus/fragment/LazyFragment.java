/*
 * Both onViewCreated and setUserVisibleHint set their flag and then call tryLoadData, so loading
 * runs on whichever of the two arrives second.
 */
package net.torrilor.csdnplus.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// 实现 Fragment 真正可见后才加载数据
// loadData 会在视图已创建且可见时被调用一次
public abstract class LazyFragment extends BaseFragment {

    public boolean viewCreated = false;
    public boolean userVisible = false;
    public boolean loaded = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        tryLoadData();
    }

    public final void tryLoadData() {
        if (viewCreated && userVisible && !loaded) {
            loadData();
            // Set only after loadData returns, so a load that throws is tried again on the next
            // trigger. The flags are never reset here, so a recreated view does not load again.
            loaded = true;
        }
    }

    public abstract void loadData();
}
