/*
 * Keeps the app's local order drafts in a Storage and keeps them in step with the back-end.
 * Lookups prune drafts older than a day. Syncs apply the server's response to the passed order and
 * either save it again or drop it once its status is no longer DRAFT. Checkout, payment, points
 * and deletion calls update or remove the stored copy. Most network work comes back as lazy RxJava
 * 1 Singles from the component's repositories or ApiCallHelper, so storage changes inside map or
 * doOnSuccess run only when the caller subscribes. Validation rebuilds order items against menu
 * categories, and menu data also names items in inventory error messages.
 */
package com.mirotra.customer.core.order.model;

import android.text.TextUtils;

import analytics.AnalyticsEvents;

import app.cart.ModifierCart;

import app.menu2.MenuModel;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.errors.PosException;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.errors.PosExceptionExposedToUser;
import com.mirotra.customer.core.common.errors.UserCancelRetryAction;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.store.network.responses.GetReservationsResponse;
import com.mirotra.customer.core.common.helpers.NotificationCenter;
import com.mirotra.customer.core.common.network.ApiCallHelper;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.BaseErrorExtrasDto;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.rx.RetryHelpers;
import com.mirotra.customer.core.common.storage.Storage;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.dtos.OrderItemErrorExtrasDto;
import com.mirotra.customer.core.order.network.dtos.OrderModifierErrorExtrasDto;
import com.mirotra.customer.core.order.network.dtos.OrderingModifierRequestDto;
import com.mirotra.customer.core.order.network.dtos.ReservationDto;
import com.mirotra.customer.core.order.network.dtos.SyncOrderResponseDto;
import com.mirotra.customer.core.order.network.dtos.UnavailableOrderItem;
import com.mirotra.customer.core.order.network.dtos.UpdatePaymentPropertiesDto;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierGroupResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import rx.functions.Func1;

import rx.Observable;
import rx.Single;

import rx.schedulers.Schedulers;

import rx.subjects.PublishSubject;

public class OrderModel {

    private static final String LOG_TAG = "OrderModel";

    /**
     * Number of ms in a day
     */
    private static final long ONE_DAY_MILLIS = 24L * 60L * 60L * 1000L;

    /**
     * {@link OrderDto} storage
     */
    private final Storage<String, OrderDto> orderStorage;

    {
        // Set in an instance initializer, so the final field is assigned before any constructor
        // body runs. Each OrderModel instance creates its own OrderStorage object.
        orderStorage = new OrderStorage();
    }

    /**
     * Finds the most recent draft order created within the last day, removing older ones
     *      from the storage, and sets the store's future menu date to the first found order
     *
     * @param storeId Optional store id to filter orders by. Can be {@code null}
     * @param strict Flag specifying whether only orders of passed store id may be returned
     * @return Latest draft order or {@code null} if not found
     */
    public OrderDto findRecentDraftOrder(String storeId, boolean strict) {
        Logger.info(LOG_TAG, "Searching recent local draft order with store id " + storeId + " strict flag " + strict);
        // Drafts created before this instant are pruned. With the current time at 12:00, a draft
        // created at 11:59 the previous day falls before the border and is removed.
        Date timeBorder = new Date(new Date().getTime() - ONE_DAY_MILLIS);
        OrderDto outerOrder = null;
        List<OrderDto> orders;
        // Four cases. Strict with an empty store id returns null at once. Strict with an id keeps
        // only that store's drafts. Non-strict without an id takes every stored draft. Non-strict
        // with an id prefers that store's drafts, falling back to all drafts when none match.
        if (strict) {
            if (TextUtils.isEmpty(storeId)) {
                return null;
            } else {
                orders = orderStorage.filter(orderDto -> Objects.equals(storeId, ((OrderDto) orderDto).getStoreId()));
            }
        } else if (TextUtils.isEmpty(storeId)) {
            orders = orderStorage.getAll();
        } else {
            orders = orderStorage.filter(orderDto -> Objects.equals(storeId, ((OrderDto) orderDto).getStoreId()));
            // Only the non-strict branch widens the search. A store with no drafts of its own can
            // still pick up another store's draft here.
            if (CodecUtils.isCollectionEmpty(orders)) {
                orders = orderStorage.getAll();
            }
        }
        if (CodecUtils.isCollectionEmpty(orders)) {
            return null;
        }
        // For 1st order take its store's next schedule
        orders.get(0).deliveryTime = MenuModel.getInstance().getFutureMenuDate(orders.get(0).getStoreId());
        for (OrderDto o : orders) {
            final Date dateCreated = o.getDateCreated();
            // Remove orders without creation date or older than timeBorder
            if (dateCreated == null || dateCreated.before(timeBorder)) {
                Logger.warn(LOG_TAG, "removed from local storage old draft order with id " + o.getId());
                // The draft is deleted from the storage by id, so later lookups and getStoredOrder
                // no longer return it.
                orderStorage.remove(o.getId());
            } else {
                // Keeps the newest surviving draft, and equal creation times keep the earlier list
                // entry. With drafts created today at 10:00 and 14:00, the 14:00 draft is
                // returned.
                if (outerOrder == null || (outerOrder.getDateCreated() != null && outerOrder.getDateCreated().before(dateCreated))) {
                    outerOrder = o;
                }
            }
        }
        if (outerOrder != null) {
            Logger.info(LOG_TAG, "Found recent local draft order with id " + outerOrder.orderId);
        } else {
            Logger.info(LOG_TAG, "Couldn't find any recent local draft orders");
        }
        return outerOrder;
    }

