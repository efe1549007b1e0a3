/*
 * Drives an order screen: the presenter holds the loaded order as a value object in order, along
 * with the current orderId and storeId, and turns view callbacks into edits of that object. Most
 * edits follow the same path: change order, build an OrderDto from it, persist it with
 * orderModel.saveOrder or sync it with saveOrderRemote, then re-render through view.onOrderLoaded.
 * loadOrderDetails (through buildOrder) is the only place shown that fills order, so handlers that
 * dereference it without a null check need that load first. Chooser dialogs share dialogItems, and
 * getCancelClickListener resolves a clicked row in it by index. Checkout runs through
 * onDetailsRequested: handleOrderAction picks the next step, then the order is validated against
 * the menu and the profile's contact is checked before payment starts.
 */
package com.mirotra.customer.core.order.presenters;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Pair;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.errors.PosException;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.analytics.firebase.FunnelStep;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NotificationCenter;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.OperationTracker;
import com.mirotra.customer.core.common.misc.OrderListItem;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.common.views.floorplan.TableButton;
import com.mirotra.customer.core.legal.fragments.ShowWebFragment;
import com.mirotra.customer.core.legal.models.WebPage;
import com.mirotra.customer.core.main.errors.StoreNotFoundException;
import com.mirotra.customer.core.order.errors.OrderItemsInvalidException;
import com.mirotra.customer.core.order.fragments.AddPromoCodeFragment;
import com.mirotra.customer.core.order.model.OrderModel;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.order.vo.ShortHistoryOrderVo;
import com.mirotra.customer.core.order.vo.TakeoutTime;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.processors.BasePaymentProcessor;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.misc.AddNewAddressParams;
import com.mirotra.customer.core.store.network.dtos.AddressDto;
import com.mirotra.customer.core.store.network.dtos.CompactDeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.DeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.ListResponse;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.dtos.SupportedPaymentTypeDto;
import com.mirotra.customer.core.store.network.dtos.TenantDeliveryZonesRequestDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.network.dtos.TenantLessDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.itsushi.customer.R;
import analytics.AnalyticsEvents;
import rx.functions.Action1;
import app.menu2.MenuModel;
import app.menu.modifier.PriceInfo;
import com.mirotra.customer.core.order.view.OrderView;
import rx.Emitter;
import rx.Observable;
import rx.Single;
import com.mirotra.customer.core.profile.network.responses.GetProfileResponse;
import rx.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

/**
 * Handles view callbacks and is also a NotificationCenter observer; the constructor registers it
 * for FIRST_NOTIFICATION_ID.
 */
public class OrderPresenter implements OrderPresenterContract, NotificationCenter.NotificationObserver {
	/**
	 * Becomes true in handleStepResult after the PAY step's sync succeeds, and is read through
	 * isPaymentInProgress.
	 */
	private boolean paymentInProgress;
	public static final String TAG = "OrderActivityPresenter";
	/**
	 * Guards the region delivery-zone load in onAddressClicked under the key "onAddressClicked";
	 * finishOperation releases that key when the load terminates.
	 */
	private final OperationTracker requests = new OperationTracker();
	private final OrderView view;
	/**
	 * Not assigned in this class, yet every load, save, validation and checkout path here goes
	 * through it.
	 */
	OrderModel orderModel;
	/**
	 * Mutable: setStoreIdIfEmpty, buildOrder, updateOrderIds and onOrderUpdated can all replace it
	 * after construction.
	 */
	private String storeId;
	private String orderId;
	private final boolean readOnly;
	private final String locale;
	/**
	 * Null until buildOrder runs; handlers such as onDeliveryTimeClicked, isActive and onResume
	 * dereference it without a check.
	 */
	private OrderVo order;
	/**
	 * Rows of the last chooser shown; onDeliveryOptionClicked indexes into it by the clicked
	 * position, so it must hold the same list, in the same order, that was passed to
	 * view.showChooser.
	 */
	private List<OrderListItem> dialogItems;
	/**
	 * Filled from the profile in createOrderVo and replaced by an empty list when the profile has
	 * none; onDialogResult appends newly chosen addresses so later choosers list them.
	 */
	private List<Address2> addresses;
	/**
	 * One-shot listener set by registerListener; onPromoCodeEntered hands it the next code and
	 * clears it, and onPromoCodesClicked clears it without using it.
	 */
	private AddPromoCodeFragment.PromoCodeListener pendingFragmentCallback;

	/**
	 * Only stores the arguments, injects dependencies and registers for notifications; no order is
	 * loaded here.
	 */
	public OrderPresenter(OrderView view, String orderId, String storeId, boolean readOnly, String locale) {
		this.view = view;
		this.orderId = orderId;
		this.storeId = storeId;
		this.readOnly = readOnly;
		this.locale = locale;
		Application.getComponent().inject(this);
		view.getNotificationRegistrations().observe(this, NotificationCenter.FIRST_NOTIFICATION_ID);
	}

	@Override
	public void onStart() {
		view.showOrderScreen();
	}

	@Override
	public void onDeliveryTimeClicked() {
		// Only editable drafts can change time; a null order fails here, so the order must already
		// be loaded.
		if (!order.canEditDraft()) {
			return;
		}
		// Type and current time are read from the stored DTO, not from the value object.
		OrderDto orderDto = orderModel.getStoredOrder(orderId);
		AnalyticsEvents.logBeginCheckout(FunnelStep.FUNNEL_STEP_DATE);

		// Take-out gets a chooser: an "as soon as possible" row, one row per TakeoutTime whose
		// mode is 1, and a final row that opens the full time editor.
		if (orderDto.orderType == OrderDto.OrderType.TAKE_OUT) {
			dialogItems = new ArrayList<>();
			dialogItems.add(new OrderListItem(Application.getInstance().getString(R.string.as_soon_as_possible),
					dialog -> clearDeliveryTime((DialogInterface) dialog)));
			for (TakeoutTime takeoutTime : TakeoutTime.values()) {
				if (takeoutTime.getMode() != 1) {
					continue;
				}
				// The delay is truncated to whole minutes, e.g. 900000 ms gives 15 and 90000 ms
				// gives 1; the count picks the plural form and fills the caption.
				int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(takeoutTime.getDelayAmountMs());
				String itemCaption = Application.getInstance().getResources().getQuantityString(R.plurals.in_minutes, minutes, minutes);
				dialogItems.add(new OrderListItem(itemCaption, dialog -> setDelayedDeliveryTime(takeoutTime, (DialogInterface) dialog)));
			}
			dialogItems.add(new OrderListItem(Application.getInstance().getString(R.string.other_date),
					dialog -> showTakeoutTimeDialog(orderDto, (DialogInterface) dialog)));
			this.view.showChooser(this.dialogItems);
		} else if (orderDto.orderType == OrderDto.OrderType.DINE_IN) {
			this.view.showEditOrderTime(orderDto.deliveryTime, view.getString(R.string.reservation_time), false);

		} else if (orderDto.orderType == OrderDto.OrderType.DELIVERY) {
			this.view.showEditOrderTime(orderDto.deliveryTime, view.getString(R.string.delivery_time), false);
		}
	}

