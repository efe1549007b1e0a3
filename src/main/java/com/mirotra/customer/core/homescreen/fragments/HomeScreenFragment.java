/*
 * Drives the home screen: a paged list of cards supplied by a view model, a toolbar message badge,
 * a QR scan entry point and live location for the cards. onViewCreated wires the toolbar, a
 * loading-state manager and the recycler, then observes the view model's items, filters and badges
 * LiveData; the badges state picks the loading, empty, error or offline-card view. onResume
 * reloads data, resumes the scanner, starts location updates and loads messages, and onPause ends
 * the location subscription. A tapped card is mapped by its container type to a screen, and the
 * scan card either opens the scanner or asks for camera permission, finishing in
 * onRequestPermissionsResult.
 */
package com.mirotra.customer.core.homescreen.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsEvents;
import app.ui.binding.HomeScreenBinding;
import io.jaldafen.android.Carrot;
import app.cart.RefrigeratorOrders;
import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.activities.NavigationActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.adapters.RegionSelectListener;
import com.mirotra.customer.core.common.analytics.carrot.CarrotAnalytics;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.PreferenceStore;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.misc.qr.QrScanner;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.common.network.NetworkState;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.homescreen.adapters.HomeScreenAdapter;
import com.mirotra.customer.core.homescreen.models.HomeScreenListViewModel;
import com.mirotra.customer.core.homescreen.network.dto.HomeScreenListDto;
import com.mirotra.customer.core.messages.network.dto.MessageType;
import com.mirotra.customer.core.messages.network.responses.GetMessagesResponse;

import com.yumasoft.ypos.itsushi.customer.R;

import rx.functions.Func1;

import pf.LocationCallback;

import app.menu.modifier.StringPair;

import rx.Single;
import rx.Subscription;

import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

/**
 * The adapter is built with this fragment as its RegionSelectListener, so taps come back through
 * onPositionSelected.
 */
public class HomeScreenFragment extends BaseFragment implements RegionSelectListener {
    private static final String TAG = "HomeScreenFragment";
    /**
     * Read once when the instance is created; passed to the adapter and to every store-menu
     * navigation.
     */
    private final String customerKey = Application.getComponent().getAppConfig().getCustomerKey();

    private HomeScreenListViewModel viewModel;
    /**
     * Created in onViewCreated and switched between loading, content, error and empty views by
     * handleLoadState.
     */
    private LoadingStateManager pagingController;
    private HomeScreenAdapter adapter;
    /**
     * Set in onCreateView and cleared in onDestroyView, so code that touches it (handleLoadState,
     * onResume, showOfflineCard) needs a live view.
     */
    private HomeScreenBinding binding = null;

    /**
     * Inflated into the toolbar in onViewCreated; loadMessages does nothing while it is still
     * null.
     */
    private View notificationButton;

    /**
     * Keeps one message request in flight at a time: set in loadMessages, cleared by
     * showNotificationBadge or by the request's error handler.
     */
    private boolean messagesLoading = false;

    private Subscription locationSubscription;

    /**
     * Returns without a request when there is no session token, no toolbar button yet, no view
     * model, or a request already running. Called from onResume and on each RUNNING load state.
     */
    private void loadMessages() {
        if (PosAccountSession.getToken() == null || notificationButton == null || viewModel == null || messagesLoading) {
            return;
        }
        messagesLoading = true;
        // A successful response goes to showNotificationBadge, which also clears the in-flight
        // flag.
        viewModel.loadFilteredMessages()
                .subscribe(this::showNotificationBadge, e -> {
                    messagesLoading = false;
                    Logger.logException(e);
                });
    }