    /**
     * Syncs passed order with the back-end and updates the stored copy with the result
     *
     * @param order {@link OrderDto} to sync
     * @param useModifierGroupValidation {@code true} to retry the sync and fall back to the
     *      stored order on failure, and {@code false} otherwise
     * @return Corresponding {@link Single}
     */
    public Single<OrderDto> loadOrder(OrderDto order, boolean useModifierGroupValidation) {
        // A missing order becomes an error Single instead of an exception thrown at call time, so
        // callers handle it in the same error path as network failures.
        if (order == null) {
            return Single.error(new NullPointerException("order is null"));
        }
        final String orderId = order.orderId;
        // Every success path ends here. It mutates the caller's OrderDto with the sync result and
        // saves it while it is still DRAFT. Otherwise it removes it from storage by id. It then
        // posts FIRST_NOTIFICATION_ID with the same object.
        final Func1<SyncOrderResponseDto, OrderDto> orderSelector = result -> {
            Logger.info(LOG_TAG, "Updating local order " + order);
            AnalyticsEvents.logNoop(orderId);
            order.applySyncResponse(result);
            if (order.orderStatus == OrderDto.OrderStatuses.DRAFT) {
                orderStorage.save(order);
            } else {
                orderStorage.remove(order.orderId);
            }
            NotificationCenter.getInstance().postNotification(
                    NotificationCenter.FIRST_NOTIFICATION_ID, order
            );
            Logger.info(LOG_TAG, "Updated local order " + order);
            return order;
        };
        // Restore order from storage
        final Single<OrderDto> restoreOrderFromStorage = Single.fromCallable(() -> {
            Logger.info(LOG_TAG, "Restoring order from model " + orderId);
            final OrderDto previouslyModeledOrder = getStoredOrder(orderId);
            Logger.info(LOG_TAG, "Restored order from model " + previouslyModeledOrder);
            NotificationCenter.getInstance().postNotification(
                    NotificationCenter.FIRST_NOTIFICATION_ID, previouslyModeledOrder
            );
            return previouslyModeledOrder;
        }).subscribeOn(Schedulers.io());

        // buildInventoryErrorMessage is passed in to shape the error text. On
        // ORDER_PAYMENT_INPROCESS the sync result is fetched first and the sync is then repeated
        // once. The fetched result is not used, and the repeated sync's outcome is what flows on.
        // Any other error passes through unchanged.
        final Single<PosBaseResponse<SyncOrderResponseDto>> syncOrderFromBackEnd = Application.getComponent()
                .orderRepository().syncOrder(order, (errorCode, message, errorsJson) ->
                        buildInventoryErrorMessage(order, errorCode, message, errorsJson))
                .onErrorResumeNext(throwable -> {
                    // When payment is already in process, fetch the sync result and sync again
                    if (throwable instanceof PosErrorContainer
                            && ((PosErrorContainer) throwable).hasError(ApiErrorCode.ORDER_PAYMENT_INPROCESS)
                    ) {
                        return Application.getComponent().orderRepository().getSyncResult(orderId, order.getStoreId())
                                .flatMap(posBaseResponse -> Application.getComponent().orderRepository()
                                        .syncOrder(order, (errorCode, message, errorsJson) ->
                                                buildInventoryErrorMessage(order, errorCode, message, errorsJson)));
                    }
                    return Single.error(throwable);
                });
        // With the flag set, the sync is retried, shown to the user on failure and backed by the
        // fallbacks below. Without it, the plain sync Single is returned.
        if (useModifierGroupValidation) {
            // The retry wrapper is cast to a raw Single<PosBaseResponse>, so response.result has
            // to be cast back to SyncOrderResponseDto before orderSelector can use it.
            return ((Single<PosBaseResponse>) RetryHelpers.deferFutureWithRetry(
                    () -> syncOrderFromBackEnd,
                    RetryHelpers.errorHandler(null, false, true, null),
                    "", Schedulers.io()
            )).map(response -> orderSelector.call((SyncOrderResponseDto) response.result)).onErrorResumeNext(throwable -> {
                // UserCancelRetryAction errors are not logged, but every error, that one included,
                // still triggers the global error dialog posted to the UI handler.
                PosExceptionExposedToUser userCancelRetryAction = null;
                if (throwable instanceof UserCancelRetryAction) {
                    userCancelRetryAction = (UserCancelRetryAction) throwable;
                }
                if (userCancelRetryAction == null) {
                    Logger.logException(throwable);
                }
                Application.uiHandler.post(
                        () -> ApiHelper.showGlobalErrorDialog(throwable)
                );
                // Fallback ladder. A UserCancelRetryAction whose original error is
                // INVENTORY_ITEM_ENDED goes straight to the stored copy. Other PosErrorContainer
                // or PosException errors try to fetch the latest sync response, and fall back to
                // the stored copy if that fails. Any other throwable goes directly to the stored
                // copy.
                if (throwable instanceof PosErrorContainer || throwable instanceof PosException) {
                    if (userCancelRetryAction != null
                            && userCancelRetryAction.originalError instanceof PosErrorContainer
                            && ((PosErrorContainer) userCancelRetryAction.originalError).hasError(
                                    ApiErrorCode.INVENTORY_ITEM_ENDED
                            )
                    ) {
                        return restoreOrderFromStorage;
                    }
                    return ApiCallHelper.fromCall(
                            () -> ApiClients.getOrderApi().getSyncResponse(orderId, PosAccountSession.getToken(), orderId)
                    ).map(response -> orderSelector.call((SyncOrderResponseDto) response.result))
                            .onErrorResumeNext(t -> {
                                Logger.logException(t);
                                return restoreOrderFromStorage;
                            });
                }
                return restoreOrderFromStorage;
            });
        } else {
            // In this mode there is no retry, no dialog and no fallback, so the subscriber
            // receives the sync error as is. checkoutOrder and refreshOrder use this mode.
            return syncOrderFromBackEnd.map(response -> orderSelector.call((SyncOrderResponseDto) response.result));
        }
    }

