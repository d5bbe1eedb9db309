/*
 * Shows a vertical list of comments on a Blink post. When the view is created, it attaches a
 * linear layout manager, gives the empty view an inflated no-comment layout, copies the "id",
 * "commentId" and "type" arguments into the view model, and then asks it for the first page.
 */
package net.torrilor.csdnplus.mvvm.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.FragmentBlinkCommentBinding;
import net.torrilor.csdnplus.mvvm.viewmodel.BlinkCommentViewModel;
import net.torrilor.mvvm.ui.fragment.BaseBindingViewModelFragment;

/**
 * Blink评论页面
 */
public class BlinkCommentFragment extends BaseBindingViewModelFragment<FragmentBlinkCommentBinding, BlinkCommentViewModel> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blink_comment;
    }

    @Override
    public int getVariableId() {
        return 2;
    }

    @Override
    public void initView() {

    }

    public final void initAdapter() {
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        View nodataView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_blink_no_comment, null);
        mBinding.emptyView.setOriginalNodataView(nodataView);
        initAdapter();
        // Without arguments the view model keeps its defaults, and loadComments then returns at
        // once because id is still empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String id = bundle.getString("id");
            String commentId = bundle.getString("commentId");
            // getInt yields 0 when "type" is absent, which is TYPE_LATEST in the view model.
            int type = bundle.getInt("type");
            mViewModel.setId(id);
            mViewModel.setCommentId(commentId);
            mViewModel.setType(type);
        }
        mViewModel.loadComments();
    }
}