	@Override
	public void onAddressClicked() {
		// Reset before every open because showDeliveryZones appends to it, so rows from the
		// previous chooser cannot linger at the indexes being clicked.
		this.dialogItems = new ArrayList<>();
		TenantLessDto tenant = order.store.tenant;
		// Tenants with regions (a region is selected for the current tenant) fetch zones from the
		// server, under an exclusive operation so repeated taps do not start parallel loads; other
		// tenants use the store's own zones.
		if (Application.getComponent().getTenantRepository().getSelectedRegionId() != null) {
			// doAfterTerminate releases the exclusive key after success or error, so a later tap
			// can load again; the subscription is handed to view.transform.
			view.transform(this.requests
							.runExclusiveAsync("onAddressClicked")
							.flatMap(flag -> getAccountSingle(flag))
							.flatMap((tenantDto) -> requestDeliveryZones(tenant, (TenantFullDto) tenantDto))
							.doAfterTerminate(() -> finishOperation("onAddressClicked"))
							.subscribe(
									(posBaseResponse -> onDeliveryZonesLoaded((PosBaseResponse) posBaseResponse)),
									(error -> handleError((Throwable) error))
							));
		} else {
			// Without a region the store's own zones, or its defaults, are used synchronously.
			showDeliveryZones(order.store.getDeliveryZonesOrDefault());
		}
	}

	@Override
	public Single getStoresSource() {
		// Emits the last known location wrapped as an Address2, or null when no location is known
		// yet.
		PosLocation lastKnownLocation = Application.getComponent().getGeoUtils().getLastLocation();
		if (lastKnownLocation != null) {
			return Single.just(new Address2(lastKnownLocation));
		}
		return Single.just(null);
	}

	@Override
	public void onTableSelected(TableButton tableButton, TableDto tableDto) {
		// The table is set and shown at once; the remote save finishes later and onOrderUpdated
		// merges the server's version.
		this.order.table = tableDto;
		OrderDto orderDto = new OrderDto(order);
		this.view.onOrderLoaded(order);
		saveOrderRemote(orderDto);
		this.view.dismissAll();
	}

	@Override
	public void handleNotification(int notificationId, Object... params) {
		if (notificationId == NotificationCenter.FIRST_NOTIFICATION_ID) {
			((OrderDto) params[0]).orderId.equals(orderId);
		}
	}

	@Override
	public void onDestroy() {
		view.hideLoadingIndicator();
	}

	@Override
	public void chooseInstrument(PaymentInstrument paymentInstrument, boolean shouldFinishActivity) {
		OrderDto orderDto;
		if (this.order != null) {
			this.order.paymentInstrument = paymentInstrument;
			orderDto = new OrderDto(this.order);
			this.view.onOrderLoaded(this.order);
		} else {
			orderDto = orderModel.getStoredOrder(orderId);
			orderDto.paymentInstrument = paymentInstrument;
		}
		saveOrderRemote(orderDto);
		if (shouldFinishActivity) {
			this.view.dismissAll();
		}
	}

	@Override
	public String getCurrentStoreId() {
		return storeId;
	}

	@Override
	public void acceptGifts(List<GiftItemResponseDto> giftItems) {
		// Selected gifts go into the value object first so the DTO built from it carries them to
		// the server.
		order.updateSelectedGifts(giftItems);
		saveOrderRemote(new OrderDto(order));
		view.dismissAll();
		view.onOrderLoaded(order);
	}

	@Override
	public void savePromoCodes(List<String> promoCodes) {
		// The promo code list is stored through setOrderIds, rendered at once, then synced
		// remotely.
		order.setOrderIds(promoCodes);
		OrderDto orderDto = new OrderDto(this.order);
		this.view.onOrderLoaded(order);
		saveOrderRemote(orderDto);
		view.dismissAll();
	}

	@Override
	public void onVisibilityChanged(boolean isBackPressVisible) {
		view.setBackPressVisible(isBackPressVisible);
	}

	@Override
	public void registerListener(AddPromoCodeFragment.PromoCodeListener listener) {
		// The listener waits for the next onPromoCodeEntered call, which applies the code through
		// it instead of to the order.
		pendingFragmentCallback = listener;
		view.showAddPromoCode();
	}

	@Override
	public void onDialogResult(Address2 address2) {
		OrderDto orderDto;
		if (order != null) {
			order.deliveryAddress = address2.toProfileAddressDto();
			boolean isAddressAlreadySaved = false;
			for (Address2 savedAddress : addresses) {
				if (savedAddress.getId().equals(address2.getId())) {
					isAddressAlreadySaved = true;
					break;
				}
			}
			if (!isAddressAlreadySaved) {
				// Adding the address means later choosers from onAddressClicked list it without
				// reloading the profile.
				if (addresses != null) {
					addresses.add(address2);
				}
			}
			orderDto = new OrderDto(order);
			view.onOrderLoaded(order);
		} else {
			// No loaded order: only the stored DTO's address id is changed before syncing.
			orderDto = orderModel.getStoredOrder(orderId);
			orderDto.deliveryAddressId = address2.getId();
		}
		saveOrderRemote(orderDto);
	}

	@Override
	public void onProgressChanged(boolean isLoading) {
		view.setProgressVisible(isLoading);

	}

	@Override
	public void onStoreSelectionClicked(String storeId, String storeName) {
		AnalyticsEvents.logBeginCheckout(FunnelStep.FUNNEL_STEP_ADDRESS);
		// Orders that allow draft checkout choose a schedule for the tenant, type and time instead
		// of opening the store list.
		if (order != null && order.isDraftCheckoutAllowed()) {
			view.showScheduleSelector(order.store.tenant.tenantId, order.orderType.filterValue, order.deliveryTime);
		} else {
			this.view.openStoreSelection(storeId, storeName);
		}
	}

	@Override
	public Date getReservationDate() {
		// Null before the order is loaded, and also when no time is set.
		return order != null ? order.deliveryTime : null;
	}

	@Override
	public void onAttach() {
		view.showGuestCountPicker(order.partySize);
	}

	@Override
	public void onClose() {
		view.closeOrder();
	}

	@Override
	public boolean isActive() {
		// True for any non-delivery order, and for delivery orders only when draft checkout is
		// allowed.
		return order.isDraftCheckoutAllowed() || order.orderType != OrderDto.OrderType.DELIVERY;
	}

	@Override
	public void onNotesEditionDone(String note, String orderItemId) {
		// A non-empty item id edits that item's note in the stored DTO and saves it locally only;
		// the value object is not refreshed on this path.
		if (!TextUtils.isEmpty(orderItemId)) {
			Logger.info(TAG, "onNotesEditionDone: for item");
			OrderDto orderDto = orderModel.getStoredOrder(orderId);
			OrderItem orderItem = orderDto.findOrderItemById(orderItemId);
			if (orderItem == null) {
				Logger.error(TAG, String.format("can't update note: order item with id %s not found", orderItemId));
				return;
			}
			orderItem.note = note;
			orderModel.saveOrder(orderDto);
			view.dismissAll();
		} else {
			// An empty id targets the whole order: the note is saved locally and merged back
			// through onOrderEditionDone, with no remote sync.
			Logger.info(TAG, "onNotesEditionDone: for order");
			this.order.note = note;
			OrderDto orderDto = new OrderDto(this.order);
			orderModel.saveOrder(orderDto);
			onOrderEditionDone(orderDto);
			view.onOrderLoaded(order);
		}
	}