    /**
     * Appends to the back-end's message the list of partially available and sold out items
     *      when the inventory error is reported
     */
    private String buildInventoryErrorMessage(OrderDto order, ApiErrorCode errorCode, String message,
                                              List<BaseErrorExtrasDto> errorsJson) {
        // Only an INVENTORY_ITEM_ENDED error with at least one extras entry changes the text.
        // Otherwise the back-end message is returned as received, including null.
        if (errorCode == ApiErrorCode.INVENTORY_ITEM_ENDED && errorsJson != null && !errorsJson.isEmpty()) {
            List<String> soldOutItemNames = new ArrayList<>();
            List<String> partiallyAvailableItemNames = new ArrayList<>();
            String outRacingLabel = Application.getInstance().getString(R.string.orderDetails_label_outof);
            for (BaseErrorExtrasDto errorsJsonElement : errorsJson) {
                // Starts empty, so an entry whose order item or modifier cannot be found still
                // appears in the lists, with a blank name.
                String soldOutItemName = "";
                if (errorsJsonElement instanceof OrderItemErrorExtrasDto) {
                    OrderItemErrorExtrasDto error = (OrderItemErrorExtrasDto) errorsJsonElement;
                    OrderItem item = order.findOrderItemById(error.orderItemId);
                    if (item != null) {
                        soldOutItemName = item.name;
                    }
                    // compareTo is used, so 0.00 counts as zero (BigDecimal.equals would treat it
                    // as different from ZERO). Null or zero availability puts the item in the
                    // sold-out list and skips the partial-availability text.
                    if (error.availableValue == null || error.availableValue.compareTo(BigDecimal.ZERO) == 0) {
                        soldOutItemNames.add(soldOutItemName);
                        continue;
                    }
                    String availableValue = DisplayFormatHelper.formatAmountWithPrefix(error.availableValue, null, true);
                    String totalValue = null;
                    // The total is the ordered quantity of the item. If the item is not in the
                    // order, totalValue stays null and only the available amount is shown.
                    if (item != null) {
                        totalValue = DisplayFormatHelper.formatAmountWithPrefix(BigDecimal.valueOf(item.quantity), null, true);
                    }
                    // The label is used as a format string. Its placeholders are filled with the
                    // formatted available amount and then the formatted ordered amount.
                    if (!TextUtils.isEmpty(totalValue)) {
                        availableValue = String.format(
                                outRacingLabel,
                                availableValue, totalValue
                        );
                    }
                    partiallyAvailableItemNames.add(
                            soldOutItemName + " " + availableValue
                    );
                } else if (errorsJsonElement instanceof OrderModifierErrorExtrasDto) {
                    OrderModifierErrorExtrasDto error = (OrderModifierErrorExtrasDto) errorsJsonElement;
                    OrderItem item = order.findOrderItemById(error.orderItemId);
                    // For modifier errors the shown name comes from the menu item's modifier name,
                    // not the order item's name. When the order item or the menu item is missing,
                    // the name stays empty.
                    MenuItemDto menuItem = null;
                    if (item != null) {
                        menuItem = MenuModel.getInstance().getMenuItem(
                                order.getStoreId(), item.menuItemId
                        );
                    }
                    OrderingModifierRequestDto modifier = null;
                    if (item != null) {
                        modifier = item.findModifierById(error.originalModifierId);
                    }
                    if (menuItem != null) {
                        soldOutItemName = menuItem.getModifierName(error.originalModifierId);
                    }
                    if (error.availableValue == null || error.availableValue.compareTo(BigDecimal.ZERO) == 0) {
                        soldOutItemNames.add(soldOutItemName);
                        continue;
                    }
                    String availableValue = DisplayFormatHelper.formatAmountWithPrefix(error.availableValue, null, true);
                    String totalValue = null;
                    // modifier is non-null only when item is non-null, so item is safe to read
                    // here. The total is the per-item modifier quantity times the item quantity.
                    // For example, a modifier quantity of 2 on an item quantity of 3 gives 6.
                    if (modifier != null) {
                        totalValue = DisplayFormatHelper.formatAmountWithPrefix(
                                BigDecimal.valueOf(modifier.quantity.longValue() * item.quantity),
                                null, true
                        );
                    }
                    if (!TextUtils.isEmpty(totalValue)) {
                        availableValue = String.format(
                                outRacingLabel,
                                availableValue, totalValue
                        );
                    }
                    partiallyAvailableItemNames.add(soldOutItemName + " " + availableValue);
                }
            }

            // The partial-availability section comes before the sold-out section. Each list is
            // joined with newlines and placed into its own localized template.
            String endMessage = "";
            if (partiallyAvailableItemNames.size() > 0) {
                endMessage += String.format(
                        Application.getInstance().getString(R.string.orderDetails_label_partiallyAvailable),
                        TextUtils.join("\n", partiallyAvailableItemNames)
                );
            }
            if (soldOutItemNames.size() > 0) {
                endMessage += String.format(
                        Application.getInstance().getString(R.string.orderDetails_label_outOfStock),
                        TextUtils.join("\n", soldOutItemNames)
                );
            }
            // The sections are appended directly to a non-empty back-end message with no separator
            // added. A null or empty message is replaced by the sections alone.
            if (!TextUtils.isEmpty(message)) {
                message += endMessage;
            } else {
                message = endMessage;
            }
        }
        return message;
    }