    private void setupRecycler(RecyclerView list) {
        adapter = new HomeScreenAdapter(this, requireActivity(), customerKey);
        // The adapter's retry runs the view model's secondary action, unlike pull-to-refresh and
        // resume, which run the primary one.
        adapter.retryAction = this::reloadHomeScreen;
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Observers are bound to the view lifecycle, so a rebuilt view does not add them twice.
        viewModel.items.observe(getViewLifecycleOwner(), this::submitPagingData);
        // The filters LiveData carries a NetworkState that the adapter uses for its own load-state
        // display.
        viewModel.filters.observe(getViewLifecycleOwner(), this::updateAdapterLoadState);
    }

    /**
     * Maps the state from the badges LiveData to the screen. RUNNING shows the spinner and loading
     * view and refreshes the badge; SUCCESS chooses empty or content; a failure shows the offline
     * card when a card id is stored, else the error view.
     */
    private void handleLoadState(NetworkState state) {
        if (state == NetworkState.RUNNING) {
            binding.swipeRefresh.setRefreshing(true);
            pagingController.showLoading();
            loadMessages();
        } else if (state == NetworkState.SUCCESS) {
            binding.swipeRefresh.setRefreshing(false);
            // Uses the view model's current list, not the adapter's; for example a list of size 0
            // shows the empty view with its try-again button.
            PagedList data = (PagedList) viewModel.items.getValue();
            if (data == null || data.size() == 0) {
                pagingController.showEmpty();
            } else {
                pagingController.showContent();
            }
        } else if (state.isFailed()) {
            SharedPreferences preferences = PreferenceStore.getPreferences();

            // Without network, fall back to the cached loyalty card
            if (preferences.contains("card_id")) {
                binding.swipeRefresh.setRefreshing(false);
                pagingController.showContent();
                showOfflineCard(preferences.getString("card_id", ""));
            } else {
                // The refreshing indicator is stopped on both failure branches.
                binding.swipeRefresh.setRefreshing(false);
                pagingController.showError();
                // The failure message comes from the state itself.
                binding.errorUi.errorLabel.setText(state.message);
            }
        }
    }