	@Override
	public void onNoteShown() {

	}

	public String getOrderId() {
		return orderId;
	}

	@Override
	public void onQuantityChanged(Integer value) {
		// Party size is saved locally and merged; it reaches the server only with a later remote
		// save.
		order.partySize = value;
		OrderDto orderDto = new OrderDto(order);
		orderModel.saveOrder(orderDto);
		onOrderEditionDone(orderDto);
		view.onOrderLoaded(order);
	}

	@Override
	public void onRepeatOrder(HistoryOrderVo order) {
	}

	@Override
	public void onTimeout() {
	}

	@Override
	public void onDetailsLinkClicked() {
		// Drops the order from the model; order, orderId and the view state are left as they are.
		orderModel.removeOrder(orderId);
	}

	@Override
	public Single loadOrderDetails() {
		// Loads the stored order; if its store is enabled it refreshes from the server, otherwise
		// it reuses the stored copy, then builds the value object, which also sets order, storeId
		// and orderId.
		return orderModel.loadOrderAsync(orderId)
				.map(orderDto -> isStoreEnabled((OrderDto) orderDto))
				.flatMap(enabled -> fetchOrderByState((Boolean) enabled))
				.flatMap(orderDto -> loadOrderWithStore((OrderDto) orderDto));
	}

	@Override
	public Single loadReservations() {
		// Without a loaded order the Single emits null rather than failing.
		if (order == null)
			return Single.just(null);

		// The reservation window runs from the chosen time for the store's reservation duration,
		// e.g. 18:00 plus 7200000 ms ends at 20:00; with no time set, both bounds are null.
		Date endDate = order.deliveryTime != null ? new Date(order.deliveryTime.getTime() + order.store.getReservationDurationMs()) : null;
		return orderModel.getReservations(order.store.id, null, order.deliveryTime, endDate);
	}

	@Override
	public Single loadGifts(String locationId) {
		return orderModel.getAvailableFreeItems(orderId, locationId);
	}

	@Override
	public Single loadFloorPlans() {
		// Uses the loaded store when there is one, otherwise the store from the stored order.
		return getStoreSingle().map(storesDto -> getFloorPlans((StoreFullDto) storesDto));
	}

	@Override
	public DialogInterface.OnClickListener getCancelClickListener() {
		// Routes a chooser click by position into dialogItems through onDeliveryOptionClicked.
		return (dialog, which) -> onDeliveryOptionClicked(dialog, which);
	}

	@Override
	public void onTipChanged(BigDecimal changeFrom) {
		// The value goes into changeFrom; the order is synced remotely and merged locally at once,
		// so the screen does not wait for the server.
		order.changeFrom = changeFrom;
		OrderDto orderDto = new OrderDto(order);
		saveOrderRemote(orderDto);
		onOrderEditionDone(orderDto);
		view.onOrderLoaded(order);
	}

	@Override
	public void onDeliveryTimeChanged(Date date) {
		// A null date clears the time; the remote save runs before re-rendering, but its result
		// arrives later.
		order.deliveryTime = date;
		saveOrderRemote(new OrderDto(order));
		view.onOrderLoaded(order);
	}

	@Override
	public Single getInstruments() {
		// The processor loads the customer's mobile instruments, and filterPaymentTypes merges
		// them with the store's enabled payment types.
		return getStoreSingle().flatMap((storesDto) -> fetchPaymentInstruments((StoreFullDto) storesDto));
	}

	@Override
	public Single observeOrderStatus() {
		// A loaded order is checked out and completeOrder finishes it; without one, the history
		// record is read instead.
		if (order != null) {
			return orderModel.checkoutOrder(orderId).map(orderDto -> completeOrder((OrderDto) orderDto));
		}
		return orderModel.getHistoryOrder(orderId)
				.map((historyDto) -> new ShortHistoryOrderVo((HistoryDetailedOrderDto) historyDto))
				.onErrorReturn(error -> toShortHistoryOrderOnError((Throwable) error));
	}

	@Override
	public void onCheckoutStarted() {
		// Logged-in users go through finishActivity back to the order screen; everyone else gets
		// help.
		if (PosAccountSession.isLoggedIn()) {
			finishActivity();
		} else {
			view.openHelp();
		}
	}

	@Override
	public void onEventReceived(Event event) {
		// The event is cast to UrlEvent, and its title and url build the web page that replaces
		// the current fragment.
		UrlEvent urlEvent = (UrlEvent) event;
		view.replaceFragment(ShowWebFragment.Companion.newInstance(new WebPage(urlEvent.getTitle(), urlEvent.getUrl())));
	}

	public void onPromoCodesClicked() {
		if (order == null)
			return;

		// Clearing the pending listener makes a code entered from here apply straight to the order
		// in onPromoCodeEntered.
		pendingFragmentCallback = null;
		// When every code is already selected the list is shown; otherwise the add-code screen
		// opens.
		if (order.isAllSelected()) {
			view.showPromoCodes(order.getOrderIds(), true);
		} else {
			view.showAddPromoCode();
		}
	}

	public void onDismiss() {
		view.dismissAll();
	}

	@Override
	public void onOrderError(Throwable throwable) {
		// An unverified contact only opens verification and keeps the screen; a closed store shows
		// a notice and goes back; anything else goes back and shows the error.
		if (throwable instanceof PosErrorContainer) {
			PosErrorContainer errorContainer = (PosErrorContainer) throwable;
			if (errorContainer.hasError(ApiErrorCode.CONTACT_NOT_VERIFIED)) {
				view.showVerifyContact();
				return;
			} else if (errorContainer.hasError(ApiErrorCode.STORE_CLOSED)) {
				view.showStoreClosed(order.store);
				view.handleBack();
				return;
			}
		}

		view.handleBack();
		view.showError(throwable);

	}

