/*
 * Footer row that shows a paged list's network load state. BaseListAdapter calls bindState with
 * its current NetworkState and retry action, while LoadingItemDelegate only supplies the
 * R.layout.loading_li layout, whose id also serves as its view type. Each view is looked up as
 * optional, so a layout without one of them still binds.
 */
package com.mirotra.customer.core.base.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.network.NetworkState;
import com.yumasoft.ypos.itsushi.customer.R;

public class LoadingViewHolder extends RecyclerView.ViewHolder {

	private ProgressBar progressBar;
	private Button retryButton;
	private TextView errorText;

	public LoadingViewHolder(View itemView) {
		super(itemView);
		progressBar = itemView.findViewById(R.id.loading_ui);
		retryButton = itemView.findViewById(R.id.pagination_tryAgain);
		errorText = itemView.findViewById(R.id.pagination_error);
	}

	/**
	 * The progress bar shows only for RUNNING, the retry button only for a failed state with a
	 * retry action, and the error text for any failed state. The listener is cleared when there is
	 * no action, so a recycled holder does not keep an earlier one.
	 */
	public void bindState(NetworkState state, Runnable retryAction) {
		if (progressBar != null) {
			progressBar.setVisibility(toVisibility(state == NetworkState.RUNNING));
		}

		if (retryButton != null) {
			if (retryAction != null) {
				retryButton.setOnClickListener(v -> retryAction.run());
			} else {
				retryButton.setOnClickListener(null);
			}
			retryButton.setVisibility(toVisibility(retryAction != null && state != null && state.isFailed()));
		}

		if (errorText != null) {
			boolean stateFailed = state != null && state.isFailed();
			errorText.setVisibility(toVisibility(stateFailed));
			// An empty message leaves the text that the view already held.
			if (stateFailed && !TextUtils.isEmpty(state.message)) {
				errorText.setText(state.message);
			}
		}
	}

	private int toVisibility(boolean isVisible) {
		return isVisible ? View.VISIBLE : View.GONE;
	}


	public static class LoadingItemDelegate extends AdapterDelegate<NetworkState, LoadingViewHolder> {
		@Override
		public boolean matchesItem(int position, Object data) {
			// Matches the NetworkState that BaseListAdapter.getItemAt returns for the extra row.
			return data instanceof NetworkState;
		}

		@Override
		public void bindItem(@NonNull LoadingViewHolder viewHolder, @NonNull NetworkState item) {
			// nothing to bind
		}

		@Override
		public int getLayoutId() {
			return R.layout.loading_li;
		}

		@Override
		public int getViewType() {
			return R.layout.loading_li;
		}

		@Override
		public LoadingViewHolder createItemHolder(@NonNull ViewGroup parent) {
			return new LoadingViewHolder(inflateItem(parent));
		}
	}
}
