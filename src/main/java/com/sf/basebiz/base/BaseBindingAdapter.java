/*
 * Base RecyclerView adapter that keeps its rows in an ObservableArrayList and turns edits to that
 * list into the matching notify calls. Subclasses supply the layout for each view type and bind
 * one item into a row's data binding. Rows are inflated through DataBindingUtil, and the binding
 * is looked up again from the row root at bind time rather than kept in the holder. The list
 * callback is added on attach and removed on detach, so edits made while detached send no
 * notifications.
 */
package com.sf.basebiz.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseBindingAdapter<M, B extends ViewDataBinding> extends RecyclerView.Adapter {
    private static final String TAG = "BaseBindingAdapter";
    protected Context context;
    /**
     * The callback is only added to this list, so the sender passed to resetItems is this same
     * object and the field keeps pointing at it.
     */
    protected ObservableArrayList<M> items;
    protected ListChangedCallback itemsChangeCallback;

    public BaseBindingAdapter(Context context) {
        this.context = context;
        this.items = new ObservableArrayList<M>();
        this.itemsChangeCallback = new ListChangedCallback();
    }

    /**
     * datas is copied before the adapter is attached, so no notify is sent. Unlike setData, a null
     * list fails here in addAll.
     */
    public BaseBindingAdapter(Context context, List<M> datas) {
        this(context);
        this.items.clear();
        this.items.addAll(datas);
    }

    /**
     * With the adapter attached, clear fires a range removal and addAll a range insertion, so no
     * separate notify is needed. No list (a view model's empty answer) leaves the rows empty.
     */
    public void setData(List<M> datas) {
        items.clear();
        if (datas != null) {
            items.addAll(datas);
        }
    }

    public ObservableArrayList<M> getItems() {
        return this.items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * 此方法不能在子线程执行
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        B binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutResId(viewType), parent, false);
        return new BaseBindingViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getBinding returns null when the row root has no binding. onBindItem is still called in
        // that case, so subclasses must accept a null binding.
        B binding = DataBindingUtil.getBinding(holder.itemView);
        onBindItem(binding, items.get(position), position);
        if (binding != null) {
            // Applies the variables set in onBindItem right away instead of on the next frame, so
            // the row is measured with its new data.
            binding.executePendingBindings();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        items.addOnListChangedCallback(itemsChangeCallback);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        items.removeOnListChangedCallback(itemsChangeCallback);
    }

    protected abstract int getLayoutResId(int viewType);

    protected abstract void onBindItem(B binding, M item, int position);


    protected void onChanged(ObservableArrayList<M> sender) {
        resetItems(sender);
        // A whole-list change carries no positions, so every row is redrawn.
        notifyDataSetChanged();
    }

    protected void onItemRangeChanged(ObservableArrayList<M> sender, int positionStart, int itemCount) {
        resetItems(sender);
        notifyItemRangeChanged(positionStart, itemCount);
    }

    protected void onItemRangeInserted(ObservableArrayList<M> sender, int positionStart, int itemCount) {
        resetItems(sender);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * Move events carry from and to positions, but they are dropped here and the whole list is
     * redrawn.
     */
    protected void onItemRangeMoved(ObservableArrayList<M> sender) {
        resetItems(sender);
        this.notifyDataSetChanged();
    }

    protected void onItemRangeRemoved(ObservableArrayList<M> sender, int positionStart, int itemCount) {
        resetItems(sender);
        notifyItemRangeRemoved(positionStart, itemCount);
    }

    protected void resetItems(ObservableArrayList<M> sender) {
        this.items = sender;
    }

    /**
     * Forwards each list event to a protected method, so subclasses can override how the adapter
     * reacts.
     */
    private class ListChangedCallback extends ObservableList.OnListChangedCallback<ObservableArrayList<M>> {
        ListChangedCallback() {
        }

        @Override
        public void onChanged(ObservableArrayList<M> sender) {
            BaseBindingAdapter.this.onChanged(sender);
        }

        @Override
        public void onItemRangeChanged(ObservableArrayList<M> sender, int positionStart, int itemCount) {
            BaseBindingAdapter.this.onItemRangeChanged(sender, positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(ObservableArrayList<M> sender, int positionStart, int itemCount) {
            BaseBindingAdapter.this.onItemRangeInserted(sender, positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(ObservableArrayList<M> sender, int fromPosition, int toPosition, int itemCount) {
            BaseBindingAdapter.this.onItemRangeMoved(sender);
        }

        @Override
        public void onItemRangeRemoved(ObservableArrayList<M> sender, int positionStart, int itemCount) {
            BaseBindingAdapter.this.onItemRangeRemoved(sender, positionStart, itemCount);
        }
    }

    public static class BaseBindingViewHolder extends RecyclerView.ViewHolder {
        public BaseBindingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