	public void onInstrumentLongClicked(PaymentInstrument paymentInstrument, boolean shouldFinishActivity) {
		// Only instruments with an alias and an enabled processor, such as stored cards, offer a
		// remove action.
		if (paymentInstrument.processorType != PaymentProcessorType.DISABLED_PROCESSOR && paymentInstrument.alias != null) {
			List<OrderListItem> actions = new ArrayList<>();
			actions.add(new OrderListItem(view.getString(R.string.remove_card),
					dialog -> removePaymentCard(paymentInstrument, shouldFinishActivity, (DialogInterface) dialog)));
			// Stored so the chooser click resolves through onDeliveryOptionClicked to this single
			// row.
			this.dialogItems = actions;
			view.showChooser(actions);
		}
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public Boolean isMobilePaymentDisabled() {
		// Needs a loaded order; unlike isPaymentEnabled it has no null fallback.
		return order.store.getPaymentProcessor().getPaymentMode() == BasePaymentProcessor.PaymentMode.NONE;
	}

	@Override
	public void onOrderTypeChanged(OrderDto.OrderType type) {
		// Switching to another type drops the address; choosing the current type again keeps it.
		if (!order.orderType.equals(type)) {
			order.deliveryAddress = null;
		}

		order.orderType = type;
		// Switching to delivery can clear a delivery time that is already in the past.
		adjustDeliveryTime(order);
		saveOrderRemote(new OrderDto(order));
		view.onOrderLoaded(order);

		AnalyticsEvents.logBeginCheckout(FunnelStep.FUNNEL_STEP_ORDER_TYPE);
	}

	@Override
	public void onStoreClicked(StoreLessDto store) {
		view.openStoreSelection(store.id, store.name);
	}

	@Override
	public void onLegalAgreementChecked(boolean isChecked) {
		Logger.verbose("set legalAgreementIsChecked " + isChecked);
		// Kept only on the value object; no DTO is built or saved here.
		order.legalAgreementIsChecked = isChecked;
		view.onOrderLoaded(order);
	}

	@Override
	public void applyPromoCode(String promoCode) {
		onPromoCodeEntered(promoCode);
	}

	@Override
	public boolean canEditOrder() {
		return order != null && order.canEditDraft();
	}

	@Override
	public String getStoreId() {
		return storeId;
	}

	@Override
	public Boolean isPaymentEnabled() {
		// Unknown (null) until the order and its store are loaded.
		return order != null ? order.store.getPaymentProcessor().getPaymentMode() != BasePaymentProcessor.PaymentMode.NONE : null;
	}

	@Override
	public void onError(Throwable error) {
		onOrderError(error);
	}

	@Override
	public void onInstrumentSelected(PaymentInstrument instrument, boolean show) {
		chooseInstrument(instrument, show);
	}

	@Override
	public void onItemClicked(OrderItem orderItem, TenantFullDto store) {
		onOrderItemClicked(orderItem, store);
	}

	@Override
	public void openInstrumentDetails(PaymentInstrument instrument, boolean needReviewState) {
		onInstrumentLongClicked(instrument, needReviewState);
	}

	@Override
	public void onReloadRequested() {
		view.showOrderScreen();
	}

	@Override
	public void onLoadFailed() {
		view.showOrderScreen();
	}

	@Override
	public void onRepeatOrderClicked() {
		// Only finished orders can be repeated; a draft has nothing to repeat.
	}

	@Override
	public void onItemRemoved(OrderItem item) {
		// Removes by equals from the loaded order's list, then syncs the reduced order.
		order.orderItems.remove(item);
		saveOrderRemote(new OrderDto(order));
		view.onOrderLoaded(order);
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onRefresh() {
		if (order != null) {
			view.onOrderLoaded(order);
		}
	}

	@Override
	public void onMessageShown(String head, String message) {
	}

	@Override
	public void onDialogShown(String title, String message) {
	}

	@Override
	public void onLoadingChanged(boolean isLoading) {
		onProgressChanged(isLoading);
	}

	@Override
	public void onVerificationDismissed() {
		onDismiss();
	}

	@Override
	public void onThirdPartyPointsClicked() {
		view.showFeedback(order.note);
	}

	@Override
	public void onRetry() {
		view.handleBack();
	}

	@Override
	public void onBackPressed() {
		view.handleBack();
	}

	@Override
	public void onTableClicked() {
		dialogItems = new ArrayList<>();
		// dialogItems is reset even when table selection is off, and then nothing else happens.
		if (order.isTableSelectionEnabled()) {
			AnalyticsEvents.logBeginCheckout(FunnelStep.FUNNEL_STEP_TABLE);
			TableDto table = order.table;
			// The current table id, when one is set, is passed along with the order's selection
			// data.
			view.showFloorPlan(table != null ? table.tableId : null, order.getTableSelectionData());
		}
	}

	public void deleteInstrument(PaymentInstrument paymentInstrument, boolean shouldFinishActivity) {
		// On success the instrument is cleared from the order and the list reopened; failures show
		// the error and hide the loader.
		getStoreSingle()
				.flatMap(storeDto -> removeStoredInstrument(paymentInstrument, (StoreFullDto) storeDto))
				.subscribe(
						(response) -> onCardRemoved(shouldFinishActivity, (PosBaseResponse) response),
						(error) -> onCheckoutError((Throwable) error)
				);
	}

	public void onOrderItemClicked(OrderItem orderItem, TenantFullDto tenantDto) {
		// Items without modifiers ignore the click; for the rest, the store and menu item are
		// loaded and the modifier editor opens.
		if (orderItem.isModifiersAvailable()) {
			getStoreSingle()
					.flatMap(store -> fetchMenuItemForStore(tenantDto, orderItem, (StoreFullDto) store))
					.subscribe(
							(storeMenuItem) -> onMenuItemLoaded(orderItem, (Pair) storeMenuItem),
							(error) -> reportError((Throwable) error)
					);
		}
	}

	@Override
	public void onPaymentRequested(Integer points, PaymentCallback loadingCallback) {
		// Loading starts before the request; onPointsApplied then refreshes the whole order so
		// totals come from the server.
		if (loadingCallback != null) {
			loadingCallback.showLoading();
		}
		orderModel.spendPoints(orderId, points)
				.subscribe(
						(response) -> onPointsApplied(loadingCallback, (PosBaseResponse) response),
						(error) -> onOrderUpdateFailed(loadingCallback, (Throwable) error)
				);
	}

	@Override
	public void onMenuItemAdded(MenuItemVo menuItem, BigDecimal weight, PriceInfo modifiers, String weightUnit, String orderItemId) {
		// A missing stored order or item id just means there is no previous note to keep.
		OrderDto storedOrder = Application.getComponent().getOrderModel().getStoredOrder(orderId);
		OrderItem previousItem;
		if (storedOrder != null) {
			previousItem = storedOrder.findOrderItemById(orderItemId);
		} else {
			previousItem = null;
		}
		// The new item is built from the JSON in modifiers.label, and the fields below then
		// overwrite identity, price and display data.
		OrderItem orderItem = JsonUtils.getGson().fromJson(modifiers.label, OrderItem.class);
		orderItem.orderItemId = orderItemId;
		orderItem.menuItemId = menuItem.menuItemId;
		orderItem.note = previousItem != null ? previousItem.note : null;
		int quantity = menuItem.quantity;
		// A quantity of 0 is stored as 1.
		orderItem.quantity = quantity == 0 ? 1 : quantity;
		BigDecimal basePrice;
		if (menuItem.weightable) {
			// Weighted items are priced per unit of weight, e.g. 12.50 times 0.4 gives a base of
			// 5.000; adding a modifier amount of 1.20 makes the total 6.200.
			basePrice = menuItem.priceWithPromo.multiply(weight);
		} else {
			basePrice = menuItem.priceWithPromo;
		}
		orderItem.localBasePrice = basePrice;
		// A null base price yields a total of zero instead of adding the modifiers.
		orderItem.localTotalPrice = basePrice != null ? basePrice.add(modifiers.amount) : BigDecimal.ZERO;
		orderItem.isModifiersAvailable = !menuItem.hasNoModifierChoices();
		orderItem.totalPrice = orderItem.localTotalPrice;
		orderItem.name = menuItem.name;
		if (menuItem.weightable) {
			orderItem.weight = weight;
			// The weight unit is appended to the name after a space.
			orderItem.name = orderItem.name + " " + weightUnit;
		}
		if (!TextUtils.isEmpty(modifiers.unit)) {
			orderItem.description = modifiers.unit;
		}
		orderItem.image = menuItem.image;
		// The item replaces the one with the same id in the stored order; the value object is not
		// refreshed here.
		Application.getComponent().getOrderModel().replaceOrderItem(orderItem, orderId);
		view.dismissAll();
	}

	public void onPromoCodeEntered(String promoCode) {
		// A waiting listener receives the code instead of the order, and the code list is shown
		// again.
		AddPromoCodeFragment.PromoCodeListener listener = this.pendingFragmentCallback;
		if (listener != null) {
			listener.applyPromoCode(promoCode);
			this.pendingFragmentCallback = null;
			view.showPromoCodes(order.getOrderIds(), true);
			return;
		}
		// With no listener the code is selected on the order, rendered, then synced remotely.
		order.setSelectedOrderId(promoCode);
		OrderDto orderDto = new OrderDto(order);
		view.onOrderLoaded(order);
		saveOrderRemote(orderDto);
	}

	@Override
	public void onRatingShown() {
		view.showTextContent(order.note, true);
	}

	@Override
	public void onFavoriteChanged(boolean favorite) {
		view.setFavorite(storeId, favorite);
	}

	@Override
	public void onPause() {
		view.showOrderScreen();
	}

	@Override
	public void onCancelClicked() {
		AnalyticsEvents.logBeginCheckout(FunnelStep.FUNNEL_STEP_PAYMENT_INFO);
		view.showPaymentInstruments();
	}

	@Override
	public void onResume() {
		// Needs a loaded order; the DTO is built before the store resolves, so the confirmation
		// shows the order as it was when this ran.
		OrderDto orderDto = new OrderDto(order);
		getStoreSingle().subscribe(storesDto -> showMenu(orderDto, (StoreFullDto) storesDto));
	}

	public void onItemNoteClicked(OrderItem item) {
		if (item == null)
			return;

		view.showEditNotes(item.orderItemId, item.note, true);
	}

	@Override
	public void onSwitchChanged(boolean authorized) {
		// Chain: take the selected store id (kept only if none is set), load or create the order,
		// adopt its ids, then route through onOrderReady; errors only hide the loader.
		Application.getComponent().getTenantRepository()
				.getSelectedStoreId()
				.doOnSuccess((selectedStoreId) -> setStoreIdIfEmpty((String) selectedStoreId))
				.flatMap((selectedStoreId) -> loadOrCreateOrder((String) selectedStoreId))
				.doOnSuccess((orderDto) -> updateOrderIds((OrderDto) orderDto))
				.subscribe(
						(orderDto) -> onOrderReady(authorized, (OrderDto) orderDto),
						(error) -> showFetchError((Throwable) error)
				);
	}

	@Override
	public void onLocationSelected(Address2 address2) {
		view.openAddressDetails(address2);
	}

	@Override
	public void onDetailsRequested() {
		// An order with no id is not ready for checkout.
		if (order == null || order.orderId == null) {
			return;
		}

		// Steps that need more input open their screen inside handleOrderAction and return null;
		// only the returned steps continue.
		OrderVo.CheckoutStep nextStep = handleOrderAction(order);
		if (nextStep == null)
			return;

		// Validation order matters: menu items first, then a profile with a verified contact, then
		// the step itself; any failure goes to handleOrderError.
		validateAgainstMenu(order)
				.flatMap((orderVo) -> loadProfileForOrder((OrderVo) orderVo))
				.flatMap((profileForOrder) -> submitOrderStep(nextStep, (OrderVo) profileForOrder))
				.subscribe(
						(orderDto) -> handleStepResult(nextStep, (OrderDto) orderDto),
						(e) -> handleOrderError((Throwable) e)
				);
	}

	@Override
	public void onStoreConfirmed(StoreLessDto store) {
		// The DTO is always marked as store-changed, even when the same store is confirmed.
		boolean storeChanged = !store.id.equals(order.store.id);

		OrderDto orderDto = new OrderDto(order);
		orderDto.markStoreChanged();

		if (storeChanged) {
			Logger.debug(TAG, "storeSelectionOnStoreSelected going to update store id from " + order.store.id + " to " + store.id);
			// Only a real change gets a new store id and a remote sync; onOrderUpdated then
			// notices the new store.
			orderDto.newStoreId = store.id;

			saveOrderRemote(orderDto);
		} else {
			Logger.debug(TAG, "storeSelectionOnStoreSelected selected old store, skip sync, persist locally " + store.id);

			// Same store: saved locally and merged, with no network call.
			orderModel.saveOrder(orderDto);
			order.updateFromDto(orderDto);
		}
		view.onOrderLoaded(order);
		view.dismissAll();
	}

	private void onDeliveryOptionClicked(DialogInterface dialog, int which) {
		OrderListItem listItem = null;
		if (dialogItems != null) {
			// The clicked position must exist in dialogItems, which holds because it is filled
			// from the same list given to the chooser.
			listItem = dialogItems.get(which);
			Action1 dialogCallback = listItem.getCallback();
			if (dialogCallback != null) {
				dialogCallback.call(dialog);
			}
		}

		// items that are not marked visible leave the dialog open
		if (listItem == null || listItem.visible) {
			dialog.dismiss();
		}
	}

	private void setStoreIdIfEmpty(String storeId) {
		// A store id passed to the constructor wins over the repository's selection.
		if (TextUtils.isEmpty(this.storeId)) {
			this.storeId = storeId;
		}
	}

	private Single loadOrCreateOrder(String selectedStoreId) {
		// The order is keyed by the storeId field, which setStoreIdIfEmpty has just filled; the
		// selected id only decides the no-store flag.
		boolean noStoreSelected = TextUtils.isEmpty(selectedStoreId);
		return orderModel.getOrderOrCreate(orderId, storeId, noStoreSelected);
	}

	private OrderVo buildOrder(OrderDto orderDto, ProfileDto profileDto, StoreFullDto storeDto) {
		// The only assignment of order in this class; it also replaces storeId and orderId with
		// the values from the built order.
		OrderVo orderVo = adjustDeliveryTime(createOrderVo(orderDto, profileDto, storeDto, locale));
		order = orderVo;
		storeId = orderVo.store.id;
		orderId = orderVo.orderId;
		return orderVo;
	}

	private OrderVo createOrderVo(OrderDto order, ProfileDto profile, StoreFullDto store, String locale) {
		OrderVo vo = Application.getComponent().getOrderVoFactory().createOrderVo(order, profile, store, order.vendingDeviceId);

		this.addresses = profile.getSortedAddresses();
		if (this.addresses == null) {
			this.addresses = new ArrayList<>();
		}
		return vo;
	}

	private OrderVo adjustDeliveryTime(OrderVo orderVo) {
		// Delivery orders lose a time that is already past unless the store shows its future menu,
		// e.g. at 12:00 a time of 11:30 is cleared and 12:30 is kept.
		Calendar nowCalendar = Application.getComponent().getOrderModel().currentCalendar();
		if (orderVo.orderType == OrderDto.OrderType.DELIVERY && orderVo.deliveryTime != null) {
			if (orderVo.deliveryTime.before(nowCalendar.getTime()) && !orderVo.store.showFutureMenu) {
				orderVo.deliveryTime = null;
			}
		}
		return orderVo;
	}

	private Single loadOrderWithStore(OrderDto orderDto) {
		// The profile is fetched with the flag true and combined with the order's store; both must
		// succeed before buildOrder runs.
		return Single.zip(
				fetchProfileSingle(),
				Application.getComponent().getStoreRepository().getStore(orderDto.getStoreId()),
				(profileForOrder, storeDetails) -> buildOrder(orderDto, (ProfileDto) profileForOrder, (StoreFullDto) storeDetails)
		);
	}

	private void updateOrderIds(OrderDto orderDto) {
		// A null DTO clears orderId; a DTO without a store id keeps the current storeId.
		if (orderDto != null) {
			orderId = orderDto.orderId;
			String newStoreId = orderDto.getStoreId();
			if (newStoreId != null) {
				storeId = newStoreId;
			}
		} else {
			orderId = null;
		}
	}

	private void showMenu(OrderDto orderDto, StoreFullDto storeDto) {
		view.showOrderConfirmation(orderDto, storeDto);
	}

	private static Single removeStoredInstrument(PaymentInstrument paymentInstrument, StoreFullDto storeDto) {
		// Delegates to the store's payment processor with the store id and processor hash.
		return storeDto.getPaymentProcessor().registerInstrument(paymentInstrument, storeDto.id, storeDto.paymentProcessorHash);
	}

	private void onCardRemoved(boolean shouldFinishActivity, PosBaseResponse posBaseResponse) {
		// chooseInstrument with null clears the instrument on the order before the list reopens.
		chooseInstrument(null, shouldFinishActivity);
		view.showPaymentInstruments();
		view.hideLoadingIndicator();
	}

	private void onCheckoutError(Throwable e) {
		view.showError(e);
		view.hideLoadingIndicator();
	}

	private Single fetchProfileSingle() {
		return Application.getComponent().getProfileModel().getProfile(true);
	}

	private void saveOrderRemote(OrderDto order) {
		// The stored store id is read before syncing so onOrderUpdated can tell if the server
		// moved the order to another store.
		OrderDto storedOrder = orderModel.getStoredOrder(order.orderId);
		String prevStoreId = storedOrder != null ? storedOrder.getStoreId() : null;
		// Results arrive on the main thread; failures are only logged, so the screen keeps the
		// locally edited state.
		view.transform(orderModel.loadOrder(order, true)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						(savedOrder) -> onOrderUpdated(prevStoreId, (OrderDto) savedOrder),
						(error) -> Logger.logException((Throwable) error)
				));
	}

	private void onOrderReady(boolean authorized, OrderDto orderDto) {
		// An empty store id is shown and logged; otherwise authorized users start checkout, an
		// existing order is validated against a fresh menu, and a new one goes straight to the
		// menu.
		if (TextUtils.isEmpty(storeId)) {
			view.showError(new StoreNotFoundException());
			Logger.logException(new StoreNotFoundException());
		} else if (authorized) {
			onCheckoutStarted();
		} else if (orderId != null) {
			validateOrderItemsAsync(storeId, orderId)
					.subscribe((problems) -> onValidationDone((List) problems),
							(error) -> onValidationFailed((Throwable) error));
		} else {
			view.showMenu();
		}
	}

	private void showFetchError(Throwable error) {
		view.hideLoadingIndicator();
	}

	private void onOrderUpdated(String prevStoreId, OrderDto orderDto) {
		// The server's version is merged into the loaded order; when no order is loaded, only the
		// store check below runs.
		if (order != null) {
			order.updateFromDto(orderDto);
			view.onOrderLoaded(order);
		}
		// Compares the resulting store id with the one before the sync; a null previous id also
		// counts as a change, e.g. null versus a store id posts the notification.
		if (!(order != null ? order.store.id : orderDto.store.id).equals(prevStoreId)) {
			storeId = orderDto.store.id;
			// Carries the saved order and the previous store id.
			NotificationCenter.getInstance().postNotification(NotificationCenter.SECOND_NOTIFICATION_ID, orderDto, prevStoreId);
		}
	}

	private void onValidationDone(List problems) {
		// Validation success and failure both end on the menu.
		view.showMenu();
	}

	private void onValidationFailed(Throwable e) {
		view.showMenu();
	}

	private void showTakeoutTimeDialog(OrderDto orderDto, DialogInterface dInterface) {
		this.view.showEditOrderTime(orderDto.deliveryTime, view.getString(R.string.takeout_time), false);
	}

	private void setDelayedDeliveryTime(TakeoutTime takeoutTime, DialogInterface dInterface) {
		// Now plus the delay, e.g. 10:00 plus 1800000 ms gives 10:30; the time is synced remotely.
		Calendar deliveryCalendar = Calendar.getInstance();
		deliveryCalendar.setTimeInMillis(System.currentTimeMillis() + takeoutTime.getDelayAmountMs());
		order.deliveryTime = deliveryCalendar.getTime();
		saveOrderRemote(new OrderDto(order));
		view.onOrderLoaded(order);
	}

	private void clearDeliveryTime(DialogInterface dInterface) {
		// Unlike the delayed choice, clearing the time is only saved locally.
		order.deliveryTime = null;
		OrderDto orderDto = new OrderDto(order);
		orderModel.saveOrder(orderDto);
		view.onOrderLoaded(order);
	}

	private void onOrderEditionDone(OrderDto order) {
		// Local edits made before the order is loaded are logged and not merged.
		if (this.order == null) {
			Logger.error(TAG, "onOrderEditionDone: order vo is null");
			return;
		}
		this.order.updateFromDto(order);
	}

	private void removePaymentCard(PaymentInstrument paymentInstrument, boolean shouldFinishActivity, DialogInterface dialog) {
		deleteInstrument(paymentInstrument, shouldFinishActivity);
	}

	private void onOrderSaved(PaymentCallback loadingCallback, OrderDto order) {
		// Needs a loaded order; the refreshed server copy is merged before the loaders are hidden.
		this.order.updateFromDto(order);
		view.hideLoadingIndicator();
		view.onOrderLoaded(this.order);
		if (loadingCallback != null) {
			loadingCallback.hideLoading();
		}
	}

	private void onOrderSaveFailed(PaymentCallback loadingCallback, Throwable throwable) {
		view.hideLoadingIndicator();
		view.showError(throwable);
		if (loadingCallback != null) {
			loadingCallback.hideLoading();
		}
	}

	private void onPointsApplied(PaymentCallback loadingCallback, PosBaseResponse response) {
		// Spending points is followed by a server refresh, run on the computation scheduler and
		// delivered on the main thread.
		orderModel.refreshOrder(orderId)
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						(orderDto) -> onOrderSaved(loadingCallback, (OrderDto) orderDto),
						(error) -> onOrderSaveFailed(loadingCallback, (Throwable) error)
				);
	}