    /**
     * Spends points on the order and stores the spent amount in the local order
     */
    public Single<?> spendPoints(String orderId, Integer pointsSpent) {
        // The local order is updated only after the back-end accepts the points. Only pointsSpent
        // changes, and an order missing from storage is left alone.
        return Application.getComponent().orderRepository().spendPoints(orderId, pointsSpent)
                .doOnSuccess(response -> {
                    OrderDto order = orderStorage.getById(orderId);
                    if (order != null) {
                        order.pointsSpent = pointsSpent;
                        orderStorage.update(order);
                    }
                });
    }

    /**
     * Syncs the stored order and checks it out, removing it from the storage
     */
    public Single<OrderDto> checkoutOrder(String orderId) {
        // Checkout works only for an order held in storage. Its id is read before the Single is
        // built, so a missing order fails immediately as an error Single.
        OrderDto order = orderStorage.getById(orderId);
        if (order == null) {
            return Single.error(new NullPointerException("Order to checkout by id is null"));
        }
        // The order is synced first without retry. If the sync fails, checkout is never called.
        // Checkout starts only after the sync emits.
        return loadOrder(order, false)
                .flatMap(syncedOrder -> Application.getComponent().orderRepository().checkout(orderId))
                .map(response -> {
                    // Removed even though the sync may already have removed it. A null checkout
                    // result is logged but still passed to applyHistoryDetails, and the same
                    // OrderDto instance the sync updated is returned.
                    orderStorage.remove(orderId);
                    HistoryDetailedOrderDto result = response.result;
                    if (result == null) {
                        Logger.logException(new NullPointerException("Server returned null result on checkout"));
                    }
                    order.applyHistoryDetails(result);
                    return order;
                });
    }

    public void clearAllOrders() {
        orderStorage.clear();
    }

    public void clearDrafts() {
        orderStorage.getAll().clear();
    }

    public void clearOrderItems(String orderId) {
        // No-op for an unknown id. The items are set to null rather than an empty list, and the
        // rest of this class treats a null list as having no items.
        OrderDto order = getStoredOrder(orderId);
        if (order == null)
            return;

        order.orderItems = null;

        orderStorage.save(order);
    }

    /**
     * Forgets the unavailable items recorded by validation; validation already dropped them from
     * the order's items.
     */
    public void removeInvalidItems(String orderId) {
        OrderDto order = getStoredOrder(orderId);
        if (order == null)
            return;

        // Null rather than an empty list. validateOrderItems recreates the list when it finds it
        // null.
        order.unavailableOrderItems = null;

        orderStorage.save(order);
    }

    /**
     * Merges passed ordered items into the order stored in memory
     *
     * @param orderItems Order items to merge
     */
    public void mergeOrder(OrderDto orderItems) {
        // Target order lookup: first by id, then the newest recent draft of the same store in
        // strict mode. The strict lookup can also prune stale drafts and set a deliveryTime. If
        // neither lookup finds an order, the passed object itself is saved.
        OrderDto storedOrder = getStoredOrder(orderItems.orderId);
        if (storedOrder == null) {
            storedOrder = findRecentDraftOrder(orderItems.getStoreId(), true);
        }
        if (storedOrder == null) {
            orderStorage.save(orderItems);
        } else {
            // The incoming deliveryTime always overwrites the stored one, even when it is null.
            storedOrder.deliveryTime = orderItems.deliveryTime;
            if (orderItems.orderItems != null) {
                for (OrderItem item : orderItems.orderItems) {
                    // Matching relies on OrderItem's equals through contains and indexOf. New
                    // items are appended, creating the list when it is null.
                    if (storedOrder.orderItems == null || !storedOrder.orderItems.contains(item)) {
                        if (storedOrder.orderItems == null)
                            storedOrder.orderItems = new ArrayList<>();
                        storedOrder.orderItems.add(item);
                    } else {
                        OrderItem oldItem = storedOrder.orderItems.get(storedOrder.orderItems.indexOf(item));
                        // For an item that is already present, the quantities add up and
                        // totalPrice takes the incoming value. For example, stored quantity 2 plus
                        // incoming quantity 1 with totalPrice 5 gives quantity 3 and totalPrice 5.
                        oldItem.quantity += item.quantity;
                        oldItem.totalPrice = item.totalPrice;
                    }
                }
            }

            orderStorage.save(storedOrder);
        }
    }

