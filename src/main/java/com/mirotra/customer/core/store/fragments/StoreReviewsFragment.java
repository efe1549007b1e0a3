/*
 * Shows a store's reviews as a paged list, ten per page. It subscribes to the store stream of the
 * parent fragment, which must implement OrderObservableSource and IntEventListener. When a store
 * arrives it builds the list, paginator and adapter, then loads the first page. The first page
 * swaps the loading view for content or the empty placeholder, and only then is the paginator
 * attached, so scrolling can fetch later pages. Errors on the store or the first page show the
 * error view with a retry button, while errors on later pages are only flagged in the adapter.
 */
package com.mirotra.customer.core.store.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.OrderObservableSource;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.misc.IntEventListener;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.store.adapters.ReviewsAdapter;
import com.mirotra.customer.core.store.misc.StoreEndlessScrollListener;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.responses.GetReviewsResponse;
import com.yumasoft.ypos.itsushi.customer.R;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

public class StoreReviewsFragment extends BaseFragment {

    private static final String TAG = "StoreReviewsFragment";

    /**
     * Switches between the loading, content, error and empty views built in onViewCreated.
     */
    private LoadingStateManager loadingState;
    private TextView errorLabel;
    /**
     * Tracks the offset, loading flag and last-page flag, and calls loadNextPage when the list is
     * scrolled near its end.
     */
    private StoreEndlessScrollListener paginator;
    private RecyclerView reviewsList;

    private StoreFullDto store;
    private ReviewsAdapter reviewsAdapter;

