/*
 * Fragment that lays out a list of config items in a grid of one or two columns and relays item
 * taps to its own listener. The list and column mode come from the constructor, or from the saved
 * arguments when the fragment was created through the empty constructor. During initView it builds
 * a SendActivityAdapter over the list and wraps the fragment's listener in the adapter's listener.
 * The fragment's listener lives only in a field and is not saved in the arguments.
 */
package net.torrilor.csdnplus.module.home.avitvity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.module.follow.bean.AppConfigBean;

/**
 * A fragment that shows a list of items in a one- or two-column grid.
 */
public class SendDialogActivityFragment extends BaseFragment {

    /**
     * Set by the list constructor, or filled in from the arguments inside initView.
     */
    private List<AppConfigBean.ConfigBean.ListBean> items;
    /**
     * True gives one column; false gives two.
     */
    private boolean singleColumn;
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;

    /**
     * Leaves the fields unset, so initView takes the list and column mode from the arguments.
     */
    public SendDialogActivityFragment() {
    }

    /**
     * The items and the column mode are fixed when the fragment is built, and kept in its
     * arguments for a fragment the system recreates. The list is handed to the adapter by
     * reference.
     */
    public SendDialogActivityFragment(List<AppConfigBean.ConfigBean.ListBean> items, boolean singleColumn) {
        this.items = items;
        this.singleColumn = singleColumn;
        Bundle args = new Bundle();
        // A copy goes into the bundle, so later changes to the caller's list reach the adapter
        // through the field but not the saved arguments.
        args.putSerializable("items", new ArrayList<>(items));
        args.putBoolean("singleColumn", singleColumn);
        setArguments(args);
    }

    @Override
    public void initView() {
        // The arguments are read only when the field is still null, which is the case after the
        // empty constructor.
        if (items == null && getArguments() != null) {
            items = (List<AppConfigBean.ConfigBean.ListBean>) getArguments().getSerializable("items");
            singleColumn = getArguments().getBoolean("singleColumn");
        }
        recyclerView = view.findViewById(R.id.recycle);
        SendActivityAdapter activityAdapter = new SendActivityAdapter(items);
        // The same GridLayoutManager type is used in both modes; only its span count of 1 or 2
        // differs.
        if (singleColumn) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        // The fragment's listener is read at each tap, not captured here, so one set after
        // initView still receives clicks.
        activityAdapter.setmItemClickListen(new SendActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AppConfigBean.ConfigBean.ListBean bean) {
                // With no listener set, for example on a fragment rebuilt from its arguments, taps
                // are not forwarded.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean);
                }
            }
        });
        recyclerView.setAdapter(activityAdapter);
    }

    @Override
    public void initListener() {


    }

    @Override
    public void initData() {

    }

    public interface OnItemClickListener {
        void onItemClick(AppConfigBean.ConfigBean.ListBean bean);
    }

    public OnItemClickListener getmItemClickListen() {
        return itemClickListener;
    }

    public void setmItemClickListen(OnItemClickListener itemClickListen) {
        this.itemClickListener = itemClickListen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_dialog_activity_list;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }


}
