/*
 * Generic RecyclerView adapter that inflates one layout per row and leaves binding to convert in
 * subclasses. An optional header view takes position 0 and shifts every data index down by one;
 * getItemViewType, getItemCount and onBindViewHolder all apply that offset. The list passed in is
 * kept by reference, so the mutators below change the caller's list and then refresh the whole
 * view.
 */
package com.sf.leafnet.util.problemexpress.selecttype.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.leafnet.widget.NoDoubleClickListener;

import java.util.List;

/**
 * @description RecyclerView--ListView--GridView万能适配器BaseAdapter
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
	private Context context;
	private List<T> datas;
	private LayoutInflater inflater;
	private OnItemClickListener<T> onItemClickListener;
	public static final int TYPE_HEADER = 10000;
	public static final int TYPE_ITEM = 20000;

	private int mLayoutId;
	/**
	 * Optional header; null means there is no header row and no index shift.
	 */
	private final View header;

	public BaseAdapter(Context context, List<T> datas, int layoutId) {
		this(context, datas, null, layoutId);
	}

	public BaseAdapter(Context context, List<T> datas, View header, int layoutId) {
		this.context = context;
		this.datas = datas;
		this.header = header;
		this.mLayoutId = layoutId;
		inflater = LayoutInflater.from(context);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The header is shown as the given view itself, not inflated, so convert never binds it.
		if (viewType == TYPE_HEADER) {
			return new BaseViewHolder(header);
		}
		View view = inflater.inflate(mLayoutId, parent, false);
		return new BaseViewHolder(view);
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, final int position) {
		if (header != null) {
			// With a header, adapter position 3 binds datas.get(2); position 0 is the header and
			// binds nothing.
			if (position > 0) {
				convert(holder, datas.get(position - 1), position - 1);
				setListener(holder, position - 1);
			}
		} else {
			convert(holder, datas.get(position), position);
			setListener(holder, position);
		}
	}

	public abstract void convert(BaseViewHolder holder, T data, int position);

	public Context getContext() {
		return context;
	}

	public List<T> getDatas() {
		return datas;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public View getHeader() {
		return header;
	}

	private void setListener(BaseViewHolder holder, final int position) {
		if (onItemClickListener != null) {
			// The click listener captures the data index, not the adapter position, and it is
			// replaced on every bind.
			holder.itemView.setOnClickListener(new NoDoubleClickListener() {
				@Override
				public void onNoDoubleClick(View v) {
					onItemClickListener.onItemClick(v, position, datas.get(position));
				}
			});
		}

	}

	public boolean isHeaderView(int position) {
		return header != null && position == 0;
	}

	@Override
	public int getItemViewType(int position) {
		if (isHeaderView(position))
			return TYPE_HEADER;
		return TYPE_ITEM;
	}

	@Override
	public int getItemCount() {
		// Null data counts as empty; e.g. 5 items plus a header give 6.
		int count = datas != null ? datas.size() : 0;
		if (header != null) {
			count++;
		}
		return count;
	}

	/**
	 * Takes a data index, so with a header callers must subtract one from the adapter position.
	 */
	public T getItem(int position) {
		return datas.get(position);
	}

	public void setDatas(List<T> datas) {
		this.datas.clear();
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	public void addDatas(List<T> datas) {
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	public void addData(T data) {
		datas.add(data);
		notifyDataSetChanged();
	}

	public void addData(int position, T data) {
		datas.add(position, data);
		notifyDataSetChanged();
	}

	public void clearData() {
		datas.clear();
		notifyDataSetChanged();
	}

	public interface OnItemClickListener<T> {
		void onItemClick(View view, int position, T data);
	}

	public interface OnLongClickListener<T> {
		void onLongClick(View view, int position, T data);
	}

}