    public synchronized Single<OrderDto> refreshOrder(String orderId) {
        // The lock is held only while the Single is assembled. Reading from storage and syncing
        // happen later, on subscription. The sync runs without retry or fallback.
        return loadOrderAsync(orderId).flatMap(order -> loadOrder(order, false));
    }

    public void removeOrder(String orderId) {
        orderStorage.remove(orderId);
    }

    public void replaceOrderItem(OrderItem orderItem, String orderId) {
        // The order must exist in storage. There is no null check before order.orderItems is read.
        OrderDto order = getStoredOrder(orderId);
        if (order.orderItems != null)
            for (OrderItem item : order.orderItems) {
                // Ids are compared ignoring case, and only the first match is replaced. The
                // replacement is appended at the end, so the item's position changes. break stops
                // the loop right after the list is modified, which avoids a
                // ConcurrentModificationException. The order is saved even if no item matched.
                if (item.orderItemId.equalsIgnoreCase(orderItem.orderItemId)) {
                    order.orderItems.remove(item);
                    order.orderItems.add(orderItem);
                    break;
                }
            }

        orderStorage.save(order);
    }

    public Observable<String> deleteRemoteOrder(String orderId) {
        // The delete request is subscribed here at call time, not when the caller subscribes. A
        // PublishSubject does not replay, so callers should subscribe to the returned Observable
        // right away to receive the success string or the error.
        final PublishSubject<String> subject = PublishSubject.create();
        Application.getComponent().orderRepository().deleteOrder(orderId).subscribe(response -> {
            AnalyticsEvents.logOrderCancel();
            AnalyticsEvents.trackCarrotEvent(orderId);
            // The local copy is removed only after the back-end confirms the deletion. On failure
            // the stored order stays and the error is forwarded.
            orderStorage.remove(orderId);
            subject.onNext("Delete success");
            subject.onCompleted();
        }, e -> {
            Logger.error(e.getLocalizedMessage());
            subject.onError(e);
        });
        return subject;
    }

    public Single<OrderDto> updatePaymentProperties2(String orderId,
                                                      PaymentInstrument paymentInstrument,
                                                      BigDecimal changeFrom,
                                                      BigDecimal paidAmount
    ) {
        if (TextUtils.isEmpty(orderId)) {
            return Single.error(
                    new IllegalArgumentException("Trying to update order payment properties without ID")
            );
        }
        OrderDto.PaymentType paymentType = null;
        if (paymentInstrument != null) {
            paymentType = paymentInstrument.paymentType;
        }
        // A null paid amount is sent to the back-end as zero. changeFrom is sent as passed, null
        // included.
        BigDecimal finalPaidAmount = paidAmount != null ? paidAmount : BigDecimal.ZERO;
        OrderDto order = orderStorage.getById(orderId);
        // The local draft's payment fields are changed and saved at call time, before the request
        // runs. They stay changed if the request later fails. Orders that are not drafts are not
        // touched here.
        if (order != null && order.orderStatus == OrderDto.OrderStatuses.DRAFT) {
            order.paymentType = paymentInstrument != null ? paymentInstrument.paymentType : null;
            order.paymentInstrument = paymentInstrument;
            order.changeFrom = changeFrom;
            orderStorage.save(order);
        }
        // A copy that is effectively final, because the lambda below cannot capture paymentType,
        // which is reassigned above.
        OrderDto.PaymentType finalPaymentType = paymentType;
        return ApiCallHelper.fromCall(
                () -> ApiClients.getOrderApi().updatePaymentProperties(
                        new UpdatePaymentPropertiesDto(orderId, finalPaymentType, changeFrom, finalPaidAmount),
                        PosAccountSession.getToken(),
                        orderId
                )
        ).map(result -> {
            // An order missing from storage gets a fresh OrderDto built from the id, only to carry
            // the history details back to the caller.
            final OrderDto historyDetailedOrderDto = order != null ? order : new OrderDto(orderId);
            historyDetailedOrderDto.applyHistoryDetails(result.result);
            // Only an order that was found in the storage is saved back
            if (order != null) {
                saveOrder(historyDetailedOrderDto);
            }
            return historyDetailedOrderDto;
        });
    }

