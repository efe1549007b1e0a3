/*
 * Linear lookup over an adapter's delegates. The order of the list sets priority, and both lookups
 * throw rather than return null.
 */
package com.mirotra.customer.core.base.adapters;

import java.util.List;

/**
 * Finds the delegate of a list position, by item, and of a view type. The first delegate in the
 * list that matches wins.
 */
class DelegateRegistry {

	private final List<AdapterDelegate> delegates;

	DelegateRegistry(List<AdapterDelegate> delegates) {
		this.delegates = delegates;
	}

	/**
	 * Throws IllegalStateException when no delegate matches the item at the position.
	 */
	AdapterDelegate getDelegate(int position, Object item) {
		// A delegate that matches everything will hide every delegate after it, so general
		// delegates belong at the end of the list.
		for (AdapterDelegate delegate : delegates) {
			if (delegate.matchesItem(position, item)) {
				return delegate;
			}
		}
		throw new IllegalStateException("No delegate for item at position " + position + ": " + item);
	}

	AdapterDelegate getDelegateForViewType(int viewType) {
		for (AdapterDelegate delegate : delegates) {
			// View types must be unique across delegates; with a duplicate, only the first
			// delegate is ever used to create views.
			if (delegate.getViewType() == viewType) {
				return delegate;
			}
		}
		throw new IllegalStateException("No delegate for view type " + viewType);
	}
}
