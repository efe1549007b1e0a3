/*
 * Gathers values shared across the app: string keys under which data is stored and looked up,
 * payment return addresses, deep-link prefixes, unit conversions, durations and integer codes.
 * Nearly all fields are compile-time constants, so code that reads them gets the value copied in
 * when it is compiled. The integer codes from code1400 on are the exception: private counters hand
 * them out while the class initializes, so their values depend on declaration order. Two keys hold
 * the same string and therefore address the same entry.
 */
package com.mirotra.customer.core.common;

import java.util.concurrent.TimeUnit;

public class AppConstants {

    public static final int DEFAULT_SEARCH_RADIUS = 100000000;
    /**
     * Fifteen minutes in milliseconds: 15 × 60 × 1000 = 900000.
     */
    public static final long cacheDuration = TimeUnit.MILLISECONDS.convert(15, TimeUnit.MINUTES);
    /**
     * 1 × 60 × 1000 = 60000 milliseconds.
     */
    public static final long oneMinuteMillis = TimeUnit.MINUTES.toMillis(1);
    /**
     * In seconds, not milliseconds like its neighbours: 3 × 24 × 3600 = 259200, so passing it
     * where milliseconds are expected would give only about 4.3 minutes.
     */
    public static final long threeDaysSeconds = TimeUnit.DAYS.toSeconds(3);
    /**
     * Not final, so unlike the other fields its value can be reassigned at run time and is read
     * from the field each time rather than copied into callers.
     */
    public static String placeholderValue = "placeholder";
    /**
     * kindZero through kindThree, mode_zero and mode_one, and stateOne each equal the number in
     * their name, and several share a value, so an int alone cannot tell which group it came from.
     */
    public static final int kindZero = 0;
    public static final int kindOne = 1;
    public static final int kindTwo = 2;
    public static final int kindThree = 3;
    /**
     * Addresses a payment returns to once it completes; all of them end in the same
     * paymentComplete path and differ only in host.
     */
    public static final String UK_PAYMENT_COMPLETE_URL = "https://gateway-uk.example/paymentComplete";

    public static final String RU_PAYMENT_COMPLETE_URL = "https://gateway-ru.example/paymentComplete";
    public static final String COM_PAYMENT_COMPLETE_URL = "https://gateway-global.example/paymentComplete";
    public static final String PARTNER_PAYMENT_COMPLETE_URL = "https://partner-gateway.example/paymentComplete";

    /**
     * Same completion path on a further server host.
     */
    public static final String SERVER_DOMAIN_PAYMENT_COMPLETE_URL = "https://staging-server.example/paymentComplete";
    // Путь к странице, когда оплата прошла не успешно
    public static final String PAYMENT_FAILURE_PATH = "/paymentFailure/";


    public static final int mode_zero = 0;
    public static final int mode_one = 1;

    public static final String modernPaymentInstruments = "modern_payment_instruments";
    public static final String parcelPaymentInstrument = "parcel_payment_instrument";
    public static final String extraPaymentInstrument = "extra_payment_instrument";
    public static final String extraOldPaymentInstrument = "extra_old_payment_instrument";
    public static final String savedPhone = "saved_phone";
    public static final String storesMenu = "stores_menu";

    public static final String preferencesName = "preferences";
    public static final String isFirstLaunch = "is_first_launch";
    public static final String requestCode = "requestCode";
    public static final String appUuid = "00000000-0000-0000-0000-000000000000";
    public static final String pushPermissionIsFirstRequest = "push_permission_is_first_request";
    /**
     * Unlike the other keys this one contains spaces; it is matched verbatim, so any code reading
     * the entry must use this constant rather than a retyped string.
     */
    public static final String keyStartApplication = "key start application";

    public static final String orderType = "order_type";
    public static final String extraStoreName = "extra_store_name";
    public static final String orderNumber = "order_number";

    public static final String logout = "logout";
    public static final String openCheckout = "open_checkout";
    public static final String openMenu = "open_menu";

    public static final String SELECT_PERSONAL = "select_personal";
    public static final String measureAmount = "measure_amount";

    public static final String extraWeight = "extra_weight";
    public static final String currency = "currency";
    public static final String maxPointsUse = "max_points_use";

    public static final String EX_CUSTOMER_FULL_NAME = "ex_customer_full_name";
    public static final String EX_CUSTOMER_AVATAR_ID = "ex_customer_avatar_id";
    public static final String EX_CUSTOMER_INFO = "ex_customer_info";
    public static final String menuDate = "menu_date";
    public static final String date = "date";