    public static Fragment newInstance() {

        Fragment fragment = new StoreReviewsFragment();

        Bundle args = new Bundle();

        args.putInt("layoutIdArg",
                R.layout.store_f_reviews);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(final View view) {

        errorLabel = (TextView) findView(R.id.error_label);

        final TextView emptyLabel = (TextView) findView(R.id.empty_ui);
        emptyLabel.setText(R.string.reviews_empty_placeholder);

        setClickListener(R.id.try_again_button, this::onTryAgainClicked);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from the first page only when request code1411 comes back with RESULT_OK; a
        // cancel changes nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == AppConstants.code1411) {
                    loadFirstPage();
                }
                break;
            case Activity.RESULT_CANCELED: {
                break;
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {

        super.onViewCreated(v, savedInstanceState);

        loadingState = new LoadingStateManager.Builder()
                .setLoadingView(v.findViewById(R.id.loading_ui))
                .setContentView(v.findViewById(R.id.restaurantReviewsList))
                .setErrorView(v.findViewById(R.id.error_ui))
                .setEmptyView(v.findViewById(R.id.empty_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        // The store is observed off the main thread and delivered on it; the subscription goes
        // into viewDisposables with the other view-bound work.
        viewDisposables.add(
                getStoreHost()
                        .observe()
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(store -> onStoreLoaded(v, (StoreFullDto) store),
                                e -> onStoreError((Throwable) e)));

    }

    /**
     * Runs only while the view is attached; it sends onDecrement(2) to the parent and shows the
     * error text built from the throwable.
     */
    private void onStoreError(Throwable err) {
        if (isViewAttached()) {
            getLoadingHost().onDecrement(2);
            loadingState.showError();
            errorLabel.setText(ApiHelper.buildErrorInfoForFragment(err, this).getMessage());
        }
    }

    /**
     * Runs on every store emission and rebuilds the layout manager, paginator and adapter, so each
     * new store starts again from page one.
     */
    private void onStoreLoaded(@NonNull final View view,
                               @NonNull final StoreFullDto store) {

        this.store = store;

        reviewsList = (RecyclerView) view.findViewById(R.id.restaurantReviewsList);
        reviewsList.setHasFixedSize(true);

        DefaultItemAnimator myAnimator = new DefaultItemAnimator();
        reviewsList.setItemAnimator(myAnimator);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        reviewsList.setLayoutManager(layoutManager);

        paginator = new StoreEndlessScrollListener(layoutManager,
                () -> {
                    loadNextPage();
                });

        // The adapter gets resetLoadingState as its callback, which stops further paging.
        reviewsAdapter = new ReviewsAdapter(getActivity(), this::resetLoadingState);
        reviewsList.setAdapter(reviewsAdapter);

        loadFirstPage();
    }

    private IntEventListener getLoadingHost() {
        return (IntEventListener) getParentFragment();
    }

    private OrderObservableSource getStoreHost() {
        return (OrderObservableSource) getParentFragment();
    }

    private void resetLoadingState() {
        paginator.setLoading(false);
        paginator.stop();
    }

    /**
     * Clears any earlier page error and sets the loading flag before the request, so the paginator
     * does not request the same page twice.
     */
    private void loadNextPage() {

        reviewsAdapter.setLoadError(false);
        paginator.setLoading(true);

        Application.getComponent()
                .getStoreRepository()
                .getStoreReviews(
                        store.id,
                        paginator.getOffset(),
                        10)
                .subscribe(
                        this::onPageLoaded,
                        this::onPageLoadError);

    }

    /**
     * Rewinds the paginator's offset and flags the adapter, so the error state can be shown and a
     * later attempt starts from the rewound offset.
     */
    private void onPageLoadError(Throwable throwable) {
        paginator.rewindOffset();
        reviewsAdapter.setLoadError(true);
    }

    /**
     * Results are appended; a page of fewer than 10 (or null) is the last one, e.g. 10 results
     * keep the loader row, 7 hide it and stop paging.
     */
    private void onPageLoaded(final GetReviewsResponse.Inner response) {

        if (getView() == null) {
            return;
        }

        reviewsAdapter.setLoaderVisible(false);
        reviewsAdapter.appendReviews(response.results);

        paginator.setLoading(false);

        boolean lastPage = response.results == null ||
                response.results.size() < 10;
        paginator.setLastPage(lastPage);

        reviewsAdapter.setLoadError(false);
        reviewsAdapter.setLoaderVisible(!lastPage);
    }

    private void onReviewsError(Throwable err) {
        if (isViewAttached()) {
            getLoadingHost().onDecrement(2);
            loadingState.showError();
            errorLabel.setText(ApiHelper.buildErrorInfoForFragment(err, this).getMessage());
        }
    }

    /**
     * The header row shows the store and the total count from the response; the same fewer-than-10
     * rule decides whether more pages exist.
     */
    private void onFirstPageLoaded(GetReviewsResponse.Inner response) {

        if (!isViewAttached()) {
            return;
        }

        paginator.setLoading(false);

        boolean lastPage = response.results == null ||
                response.results.size() < 10;

        reviewsAdapter.setReviewsWithHeader(response.results, store, response.count);
        paginator.setLastPage(lastPage);

        reviewsAdapter.setLoaderVisible(!lastPage);

        // The scroll listener is added only after the first page, so no next-page request can
        // start before it.
        reviewsList.addOnScrollListener(paginator);

        if (CodecUtils.isCollectionEmpty(response.results)) {
            loadingState.showEmpty();
        }
        else {
            loadingState.showContent();
        }

        // Sends onReset(2) to the parent, in contrast to the onDecrement(2) sent by the error
        // paths.
        getLoadingHost().onReset(2);

    }

    private void onTryAgainClicked(View v) {
        loadFirstPage();
    }

    /**
     * Used on first store load, retry and activity result; it does nothing until a store is known
     * and the view is attached.
     */
    private void loadFirstPage() {

        if (store == null || !isViewAttached()) {
            return;
        }

        // The paginator is reset and marked loading before the request for offset 0, so scrolling
        // can't start a second fetch meanwhile.
        loadingState.showLoading();
        paginator.reset();
        paginator.setLoading(true);

        Application.getComponent()
                .getStoreRepository()
                .getStoreReviews(
                        store.id,
                        0,
                        10)
                .subscribe(
                        this::onFirstPageLoaded,
                        this::onReviewsError);
    }

}