	private Single getStoreSingle() {
		// Without a loaded order, the store comes from the stored order loaded asynchronously.
		if (order == null) {
			return orderModel.loadOrderAsync(orderId)
					.map(orderDto -> getStoreFromOrder((OrderDto) orderDto));
		}
		return Single.just(order.store);
	}

	private static StoreFullDto getStoreFromOrder(OrderDto orderDto) {
		return orderDto.store;
	}

	private void showDeliveryZones(List<DeliveryZoneDto> zones) {
		// One row per cached address; the row is visible and enabled only when some zone contains
		// the address's coordinates.
		for (Address2 address : addresses) {
			DeliveryZoneDto containingAddressZone = DeliveryZoneDto.findZoneContaining(address.getLatLng(), zones);
			boolean inDeliveryZone = containingAddressZone != null;
			OrderListItem item = new OrderListItem(
					DisplayFormatHelper.formatAddressTitle(address),
					(dialog) -> onAddressSelected(inDeliveryZone, address, (DialogInterface) dialog),
					OrderListItem.ViewType.ADDRESS
			);
			item.setValue(R.drawable.ic_location);
			// Rows marked not visible leave the chooser open on click, through
			// onDeliveryOptionClicked.
			item.visible = inDeliveryZone;
			item.enabled = inDeliveryZone;
			dialogItems.add(item);
		}
		// Added last, so address rows keep indexes 0 to n-1 and this row is n; it opens the
		// new-address form with the same zones.
		dialogItems.add(new OrderListItem(
				Application.getInstance().getString(R.string.add_address),
				(dialog) -> openNewAddress(zones, (DialogInterface) dialog),
				OrderListItem.ViewType.ADD_ADDRESS
		));
		AnalyticsEvents.logBeginCheckout(FunnelStep.FUNNEL_STEP_ADDRESS);
		view.showChooser(dialogItems);
	}