    public static final String savedStateAddress = "SAVED_STATE_ADDRESS";
    public static final String ARG_ADD_NEW_ADDRESS_PARAMS = "ARG_ADD_NEW_ADDRESS_PARAMS";
    public static final String ACTION_ON_CREATE = "action_on_create";
    /**
     * Metres in one international mile, stored as a float: 5 miles × 1609.344 = 8046.72 m, subject
     * to float rounding.
     */
    public static final float METERS_PER_MILE = 1609.344f;

    public static final String EX_NEWS_ID = "ex_news_id";


    public static final String categoryId = "category_id";
    public static final String categoryName = "category_name";
    public static final String isEditable = "is_editable";

    public static final String storeListFilter = "store_list_filter";
    public static final String associatedId = "associated_id";

    /**
     * Has the same value as extraStore, so data put under either name is read back under the
     * other; changing only one of the two would separate them.
     */
    public static final String STORE_KEY = "store";
    public static final String extraStore = "store";

    /**
     * 4000 ms, that is four seconds.
     */
    public static final int timeoutMillis = 4000;
    public static final String pendingPhotoPath = "pending_photo_path";

    /**
     * Exact feet per mile, held as a double unlike METERS_PER_MILE: half a mile is 0.5 × 5280 =
     * 2640 ft.
     */
    public static final double FEET_PER_MILE = 5280.0;
    public static final String orderId = "order_id";
    public static final String EX_NEWS_NAME = "ex_news_name";

    public static final String storeListDto = "store_list_dto";

    public static final String EX_EVENT_TITLE = "extra_event_title";
    public static final String EX_HOME_SCREEN_NAME = "ex_home_screen_name";

    public static final String menuState = "menu_state";

    public static final String EX_TIPS_AMOUNT = "ex_tips_amount";
    public static final String extraStoreId = "extra_store_id";

    public static final String EX_CHOSEN_LOCATION = "extra_chosen_location";
    public static final String EX_DEFAULT_LOCATION = "extra_default_location";
    public static final String EX_VD_ID = "extra_vd_id";
    public static final String vdId = "vd_id";

    public static final String SHOW_OPEN_NOW = "show_open_now";

    public static final String tableId = "table_id";
    public static final String qrStoreId = "qr_store_id";
    public static final String qrAlias = "qr_alias";
    public static final String qrSavedInPreferences = "qr_saved_in_preferences";


    public static final String orderDate = "order_date";
    public static final String PROFILE_DATA = "profile_data";

    public static final String partySize = "party_size";

    public static final String tenantId = "tenant_id";
    public static final String orders = "orders";
    public static final int statusCode201 = 201;
    public static final String isLoggedIn = "is_logged_in";
    public static final String paymentEmail = "payment_email";
    /**
     * The stored key is this exact literal, which is spelled differently from the field name, so
     * writers and readers must both go through the constant.
     */
    public static final String paymentActivityResult = "payment_activty_result";
    public static final String storeId = "store_id";
    public static final String extraTenantId = "extra_tenant_id";

    public static final String promoListFilter = "promo_list_filter";
    public static final String categoryParentId = "category_parent_id";

    public static final String EX_WEB_PAYMENT_IN_PROGRESS = "ex_web_payment_in_progress";

    public static final String repeatOrder = "repeat_order";
    public static final String startSearch = "start_search";
    public static final String extraCategoryId = "extra_category_id";
    public static final String orderItem = "order_item";
    public static final String address = "address";

    public static final String extraProfileInfo = "extra_profile_info";
    public static final String cardInfo = "card_info";

    public static final String afterRegistration = "after_registration";
    public static final String addressRequired = "address_required";


    public static final String menuItem = "menuItem";
    public static final String category = "category";
    public static final String orderViewType = "orderViewType";
    public static final String menuModifier = "menuModifier";

    public static final String promoCodes = "promo_codes";


    public static final String notes = "notes";
    public static final String promoId = "promo_id";
    public static final String isRelatedModifier = "is_related_modifier";
    public static final String EX_PROMO_ID = "ex_promo_id";

    public static final String paymentSuccess = "payment_success";


    public static final String isPrePayment = "is_pre_payment";
    public static final String preventAsap = "prevent_asap";
    public static final String errorMessage = "error_message";

    public static final String backPressedDontBlocked = "back_pressed_dont_blocked";

