/*
 * Shows a vertical list of creation items. The view is inflated from fragment_test, its
 * RecyclerView gets a LinearLayoutManager and a CreationFeedAdapter, and a creation-list request
 * is queued as soon as the view exists. The response body's data list is handed to the adapter.
 * The failure callback does nothing, so the list stays as it was. Resume, hide and visibility
 * changes are reported to ASMProbeHelp.
 */
package net.torrilor.csdnplus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.feed.adapter.CreationFeedAdapter;
import net.torrilor.csdnplus.module.creationList.model.CreationListEntity;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;

public class TestFragment extends Fragment {

    public RecyclerView recyclerView;
    public CreationFeedAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test, container, false);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        ASMProbeHelp.getInstance().trackOnHiddenChanged(this, hidden,false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ASMProbeHelp.getInstance().trackFragmentResume(this,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CreationFeedAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // The adapter must be assigned before this call, because the response callback writes into
        // the adapter field.
        loadCreations();
        ASMProbeHelp.getInstance().onFragmentViewCreated(this, view, savedInstanceState,false);
    }

    public final void loadCreations() {
        ApiClient.getInstance()
                .getCreationList("", 20, "sample_user")
                .enqueue(new ApiCallback<ResponseResult<List<CreationListEntity>>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<List<CreationListEntity>>> call, ApiResponse<ResponseResult<List<CreationListEntity>>> response) {
                        // Runs when the queued call answers, replacing the adapter's data through
                        // setDatas.
                        adapter.setDatas(response.body().data);
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<List<CreationListEntity>>> call, Throwable t) {

                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this, isVisibleToUser,false);
    }
}