    /**
     * Clears the in-flight flag first so the next loadMessages can run. With a positive count the
     * badge shows that number and grows in; otherwise it is hidden and the button's click listener
     * is left unchanged.
     */
    private void showNotificationBadge(GetMessagesResponse response) {
        messagesLoading = false;
        TextView textView = notificationButton.findViewById(R.id.toolbar_notification_count);
        if (response.result != null && response.result.results != null
                && response.result.count > 0) {
            // The first message's id is captured for the click handler below.
            String id = response.result.results.get(0).getId();
            textView.setVisibility(View.VISIBLE);
            if (response.result.count != null) {
                textView.setText(response.result.count.toString());
            }

            // Starting from zero size and alpha replays the grow-in on every update; the overshoot
            // interpolator carries it past full size before it settles.
            textView.setAlpha(0f);
            textView.setScaleX(0f);
            textView.setScaleY(0f);

            ViewCompat.animate(textView)
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setDuration(1000)
                    .setInterpolator(new OvershootInterpolator()).start();

            // A single rich message opens directly, otherwise the message list is shown
            if (response.result.count != null && response.result.count == 1 &&
                    (response.result.results.get(0).type == MessageType.INFORMATIVE_RICH || response.result.results.get(0).type == MessageType.PROMO_RICH)) {
                // Replaces the onNotificationClick listener set in onViewCreated, so the toolbar
                // button now follows the loaded messages.
                notificationButton.setOnClickListener(v -> openMessage(id, response, v));
            } else
                notificationButton.setOnClickListener(this::openMessages);
        } else {
            if (textView != null)
                textView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the message screen with the captured id and the first result's subject.
     */
    private void openMessage(String id, GetMessagesResponse response, View v) {
        ActivityNavigator.openMessage(requireActivity(), id, response.result.results.get(0).subject);
    }

    private void openMessages(View v) {
        ActivityNavigator.openMainWithDrawer(requireActivity(), ScreenType.MESSAGES);
    }

    private void reloadHomeScreen() {
        viewModel.runSecondaryAction();
    }

    private void submitPagingData(PagedList data) {
        adapter.submitList(data);
    }

    private void updateAdapterLoadState(NetworkState state) {
        adapter.setLoadState(state);
    }

    @Override
    public void onPositionSelected(int position) {
        // A position with no item is ignored.
        HomeScreenListDto item = adapter.getItemAt(position);
        if (item == null) {
            return;
        }

        // Points, QR and small QR cards all lead to the profile screen.
        if (item.containerType == HomeScreenAdapter.ContainerType.TYPE_POINTS.getContainerId() ||
                item.containerType == HomeScreenAdapter.ContainerType.TYPE_QR.getContainerId() ||
                item.containerType == HomeScreenAdapter.ContainerType.TYPE_SMALL_QR.getContainerId()) {
            ActivityNavigator.openMainWithDrawer(requireActivity(), ScreenType.PROFILE);
        } else if (item.containerType == HomeScreenAdapter.ContainerType.TYPE_MAIN_STORE.getContainerId()) {
            // The main store card opens the store menu with the "open_menu" category string and a
            // null extra.
            ActivityNavigator.openStoreMenuWithCategory(requireActivity(), customerKey, "open_menu", null);
        } else if (item.containerType == HomeScreenAdapter.ContainerType.TYPE_STORES.getContainerId()) {
            ActivityNavigator.openMainWithDrawer(requireActivity(), ScreenType.BROWSE);
        } else if (item.containerType == HomeScreenAdapter.ContainerType.TYPE_NEW_ITEM.getContainerId()) {
            // New-item and popular cards open the menu filtered by a flag name string.
            ActivityNavigator.openStoreMenuByCategory(getContext(), customerKey, "is_new_item");
        } else if (item.containerType == HomeScreenAdapter.ContainerType.TYPE_POPULAR_ITEMS.getContainerId()) {
            ActivityNavigator.openStoreMenuByCategory(getContext(), customerKey, "is_popular");
        } else if (item.containerType == HomeScreenAdapter.ContainerType.TYPE_SCAN_QR.getContainerId()) {
            // Kept in a field so a scanner created later, after permission is granted, gets the
            // same callback.
            qrScanCallback = s -> scanQrCode(s);

            // Permission is checked against the application context and requested through the
            // current activity with code 201, which onRequestPermissionsResult matches.
            if (ContextCompat.checkSelfPermission(Application.getInstance().getBaseContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                qrScanner = new QrScanner(this, true, 1, qrScanCallback);
                qrScanner.initScanner();
            } else {
                ActivityCompat.requestPermissions(Application.getInstance().getCurrentActivity(), new String[]{android.Manifest.permission.CAMERA}, 201);
            }

        }
    }

    private QrScanner qrScanner;
    private Func1<String, Single<Boolean>> qrScanCallback;

    /**
     * Defers parseQr until the scanner subscribes to the returned Single.
     */
    private Single<Boolean> scanQrCode(String code) {
        return Single.fromCallable(() -> HomeScreenFragment.this.parseQr(code));
    }

    /**
     * Splits the scanned text into a route pair; the first part is looked up as a store, and on
     * success both parts plus the store start a refrigerator order. Returns true whenever it
     * completes; the real outcome arrives later as an order or an error dialog.
     */
    private Boolean parseQr(String qr) throws Exception {
        StringPair pair = ApiClients.parseVendorRoute(qr);
        if (pair != null && pair.first != null && pair.second != null) {
            String place = pair.first;
            Application.getComponent().getStoreRepository().getStore(place)
                    .subscribe(response -> onQrResolved(pair, response), error -> {
                        showWrongQrError(error);
                    });
        } else {
            // A code that yields no pair, or a pair with a null part, shows the wrong-QR dialog.
            Dialogs.createErrorDialog(requireActivity(), getString(R.string.wrong_qr));
        }
        return true;
    }

    private void onQrResolved(StringPair pair, StoreFullDto store) {
        RefrigeratorOrders.createRefrigeratorOrder(requireActivity(), pair.first, pair.second, store);
    }

    private void showWrongQrError(Throwable e) {
        // Any failure of the store lookup shows the vending-device error; the throwable itself is
        // not displayed.
        Dialogs.createErrorDialog(requireActivity(), getString(R.string.wrong_qr_vending_device));
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for this request code redraws the whole list.
        if (requestCode == AppConstants.code1403 && resultCode == Activity.RESULT_OK) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Set as the floating button's listener in onResume, replacing onCarrotClick from
     * onViewCreated; both open the chat.
     */
    private void onAnalyticsClick(View view) {
        Carrot.openChat(requireContext());
    }

    /**
     * Pull-to-refresh reloads the list and restarts location updates.
     */
    private void onRefresh() {
        viewModel.runPrimaryAction();
        observeLocation();
    }

    private void onNotificationClick(View v) {
        // Without a session token the user is sent to sign in instead of to messages.
        if (PosAccountSession.getToken() == null) {
            ActivityNavigator.openAuth(requireActivity());
            return;
        }

        ActivityNavigator.openMainWithDrawer(requireActivity(), ScreenType.MESSAGES);
    }

    private void onCarrotClick(View v) {
        Carrot.openChat(requireContext());
    }

    private void onRetryClick(View v) {
        viewModel.runPrimaryAction();
    }

    /**
     * Bound to the offline card's try-again button; reopens the main screen on the home section.
     */
    private void onTryAgainClick(View v) {
        ActivityNavigator.openMainWithDrawer(requireActivity(), ScreenType.HOMESCREEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the fragment, so the view model outlives view recreation and keeps its paged
        // data.
        viewModel = new ViewModelProvider(this).get(HomeScreenListViewModel.class);
        setMenuVisibility(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager attaches the returned root view.
        binding = HomeScreenBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The scanner is released only when the fragment itself is destroyed, not with its view.
        if (qrScanner != null) {
            qrScanner.dismissScanner();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Recycles the cards, which stops their promo auto-scroll.
        binding.homeScreenList.setAdapter(null);
        binding = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A granted result for this code asks the user to turn on location.
        if (requestCode == AppConstants.code1415) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Application.getComponent().getGeoUtils().promptEnableLocation(getActivity(), false, true);
            }
        } else if (requestCode == 201) {
            // Exactly one result is expected because only the camera permission was requested; an
            // existing scanner is reused, else one is built with the stored callback.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (qrScanner != null) {
                qrScanner.initScanner();
            } else {
                qrScanner = new QrScanner(this, true, 1, qrScanCallback);
                qrScanner.initScanner();
            }
            } else {
                // Denial, or an empty result, shows a camera-permission error.
                Dialogs.createErrorDialog(requireActivity(), getString(R.string.camera_permission_is_not_granted));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops location updates while paused; onResume starts them again.
        if (locationSubscription != null) {
            locationSubscription.unsubscribe();
            locationSubscription = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the list, so returning to the screen shows fresh data.
        viewModel.runPrimaryAction();

        if (qrScanner != null) {
            qrScanner.resumeScanning();
        }
        observeLocation();
        loadMessages();

        // The tracking flag is checked again on each resume, since it can change while the screen
        // is away.
        if (CarrotAnalytics.Companion.isTrackingEnabled()) {
            binding.floatingButton.setVisibility(View.VISIBLE);
            binding.floatingButton.setOnClickListener(this::onAnalyticsClick);
        } else {
            binding.floatingButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Logs the screen-open analytics event each time the view is created.
        AnalyticsEvents.logScreenOpened("mirotra.customer.homescreen");

        NavigationActivity mainActivity = getMainActivity();
        mainActivity.setToolbar(binding.toolbar.toolbar);
        binding.toolbar.toolbar.setTitle(getString(R.string.navDrawer_homescreen));

        binding.swipeRefresh.setOnRefreshListener(this::onRefresh);

        // The notification layout is attached into the toolbar and then found by its id.
        LayoutInflater.from(mainActivity).inflate(R.layout.notification_button, binding.toolbar.toolbar, true);
        notificationButton = binding.toolbar.toolbar.findViewById(R.id.toolbar_notification_button);
        notificationButton.setOnClickListener(this::onNotificationClick);

        if (CarrotAnalytics.Companion.isTrackingEnabled()) {
            binding.floatingButton.setVisibility(View.VISIBLE);
            binding.floatingButton.setOnClickListener(this::onCarrotClick);
        } else {
            binding.floatingButton.setVisibility(View.INVISIBLE);
        }

        binding.emptyUiWithIcon.emptyIcon.setImageResource(R.drawable.ic_homescreen_empty);
        binding.emptyUiWithIcon.emptyLabel.setText(R.string.homescreen_empty);
        binding.emptyUiWithIcon.emptyButton.setText(R.string.try_again);
        binding.emptyUiWithIcon.emptyButton.setOnClickListener(this::onRetryClick);

        // Each of the four states has its own view, and switches fade between them.
        pagingController = new LoadingStateManager.Builder()
                .setLoadingView(binding.loadingUiLabelOnly.getRoot())
                .setContentView(binding.homeScreenList)
                .setErrorView(binding.errorUi.container)
                .setEmptyView(binding.emptyUiWithIcon.emptyContainer)
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        // handleLoadState uses pagingController, so the manager is built before observeState
        // registers it.
        setupRecycler(binding.homeScreenList);
        observeState();
    }

    /**
     * Stores the layout resource under "layoutIdArg" in the fragment's arguments.
     */
    public static HomeScreenFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.home_screen);
        HomeScreenFragment fragment = new HomeScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used when loading fails and a card id is cached: replaces the content layout's children with
     * a card showing the number and its QR code, and fills the error title, label and try-again
     * button from the root view. Returns early if the view is already gone.
     */
    private void showOfflineCard(String card) {
        final View rootView = getView();
        if (rootView == null) {
            return;
        }

        final LayoutInflater inflater = getLayoutInflater();
        final ViewGroup container = binding.contentLayout;
        container.removeAllViews();
        final View cardLayout = inflater.inflate(R.layout.qr_offline, container, false);

        final TextView cardNumber = cardLayout.findViewById(R.id.profile_cardNumber);
        cardNumber.setText(getString(R.string.profile_label_cardNumber, card));

        ImageView barcode = cardLayout.findViewById(R.id.profile_barcode);

        Bitmap bitmap = ResourceUtils.createQrCode("ypos://c/" + card, false);

        barcode.setImageBitmap(bitmap);
        container.addView(cardLayout);

        TextView errorTitle = rootView.findViewById(R.id.error_title);
        TextView errorLabel = rootView.findViewById(R.id.error_label);

        errorTitle.setText(getString(R.string.error));
        errorLabel.setText(getString(R.string.please_check_network_connection));

        Button tryAgain = rootView.findViewById(R.id.try_again_button);
        tryAgain.setOnClickListener(this::onTryAgainClick);
    }

    private void observeLocation() {
        // Each call replaces the previous subscription; both resume and refresh call it.
        if (locationSubscription != null) {
            locationSubscription.unsubscribe();
        }
        LocationCallback observer = this::onLocationChanged;
        // Subscribed with no handlers; each new location reaches the adapter through the callback.
        locationSubscription = Application.getComponent().getGeoUtils()
                .observeLocation(Application.getInstance().getCurrentActivity(), observer)
                .subscribe();
    }

    /**
     * Locations that arrive before the adapter exists are dropped.
     */
    private void onLocationChanged(Location newLocation) {
        if (adapter != null) {
            adapter.setLocation(newLocation);
        }
    }

    /**
     * The badges LiveData carries the NetworkState that drives handleLoadState; it is bound to the
     * view lifecycle like the recycler's observers.
     */
    private void observeState() {
        viewModel.badges.observe(getViewLifecycleOwner(), this::handleLoadState);
    }
}