    public static final String extraSearchFilter = "extra_search_filter";
    public static final String extraAuthWebViewParams = "extra_auth_web_view_params";

    public static final String cardId = "card_id";
    public static final String passcodeOpen = "passcode_open";

    public static final String isOptional = "is_optional";
    public static final String orderCanceled = "order_canceled";
    public static final String isPlural = "is_plural";
    public static final String isPopular = "is_popular";

    public static final String isNewItem = "is_new_item";

    public static final String extraShowProfile = "extra_show_profile";

    public static final String extraProfileAddress = "extra_profile_address";
    public static final String changeFrom = "change_from";
    public static final String cardNameRequired = "card_name_required";
    public static final String postalRequired = "postal_required";

    public static final String cvvRequired = "cvv_required";

    public static final String deviceId = "device_id";
    public static final String phoneNumber = "phone_number";
    public static final String title = "title";

    public static final String titleRequired = "title_required";

    /**
     * All four prefixes share one scheme, have the same length and differ only in the letter
     * before the last slash, so a link can start with at most one of them.
     */
    public static final String customerDeepLinkPrefix = "ypos://c/";
    public static final String storeDeepLinkPrefix = "ypos://s/";
    public static final String accountDeepLinkPrefix = "ypos://a/";
    public static final String tableDeepLinkPrefix = "ypos://t/";

    public static final String EX_PROMO_NAME = "ex_promo_name";

    public static final String order_ = "order";

    public static final String NAME_DIVIDED = "name_divided";
    public static final String userConfig = "user_config";
    public static final String tenantDtos = "tenant_dtos";
    public static final String isOrderHasDate = "is_order_has_date";
    public static final String captchaRequired = "captcha_required";

    public static final String externalToken = "external_token";
    public static final String storeDto = "store_dto";
    public static final String profile = "profile";

    public static final int maxAttempts = 4;

    public static final int stateOne = 1;

    public static final String errorCode = "error_code";

    public static final String errorText = "error_text";
    /**
     * Holds message text rather than a key; String.equals against it matches only this exact
     * wording and case.
     */
    public static final String contactNotExistMessage = "Contact with this value does not exist";

    public static final String NEWS_ID = "news_id";
    public static final String EX_EVENT_ID = "extra_event_id";

    public static final String EX_EVENT_TEXT = "extra_event_text";

    // Consecutive codes 1400..1418, handed out by this counter
    private static int code1419 = 1400;
    /**
     * Each line takes the counter's current value and then raises it by one, so code1400 = 1400,
     * code1401 = 1401 and so on. The counter must stay declared above this line, since a
     * simple-name reference before its declaration will not compile. Because the initializer is
     * not a constant expression, these values are set when the class initializes and cannot serve
     * as switch case labels, and inserting or reordering a line shifts every code below it.
     */
    public static final int code1400 = code1419++;
    public static final int code1401 = code1419++;
    public static final int code1402 = code1419++;
    public static final int code1403 = code1419++;
    public static final int code1404 = code1419++;
    public static final int code1405 = code1419++;
    public static final int code1406 = code1419++;
    public static final int code1407 = code1419++;
    public static final int code1408 = code1419++;
    public static final int code1409 = code1419++;
    public static final int code1410 = code1419++;
    public static final int code1411 = code1419++;
    public static final int code1412 = code1419++;
    public static final int code1413 = code1419++;
    public static final int code1414 = code1419++;
    public static final int code1415 = code1419++;
    public static final int code1416 = code1419++;
    public static final int code1417 = code1419++;
    /**
     * Last of the run at 1418; the counter now holds 1419, which goes to REQUEST_CODE_DISPOSE.
     */
    public static final int code1418 = code1419++;
    /**
     * Results the order screen reacts to: dispose tears its presenter down, timeout reports the
     * order timed out. They follow code1418 in the counter.
     */
    public static final int REQUEST_CODE_DISPOSE = code1419++;
    /**
     * Receives 1420; the counter ends at 1421, a value no field takes.
     */
    public static final int REQUEST_CODE_TIMEOUT = code1419++;
    /**
     * A plain literal untouched by any counter, so reordering the lines above never changes it.
     */
    public static final int code1904 = 1904;
    /**
     * Second, separate counter starting at 3000.
     */
    private static int code3001 = 3000;
    /**
     * Gets 3000 and leaves this counter at 3001; no other field reads it.
     */
    public static final int code3000 = code3001++;
    public static final String errorClassSimpleName = "error_class_simple_name";

}