	private void onDeliveryZonesLoaded(PosBaseResponse posBaseResponse) {
		// The result is cast to a list response, and its compact zones are converted to full
		// zones.
		showDeliveryZones(CompactDeliveryZoneDto.convertToDeliveryZones(((ListResponse) posBaseResponse.result).results, true));
	}

	private void openNewAddress(List deliveryZones, DialogInterface dialog) {
		AddNewAddressParams params = new AddNewAddressParams();
		AddressDto location = order.store.address;
		// The country code comes from the store's address when it has one.
		params.countryCode = location != null ? location.countryCode : null;
		params.deliveryZones = deliveryZones;
		this.view.openAddNewAddress(params);
	}

	private void onOrderUpdateFailed(PaymentCallback loadingCallback, Throwable throwable) {
		view.hideLoadingIndicator();
		view.showError(throwable);
		if (loadingCallback != null) {
			loadingCallback.hideLoading();
		}
	}

	private static ProfileDto extractProfile(GetProfileResponse response) {
		return (ProfileDto) response.result;
	}

	private void onAddressSelected(boolean inDeliveryZone, Address2 address, DialogInterface dialog) {
		// Out-of-zone addresses only show a toast; the order is unchanged.
		if (inDeliveryZone) {
			onDialogResult(address);
		} else {
			ToastUtils.showLongToast(R.string.address_not_in_delivery_zone_title);
		}
	}