    public Single<OrderDto> downloadOrderForPayment(String orderId,
                                                     boolean removeFromStorageIfExists) {
        if (TextUtils.isEmpty(orderId)) {
            return Single.error(
                    new IllegalArgumentException("Trying to download order for payment without ID")
            );
        }
        // Removing the stored copy first makes the method skip the draft path and load the order
        // from the back-end by id.
        if (removeFromStorageIfExists) {
            orderStorage.remove(orderId);
        }
        final OrderDto draftOrder = orderStorage.getById(orderId);
        // Stored draft: it gets the latest sync response applied and is dropped from storage once
        // its status is no longer DRAFT. Any other case is treated as an accepted order and
        // rebuilt from history details without being stored.
        if (draftOrder != null && draftOrder.orderStatus == OrderDto.OrderStatuses.DRAFT) {
            return ApiCallHelper
                    .fromCall(() -> ApiClients.getOrderApi().getSyncResponse(orderId, PosAccountSession.getToken(), orderId))
                    .map(response -> {
                        draftOrder.applySyncResponse((SyncOrderResponseDto) response.result);
                        if (draftOrder.orderStatus != OrderDto.OrderStatuses.DRAFT) {
                            orderStorage.remove(orderId);
                        }
                        return draftOrder;
                    });
        }
        return ApiCallHelper.fromCall(() -> ApiClients.getOrderApi().getOrderById(orderId, PosAccountSession.getToken(), orderId))
                .map(response -> {
                    final OrderDto acceptedOrder = new OrderDto(orderId);
                    acceptedOrder.applyHistoryDetails(response.result);
                    return acceptedOrder;
                });
    }

    /**
     * Validate item modifiers to compare with menu, acts like filter:
     * - remove unnecessary
     * - if modifier price changed -  replace with actual
     *
     * @param validateData menu items
     * @param orderId      order id
     */

