package com.mirotra.customer.core.messages.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics.AnalyticsEvents;

import com.mirotra.customer.core.base.activities.NavigationActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.NetworkState;
import com.mirotra.customer.core.messages.adapters.MessagesAdapter;
import com.mirotra.customer.core.messages.models.MessagesViewModel;
import com.mirotra.customer.core.messages.network.dto.MessageDto;
import com.mirotra.customer.core.messages.network.responses.GetMessagesResponse;
import com.yumasoft.ypos.itsushi.customer.R;

public class MessagesListFragment extends BaseFragment {

    private static final String TAG = "MessagesListFragment";

    private LoadingStateManager stateManager;
    private SwipeRefreshLayout refreshLayout;
    private TextView errorLabel;
    private View notificationButton;

    private MessagesViewModel viewModel;
    private MessagesAdapter adapter;

    private boolean isLoading = false;

    public static Fragment newInstance() {
        Fragment fragment = new MessagesListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("layoutIdArg", R.layout.messages_f_list);
        fragment.setArguments(arguments);

        return fragment;
    }
    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(MessagesViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessages();
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);

        AnalyticsEvents.logScreenOpened("mirotra.customer.messages.list");

        NavigationActivity navigator = getMainActivity();

        Toolbar toolbar = contentView.findViewById(R.id.app_toolbar);
        navigator.setToolbar(toolbar);
        navigator.setTitle(R.string.messagesActivityTitle);

        LayoutInflater.from(navigator).inflate(R.layout.notification_button,toolbar,true);

        notificationButton = toolbar.findViewById(R.id.toolbar_notification_button);

        RecyclerView contentList = contentView.findViewById(R.id.messagesList);

        errorLabel = contentView.findViewById(R.id.error_label);
        refreshLayout = contentView.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this::onRefreshRequested);

        View tryAgainBtn = contentView.findViewById(R.id.try_again_button);
        tryAgainBtn.setOnClickListener(this::onTryAgainClicked);

        TextView emptyLabel = contentView.findViewById(R.id.empty_label);
        emptyLabel.setText(R.string.messages_label_empty);

        ImageView emptyIcon = contentView.findViewById(R.id.empty_icon);
        emptyIcon.setImageResource(2131231106);

        Button emptyButton = contentView.findViewById(R.id.empty_button);
        emptyButton.setText(R.string.try_again);
        emptyButton.setOnClickListener(this::onEmptyRetryClicked);

        stateManager = new LoadingStateManager.Builder()
                .setLoadingView(contentView.findViewById(R.id.loading_ui))
                .setContentView(contentList)
                .setErrorView(contentView.findViewById(R.id.error_ui))
                .setEmptyView(contentView.findViewById(R.id.empty_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        setupList(contentList);
        observeConnectivity();
    }

    private void observeConnectivity() {
        viewModel.connectivityState.observe(getViewLifecycleOwner(), this::handleNetworkState);
    }

    private void loadMessages() {
        if (notificationButton != null && viewModel != null && !isLoading) {
            isLoading = true;
            viewModel
                    .unreadMessagesFlow()
                    .subscribe(this::updateNotificationCount, Logger::logException);
        }
    }

    private void setupList(RecyclerView list) {
        adapter = new MessagesAdapter(getBaseActivity());
        adapter.retryAction = this::onLoadMoreRequested;
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        viewModel.messages.observe(getViewLifecycleOwner(), this::submitMessages);
        viewModel.loadState.observe(getViewLifecycleOwner(), this::setAdapterLoadState);
    }

    private void handleNetworkState(NetworkState state) {
        if (state == NetworkState.RUNNING) {
            refreshLayout.setRefreshing(true);
            stateManager.showLoading();
            loadMessages();
        } else if (state == NetworkState.SUCCESS) {
            refreshLayout.setRefreshing(false);
            PagedList<MessageDto> items = viewModel.messages.getValue();
            if (items == null || items.size() == 0) {
                stateManager.showEmpty();
            } else {
                stateManager.showContent();
            }
        } else if (state.isFailed()) {
            refreshLayout.setRefreshing(false);
            stateManager.showError();
            errorLabel.setText(state.message);
        }
    }

    private void updateNotificationCount(GetMessagesResponse response) {
        isLoading = false;

        TextView count = notificationButton
                .findViewById(R.id.toolbar_notification_count);

        if (response.result != null &&
                response.result.results != null &&
                response.result.count > 0)
        {
            count.setVisibility(View.VISIBLE);

            if (response.result.count != null) {
                count.setText(response.result.count.toString());
            }

            count.setAlpha(0.0f);
            count.setScaleX(0.0f);
            count.setScaleY(0.0f);

            ViewCompat.animate(count).scaleX(1.0f).scaleY(1.0f).alpha(1.0f)
                    .setDuration(1000)
                    .setInterpolator(new OvershootInterpolator())
                    .start();
        } else {
            if (count != null) {
                count.setVisibility(View.GONE);
            }
        }
    }
    private void onRefreshRequested() {
        viewModel.refreshMessages();
    }

    private void onTryAgainClicked(View view) {
        viewModel.loadMore();
    }

    private void onEmptyRetryClicked(View view) {
        viewModel.refreshMessages();
    }

    private void onLoadMoreRequested() {
        viewModel.loadMore();
    }

    private void submitMessages(PagedList<MessageDto> data) {
        adapter.submitList(data);
    }

    private void setAdapterLoadState(NetworkState state) {
        adapter.setLoadState(state);
    }
}
