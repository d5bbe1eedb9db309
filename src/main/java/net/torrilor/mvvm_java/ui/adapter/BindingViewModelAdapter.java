/*
 * Inflates every row from one layout and keeps its binding in BindingViewHolder. On each bind it
 * builds a fresh view model by reflection, sets it as the binding variable and runs the pending
 * bindings at once. The adapter owns the data list: setDatas copies the caller's items into it and
 * refreshes every row. A constructor is chosen by argument count alone.
 */
package net.torrilor.mvvm_java.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.mvvm_java.viewmodel.BaseAdapterViewModel;

/**
 * List adapter whose rows are data-binding layouts. Each row gets a view model of vmClass built
 * from its position and data (with extra in front when it is not null), set as the layout's
 * variableId variable.
 */
public class BindingViewModelAdapter<T, DB extends ViewDataBinding> extends RecyclerView.Adapter<BindingViewModelAdapter.BindingViewHolder<DB>> {

    public final int layoutId;
    public final int variableId;
    public final Class<? extends BaseAdapterViewModel> vmClass;
    public final Object extra;
    /**
     * This list is filled and cleared but never replaced; getDatas returns it directly, so changes
     * made through that reference show on screen only after a notify call.
     */
    public final List<T> datas = new ArrayList<>();

    public BindingViewModelAdapter(int layoutId, int variableId, Class<? extends BaseAdapterViewModel> vmClass, Object extra) {
        this.layoutId = layoutId;
        this.variableId = variableId;
        this.vmClass = vmClass;
        this.extra = extra;
    }

    public void setDatas(List<T> list) {
        datas.clear();
        // A null list simply empties the adapter.
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return datas;
    }

    @NonNull
    @Override
    public BindingViewHolder<DB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row shares one view type, so viewType is not used.
        DB binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<DB> holder, int position) {
        // A new view model is created on every bind, including rebinds of recycled holders;
        // executePendingBindings applies it now instead of on the next frame.
        holder.binding.setVariable(variableId, createViewModel(position, datas.get(position)));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public BaseAdapterViewModel createViewModel(int position, T data) {
        // Example: with extra null and position 3, args is {3, data}; with an extra it is {extra,
        // 3, data}. The boxed Integer still matches an int parameter, because reflection unboxes
        // it.
        Object[] args = extra == null ? new Object[]{position, data} : new Object[]{extra, position, data};
        // getConstructors lists only public constructors, and the first one with the right
        // parameter count is used whatever its types; a type mismatch surfaces as
        // IllegalArgumentException, which is wrapped below.
        for (Constructor<?> constructor : vmClass.getConstructors()) {
            if (constructor.getParameterTypes().length == args.length) {
                try {
                    return (BaseAdapterViewModel) constructor.newInstance(args);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create " + vmClass.getName(), e);
                }
            }
        }
        // Reached when no public constructor takes that many arguments.
        throw new IllegalStateException("no constructor of " + vmClass.getName() + " takes " + args.length + " arguments");
    }

    public static class BindingViewHolder<DB extends ViewDataBinding> extends RecyclerView.ViewHolder {
        public final DB binding;

        public BindingViewHolder(DB binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