    public List<String> validateOrderItems(List<MenuCategoryDto> validateData, String orderId) {
        // Unknown order id returns an empty list and changes nothing.
        OrderDto order = getStoredOrder(orderId);

        List<OrderItem> validItems = new ArrayList<>();
        List<String> invalidItemsName = new ArrayList<>();

        if (order == null)
            return invalidItemsName;

        // The items are copied so the loop can read them while order.orderItems is replaced at the
        // end.
        List<OrderItem> allOrderItems = new ArrayList<>();
        if (order.orderItems != null) {
            allOrderItems.addAll(order.orderItems);
        }

        List<MenuCategoryDto> allCategories = MenuCategoryDto.flattenCategories(validateData);

        for (OrderItem orderItem : allOrderItems) {
            boolean isItemValid = false;
            for (MenuCategoryDto menuCategory : allCategories) {
                for (MenuItemDto menuItem : menuCategory.menuItems) {
                    // isItemValid skips further menu entries with the same id once one has
                    // produced a valid rebuilt item. An entry that fails validation does not stop
                    // the next matching entry from being tried.
                    if (orderItem.menuItemId.equals(menuItem.menuItemId) && !isItemValid) {
                        StringBuilder desc = new StringBuilder();
                        boolean isSelectedRelatedModifiersValid = true;
                        boolean isSelectedCommonModifiersValid = true;
                        // The Gson round trip gives a deep copy of the menu item. Whatever the
                        // ModifierCart calls below do to its groups happens on the copy, not on
                        // the menu data.
                        MenuItemDto copyMI = JsonUtils.getGson().fromJson(JsonUtils.getGson().toJson(menuItem), MenuItemDto.class);
                        List allAvailableModifiersList = new ArrayList<>();
                        if (!CodecUtils.isCollectionEmpty(copyMI.relatedModifiers))
                            ModifierCart.buildRelatedGroups(copyMI.relatedModifiers, orderItem,
                                    iMenuItemModifiers -> allAvailableModifiersList.addAll((Collection) iMenuItemModifiers));
                        if (!CodecUtils.isCollectionEmpty(copyMI.modifierGroups))
                            ModifierCart.buildCommonGroups(copyMI.modifierGroups, orderItem,
                                    iMenuItemModifiers -> allAvailableModifiersList.addAll((Collection) iMenuItemModifiers));

                        // The modifier price is totalled from the available modifiers collected
                        // for this order item, with the menu item's awards info. It is added once
                        // per item, not per quantity.
                        BigDecimal modifiersPrice = ModifierCart.computePrices(allAvailableModifiersList, copyMI.awardsInfo).getTotal();

                        List<OrderingModifierRequestDto> newRelatedModifiers = new ArrayList<>();
                        // Modifier descriptions are separated by new lines
                        String separator = "";
                        if (orderItem.relatedModifiers != null) {
                            for (OrderingModifierRequestDto orderItemModifier : orderItem.relatedModifiers) {
                                boolean isModifierValid = false;
                                // Related modifiers are matched against the original menu item,
                                // not the copy. A match is copied into the rebuilt item and
                                // described with the menu's name and promo price.
                                List<MenuRelatedModifierResponseDto> relatedModifiers = menuItem.getAllRelatedModifiers();
                                for (MenuRelatedModifierResponseDto relatedModifierDto : relatedModifiers) {
                                    if (orderItemModifier.modifierId.equals(relatedModifierDto.relatedModifierId)) {
                                        isModifierValid = true;

                                        OrderingModifierRequestDto newModifierRequest = orderItemModifier.copy();
                                        newRelatedModifiers.add(newModifierRequest);

                                        desc.append(separator).append(relatedModifierDto.name).append(" (");
                                        // A quantity of 1 omits the multiplier. For a modifier
                                        // "Sauce" with quantity 2, the line reads "Sauce (2 x "
                                        // followed by the formatted price and ")". Lines after the
                                        // first are separated by newlines.
                                        if (newModifierRequest.quantity > 1)
                                            desc.append(newModifierRequest.quantity).append(" x ");
                                        desc.append(DisplayFormatHelper.formatPriceNoCurrency(relatedModifierDto.priceWithPromo)).append(")");
                                        separator = "\n";
                                    }
                                }
                                // The item stays valid only if every selected related modifier
                                // still exists in the menu. One missing modifier drops the whole
                                // item, and an item with no modifiers stays valid.
                                isSelectedRelatedModifiersValid &= isModifierValid;
                            }
                        }

                        List<OrderingModifierRequestDto> newCommonModifiers = new ArrayList<>();
                        if (orderItem.commonModifiers != null)
                            for (OrderingModifierRequestDto orderItemModifier : orderItem.commonModifiers) {
                                boolean isModifierValid = false;
                                // Common modifiers are searched through every group's children. A
                                // modifier id found in several groups is copied and described once
                                // per match.
                                for (MenuCommonModifierGroupResponseDto commonModifierGroupDto : menuItem.modifierGroups) {
                                    for (MenuCommonModifierResponseDto commonModifierDto : commonModifierGroupDto.children) {
                                        if (orderItemModifier.modifierId.equals(commonModifierDto.modifierId)) {
                                            isModifierValid = true;

                                            OrderingModifierRequestDto newModifierRequest = orderItemModifier.copy();
                                            newCommonModifiers.add(newModifierRequest);

                                            desc.append(separator).append(commonModifierDto.name).append(" (");
                                            if (newModifierRequest.quantity > 1) {
                                                desc.append(newModifierRequest.quantity).append(" x ");
                                            }
                                            desc.append(DisplayFormatHelper.formatPriceNoCurrency(commonModifierDto.priceWithPromo)).append(")");
                                            separator = "\n";
                                        }
                                    }
                                }
                                // Same rule as for related modifiers: one selected common modifier
                                // that is missing from the menu invalidates the item.
                                isSelectedCommonModifiersValid &= isModifierValid;
                            }

                        if (isSelectedCommonModifiersValid && isSelectedRelatedModifiersValid) {
                            OrderItem modifiedItem = new OrderItem();
                            modifiedItem.orderItemId = orderItem.orderItemId;
                            modifiedItem.relatedModifiers = newRelatedModifiers;
                            modifiedItem.commonModifiers = newCommonModifiers;
                            modifiedItem.menuItemId = menuItem.menuItemId;
                            // A quantity of zero is raised to one, so a rebuilt item always has a
                            // positive count when the stored quantity was not negative.
                            modifiedItem.quantity = orderItem.quantity == 0 ? 1 : orderItem.quantity;
                            modifiedItem.weight = orderItem.weight;
                            modifiedItem.name = menuItem.name;
                            modifiedItem.note = orderItem.note;
                            // For weighed items, the unit price is multiplied by the weight and
                            // the name gets the formatted weight and unit appended. For example, a
                            // price of 10 with weight 0.5 gives a base price of 5.0.
                            if (modifiedItem.weight != null && modifiedItem.weight.compareTo(BigDecimal.ZERO) > 0) {
                                modifiedItem.name += " " + DisplayFormatHelper.formatQuantityWithUnit(
                                        Application.getInstance(),
                                        modifiedItem.weight,
                                        menuItem.uom);
                                modifiedItem.localBasePrice = menuItem.priceWithPromo.multiply(modifiedItem.weight);
                            } else {
                                modifiedItem.localBasePrice = menuItem.priceWithPromo;
                            }
                            // Base price plus modifiers, for example 5.0 + 1.5 = 6.5. The result
                            // is stored both as the local total and as totalPrice, so any price
                            // the back-end sent earlier is replaced.
                            modifiedItem.localTotalPrice = modifiedItem.localBasePrice.add(modifiersPrice);
                            modifiedItem.totalPrice = modifiedItem.localTotalPrice;
                            modifiedItem.isModifiersAvailable = !menuItem.hasNoModifiers();
                            modifiedItem.image = menuItem.image;

                            String itemDesc = desc.toString();
                            // The modifier lines become the description. An item with no matched
                            // modifiers shows the menu item's own description instead.
                            if (!TextUtils.isEmpty(itemDesc))
                                modifiedItem.description = itemDesc;
                            else
                                modifiedItem.description = menuItem.description;

                            validItems.add(modifiedItem);
                            isItemValid = true;
                        }
                    }
                }
            }
            // Unmatched items are reported by their old name and recorded as unavailable. These
            // records add up across calls until removeInvalidItems clears them.
            if (!isItemValid) {
                invalidItemsName.add(orderItem.name);
                if (order.unavailableOrderItems == null) {
                    order.unavailableOrderItems = new ArrayList<>();
                }
                order.unavailableOrderItems.add(
                        new UnavailableOrderItem(orderItem)
                );
            }
        }
        // Invalid items are dropped, because only the rebuilt items are kept. The stored order is
        // written back through update.
        order.orderItems = validItems;
        orderStorage.update(order);
        return invalidItemsName;
    }

