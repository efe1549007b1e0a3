/*
 * Paged RecyclerView adapter that draws items through AdapterDelegates and, while its load state
 * is set to anything other than SUCCESS, adds one extra row at the end that shows that state. The
 * constructor puts the subclass delegates and LoadingItemDelegate into a DelegateRegistry, and
 * view types and binding are looked up there from each position's item. For the extra row that
 * item is the NetworkState itself. setLoadState notifies the insertion, removal or change of that
 * row, and retryAction is handed to its holder on each bind.
 */
package com.mirotra.customer.core.base.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.RegionSelectListener;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.common.network.NetworkState;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter for one or multiple list-adapters
 *
 * All observed entities must implement Identifiable interface
 *
 * @param <Item> list items (that implement Identifiable)
 */
public abstract class BaseListAdapter<Item extends Identifiable> extends PagedListAdapter {

	private final DelegateRegistry viewTypes;

	protected final RegionSelectListener adapter;

	private NetworkState loadState;
	public Runnable retryAction;

	protected BaseListAdapter(@NonNull DiffUtil.ItemCallback diffCallback,
							  @Nullable RegionSelectListener actionListener) {
		super(diffCallback);
		this.adapter = actionListener;
		// Stable ids come from getItemId, which hashes each item's id.
		setHasStableIds(true);

		List<AdapterDelegate> allDelegates = new ArrayList<>(createDelegates());
		// Appended after the subclass delegates so that the NetworkState row has a matching
		// delegate.
		allDelegates.add(new LoadingViewHolder.LoadingItemDelegate());
		viewTypes = new DelegateRegistry(allDelegates);
	}

	@NonNull
	protected abstract List<AdapterDelegate> createDelegates();

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The loading row is bound from the adapter's own loadState and retryAction, because
		// LoadingItemDelegate.bindItem does nothing.
		if (holder instanceof LoadingViewHolder) {
			((LoadingViewHolder) holder).bindState(loadState, retryAction);
			return;
		}

		Item item = getItemAt(position);

		AdapterDelegate delegate = viewTypes.getDelegate(position, item);
		delegate.bindItem(holder, item);
	}

	@SuppressWarnings("unchecked")
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		AdapterDelegate delegate = viewTypes.getDelegateForViewType(viewType);
		return delegate.createItemHolder(parent);
	}

	@Override
	public int getItemViewType(int position) {
		return viewTypes.getDelegate(position, getItemAt(position)).getViewType();
	}

	@Override
	public int getItemCount() {
		// For example, 20 paged items with a RUNNING state give 21 rows, while a null or SUCCESS
		// state gives 20.
		return super.getItemCount() + (hasLoadState() ? 1 : 0);
	}

	@Override
	public long getItemId(int position) {
		Item item = getItemAt(position);
		// Positions that resolve to no item get NO_ID.
		return item != null ? item.getId().hashCode() : RecyclerView.NO_ID;
	}

	@Nullable
	public final Item getItemAt(int position) {
		// Subtracts the extra row so that only real positions reach getItem. With 20 items plus a
		// load row, position 19 is an item, position 20 returns loadState, and position 21 logs a
		// warning and returns null.
		int regularItems = getItemCount();
		if (hasLoadState()) {
			regularItems--;
		}
		if (position >= 0 && regularItems > position) {
			return (Item) getItem(position);
		} else if (isLoadPosition(position)) {
			return (Item) loadState;
		} else {
			Logger.warn(getLogTag(), position + " position is out of bounds " + regularItems);
			return null;
		}
	}

	public boolean isLoadPosition(int position) {
		return hasLoadState() && position == getItemCount() - 1;
	}

	protected boolean hasLoadState() {
		return loadState != null && loadState != NetworkState.SUCCESS;
	}

	protected abstract String getLogTag();

	public void setLoadState(NetworkState newLoadState) {
		// The extra-row flag is read before and after the change. Turning it on or off inserts or
		// removes the row at super.getItemCount(), just past the last item, while a switch between
		// two different non-SUCCESS states only refreshes that row; for example, going from
		// RUNNING to SUCCESS removes it.
		NetworkState previousState = this.loadState;
		boolean previousExtraRow = hasLoadState();
		this.loadState = newLoadState;
		boolean newExtraRow = hasLoadState();
		if (previousExtraRow != newExtraRow) {
			if (previousExtraRow) {
				notifyItemRemoved(super.getItemCount());
			} else {
				notifyItemInserted(super.getItemCount());
			}
		} else if (newExtraRow && previousState != newLoadState) {
			notifyItemChanged(getItemCount() - 1);
		}
	}


}
