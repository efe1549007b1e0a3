/*
 * Holds string keys for the app's screens, each a dotted path under one shared root and grouped by
 * feature segment. Every key is a compile-time String constant, so Java inlines its value into any
 * class that reads it. Changing a value therefore requires those classes to be rebuilt.
 */
package app.navigation;

/**
 * Screen identifiers.
 */
public class Screens {
    /**
     * Each value is a dotted key under "mirotra.customer"; values must stay distinct so no two
     * screens resolve to the same key.
     */
    public static final String DIALOG = "mirotra.customer.dialog";
    /**
     * Keys from here through STORE_PICKER share the common segment, and ADD_CARD nests one level
     * further under card.
     */
    public static final String ADDRESS_MAP = "mirotra.customer.common.address.map";
    public static final String PARTY_SIZE = "mirotra.customer.common.partySize";
    public static final String LEGAL = "mirotra.customer.common.legal";
    public static final String ADD_CARD = "mirotra.customer.common.card.add";
    public static final String CALLING_CODES = "mirotra.customer.common.callingCodes";
    public static final String NOTE = "mirotra.customer.common.note";
    public static final String REGIONS_LIST = "mirotra.customer.common.regionsList";
    public static final String STORE_PICKER = "mirotra.customer.common.storePicker";
    /**
     * These four nest under the same segment as PROFILE and PROFILE_EDIT further down, so
     * PROFILE's value is a string prefix of each of theirs.
     */
    public static final String PROFILE_VIEW = "mirotra.customer.profile.view";
    public static final String ADD_ADDRESS = "mirotra.customer.profile.addresses.add";
    public static final String EDIT_NAME = "mirotra.customer.profile.personInfo.name.edit";
    public static final String CONFIRM_CONTACT = "mirotra.customer.profile.contact.confirm";
    /**
     * MENU_CATEGORIES ends in a common suffix, as CART_LIST and STORE_DETAILS do, but unlike those
     * two it has no sideMenu counterpart.
     */
    public static final String MENU_CATEGORIES = "mirotra.customer.menuCategories.list.common";
    public static final String MENU_ITEM_LIST = "mirotra.customer.menuItem.list";
    public static final String MENU_ITEM_DETAILS = "mirotra.customer.menuItem.details";
    public static final String MENU_ITEM_MEASURE = "mirotra.customer.menuItem.measure";
    public static final String MENU_MODIFIERS_LIST = "mirotra.customer.menuModifiers.list";
    /**
     * Messages have a single key, a list under their own segment.
     */
    public static final String MESSAGES_LIST = "mirotra.customer.messages.list";
    /**
     * CART_LIST and CART_SIDE_MENU differ only in their last segment, common versus sideMenu.
     */
    public static final String CART_LIST = "mirotra.customer.cart.list.common";
    public static final String CART_SIDE_MENU = "mirotra.customer.cart.list.sideMenu";
    /**
     * ADD_REVIEW sits under the store details path, next to the common and sideMenu keys for store
     * details.
     */
    public static final String ADD_REVIEW = "mirotra.customer.store.details.addReview";
    public static final String PROFILE = "mirotra.customer.profile";
    public static final String PROFILE_EDIT = "mirotra.customer.profile.edit";
    public static final String PROMO_LIST = "mirotra.customer.promo.list";
    public static final String PROMO_DETAILS = "mirotra.customer.promo.details";
    /**
     * Auth and news keys alternate in declaration order, but each group keeps its own segment.
     */
    public static final String AUTH_MAIN = "mirotra.customer.auth.main";
    public static final String NEWS_LIST = "mirotra.customer.news.list";
    public static final String AUTH_SPLASH = "mirotra.customer.auth.splash";
    public static final String NEWS_DETAILS = "mirotra.customer.news.details";
    public static final String AUTH_EXTERNAL_WEB = "mirotra.customer.auth.externalWeb";
    /**
     * HOME_SCREEN and DELIVERY_ZONE use one lowercase segment directly under the root, unlike
     * camelCase segments such as partySize or storeFilters.
     */
    public static final String HOME_SCREEN = "mirotra.customer.homescreen";
    public static final String AUTH_REGION_PICKER = "mirotra.customer.auth.regionPicker";
    public static final String DELIVERY_ZONE = "mirotra.customer.deliveryzone";
    /**
     * Store keys follow, with STORE_FILTERS in a separate storeFilters segment instead of under
     * store.
     */
    public static final String STORE_LIST = "mirotra.customer.store.list";
    public static final String STORE_FILTERS = "mirotra.customer.storeFilters";
    public static final String STORE_DETAILS = "mirotra.customer.store.details.common";
    public static final String STORE_SIDE_MENU = "mirotra.customer.store.details.sideMenu";
    /**
     * The thirteen order keys share the order segment, and ORDER_ADD_PROMO_CODE and
     * ORDER_PROMO_CODES differ only in their last segment.
     */
    public static final String ORDER_LIST = "mirotra.customer.order.list";
    public static final String ORDER_DETAILS = "mirotra.customer.order.details";
    public static final String ORDER_CHECKOUT = "mirotra.customer.order.checkout";
    public static final String ORDER_TYPES = "mirotra.customer.order.orderTypes";
    public static final String ORDER_DELIVERY_TIME = "mirotra.customer.order.deliveryTime";
    public static final String ORDER_PAYMENT_TYPES = "mirotra.customer.order.paymentTypes";
    public static final String ORDER_ADDRESSES = "mirotra.customer.order.addresses";
    public static final String ORDER_TABLES = "mirotra.customer.order.tables";
    public static final String ORDER_STATUS_HISTORY = "mirotra.customer.order.statusHistory";
    public static final String ORDER_THIRD_PARTY_POINTS = "mirotra.customer.order.thirdPartyPoints";
    public static final String ORDER_FEEDBACK = "mirotra.customer.order.feedback";
    public static final String ORDER_CHANGE_FROM = "mirotra.customer.order.changeFrom";
    public static final String ORDER_ADD_PROMO_CODE = "mirotra.customer.order.addPromoCode";
    public static final String ORDER_PROMO_CODES = "mirotra.customer.order.promoCodes";
    /**
     * Payment, tips, points and time each have their own segment, and TIPS and POINTS end right
     * after the root.
     */
    public static final String PAYMENT_DETAILS = "mirotra.customer.payment.details";
    public static final String TIPS = "mirotra.customer.tips";
    public static final String POINTS = "mirotra.customer.points";
    public static final String TIME_PICKER = "mirotra.customer.time.picker";
}
