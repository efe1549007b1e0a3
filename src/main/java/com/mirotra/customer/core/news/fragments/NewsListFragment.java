/*
 * Shows the paged news list with pull-to-refresh and separate loading, empty and error screens. A
 * fragment-scoped NewsListViewModel exposes three LiveData streams, each observed against the view
 * lifecycle. items feeds PagedLists to NewsAdapter, filters passes a NetworkState to the adapter,
 * and badges drives the swipe spinner and the whole-screen state in handleLoadState.
 * Pull-to-refresh and the empty screen's button run the primary action, while the error screen's
 * button and the adapter's retry run the secondary one. A tapped row opens its article through
 * ActivityNavigator.
 */
package com.mirotra.customer.core.news.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirotra.customer.core.base.activities.NavigationActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.adapters.RegionSelectListener;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.network.NetworkState;
import com.mirotra.customer.core.news.adapters.NewsAdapter;
import com.mirotra.customer.core.news.models.NewsListViewModel;
import com.mirotra.customer.core.news.network.dto.NewsDto;

import analytics.AnalyticsEvents;

import com.yumasoft.ypos.itsushi.customer.R;

public class NewsListFragment extends BaseFragment implements RegionSelectListener {
    private static final String TAG = "NewsListFragment";

    private TextView errorLabel;
    private SwipeRefreshLayout swipeRefresh;

    private NewsListViewModel viewModel;
    private NewsAdapter adapter;
    private LoadingStateManager stateSwitcher;


    public static Fragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.news_f_list);
        Fragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this fragment, so the view model and what it has loaded outlive configuration
        // changes, and each new view observes it again.
        viewModel = new ViewModelProvider(this).get(NewsListViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsEvents.logScreenOpened("mirotra.customer.news.list");

        // setup toolbar
        NavigationActivity mainActivity = getMainActivity();
        mainActivity.setToolbar((Toolbar) view.findViewById(R.id.app_toolbar));
        mainActivity.setTitle(R.string.newsActivityTitle);

        // init views
        RecyclerView recyclerView = view.findViewById(R.id.newsList);
        errorLabel = view.findViewById(R.id.error_label);
        swipeRefresh = view.findViewById(R.id.refresh);
        // The spinner started by a pull is stopped only in handleLoadState, once badges reports
        // success or failure.
        swipeRefresh.setOnRefreshListener(this::refreshNews);

        // button listeners
        view.findViewById(R.id.try_again_button).setOnClickListener(this::onTryAgainClicked);

        TextView emptyLabel = view.findViewById(R.id.empty_label);
        emptyLabel.setText(R.string.news_empty);

        ImageView emptyIcon = view.findViewById(R.id.empty_icon);
        emptyIcon.setImageResource(R.drawable.ic_news_empty);

        Button emptyButton = view.findViewById(R.id.empty_button);
        emptyButton.setText(R.string.try_again);
        emptyButton.setOnClickListener(this::onEmptyTryAgainClicked);

        // controller
        stateSwitcher = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(recyclerView)
                .setErrorView(view.findViewById(R.id.error_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        // setup list properties
        setupRecyclerView(recyclerView);

        // listen viewModel
        observeLoadState();
    }

    private void observeLoadState() {
        // Observers use the view lifecycle owner, so they are removed when the view is destroyed.
        viewModel.badges.observe(getViewLifecycleOwner(), this::handleLoadState);
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        // This fragment is the row click listener, so taps land in onPositionSelected.
        adapter = new NewsAdapter(this);
        adapter.retryAction = () -> loadNextPage();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // filters only updates the adapter's load state; the whole-screen state comes from badges
        // instead.
        viewModel.items.observe(getViewLifecycleOwner(), this::submitList);
        viewModel.filters.observe(getViewLifecycleOwner(), this::applyLoadState);
    }

    /**
     * Only RUNNING, SUCCESS and failed states change the screen; any other non-null state leaves
     * it as it is.
     */
    private void handleLoadState(NetworkState state) {
        if (state == NetworkState.RUNNING) {
            swipeRefresh.setRefreshing(true);
            stateSwitcher.showLoading();
        } else if (state == NetworkState.SUCCESS) {
            swipeRefresh.setRefreshing(false);
            // The choice reads the current items value: a null or size-0 list shows the empty
            // screen, and a list of, say, 20 shows the content. PagedList size also counts
            // placeholders that are not yet loaded.
            if (viewModel.items.getValue() != null && viewModel.items.getValue().size() != 0) {
                stateSwitcher.showContent();
            } else {
                stateSwitcher.showEmpty();
            }
        } else if (state.isFailed()) {
            swipeRefresh.setRefreshing(false);
            stateSwitcher.showError();
            errorLabel.setText(state.message);
        }
    }

    private void loadNextPage() {
        viewModel.runSecondaryAction();
    }

    private void submitList(PagedList<NewsDto> pagedList) {
        adapter.submitList(pagedList);
    }

    private void applyLoadState(NetworkState filters) {
        adapter.setLoadState(filters);
    }

    private void refreshNews() {
        viewModel.runPrimaryAction();
    }

    private void onTryAgainClicked(View view) {
        viewModel.runSecondaryAction();
    }

    private void onEmptyTryAgainClicked(View view) {
        viewModel.runPrimaryAction();
    }


    @Override
    public void onPositionSelected(int position) {
        // A null from getItemAt ends the tap without navigating.
        NewsDto item = adapter.getItemAt(position);
        if (null == item) {
            return;
        }
        ActivityNavigator.openNews(getActivity(), item.newsId, item.title);
    }
}
