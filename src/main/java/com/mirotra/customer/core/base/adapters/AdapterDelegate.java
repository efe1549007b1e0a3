/*
 * Handles one view type of a RecyclerView list. BaseListAdapter finds a delegate through
 * DelegateRegistry, either by position and item or by the id from getViewType, then has it create
 * and bind holders; inflateItem inflates getLayoutId() for the parent without attaching it.
 */
package com.mirotra.customer.core.base.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AdapterDelegate<T, VH extends RecyclerView.ViewHolder> {

	public abstract boolean matchesItem(int position, Object data);

	public abstract void bindItem(@NonNull VH viewHolder, @NonNull T item);

	@LayoutRes
	public abstract int getLayoutId();

	public abstract VH createItemHolder(@NonNull ViewGroup parent);
	public abstract int getViewType();

	protected View inflateItem(@NonNull ViewGroup parent) {
		return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
	}

}
