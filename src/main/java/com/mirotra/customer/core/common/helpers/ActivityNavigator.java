/*
 * Stateless static helpers that build intents for the app's screens and then start them or return
 * them. Most methods start an activity directly. Those whose caller expects an answer use
 * startActivityForResult with a fixed AppConstants code, which the caller's onActivityResult must
 * match. Data travels three ways: as intent extras, often turned into JSON by JsonUtils first;
 * through the shared DataHolder for address parameters; and through PreferenceStore for messages.
 * The extra keys are plain strings, and each must match what its target activity reads.
 */
package com.mirotra.customer.core.common.helpers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.activities.NavigationActivity;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.Constants;
import com.mirotra.customer.core.common.activities.LocationPickerActivity;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.DataHolder;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.legal.activities.LegalInformationActivity;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.messages.activities.MessageActivity;
import com.mirotra.customer.core.news.activities.NewsActivity;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.activities.OrderReviewActivity;
import com.mirotra.customer.core.order.services.BindingPaymentService;
import com.mirotra.customer.core.payment.activities.AddBankCardActivity;
import com.mirotra.customer.core.payment.activities.PaymentActivity;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.profile.activities.AddAddressActivity;
import com.mirotra.customer.core.profile.activities.AddInfoActivity;
import com.mirotra.customer.core.profile.activities.EditProfileActivity;
import com.mirotra.customer.core.profile.activities.PasscodeActivty;
import com.mirotra.customer.core.profile.activities.ProfileAddressesActivity;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.promo.activities.PromoActivity;
import com.mirotra.customer.core.store.activities.ScanningBarcodeActivity;
import com.mirotra.customer.core.store.activities.StoreInfoActivity;
import com.mirotra.customer.core.store.activities.StoreMenuActivity;
import com.mirotra.customer.core.store.activities.StoreOnMapActivity;
import com.mirotra.customer.core.store.misc.AddNewAddressParams;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import java.math.BigDecimal;

import app.profile2.ContactInfo;

