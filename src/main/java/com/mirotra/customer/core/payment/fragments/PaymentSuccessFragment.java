/*
 * Shows the result screen after a payment, with an OK button that leads to the order history. The
 * screen holds the order title, the amount, a store confirmation phrase, an optional expected date
 * and time window, and a success icon. onViewReady binds the view fields. onViewCreated logs the
 * screen, shows the loading state, takes the PaymentDetailsViewModel scoped to the host activity
 * and calls observeViewModel, which attaches LiveData observers to those fields and switches to
 * content. The observers and DateAmountCallback share the view fields, and every use null-checks
 * them.
 */
package com.mirotra.customer.core.payment.fragments;

import android.graphics.ImageDecoder;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.io.IOException;
import java.util.Date;

import analytics.AnalyticsEvents;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentSuccessFragment extends BaseFragment {
    private final String screenName = "PaymentSuccessFragment";

    private TextView priceView;
    private TextView titleView;
    private ImageView statusImage;
    private Button okButton;
    private TextView customTextView;
    private LinearLayout approximateLayout;
    private TextView approximateDateView;
    // read by DateAmountCallback
    TextView approximateTimeView;

    /**
     * Assigned in onViewCreated from the activity-scoped provider and null before that. Each block
     * of observeViewModel checks it.
     */
    private PaymentDetailsViewModel viewModel;
    /**
     * Built in onViewCreated, where loading is shown. observeViewModel then switches to content.
     */
    private LoadingStateManager loadingHelper;

    /**
     * Opens the main screen with its drawer on the HISTORY screen, passing whatever getActivity
     * returns.
     */
    private void openHistory() {
        FragmentActivity activity = getActivity();
        ActivityNavigator.openMainWithDrawer(activity, ScreenType.HISTORY);
    }

    /**
     * Every observer is tied to the view lifecycle owner, so LiveData removes it when the view is
     * destroyed. The content is shown, the icon set up and the fade-ins started right after the
     * observers are attached, without waiting for any value.
     */
    private void observeViewModel() {

        if (viewModel != null) {
            // The order number label becomes the activity title, while titleView below gets the
            // fixed success text.
            LiveData<String> titleLiveData = viewModel.orderNumberLabel;
            if (titleLiveData != null) {
                titleLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
                    @Override
                    public final void onChanged(String it) {
                        PaymentSuccessFragment.this.requireActivity().setTitle(it);
                    }
                });
            }
        }

        if (titleView != null) {
            titleView.setText(getString(R.string.order_success));
        }

        if (this.viewModel != null) {
            LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
            LiveData<String> liveData = this.viewModel.amountText;
            if (liveData != null) {
                Observer<String> priceObserver = new Observer<String>() {
                    @Override
                    public final void onChanged(String t) {
                        TextView priceText = PaymentSuccessFragment.this.priceView;
                        if (priceText != null) {
                            priceText.setText(t);
                        }
                    }
                };
                liveData.observe(lifecycleOwner, priceObserver);
            }
        }

        PaymentDetailsViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel != null) {
            LiveData liveData = paymentViewModel.storeLiveData;
            if (liveData != null) {
                final LifecycleOwner lifecycleOwner = getViewLifecycleOwner();

                Observer<StoreFullDto> storeObserver = new Observer<StoreFullDto>() {
                    @Override
                    public final void onChanged(StoreFullDto store) {
                        // A missing store, or a store without a tenant, hides the custom text.
                        // Otherwise the tenant's confirmation phrase is shown and faded in.
                        if (store == null || store.tenant == null) {
                            View customView = PaymentSuccessFragment.this.customTextView;
                            if (customView != null) {
                                customView.setVisibility(View.GONE);
                            }
                        } else {
                            TextView customText = PaymentSuccessFragment.this.customTextView;
                            if (customText != null) {
                                customText.setText(store.tenant.confirmationPhrase);
                            }

                            TextView fadeText = PaymentSuccessFragment.this.customTextView;
                            if (fadeText != null) {
                                AnimationHelper.fadeIn(fadeText, null);
                            }

                        }
                    }
                };
                liveData.observe(lifecycleOwner, storeObserver);
            }
        }

        PaymentDetailsViewModel vm = this.viewModel;
        if (vm != null) {
            LiveData expectedLiveData = vm.expectedTime;
            if (expectedLiveData != null) {
                expectedLiveData.observe(getViewLifecycleOwner(), new Observer<Date>() {
                    @Override
                    public final void onChanged(final Date expectedTime) {
                        // A null expected time hides the whole approximate block, date and time
                        // alike.
                        if (expectedTime == null) {
                            View approxView = PaymentSuccessFragment.this.approximateLayout;
                            if (approxView != null) {
                                approxView.setVisibility(View.GONE);
                            }
                        } else {
                            LinearLayout approxLayout = PaymentSuccessFragment.this.approximateLayout;
                            if (approxLayout != null) {
                                approxLayout.setVisibility(View.VISIBLE);
                            }

                            TextView dateText = PaymentSuccessFragment.this.approximateDateView;
                            if (dateText != null) {
                                // Only the date is formatted here. The time range comes from the
                                // interval observer attached below.
                                dateText.setText(DisplayFormatHelper.formatDateMedium(expectedTime, false));
                            }

                            PaymentDetailsViewModel paymentVM = PaymentSuccessFragment.this.viewModel;
                            // The field is only assigned from ViewModelProvider.get, and this
                            // observer was attached through it when it was non-null. The check
                            // throws if it is null.
                            Intrinsics.checkNotNull(paymentVM);
                            LiveData<Integer> intervalLiveData = paymentVM.expectedIntervalMinutes;
                            LifecycleOwner owner = PaymentSuccessFragment.this.getViewLifecycleOwner();

                            // The callback captures the date emitted here, so the time range is
                            // computed from the date that triggered it. Each non-null emission
                            // attaches another interval observer with its own callback.
                            DateAmountCallback timeCallback = new DateAmountCallback(PaymentSuccessFragment.this, expectedTime);

                            intervalLiveData.observe(owner, new FunctionObserver(timeCallback));
                        }
                    }
                });
            }
        }

        if (okButton != null) {
            okButton.setText(R.string.ok_button_text);
        }
        // OK leads to the order history through onOkClicked.
        if (okButton != null) {
            // Using a lambda as OnClickListener
            okButton.setOnClickListener(view -> onOkClicked(this, view));
        }

        if (loadingHelper != null) {
            // Content replaces the loading view as soon as the observers are set up. Values that
            // arrive later fill views that are already visible.
            loadingHelper.showContent();
        }

        Drawable drawable;

        // From Android P (API 28), ImageDecoder decodes the animated success resource. Older
        // versions get the static icon with the same tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ImageDecoder.Source source = ImageDecoder.createSource(getResources(), R.drawable.ic_success_anim);
            try {
                drawable = ImageDecoder.decodeDrawable(source);
            } catch (IOException e) {
                // sneakyThrow throws first, so this throw is never reached. It only lets the catch
                // block end in a throw.
                throw sneakyThrow(e);
            }
            Intrinsics.checkNotNullExpressionValue(drawable, "decodeDrawable(...)");
            if (statusImage != null) {
                statusImage.setImageDrawable(drawable);
            }

            // The decoded drawable is animated only if the resource is. A static result skips the
            // repeat count, the tint and the start below.
            AnimatedImageDrawable animDrawable = (drawable instanceof AnimatedImageDrawable)
                    ? (AnimatedImageDrawable) drawable
                    : null;
            if (animDrawable != null) {
                // A repeat count of 0 plays the animation once, without looping.
                animDrawable.setRepeatCount(0);
            }

            AnimatedImageDrawable animDrawable2 = (drawable instanceof AnimatedImageDrawable)
                    ? (AnimatedImageDrawable) drawable
                    : null;
            if (animDrawable2 != null) {
                // SRC_ATOP paints the success color over the icon's drawn pixels and leaves
                // transparent areas clear.
                animDrawable2.setColorFilter(
                        ContextCompat.getColor(requireContext(), R.color.color_success_payment),
                        PorterDuff.Mode.SRC_ATOP
                );
            }

            AnimatedImageDrawable animDrawable3 = (drawable instanceof AnimatedImageDrawable)
                    ? (AnimatedImageDrawable) drawable
                    : null;
            if (animDrawable3 != null) {
                // Started only after the tint and the repeat count are set, so the single run uses
                // both.
                animDrawable3.start();
            }

        } else {
            if (statusImage != null) {
                statusImage.setImageResource(R.drawable.ic_success);
            }
            if (statusImage != null) {
                statusImage.setColorFilter(
                        ContextCompat.getColor(requireContext(), R.color.color_success_payment),
                        PorterDuff.Mode.SRC_ATOP
                );
            }
        }

        // Title and amount fade in whether or not their LiveData has delivered a value yet.
        if (titleView != null) {
            AnimationHelper.fadeIn(titleView, null);
        }
        if (priceView != null) {
            AnimationHelper.fadeIn(priceView, null);
        }
    }
    /**
     * Static target of the OK button's click lambda. The fragment is checked for null before the
     * history is opened.
     */
    private static final void onOkClicked(PaymentSuccessFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.openHistory();
    }

    @Override
    protected String getLogTag() {
        return screenName;
    }

    @Override
    protected void onViewReady(View rootView) {
        // Binds the view fields that the observers and DateAmountCallback read.
        priceView = (TextView) findView(R.id.price);
        titleView = (TextView) findView(com.yalantis.ucrop.R.id.title);
        statusImage = (ImageView) findView(R.id.status_ok);
        okButton = (Button) findView(R.id.button);
        customTextView = (TextView) findView(R.id.custom_text);
        approximateLayout = (LinearLayout) findView(R.id.approximate);
        approximateDateView = (TextView) findView(R.id.approximate_date);
        approximateTimeView = (TextView) findView(R.id.approximate_time);
    }

    /**
     * Exposes the manager built in onViewCreated. setLoadingHelper can replace it, and
     * observeViewModel uses whichever manager the field holds when it runs.
     */
    public final LoadingStateManager getLoadingHelper() {
        return loadingHelper;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Logged on every view creation, so a recreated view counts as another opening of the
        // screen.
        AnalyticsEvents.logScreenOpened("mirotra.customer.payment.details");

        // Switches between the loading view and the content view with the given fade animations.
        loadingHelper = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        if (loadingHelper != null) {
            loadingHelper.showLoading();
        }

        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");

        // Scoped to the host activity, so other fragments of that activity that request this class
        // get the same instance and its data.
        ViewModelProvider provider = new ViewModelProvider(activity);
        Class<PaymentDetailsViewModel> modelClass = PaymentDetailsViewModel.class;
        viewModel = (PaymentDetailsViewModel) provider.get(modelClass);

        // Called last, so the loading helper and the view model it reads are already set.
        observeViewModel();
    }

    public final void setLoadingHelper(LoadingStateManager loadingHelper) {
        this.loadingHelper = loadingHelper;
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Companion and FACTORY are two separate Factory instances. They behave the same, since
     * newInstance keeps no state.
     */
    public static final Factory Companion = new Factory();

    /**
     * Fragment factory
     */
    public static final class Factory {
        /**
         * The layout resource id travels in the arguments under the layoutIdArg key, so it is
         * restored along with the arguments when the fragment is recreated.
         */
        public final PaymentSuccessFragment newInstance() {
            PaymentSuccessFragment successFragment = new PaymentSuccessFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("layoutIdArg", R.layout.order_f_payment_success);
            successFragment.setArguments(bundle);
            return successFragment;
        }

        /**
         * Private, so only the two static fields create factories.
         */
        private Factory() {
        }

    }

    public static final Factory FACTORY = new Factory();
}