	private Observable validateOrderItemsAsync(String storeId, String orderId) {
		// Wraps the callback chain in a buffered Observable that emits one problem list and then
		// completes, or emits an error.
		return Observable.create(subscriber -> refreshMenuAndValidate(storeId, orderId, (Emitter) subscriber), Emitter.BackpressureMode.BUFFER);
	}

	private static void emitValidationProblems(String orderId, Emitter subscriber, List menuItems) {
		// Validates the stored order's items against the loaded menu and completes right after the
		// single emission.
		subscriber.onNext(Application.getComponent().getOrderModel().validateOrderItems(menuItems, orderId));
		subscriber.onCompleted();
	}

	private static void loadMenuAndValidate(String storeId, String orderId, Emitter emitter, Boolean flag) {
		// The refresh flag is ignored; the menu is always read after the refresh completes.
		MenuModel.getInstance()
				.getMenu(storeId)
				.subscribe(
						(menuItems) -> emitValidationProblems(orderId, emitter, (List) menuItems),
						(error) -> emitter.onError((Throwable) error)
				);
	}

	private static void refreshMenuAndValidate(String storeId, String orderId, Emitter emitter) {
		// The menu refresh runs on the computation scheduler; any error in it or in the later read
		// reaches the emitter.
		MenuModel.getInstance().fetchMenuUpdated(storeId)
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						(flag) -> loadMenuAndValidate(storeId, orderId, emitter, (Boolean) flag),
						(error) -> emitter.onError((Throwable) error)
				);
	}

	private List<PaymentInstrument> filterPaymentTypes(StoreFullDto storesDto, List<PaymentInstrument> recent) {
		List<PaymentInstrument> result = new ArrayList<>();
		// Output follows the store's type order; disabled types are skipped.
		for (SupportedPaymentTypeDto paymentTypeDto : storesDto.supportedPaymentTypes) {
			if (!paymentTypeDto.isEnabled) {
				continue;
			}
			if (paymentTypeDto.paymentType == OrderDto.PaymentType.MOBILE) {
				// Mobile is listed only when the processor has a payment mode and the store has a
				// processor hash.
				if (storesDto.getPaymentProcessor().getPaymentMode() == BasePaymentProcessor.PaymentMode.NONE || TextUtils.isEmpty(storesDto.paymentProcessorHash))
					continue;

				// The generic mobile entry comes first, then the recent instruments, e.g. cash and
				// mobile enabled with cards c1 and c2 gives cash, mobile, c1, c2.
				result.add(PaymentInstrument.createForType(paymentTypeDto.paymentType, storesDto.paymentProcessorType));
				if (recent != null) {
					result.addAll(recent);
				}
			} else {
				result.add(PaymentInstrument.createForType(paymentTypeDto.paymentType, storesDto.paymentProcessorType));
			}

		}
		return result;
	}

	private List filterInstruments(StoreFullDto storesDto, List recent) {
		return filterPaymentTypes(storesDto, recent);
	}

	private Single fetchPaymentInstruments(StoreFullDto storesDto) {
		return storesDto.getPaymentProcessor().loadMobileInstruments(storesDto)
				.map(recent -> filterInstruments(storesDto, (List) recent));
	}

	private static Single getAccountSingle(Object flag) {
		return Application.getComponent().getTenantRepository().getCurrentTenant();
	}

	private Single requestDeliveryZones(TenantLessDto tenant, TenantFullDto account) {
		// The account's region is used only when the account is the order's tenant; otherwise
		// regionId is null.
		String regionId = account != null && Objects.equals(account.tenantId, tenant.tenantId) ? account.getSelectedRegionId() : null;
		return Application
				.getComponent()
				.getStoreNetworkApi()
				.getDeliveryZones(new TenantDeliveryZonesRequestDto(tenant.tenantId, order.deliveryTime, regionId));
	}

	private void finishOperation(String operation) {
		requests.markDone(operation);
	}

	private void handleError(Throwable error) {
		Logger.logException(error);
		view.showError(error);
	}

	private Single validateAgainstMenu(OrderVo order) {
		return MenuModel.getInstance().getMenu(order.store.id)
				.flatMap((menuItems) -> validateOrderItems(order, (List) menuItems));
	}

	private static Single checkContactVerified(OrderVo order, ProfileDto profile) {
		// The throw inside flatMap becomes an error of the Single; all three checks must pass: a
		// login contact exists, it is confirmed, and the device is verified.
		if (profile.getLoginContact() == null || !profile.getLoginContact().isConfirmed || !profile.isDeviceVerified) {
			throw new PosException(ApiErrorCode.CONTACT_NOT_VERIFIED);
		}
		return Single.just(order);
	}

	private static Single validateOrderItems(OrderVo order, List menuItems) {
		List<String> problems = Application.getComponent().getOrderModel().validateOrderItems(menuItems, order.orderId);
		// Any problem fails the chain with OrderItemsInvalidException carrying the list.
		if (problems.isEmpty()) {
			return Single.just(order);
		} else {
			return Single.error(new OrderItemsInvalidException(problems));
		}
	}

	private static Single loadProfileForOrder(OrderVo order) {
		// The profile is requested with the flag false, unlike the true used in
		// fetchProfileSingle.
		return Application.getComponent().getProfileModel().getProfile(false)
				.flatMap((profile) -> checkContactVerified(order, (ProfileDto) profile));
	}

	private Single submitOrderStep(OrderVo.CheckoutStep nextStep, OrderVo order) {
		// The DTO is built from this.order, not from the order passed in; only PAY syncs it, with
		// the flag false.
		OrderDto orderDto = new OrderDto(this.order);
		if (nextStep == OrderVo.CheckoutStep.PAY) {
			return orderModel.loadOrder(orderDto, false);
		} else {
			return Single.just(orderDto);
		}
	}

	@Override
	public boolean isPaymentInProgress() {
		return paymentInProgress;
	}

	private void handleStepResult(OrderVo.CheckoutStep nextStep, OrderDto orderDto) {
		// PAY marks payment in progress and starts it with the order's id and instrument; other
		// returned steps open the cart.
		if (nextStep == OrderVo.CheckoutStep.PAY) {
			paymentInProgress = true;
			view.startPayment(this.order.orderId, this.order.paymentInstrument);
		} else {
			view.showOrderCart();
		}
	}

	private void handleOrderError(Throwable throwable) {
		if (throwable instanceof OrderItemsInvalidException) {
			// Invalid items are removed from the stored order before going back.
			orderModel.removeInvalidItems(orderId);
			view.handleBack();
		} else if (throwable instanceof PosErrorContainer) {
			PosErrorContainer errorContainer = (PosErrorContainer) throwable;
			if (errorContainer.hasError(ApiErrorCode.CONTACT_NOT_VERIFIED)) {
				view.showVerifyContact();
			} else if (errorContainer.hasError(ApiErrorCode.STORE_CLOSED)) {
				view.showStoreClosed(order.store);
				view.handleBack();
			} else if (errorContainer.hasError(ApiErrorCode.INVALID_ORDER_STATUS)) {
				view.handleBack();
			} else {
				view.showError(throwable);
				view.handleBack();
			}
		} else {
			if (throwable instanceof PosException) {
				PosException posException = (PosException) throwable;
				// A bare PosException carrying an unverified-contact code opens verification and
				// keeps the screen.
				if (posException.getNetworkError() != null && posException.getNetworkError() == ApiErrorCode.CONTACT_NOT_VERIFIED) {
					view.showVerifyContact();
					return;
				}
			}
			view.showError(throwable);
			view.handleBack();
		}
	}

	private OrderVo completeOrder(OrderDto orderDto) {
		// The checked-out order is merged, the store's cached menu entry is removed, the
		// completion is logged, and the editor is shown.
		order.updateFromDto(orderDto);
		MenuModel.getInstance().menuCache.remove(order.store.id);
		AnalyticsEvents.logCheckoutCompleted(order);
		view.onOrderCheckedOut();
		view.showOrderEditor(order);
		return order;
	}

	private ShortHistoryOrderVo toShortHistoryOrderOnError(Throwable throwable) {
		// Lets onOrderError handle the failure and emits null as the history item.
		onOrderError(throwable);
		return null;
	}

	private void onMenuItemLoaded(OrderItem orderItem, Pair storeMenuItem) {
		// The pair holds the store first and the menu item second.
		view.showItemModifiers(orderItem, (StoreFullDto) storeMenuItem.first, (MenuItemDto) storeMenuItem.second);
	}

	private void reportError(Throwable throwable) {
		view.showError(throwable);
	}

	private static Single fetchMenuItemForStore(TenantFullDto tenantDto, OrderItem orderItem, StoreFullDto store) {
		// outside test mode the store takes the tenant's bit settings
		if (!ApiClients.isTestMode()) {
			store.tenant.bitSettings = tenantDto.bitSettings;
		}

		// The loaded menu item is paired with the store for onMenuItemLoaded.
		return MenuModel.getInstance()
				.getMenuItemById(store.id, orderItem.menuItemId)
				.map((menuItemDto) -> pairStoreWithMenuItem(store, (MenuItemDto) menuItemDto));
	}

	private static Pair pairStoreWithMenuItem(StoreFullDto storeDetails, MenuItemDto menuItemDto) {
		return Pair.create(storeDetails, menuItemDto);
	}

	private Single fetchOrderByState(Boolean refresh) {
		// True forces a server refresh; false reads the stored copy.
		return refresh.booleanValue() ? orderModel.refreshOrder(orderId) : orderModel.loadOrderAsync(orderId);
	}

	private static Boolean isStoreEnabled(OrderDto orderDto) {
		return orderDto.store.isEnabled();
	}

	private static List getFloorPlans(StoreFullDto storesDto) {
		return storesDto.floorPlans;
	}

	private void finishActivity() {
		view.showOrderScreen();
	}

	private OrderVo.CheckoutStep handleOrderAction(OrderVo order) {
		// Reordering CheckoutStep constants changes which branch runs, since the cases match
		// ordinals. Most cases open the screen for that step and return null; only ordinals 4 and
		// 6 return the step, and unmatched steps also return null.
		OrderVo.CheckoutStep nextStep = order.getNextStep();
		// the cases are ordinal values of the step
		switch (nextStep.ordinal()) {
			case 12: {
				StoreLessDto store = order.store;
				onStoreSelectionClicked(store.id, store.name);
			}
			break;

			case 9:
				onDeliveryTimeClicked();
				break;

			case 13:
				onAddressClicked();
				break;

			// Closed store: shows the notice and goes back, and checkout stops.
			case 1: {
				view.showStoreClosed(order.store);
				view.handleBack();
			}
			break;

			case 10:
				onTableClicked();
				break;

			case 11:
				onAttach();
				break;

			case 14:
				onRatingShown();
				break;

			case 8:
				onCancelClicked();
				break;

			case 5:
				onResume();
				break;

			case 16:
				view.showCheckoutNotice();
				break;

			case 4:
			case 6:
				return nextStep;

			default:
				break;
		}
		return null;
	}
}