/**
 * Every switch from one screen to another: each method starts the activity its name gives, with
 * the extras that activity reads.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    // region Main screen

    /**
     * Brings the main screen to the front and shows the given drawer screen there.
     */
    public static void openMainWithDrawer(Context context, ScreenType screen) {
        Intent intent = new Intent(context, MainActivity.class);
        // The screen is sent as its navDrawerId under extra_show_profile, whichever screen it is.
        intent.putExtra("extra_show_profile", screen.navDrawerId);
        // With CLEAR_TOP plus SINGLE_TOP, a running main screen is reused: the screens above it
        // close, and the intent reaches it through onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * A screen with a drawer swaps to the drawer screen itself; any other goes through the main
     * screen.
     */
    public static void openScreen(Context context, ScreenType screen) {
        if (context instanceof NavigationActivity) {
            ((NavigationActivity) context).navigateTo(screen, false);
        } else {
            openMainWithDrawer(context, screen);
        }
    }

    /**
     * Starts the main screen in a new task, dropping every screen of the old one.
     */
    public static void restartMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // The key contains spaces, and the reader must match it character for character.
        intent.putExtra("key start application", true);
        // NEW_TASK is also what allows a non-activity Context, such as the application, to start
        // the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The server no longer serves this app version: sends the user to the app's store page.
     */
    public static void openAppDeprecated() {
        // Uses the application instance, so no caller context is needed; the package name picks
        // this app's own listing.
        Application app = Application.getInstance();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        // NEW_TASK is required because the activity is started from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }

    public static void openLegalInformation(Activity activity) {
        activity.startActivity(new Intent(activity, LegalInformationActivity.class));
    }

    // endregion

    // region Auth

    public static void openAuth(Activity activity) {
        // The result returns under AppConstants.code1403, which the caller's onActivityResult must
        // compare against.
        activity.startActivityForResult(new Intent(activity, AuthActivity.class), AppConstants.code1403);
    }

    /**
     * This overload delivers the result to the fragment's own onActivityResult, with the same
     * request code.
     */
    public static void openAuth(androidx.fragment.app.Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), AuthActivity.class), AppConstants.code1403);
    }

    // endregion

    // region Stores and menus

    public static void openStoreMenu(Activity activity, String storeId) {
        openStoreMenuWithCategory(activity, storeId, null, null);
    }

    public static void openStoreMenuByCategory(Context context, String storeId, String categoryId) {
        openStoreMenuWithCategory(context, storeId, categoryId, null);
    }

    /**
     * Both shorter overloads end here, passing null for the category and vd ids; putExtra stores
     * the null, so getStringExtra on the other side returns null.
     */
    public static void openStoreMenuWithCategory(Context context, String storeId, String categoryId, String vdId) {
        Intent intent = new Intent(context, StoreMenuActivity.class);
        intent.putExtra("extra_store_id", storeId);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("extra_vd_id", vdId);
        context.startActivity(intent);
    }

    public static void openStoreInfo(Activity activity, String storeId, String storeName, boolean backPressedDontBlocked) {
        Intent intent = new Intent(activity, StoreInfoActivity.class);
        intent.putExtra("extra_store_id", storeId);
        intent.putExtra("extra_store_name", storeName);
        intent.putExtra("back_pressed_dont_blocked", backPressedDontBlocked);
        activity.startActivity(intent);
    }

    public static void openStoreOnMap(Activity activity, StoreFullDto store) {
        Intent intent = new Intent(activity, StoreOnMapActivity.class);
        // The store travels as a JSON string, so StoreOnMapActivity must parse it back into the
        // same DTO type.
        intent.putExtra("store", JsonUtils.toJson(store));
        activity.startActivity(intent);
    }

    public static void openBarcodeScanner(Activity activity, String storeId, String vdId) {
        Intent intent = new Intent(activity, ScanningBarcodeActivity.class);
        intent.putExtra("extra_store_id", storeId);
        intent.putExtra("extra_vd_id", vdId);
        activity.startActivity(intent);
    }

    public static void openLocationPicker(Activity activity, PosLocation defaultLocation, int requestCode) {
        Intent intent = new Intent(activity, LocationPickerActivity.class);
        // With no default location the extra is left out entirely, so the picker must handle its
        // absence.
        if (defaultLocation != null) {
            intent.putExtra("extra_default_location", JsonUtils.toJson(defaultLocation));
        }
        // The request code comes from the caller, which lets several screens tell their own picker
        // results apart.
        activity.startActivityForResult(intent, requestCode);
    }

    // endregion

    // region Orders

    /**
     * orderViewType 0 shows a placed order from the history; 1 is the order being made.
     */
    public static Intent createOrderIntent(Context context, String orderId, String storeId, String orderNumber,
                                           boolean fromHistory, boolean repeatOrder, String vdId, boolean openCheckout) {
        // Returns the intent without starting it, so callers can add flags and choose between
        // startActivity and startActivityForResult.
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("store_id", storeId);
        intent.putExtra("repeat_order", repeatOrder);
        intent.putExtra("orderViewType", fromHistory ? 0 : 1);
        intent.putExtra("vd_id", vdId);
        intent.putExtra("open_checkout", openCheckout);
        return intent;
    }

    public static void openOrderWithFlags(Activity activity, String orderId, String storeId, boolean clearTop,
                                          String vdId, boolean openCheckout) {
        // Always the order being made: not from history and not a repeat.
        Intent intent = createOrderIntent(activity, orderId, storeId, null, false, false, vdId, openCheckout);
        // CLEAR_TOP closes every screen above a running OrderActivity in this task, instead of
        // stacking a second one.
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivity(intent);
    }

    public static void startOrderForResultFlagTop(Activity activity, String orderId, String storeId, String vdId) {
        Intent intent = createOrderIntent(activity, orderId, storeId, null, false, false, vdId, false);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The result comes back under code1409, and the order opens with openCheckout false.
        activity.startActivityForResult(intent, AppConstants.code1409);
    }

    public static void openOrderForResult(Activity activity, String orderId, String storeId, String orderNumber) {
        // fromHistory true sets orderViewType to 0, so the order is shown as a placed one; its
        // result returns under code1414.
        activity.startActivityForResult(createOrderIntent(activity, orderId, storeId, orderNumber, true, false, null, false),
                AppConstants.code1414);
    }

    public static void openRefrigeratorOrder(Activity activity, String storeId, String vdId, String deviceId) {
        // The order id is null, so the order screen starts with no existing order, keyed only by
        // the store and vd id.
        activity.startActivity(createOrderIntent(activity, null, storeId, null, false, false, vdId, false));
    }

    /**
     * The review screen of the order, with the extras the review push gives it: the order id and
     * whether the review may still be edited.
     */
    public static void openOrderReview(Activity activity, String orderId, boolean editable) {
        Intent intent = new Intent(activity, OrderReviewActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("is_editable", editable);
        activity.startActivity(intent);
    }

    // endregion

    // region Payment

    public static Intent createPaymentIntent(Context context, String orderId, PaymentInstrument paymentInstrument) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("order_id", orderId);
        // The instrument is put as a typed extra, which compiles only because PaymentInstrument
        // fits one of putExtra's Parcelable or Serializable overloads.
        intent.putExtra("extra_payment_instrument", paymentInstrument);
        return intent;
    }

    public static Intent createBindingPaymentIntent(Context context, String orderId, String storeId, BigDecimal tipsAmount,
                                                    PendingIntent pendingResult, PaymentInstrument instrument, CardInfo cardInfo) {
        // Targets BindingPaymentService, so the caller must start the intent as a service, not as
        // an activity.
        Intent intent = new Intent(context, BindingPaymentService.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("store_id", storeId);
        // The tip is sent as plain text with no exponent: 12.50 stays "12.50" and 1E+1 becomes
        // "10"; a null amount stores a null string.
        intent.putExtra("ex_tips_amount", tipsAmount != null ? tipsAmount.toPlainString() : null);
        // The PendingIntent lets the service report its outcome back to whoever created it.
        intent.putExtra("payment_activty_result", pendingResult);
        intent.putExtra("parcel_payment_instrument", instrument);
        intent.putExtra("card_info", cardInfo);
        return intent;
    }

    public static void openPaymentMethods(Activity activity, String storeId) {
        // Starts the bank-card screen for the store; no result is awaited.
        Intent intent = new Intent(activity, AddBankCardActivity.class);
        intent.putExtra("extra_store_id", storeId);
        activity.startActivity(intent);
    }

    // endregion

    // region Profile

    public static void openEditProfile(Activity activity, ProfileDto profile) {
        Intent intent = new Intent(activity, EditProfileActivity.class);
        // The profile is sent as JSON, and the edit result returns under code1404.
        intent.putExtra("profile", JsonUtils.toJson(profile));
        activity.startActivityForResult(intent, AppConstants.code1404);
    }

    public static void openAddInfo(BaseActivity activity) {
        // Both AddInfo variants share code1407, so onActivityResult cannot tell them apart by
        // request code.
        activity.startActivityForResult(new Intent(activity, AddInfoActivity.class), AppConstants.code1407);
    }

    public static void openAddInfoWithProfile(BaseActivity activity, ContactInfo contactInfo) {
        Intent intent = new Intent(activity, AddInfoActivity.class);
        // The contact info is sent as JSON under extra_profile_info; the variant without it leaves
        // the extra out.
        intent.putExtra("extra_profile_info", JsonUtils.toJson(contactInfo));
        activity.startActivityForResult(intent, AppConstants.code1407);
    }

    public static void openPasscode(Activity activity) {
        // The passcode screen's result returns under code1408.
        activity.startActivityForResult(new Intent(activity, PasscodeActivty.class), AppConstants.code1408);
    }

    public static void openProfileAddresses(Activity activity) {
        activity.startActivity(new Intent(activity, ProfileAddressesActivity.class));
    }

    /**
     * The activity reads its extras (the request code) whether it adds or edits.
     */
    public static void openAddAddress(BaseActivity activity) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        // The same code goes into the extra and is used as the request code, so the screen knows
        // it is adding; the edit variant sends REQUEST_CODE_EDIT_ADDRESS instead.
        intent.putExtra("requestCode", AppConstants.code1405);
        activity.startActivityForResult(intent, AppConstants.code1405);
    }

    /**
     * The parameters travel as JSON through the shared DataHolder, where AddAddressActivity reads
     * them.
     */
    public static void openAddAddress(BaseActivity activity, AddNewAddressParams params) {
        // The parameters are stored before the screen starts, so they are in place when
        // AddAddressActivity reads them; the key string must match the one the reader uses.
        DataHolder.Companion.getInstance().put("ARG_ADD_NEW_ADDRESS_PARAMS", JsonUtils.toJson(params));
        openAddAddress(activity);
    }

    public static void openAddAddressWithAddress(BaseActivity activity, Address2 address) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        // REQUEST_CODE_EDIT_ADDRESS has the same value as code1406, so the extra and the request
        // code agree.
        intent.putExtra("requestCode", Constants.REQUEST_CODE_EDIT_ADDRESS);
        // The address is put as a typed extra, so Address2 must be Parcelable or Serializable.
        intent.putExtra("address", address);
        activity.startActivityForResult(intent, AppConstants.code1406);
    }

    /**
     * Gallery pick; the result comes back as code1401.
     */
    public static void openImagePicker(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any image MIME type is accepted; GET_CONTENT lets the user pick from any app that offers
        // such content.
        intent.setType("image/*");
        activity.startActivityForResult(intent, AppConstants.code1401);
    }

    // endregion

    // region Content

    public static void openNews(Context context, String newsId, String name) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("ex_news_id", newsId);
        intent.putExtra("ex_news_name", name);
        context.startActivity(intent);
    }

    public static void openPromo(Context context, String promoId, String name) {
        Intent intent = new Intent(context, PromoActivity.class);
        intent.putExtra("ex_promo_id", promoId);
        // handlePromoDeeplink passes null for the name, so the promo screen must cope without one.
        intent.putExtra("ex_promo_name", name);
        context.startActivity(intent);
    }

    /**
     * A promo deep link names the promo in its last path segment.
     */
    public static void handlePromoDeeplink(Activity activity, String deeplink) {
        // For a path such as a/b/42, the last segment is "42"; a link with no path gives null, and
        // nothing opens.
        String promoId = Uri.parse(deeplink).getLastPathSegment();
        if (promoId != null) {
            openPromo(activity, promoId, null);
        }
    }

    /**
     * The message screen reads the event id and title from PreferenceStore, where EventNotification
     * also puts them.
     */
    public static void openMessage(Context context, String messageId, String subject) {
        // Both values are written before startActivity, so they are in place when MessageActivity
        // reads them; the intent itself carries nothing.
        PreferenceStore.putString2(AppConstants.EX_EVENT_ID, messageId);
        PreferenceStore.putString2(AppConstants.EX_EVENT_TITLE, subject);
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void dialPhone(BaseActivity activity, String phone) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed; the number is
        // appended after "tel:" as given.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    // endregion
}