    public Single<OrderDto> getOrderOrCreate(String orderId, String storeId, boolean force) {
        if (!TextUtils.isEmpty(orderId)) {
            // Nothing is created here. The stored order is returned if it exists. Otherwise
            // findRecentDraftOrder runs with force as the strict flag, and that result may be
            // null.
            return loadOrderAsync(orderId).map(order -> {
                if (order == null) {
                    Logger.warn(LOG_TAG, "Couldn't find local draft order by id " + orderId);
                    return findRecentDraftOrder(storeId, force);
                }
                return order;
            });
        }
        return Single.just(findRecentDraftOrder(storeId, force));
    }

    /**
     * Posts request to back-end to retrieve available free items,
     *  obtained from result inner's result
     *
     * @param curOrderId Id of order to request free items for
     * @param ownerId Id of the order's store
     * @return {@link Single} that emits list of affordable free items
     */
    public Single<List> getAvailableFreeItems(String curOrderId, String ownerId) {
        // Only null ids are rejected. Empty strings are passed on to the repository.
        if (curOrderId == null) {
            return Single.error(
                    new NullPointerException("getAvailableFreeItems: orderId is null")
            );
        }
        if (ownerId == null) {
            return Single.error(
                    new NullPointerException("getAvailableFreeItems: storeId is null")
            );
        }
        // The emitted list is unwrapped from the response's inner result.
        return Application.getComponent().orderRepository().getAvailableFreeItems(curOrderId, ownerId)
                .map(resp -> resp.result.results);
    }

    public Single<HistoryDetailedOrderDto> getHistoryOrder(String orderId) {
        // Emits only the response's result, not the whole response.
        return Application.getComponent().historyRepository().getHistoryOrder(orderId).map(resp -> resp.result);
    }

    /**
     * Gets order history
     *
     * @param page Fetching results page index
     * @param pageSize Fetching page size
     * @return {@link Single} that emits paginated list of history orders
     */
    public Single<List> getOrderHistory(Integer page, Integer pageSize) {
        // Unwraps the page's results list. page and pageSize are passed to the repository as
        // given.
        return Application.getComponent().historyRepository().getOrderHistory(page, pageSize)
                .map(resp -> resp.result.results);
    }

    /**
     * Gets reservations
     *
     * @param storeId Store to get reservations for
     * @param planId Optional plan id that reservations must belong to
     * @param startDate Starting reservation time
     * @param endDate Ending reservation time
     * @return Single that emits grouped (key: plan id, value: plan's list of reservations)
     *      reservations list obtained from result's inner result, or {@code null} if there are none
     */
    public Single<Map<String, List<ReservationDto>>> getReservations(
            String storeId,
            String planId,
            Date startDate,
            Date endDate
    ) {
        // Rejects both null and empty store ids, although the message mentions only null.
        if (TextUtils.isEmpty(storeId)) {
            return Single.error(new NullPointerException("storeId is null"));
        }
        // planId is not sent with the request. Reservations are filtered by plan locally, after
        // the response arrives.
        return ((Single<GetReservationsResponse>) Application.getComponent()
                .getStoreNetworkApi().getReservations2(AppSettings.getTenantId(), storeId, startDate, endDate))
                .map(resp -> {
                    List<ReservationDto> reservations = resp.result.reservations;
                    if (reservations == null) {
                        return null;
                    } else {
                        // Group reservations by their plan id, skipping ones without a plan and,
                        // when a plan id is passed, ones of other plans
                        Map<String, List<ReservationDto>> groupedByPlans = new HashMap<>();
                        for (ReservationDto reservation : resp.result.reservations) {
                            // With planId "A", reservations of plans "A" and "B" plus one without
                            // a plan give a map holding only key "A".
                            if (TextUtils.isEmpty(reservation.planId)
                                    || (!TextUtils.isEmpty(planId) && !planId.equals(reservation.planId))) {
                                continue;
                            }
                            List<ReservationDto> reservationsByPlanId =
                                    groupedByPlans.get(reservation.planId);
                            if (reservationsByPlanId == null) {
                                reservationsByPlanId = new ArrayList<>();
                                groupedByPlans.put(reservation.planId, reservationsByPlanId);
                            }
                            reservationsByPlanId.add(reservation);
                        }
                        // An empty grouping is returned as null rather than an empty map, so
                        // callers see null both when the list is missing and when nothing matched.
                        if (groupedByPlans.size() > 0) {
                            return groupedByPlans;
                        } else {
                            return null;
                        }
                    }
                });
    }

    public Calendar currentCalendar() {
        // A new Calendar for the default time zone and locale on each call.
        return Calendar.getInstance();
    }

    /**
     * @return {@link Single} that emits {@link OrderDto} for passed order id
     */
    public Single<OrderDto> loadOrderAsync(final String orderId) {
        // The storage is read at subscription time, not when this method is called.
        return Single.fromCallable(
                () -> getStoredOrder(orderId)
        );
    }

    public OrderDto getStoredOrder(final String orderId) {
        // Reads the current stored copy directly, with no sync.
        return orderStorage.getById(orderId);
    }

    public void saveOrder(OrderDto order) {
        // Writes through to the storage.
        orderStorage.save(order);
    }

}
