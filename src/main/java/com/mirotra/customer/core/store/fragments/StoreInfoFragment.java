/*
 * Shows a store's name, rating, icon, contact details, description and loyalty points. The store
 * arrives from the parent fragment, which must implement OrderObservableSource. onViewCreated
 * subscribes to it on the computation scheduler, receives emissions on the main thread, and adds
 * the subscription to viewDisposables. Each emitted store is kept in the store field and bound to
 * the views found in onViewReady, while an error shows its message through the error view. The
 * address and phone click handlers read the kept store.
 */
package com.mirotra.customer.core.store.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.cart.OrderObservableSource;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.activities.StoreHost;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.misc.ImageTarget;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class StoreInfoFragment extends BaseFragment {
    private static final String TAG = "StoreInfoFragment";

    /**
     * Casts the parent fragment; a parent without OrderObservableSource throws ClassCastException,
     * and no parent gives a NullPointerException at observe().
     */
    private OrderObservableSource getParentListener() {
        return (OrderObservableSource) getParentFragment();
    }

    /**
     * Passes the kept store, which is null until the first emission.
     */
    private void onAddressClicked(View v) {
        ((StoreHost) requireActivity()).onStoreSelected(store);
    }

    private void onPhoneClicked(View v) {
        dialPhone();
    }

    private void onStoreLoaded(StoreFullDto store) {
        this.store = store;
        bindStore();
    }

    private void onStoreError(Throwable t) {
        errorView.setText(ApiHelper.buildErrorInfoForFragment(t, this).getMessage());
        stateView.showError();
    }

    public static Fragment newInstance() {
        Fragment contactsFragment = new StoreInfoFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.store_f_info);
        contactsFragment.setArguments(args);
        return contactsFragment;
    }

    private void dialPhone() {
        // Does nothing until a store with a phone number has loaded.
        if (store != null && store.phone != null) {
            ActivityNavigator.dialPhone((BaseActivity) requireActivity(), store.phone);
        }
    }

    private TextView nameView;
    private TextView placeholderView;
    private RatingBar ratingBar;
    private ImageView iconView;
    /**
     * Set by onStoreLoaded and read by bindStore and both click handlers; null before the first
     * emission.
     */
    private StoreFullDto store;
    private TextView phoneView;
    private TextView emailView;
    private TextView addressView;
    private TextView websiteView;
    private TextView descriptionView;
    private View aboutView;
    private TextView errorView;
    private TextView pointsView;
    private LoadingStateManager stateView;

    /**
     * Expects a loaded store with a non-empty name, since substring(0, 1) throws on an empty
     * string, and a non-null tenant.
     */
    private void bindStore() {
        showPoints(store.tenantPoints);
        nameView.setText(store.name);
        placeholderView.setText(store.name.substring(0, 1));
        // The store rating is multiplied by the star count, so 0.8 with 5 stars gives 4.0.
        float rating = store.rating * ratingBar.getNumStars();
        ratingBar.setRating(rating);

        ImageDto image = store.tenant.image;
        // Without an image id the icon is cleared, leaving the first-letter placeholder visible.
        if (image != null && image.imageId != null) {
            ImageUrlHelper.getCroppedImage(image.imageId, 84, true)
                    .placeholder(R.color.transparent)
                    .into(iconView, new ImageTarget(placeholderView));
        } else {
            iconView.setImageDrawable(null);
        }

        //phone
        if (store.phone == null || TextUtils.isEmpty(store.phone)) {
            phoneView.setVisibility(View.GONE);
        } else {
            phoneView.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getTintedDrawable(2131231152, R.color.icon_color_primary), null, null, null);
            phoneView.setText(DisplayFormatHelper.formatPhoneInternational(store.phone));
        }
        //email
        if (store.email == null || TextUtils.isEmpty(store.email)) {
            emailView.setVisibility(View.GONE);
        } else {
            emailView.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getTintedDrawable(2131231070, R.color.icon_color_primary), null, null, null);
            emailView.setText(store.email);
        }
        //url
        if (store.url == null || TextUtils.isEmpty(store.url)) {
            websiteView.setVisibility(View.GONE);
        } else {
            websiteView.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getTintedDrawable(2131231235, R.color.icon_color_primary), null, null, null);
            websiteView.setText(store.url);
        }
        //address
        addressView.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getTintedDrawable(R.drawable.ic_location_24, R.color.icon_color_primary), null, null, null);
        addressView.setText(DisplayFormatHelper.formatAddressLine(store.address));

        //description
        if (!TextUtils.isEmpty(store.description)) {
            descriptionView.setText(store.description);
        } else {
            aboutView.setVisibility(View.GONE);
        }

        // Content is revealed only after every view has been bound.
        stateView.showContent();
    }

    private void showPoints(Integer points) {
        // Points appear only for a non-guest with a positive balance; otherwise pointsView keeps
        // its current text.
        if (isViewAttached() && !Application.getComponent().getTenantRepository().isGuest()) {
            if (points != null && points > 0) {
                pointsView.setText(DisplayFormatHelper.formatPointsBalance(points, requireContext()));
            }
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View v) {
        nameView = (TextView) findView(R.id.store_name);
        placeholderView = (TextView) findView(R.id.store_placeholder);
        ratingBar = (RatingBar) findView(R.id.store_ratingBar);
        iconView = (ImageView) findView(R.id.store_infoIcon);
        phoneView = (TextView) findView(R.id.store_infoPhone);
        emailView = (TextView) findView(R.id.store_infoEmail);
        websiteView = (TextView) findView(R.id.store_infoWebSite);
        addressView = (TextView) findView(R.id.store_infoAddress);
        descriptionView = (TextView) findView(R.id.store_infoDescriptionFulltext);
        aboutView = findView(R.id.store_aboutUsLayout);
        errorView = (TextView) findView(R.id.error_label);
        pointsView = (TextView) findView(R.id.store_points);

        setClickListener(R.id.store_infoAddressClickable, this::onAddressClicked);
        setClickListener(R.id.store_infoPhoneClickable, this::onPhoneClicked);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Until the store loads, the first letter of a store name passed in the activity intent
        // fills the placeholder; an empty or absent name leaves it unchanged.
        String stubStoreName = requireActivity().getIntent().getStringExtra("extra_store_name");
        if (!TextUtils.isEmpty(stubStoreName)) {
            placeholderView.setText(stubStoreName.substring(0, 1));
        }

        // The error view configured here is what onStoreError switches to.
        stateView = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        // Emitted values are untyped and cast to StoreFullDto, and errors to Throwable, before
        // being handed to the handlers.
        viewDisposables.add(getParentListener().observe()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(store -> onStoreLoaded((StoreFullDto) store), e -> onStoreError((Throwable) e)));
    }
}
