/*
 * Turns one past order into a flat list of typed rows for a RecyclerView and keeps that list in
 * step with the screen. rebuildRows reads a HistoryOrderVo and adds OrderRow value objects in a
 * fixed section order: order type, store, status and optional history, times, notes, payment,
 * totals, charges, items, services and gifts. DiffUtil then compares the new list with the one on
 * screen and dispatches only the positions that changed. Each row's OrderRowType supplies a
 * view-type id, a layout and a view holder, and that holder's bind reads only the fields its row
 * constructor filled. Holders reach back through the adapter for the Context, the presenter
 * callbacks, the current order and the history-expanded flag, which toggleExpanded flips before it
 * rebuilds.
 */
package com.mirotra.customer.core.order.adapters;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.common.misc.ImageTarget;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.order.network.dtos.HistoryOrderItemDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderStatusChangeDto;
import com.mirotra.customer.core.order.network.dtos.ServiceItemDto;
import com.mirotra.customer.core.order.presenters.OrderPresenterContract;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.store.network.dtos.AddressDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Holds the current order, the built row list and the status-history expanded flag. Every change
 * to the order or to the flag goes through rebuildRows, so the row list and the adapter positions
 * the RecyclerView knows about never drift apart.
 */
public class HistoryOrderAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final OrderPresenterContract presenter;
    /**
     * OrderStatusViewHolder reads this flag to pick the arrow animation and flips it through
     * toggleExpanded. setOrder leaves it as it is, so a history that was open stays open for the
     * new order.
     */
    private boolean expanded = false;
    /**
     * Replaced as a whole, never edited in place. The DiffUtil callback reads the previous rows
     * through this field while the diff is computed, so it must keep the old list until the diff
     * is done.
     */
    private List<OrderRow> rows;
    private HistoryOrderVo order;

    public HistoryOrderAdapter(HistoryOrderVo order, Context context, OrderPresenterContract presenter) {
        this.context = context;
        this.presenter = presenter;
        // Starts empty, so the first rebuildRows diffs against nothing and reports every row as an
        // insertion.
        this.rows = new ArrayList<>();
        this.order = order;
        rebuildRows(order);
    }

    /**
     * Rebuilds the whole row list on every call and lets DiffUtil work out the inserts, removals,
     * moves and changes against the current list. The sequence of adds below fixes the section
     * order. Optional sections are left out rather than added as empty rows, so positions shift
     * when data appears or disappears. The method reads presenter.isActive() and the expanded
     * flag, so the constructor must set presenter before it calls here.
     */
    private void rebuildRows(HistoryOrderVo order) {
        final List<OrderRow> rows;
        rows = new ArrayList<>();
        // The order-type row always comes first. It carries both the delivery address and the
        // store address, and its holder picks one by order type. order.store is dereferenced here,
        // so every order needs a non-null store.
        rows.add(new OrderRow(order.orderType, order.table, order.deliveryAddress, order.store.address));

        if (presenter.isActive()) {
            // The store row depends on the presenter state at rebuild time. When it is absent the
            // status row moves up from index 2 to index 1, and DiffUtil reports that as a removal.
            rows.add(new OrderRow(order.store));
        }

        // The status row is always present. It keeps the full, unsorted history list so its holder
        // can offer the history link only when there is more than one entry.
        rows.add(new OrderRow(order.orderStatus, order.orderStatusHistory, order.findStatusChange(order.orderStatus)));

        // History rows follow only while expanded. DRAFT entries get no row, but the previous
        // entry is taken by index, so a DRAFT can still serve as a neighbour. For sorted history
        // [DRAFT, X, Y], X gets previous DRAFT and lastStatus false, and Y gets previous X and
        // lastStatus true.
        if (expanded) {
            List<OrderStatusChangeDto> sortedStatusHistory = order.getSortedStatusHistory();
            for (int i = 0; i < sortedStatusHistory.size(); i++) {
                OrderStatusChangeDto statusChange = sortedStatusHistory.get(i);
                if (statusChange.orderStatus == OrderDto.OrderStatuses.DRAFT) {
                    continue;
                }
                OrderStatusChangeDto prevStatusChange = i > 0 ? sortedStatusHistory.get(i - 1) : null;
                // lastStatus is measured against the last index of the sorted list, DRAFT entries
                // included. If that last entry is a DRAFT, no history row gets lastStatus true.
                rows.add(new OrderRow(statusChange, prevStatusChange, i == sortedStatusHistory.size() - 1));
            }
        }

        OrderStatusChangeDto latestStatusChange = order.getLatestStatusChange();
        // A reason on the latest change becomes its own highlighted notes row. TextUtils.isEmpty
        // treats null and "" alike, so both skip the row.
        if (latestStatusChange != null && !TextUtils.isEmpty(latestStatusChange.reason)) {
            rows.add(new OrderRow(latestStatusChange.reason, OrderRowType.STATUS_NOTES));
        }

        if (order.isDeliveryTimeSet()) {
            rows.add(new OrderRow(order.orderType, order.deliveryTime));
        }

        if (order.hasActiveExpectedTime()) {
            rows.add(new OrderRow(order.expectedTime, order.expectedIntervalInMinutes));
        }

        if (order.hasExpectedWarning()) {
            rows.add(new OrderRow(order.expectedWarningMessage));
        }

        // The points row is added whenever isPointsRedeemable() holds, whatever pointsSpent is.
        // Its holder shows a zero-points text when the value is null or not positive.
        if (order.isPointsRedeemable()) {
            rows.add(new OrderRow(order.pointsSpent));
        }

        // A partySize of null or 0 skips the row. The (Integer, OrderRowType) constructor with
        // PARTY_SIZE stores the value in partySize rather than pointsSpent.
        if (order.partySize != null && order.partySize > 0) {
            rows.add(new OrderRow(order.partySize, OrderRowType.PARTY_SIZE));
        }

        // Uses the text constructor. Passing any row type other than NOTES or STATUS_NOTES there
        // would throw NotSupportedException.
        if (!TextUtils.isEmpty(order.note)) {
            rows.add(new OrderRow(order.note, OrderRowType.NOTES));
        }

        if (order.isSelectionMode()) {
            // The promo-codes row keeps the whole list from getOrderIds(). Its holder shows the
            // first entry plus a count of the rest.
            rows.add(OrderRow.promoCodesRow(order.getOrderIds()));
        }

        rows.add(new OrderRow(order.paymentStatus, order.paymentType));

        // The change-from row is added only for a strictly positive amount. compareTo ignores
        // scale, so 0.00 counts as zero and adds no row.
        if (order.changeFrom != null && order.changeFrom.compareTo(BigDecimal.ZERO) > 0) {
            rows.add(new OrderRow(order.changeFrom, order.store));
        }

        // reviewRow sets only the rating. ReviewViewHolder unboxes that rating, so this branch
        // relies on hasReview() implying a non-null vote.
        if (order.hasReview()) {
            rows.add(OrderRow.reviewRow(order.orderReview.vote));
        }

        // Picks between the two total layouts. A non-null, non-zero totalTaxes gives TOTAL with a
        // tax line. Null, 0 or 0.00 gives TOTAL_WITHOUT_TAXES, because compareTo does not look at
        // scale.
        if (order.totalTaxes != null && order.totalTaxes.compareTo(BigDecimal.ZERO) != 0) {
            rows.add(new OrderRow(order.amount, order.subTotal, order.totalTaxes, order.totalDiscounts,
                    order.tips, order.pointsSpent, order.pointsEarned, order.store));
        } else {
            rows.add(new OrderRow(order.amount, order.subTotal, order.totalDiscounts,
                    order.tips, order.pointsSpent, order.pointsEarned, order.store));
        }

        // One service-charges row is added when either amount exists. Its holder prints the
        // missing one as zero.
        if (order.serviceFee != null || order.surcharge != null) {
            rows.add(new OrderRow(order.serviceFee, order.surcharge, order.store));
        }

        // The items header counts order items only. orderItems is dereferenced here and in the
        // loop below, so it must be non-null.
        rows.add(new OrderRow(order.orderItems));

        for (HistoryOrderItemDto item : order.orderItems) {
            rows.add(new OrderRow(item, order.store));
        }

        // One pass over the service items sorts them into three groups. Promo items with a
        // positive amount get rows right after the order items. Zero-amount promo items are only
        // counted here and listed later, after the gifts. Delivery items raise a flag so the
        // services header goes in before them. For [PROMO 2.00, PROMO 0, DELIVERY 3.00] this gives
        // a promo row, the services header and a delivery row, with promoItems = 1. A promo item
        // with a negative amount matches no branch and gets no row anywhere.
        boolean deliveryExists = false;
        int promoItems = 0;
        if (order.serviceItems != null && !order.serviceItems.isEmpty()) {
            for (ServiceItemDto serviceItem : order.serviceItems) {
                // The amount is read through floatValue, so every promo item needs a non-null
                // amount. A tiny value such as 0.001 still compares greater than 0f and counts as
                // positive.
                if ((serviceItem.type == ServiceItemDto.ServiceItemType.PROMO_ITEM) && (serviceItem.amount.floatValue() > 0f)) {
                    rows.add(new OrderRow(serviceItem, order.store));
                } else if ((serviceItem.type == ServiceItemDto.ServiceItemType.PROMO_ITEM) && (serviceItem.amount.floatValue() == 0.0f)) {
                    promoItems++;
                } else if (serviceItem.type == ServiceItemDto.ServiceItemType.DELIVERY) {
                    deliveryExists = true;
                }
            }
            if (deliveryExists) {
                rows.add(new OrderRow());
            }

            // A second pass keeps every delivery row after the services header, whatever their
            // positions in serviceItems.
            for (ServiceItemDto serviceItem : order.serviceItems) {
                if (serviceItem.type == ServiceItemDto.ServiceItemType.DELIVERY) {
                    rows.add(new OrderRow(serviceItem, order.store));
                }
            }
        }

        // The gifts header count adds the zero-amount promo items to the selected gifts, so 2
        // gifts and 1 zero promo give 3. The int sum picks the OrderRow(int) constructor, which
        // builds a GIFTS_HEADER row, not the Integer points row. The header also needs a non-null
        // gift list, even when only promo items would be counted.
        if (order.selectedFreeOrderItems != null && order.selectedFreeOrderItems.size() + promoItems > 0) {
            rows.add(new OrderRow(order.selectedFreeOrderItems.size() + promoItems));
        }

        // Each gift becomes a zero-priced HistoryOrderItemDto so it can reuse the ITEM row and
        // ItemViewHolder. The info lists are set to new empty lists, and the gift's modifier lists
        // are assigned by reference.
        if (order.selectedFreeOrderItems != null && order.selectedFreeOrderItems.size() > 0) {
            for (GiftItemResponseDto gift : order.selectedFreeOrderItems) {
                HistoryOrderItemDto historyOrderItemDto = new HistoryOrderItemDto();
                historyOrderItemDto.name = gift.name;
                historyOrderItemDto.price = BigDecimal.ZERO;
                historyOrderItemDto.qty = gift.quantity;
                historyOrderItemDto.totalPrice = BigDecimal.ZERO;
                historyOrderItemDto.commonModifiersInfo = new ArrayList<>();
                historyOrderItemDto.relatedModifiersInfo = new ArrayList<>();
                historyOrderItemDto.commonModifiers = gift.commonModifiers;
                historyOrderItemDto.relatedModifiers = gift.relatedModifiers;
                rows.add(new OrderRow(historyOrderItemDto, order.store));
            }
        }
        // Zero-amount promo items close the list, after the gifts they were counted with.
        if (order.serviceItems !=null && !order.serviceItems.isEmpty()) {
            for (ServiceItemDto serviceItem : order.serviceItems) {
                if ((serviceItem.type == ServiceItemDto.ServiceItemType.PROMO_ITEM) && (serviceItem.amount.floatValue() == 0.0f)) {
                    rows.add(new OrderRow(serviceItem, order.store));
                }
            }
        }
        // An effectively final alias so the anonymous callback below can read the new list.
        final List<OrderRow> newRows = rows;

        // calculateDiff runs synchronously on the calling thread, before the rows field is
        // swapped, so the old-list methods see the previous rows.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return HistoryOrderAdapter.this.rows.size();
            }

            @Override
            public int getNewListSize() {
                return newRows.size();
            }

            // Decides whether a matched row must be rebound. It uses the full equals, so any
            // differing field, such as a changed tip amount, triggers a rebind.
            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                OrderRow oldItem = HistoryOrderAdapter.this.rows.get(oldItemPosition);
                OrderRow newItem = newRows.get(newItemPosition);
                return oldItem.equals(newItem);
            }

            // Decides whether two positions hold the same row. hasSameContent checks the row type
            // plus the order-item and service-item identity, so two TOTAL rows always match, and
            // two ITEM rows match only when isSameAs agrees.
            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                OrderRow oldItem = HistoryOrderAdapter.this.rows.get(oldItemPosition);
                OrderRow newItem = newRows.get(newItemPosition);
                return oldItem.hasSameContent(newItem);
            }
        });

        // The swap must come before dispatchUpdatesTo. The notify calls it makes lead RecyclerView
        // to read getItemCount and bind positions, and both must see the new list.
        this.rows = rows;

        diff.dispatchUpdatesTo(this);
    }

    /**
     * Only STATUS_CHANGE rows depend on the flag, so after the rebuild DiffUtil reports just the
     * history rows being inserted or removed below the status row.
     */
    private void toggleExpanded() {
        expanded = !expanded;
        rebuildRows(order);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's enum id doubles as the RecyclerView view type. Rows of different types
        // therefore never share a recycled holder, even when their layouts are the same.
        return rows.get(position).rowType.id;
    }

    public HistoryOrderVo getOrder() {
        return order;
    }

    /**
     * Replaces the order and diffs against the rows already shown. The expanded flag and the
     * current presenter state carry over into the rebuild.
     */
    public void setOrder(HistoryOrderVo order) {
        this.order = order;
        rebuildRows(order);
    }

    /**
     * Looks up the row at the adapter position and hands it to the holder. The holder must be the
     * type created for that row's view type.
     */
    public void bindRow(OrderViewHolder holder, int position) {
        holder.bind(rows.get(position));
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps the view type back to its enum constant, which supplies both the layout and the
        // holder class. Inflating with the parent gives correct layout params, and attachToRoot
        // false leaves the attaching to RecyclerView.
        OrderRowType rowType = OrderRowType.getById(viewType);
        final View view = LayoutInflater.from(context).inflate(rowType.layoutRes, parent, false);
        return rowType.getViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((OrderViewHolder) holder, position);
    }

    /**
     * One constant per row kind, each pairing a layout with the holder that binds it. Nine kinds
     * share order_li_type_chooser, the three headers share order_li_items_header, and SERVICE_ITEM
     * and ITEM share order_li_item. They differ only in the holder, and the distinct ids keep
     * their holders apart in the recycled pool.
     */
    enum OrderRowType {
        ORDER_TYPE(R.layout.order_li_type_chooser) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new OrderTypeViewHolder(view, adapter);
            }
        },
        PROMO_CODES(R.layout.order_li_type_chooser) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new PromoCodesViewHolder(view, adapter);
            }
        },
        PAYMENT_STATUS(R.layout.order_li_type_chooser) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new PaymentStatusViewHolder(view, adapter);
            }
        },
        ORDER_STATUS(R.layout.order_li_order_status) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new OrderStatusViewHolder(view, adapter);
            }
        },
        ORDER_TIME(R.layout.order_li_type_chooser) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new OrderTimeViewHolder(view, adapter);
            }
        },
        STATUS_CHANGE(R.layout.order_li_status_change) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new StatusChangeViewHolder(view, adapter);
            }
        },
        ORDER_EXPECTED_TIME(R.layout.order_li_type_chooser) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new ExpectedTimeViewHolder(view, adapter);
            }
        },
        ORDER_MESSAGE_BUSY(R.layout.order_li_message_busy) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new MessageBusyViewHolder(view, adapter);
            }
        },
        PARTY_SIZE(R.layout.order_li_type_chooser) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new PartySizeViewHolder(view, adapter);
            }
        },
        CHANGE_FROM(R.layout.order_li_type_chooser) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new ChangeFromViewHolder(view, adapter);
            }
        },
        STATUS_NOTES(R.layout.order_li_status_notes) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new StatusNotesViewHolder(view, adapter);
            }
        },
        ORDER_POINTS(R.layout.order_li_type_chooser) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new PointsViewHolder(view, adapter);
            }
        },
        STORE(R.layout.order_li_store) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new StoreViewHolder(view, adapter);
            }
        },
        TOTAL(R.layout.order_li_history_amount) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new TotalViewHolder(view, adapter);
            }
        },
        TOTAL_WITHOUT_TAXES(R.layout.order_li_history_amount_without_taxes) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new TotalWithoutTaxesViewHolder(view, adapter);
            }
        },
        /**
         * The only holder built without the adapter, since it needs nothing beyond the row's
         * amounts and store.
         */
        SERVICE_CHARGES(R.layout.order_li_service_charges) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new ServiceChargesViewHolder(view);
            }
        },
        NOTES(R.layout.order_li_type_chooser) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new NotesViewHolder(view, adapter);
            }
        },
        ITEMS_HEADER(R.layout.order_li_items_header) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new ItemsHeaderViewHolder(view, adapter);
            }
        },
        GIFTS_HEADER(R.layout.order_li_items_header) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new GiftsHeaderViewHolder(view, adapter);
            }
        },
        SERVICES_HEADER(R.layout.order_li_items_header) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new ServicesHeaderViewHolder(view, adapter);
            }
        },
        SERVICE_ITEM(R.layout.order_li_item) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new ServiceItemViewHolder(view, adapter);
            }
        },
        ITEM(R.layout.order_li_item) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new ItemViewHolder(view, adapter);
            }
        },

        REVIEW(R.layout.order_li_review) {
            @Override
            OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter) {
                return new ReviewViewHolder(view, adapter);
            }
        };

        // View type ids are handed out in declaration order, starting at 0
        private final int id = IdCounter.next++;
        /**
         * The layout inflated by onCreateViewHolder for this row kind.
         */
        private final int layoutRes;

        /**
         * A linear search over the constants that returns null for an id no constant has.
         * onCreateViewHolder only receives ids that getItemViewType took from an existing row.
         */
        public static OrderRowType getById(int id) {
            for (OrderRowType e : values()) {
                if (id == e.id) return e;
            }
            return null;
        }

        OrderRowType(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        /**
         * Each constant overrides this to build its own holder around the inflated view.
         */
        abstract OrderViewHolder getViewHolder(View view, HistoryOrderAdapter adapter);

        /**
         * Java rejects reading a non-constant static field of an enum from the enum's instance
         * field initializers, so the counter lives in a nested class. That class is initialized
         * while the first constant is being built, so the ids run 0, 1, 2 and so on, and inserting
         * a constant renumbers every later one.
         */
        private static class IdCounter {
            public static int next;
        }
    }

    /**
     * The common type for all rows. bind receives a row whose rowType created this holder, so each
     * subclass reads only the fields that row's constructor set.
     */
    abstract static class OrderViewHolder extends BaseViewHolder {
        public OrderViewHolder(View view) {
            super(view);
        }

        public abstract void bind(OrderRow orderRow);
    }

    /**
     * An immutable-by-use value object for one row. Only rowType is final; each constructor fills
     * the few fields its row kind needs and leaves the rest null, 0 or false. equals compares all
     * of them, which is what makes DiffUtil content checks work.
     */
    private static class OrderRow {
        private final OrderRowType rowType;
        private Integer rating;
        private OrderDto.OrderType orderType;
        private Date orderTime;
        private TableDto table;
        private ProfileAddressDto deliveryAddress;
        private AddressDto storeAddress;
        private List<String> promoCodes;
        private OrderDto.PaymentStatus paymentStatus;
        private OrderDto.PaymentType paymentType;
        private OrderDto.OrderStatuses orderStatus;
        private Integer partySize;
        private BigDecimal changeFrom;
        private String notes;
        private int itemCount;
        private BigDecimal total;
        private StoreFullDto store;
        private BigDecimal serviceFee;
        private BigDecimal surcharge;
        private BigDecimal subtotal;
        private BigDecimal taxes;
        private BigDecimal discounts;
        private BigDecimal tips;
        private Integer pointsSpent;
        private Integer pointsEarned;
        private HistoryOrderItemDto item;
        private ServiceItemDto serviceItem;
        private OrderStatusChangeDto statusChange;
        private OrderStatusChangeDto previousStatusChange;
        private boolean lastStatus;
        private String busyMessage;
        private Date expectedTime;
        private Integer expectedIntervalMinutes;
        private List<OrderStatusChangeDto> statusHistory;
        private String statusNotes;

        /**
         * A constructor taking only an Integer would clash with OrderRow(Integer), so the review
         * row is built through this factory.
         */
        private static OrderRow reviewRow(Integer rating) {
            OrderRow result = new OrderRow(OrderRowType.REVIEW);
            result.rating = rating;
            return result;
        }

        /**
         * List<String> and List<HistoryOrderItemDto> have the same erasure, so a list constructor
         * for promo codes would clash with the items-header constructor.
         */
        private static OrderRow promoCodesRow(List<String> promoCodes) {
            OrderRow result = new OrderRow(OrderRowType.PROMO_CODES);
            result.promoCodes = promoCodes;
            return result;
        }

        OrderRow(OrderRowType rowType) {
            this.rowType = rowType;
        }

        OrderRow(OrderDto.OrderType orderType, TableDto table, ProfileAddressDto deliveryAddress, AddressDto storeAddress) {
            this.orderType = orderType;
            this.table = table;
            this.deliveryAddress = deliveryAddress;
            this.storeAddress = storeAddress;
            this.rowType = OrderRowType.ORDER_TYPE;
        }

        OrderRow(OrderDto.PaymentStatus paymentStatus, OrderDto.PaymentType paymentType) {
            this.paymentStatus = paymentStatus;
            this.paymentType = paymentType;
            this.rowType = OrderRowType.PAYMENT_STATUS;
        }

        OrderRow(OrderDto.OrderStatuses orderStatus, List<OrderStatusChangeDto> statusHistory, OrderStatusChangeDto statusChange) {
            this.orderStatus = orderStatus;
            this.statusHistory = statusHistory;
            this.statusChange = statusChange;
            this.rowType = OrderRowType.ORDER_STATUS;
        }

        OrderRow(OrderDto.OrderType orderType, Date orderTime) {
            this.orderType = orderType;
            this.orderTime = orderTime;
            this.rowType = OrderRowType.ORDER_TIME;
        }

        OrderRow(OrderStatusChangeDto statusChange, OrderStatusChangeDto previousStatusChange, boolean lastStatus) {
            this.statusChange = statusChange;
            this.previousStatusChange = previousStatusChange;
            this.lastStatus = lastStatus;
            this.rowType = OrderRowType.STATUS_CHANGE;
        }

        OrderRow(Date expectedTime, Integer expectedIntervalMinutes) {
            this.expectedTime = expectedTime;
            this.expectedIntervalMinutes = expectedIntervalMinutes;
            this.rowType = OrderRowType.ORDER_EXPECTED_TIME;
        }

        OrderRow(String busyMessage) {
            this.busyMessage = busyMessage;
            this.rowType = OrderRowType.ORDER_MESSAGE_BUSY;
        }

        /**
         * Routes free text to notes or statusNotes by row type. Any other type throws
         * NotSupportedException before the row is used.
         */
        OrderRow(String text, OrderRowType rowType) {
            this.rowType = rowType;
            if (rowType == OrderRowType.NOTES) {
                notes = text;
            } else if (rowType == OrderRowType.STATUS_NOTES) {
                statusNotes = text;
            } else {
                throw new NotSupportedException();
            }
        }

        OrderRow(Integer pointsSpent) {
            this.pointsSpent = pointsSpent;
            this.rowType = OrderRowType.ORDER_POINTS;
        }

        OrderRow(BigDecimal changeFrom, StoreFullDto store) {
            this.changeFrom = changeFrom;
            this.store = store;
            this.rowType = OrderRowType.CHANGE_FROM;
        }

        /**
         * Accepts ORDER_POINTS or PARTY_SIZE and stores the value in pointsSpent or partySize. Any
         * other type throws NotSupportedException.
         */
        OrderRow(Integer partySize, OrderRowType rowType) {
            this.rowType = rowType;
            if (rowType == OrderRowType.ORDER_POINTS) {
                this.pointsSpent = partySize;
            } else if (rowType == OrderRowType.PARTY_SIZE) {
                this.partySize = partySize;
            } else {
                throw new NotSupportedException();
            }
        }

        OrderRow(StoreFullDto store) {
            this.store = store;
            this.rowType = OrderRowType.STORE;
        }

        OrderRow(BigDecimal total, BigDecimal subtotal, BigDecimal taxes, BigDecimal discounts, BigDecimal tips, Integer pointsSpent, Integer pointsEarned, StoreFullDto store) {
            this.total = total;
            this.subtotal = subtotal;
            this.taxes = taxes;
            this.discounts = discounts;
            this.tips = tips;
            this.pointsSpent = pointsSpent;
            this.pointsEarned = pointsEarned;
            this.store = store;
            this.rowType = OrderRowType.TOTAL;
        }

        OrderRow(BigDecimal total, BigDecimal subtotal, BigDecimal discounts, BigDecimal tips, Integer pointsSpent, Integer pointsEarned, StoreFullDto store) {
            this.total = total;
            this.subtotal = subtotal;
            this.discounts = discounts;
            this.tips = tips;
            this.pointsSpent = pointsSpent;
            this.pointsEarned = pointsEarned;
            this.store = store;
            this.rowType = OrderRowType.TOTAL_WITHOUT_TAXES;
        }

        /**
         * Both amounts are cut to two decimals toward negative infinity, so 1.239 becomes 1.23 and
         * -1.231 becomes -1.24. The cut happens before equals compares rows, so differences below
         * a cent never trigger a rebind.
         */
        OrderRow(BigDecimal serviceFee, BigDecimal surcharge, StoreFullDto store) {
            this.serviceFee = serviceFee != null ? serviceFee.setScale(2, RoundingMode.FLOOR) : null;
            this.surcharge = surcharge != null ? surcharge.setScale(2, RoundingMode.FLOOR) : null;
            this.store = store;
            this.rowType = OrderRowType.SERVICE_CHARGES;
        }

        /**
         * Keeps only the size; the items themselves get their own ITEM rows.
         */
        OrderRow(List<HistoryOrderItemDto> orderItems) {
            this.itemCount = orderItems.size();
            this.rowType = OrderRowType.ITEMS_HEADER;
        }

        /**
         * With an int argument Java picks this overload over OrderRow(Integer) without boxing, so
         * rebuildRows gets a GIFTS_HEADER row for its int sum.
         */
        OrderRow(int giftsCount) {
            this.itemCount = giftsCount;
            this.rowType = OrderRowType.GIFTS_HEADER;
        }

        OrderRow(HistoryOrderItemDto orderItem, StoreFullDto store) {
            this.item = orderItem;
            this.store = store;
            this.rowType = OrderRowType.ITEM;
        }

        /**
         * The no-argument form is reserved for the services header.
         */
        OrderRow() {
            this.rowType = OrderRowType.SERVICES_HEADER;
        }

        OrderRow(ServiceItemDto orderItem, StoreFullDto store) {
            this.serviceItem = orderItem;
            this.store = store;
            this.rowType = OrderRowType.SERVICE_ITEM;
        }

        /**
         * Row identity for DiffUtil. Service items are compared with equals and order items with
         * isSameAs, then the row type must match. Rows without items match whenever their types
         * do, so a TOTAL row with new amounts counts as the same item with changed content.
         */
        boolean hasSameContent(OrderRow newItem) {
            if (serviceItem != null ? !serviceItem.equals(newItem.serviceItem) : newItem.serviceItem != null)
                return false;
            if (item != null ? !item.isSameAs(newItem.item) : newItem.item != null) return false;
            return rowType == newItem.rowType;
        }

        /**
         * Full content equality, checking every field plus rowType. Service items use
         * equalsWithAmount here rather than equals, so an amount change alone marks the row as
         * changed. Status history is compared with List.equals, element by element.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            OrderRow row = (OrderRow) o;

            if (lastStatus != row.lastStatus) return false;
            if (itemCount != row.itemCount) return false;
            if (!Objects.equals(rating, row.rating)) return false;
            if (serviceItem != null ? !serviceItem.equalsWithAmount(row.serviceItem) : row.serviceItem != null)
                return false;
            if (orderType != row.orderType) return false;
            if (orderTime != null ? !orderTime.equals(row.orderTime) : row.orderTime != null)
                return false;
            if (table != null ? !table.equals(row.table) : row.table != null) return false;
            if (deliveryAddress != null ? !deliveryAddress.equals(row.deliveryAddress) : row.deliveryAddress != null)
                return false;
            if (storeAddress != null ? !storeAddress.equals(row.storeAddress) : row.storeAddress != null)
                return false;
            if (partySize != null ? !partySize.equals(row.partySize) : row.partySize != null)
                return false;
            if (changeFrom != null ? !changeFrom.equals(row.changeFrom) : row.changeFrom != null)
                return false;
            if (!Objects.equals(promoCodes, row.promoCodes)) return false;
            if (paymentStatus != row.paymentStatus) return false;
            if (paymentType != row.paymentType) return false;
            if (orderStatus != row.orderStatus) return false;
            if (statusHistory != null ? !statusHistory.equals(row.statusHistory) : row.statusHistory != null)
                return false;
            if (statusChange != null ? !statusChange.equals(row.statusChange) : row.statusChange != null)
                return false;
            if (previousStatusChange != null ? !previousStatusChange.equals(row.previousStatusChange) : row.previousStatusChange != null)
                return false;
            if (statusNotes != null ? !statusNotes.equals(row.statusNotes) : row.statusNotes != null)
                return false;
            if (notes != null ? !notes.equals(row.notes) : row.notes != null) return false;
            if (pointsSpent != null ? !pointsSpent.equals(row.pointsSpent) : row.pointsSpent != null)
                return false;
            if (pointsEarned != null ? !pointsEarned.equals(row.pointsEarned) : row.pointsEarned != null)
                return false;
            if (store != null ? !store.equals(row.store) : row.store != null) return false;
            if (total != null ? !total.equals(row.total) : row.total != null) return false;
            if (serviceFee != null ? !serviceFee.equals(row.serviceFee) : row.serviceFee != null)
                return false;
            if (surcharge != null ? !surcharge.equals(row.surcharge) : row.surcharge != null)
                return false;
            if (subtotal != null ? !subtotal.equals(row.subtotal) : row.subtotal != null)
                return false;
            if (taxes != null ? !taxes.equals(row.taxes) : row.taxes != null) return false;
            if (discounts != null ? !discounts.equals(row.discounts) : row.discounts != null)
                return false;
            if (tips != null ? !tips.equals(row.tips) : row.tips != null) return false;
            if (item != null ? !item.equals(row.item) : row.item != null) return false;
            return rowType == row.rowType;
        }

        /**
         * Combines the same fields with the usual 31 multiplier, treating null as 0 and lastStatus
         * as 1 or 0.
         */
        @Override
        public int hashCode() {
            int result = rating != null ? rating.hashCode() : 0;
            result = 31 * result + (serviceItem != null ? serviceItem.hashCode() : 0);
            result = 31 * result + (orderType != null ? orderType.hashCode() : 0);
            result = 31 * result + (orderTime != null ? orderTime.hashCode() : 0);
            result = 31 * result + (table != null ? table.hashCode() : 0);
            result = 31 * result + (deliveryAddress != null ? deliveryAddress.hashCode() : 0);
            result = 31 * result + (storeAddress != null ? storeAddress.hashCode() : 0);
            result = 31 * result + (promoCodes != null ? promoCodes.hashCode() : 0);
            result = 31 * result + (paymentStatus != null ? paymentStatus.hashCode() : 0);
            result = 31 * result + (paymentType != null ? paymentType.hashCode() : 0);
            result = 31 * result + (orderStatus != null ? orderStatus.hashCode() : 0);
            result = 31 * result + (partySize != null ? partySize.hashCode() : 0);
            result = 31 * result + (changeFrom != null ? changeFrom.hashCode() : 0);
            result = 31 * result + (statusHistory != null ? statusHistory.hashCode() : 0);
            result = 31 * result + (statusChange != null ? statusChange.hashCode() : 0);
            result = 31 * result + (previousStatusChange != null ? previousStatusChange.hashCode() : 0);
            result = 31 * result + (lastStatus ? 1 : 0);
            result = 31 * result + (statusNotes != null ? statusNotes.hashCode() : 0);
            result = 31 * result + (notes != null ? notes.hashCode() : 0);
            result = 31 * result + (pointsSpent != null ? pointsSpent.hashCode() : 0);
            result = 31 * result + (pointsEarned != null ? pointsEarned.hashCode() : 0);
            result = 31 * result + (store != null ? store.hashCode() : 0);
            result = 31 * result + (total != null ? total.hashCode() : 0);
            result = 31 * result + (serviceFee != null ? serviceFee.hashCode() : 0);
            result = 31 * result + (surcharge != null ? surcharge.hashCode() : 0);
            result = 31 * result + (subtotal != null ? subtotal.hashCode() : 0);
            result = 31 * result + (taxes != null ? taxes.hashCode() : 0);
            result = 31 * result + (discounts != null ? discounts.hashCode() : 0);
            result = 31 * result + (tips != null ? tips.hashCode() : 0);
            result = 31 * result + (item != null ? item.hashCode() : 0);
            result = 31 * result + itemCount;
            result = 31 * result + (rowType != null ? rowType.hashCode() : 0);
            return result;
        }
    }

    /**
     * Shows the order's review rating. Tapping the row calls presenter.onFavoriteChanged(false).
     */
    private static class ReviewViewHolder extends OrderViewHolder {

        ImageView icon;
        TextView title;
        RatingBar ratingBar;
        View row;
        private final HistoryOrderAdapter adapter;

        ReviewViewHolder(View itemView, HistoryOrderAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        private void onRowClicked(View view) {
            adapter.presenter.onFavoriteChanged(false);
        }

        @Override
        protected void onInitViews() {
            icon = (ImageView) findView(com.yalantis.ucrop.R.id.icon);
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            ratingBar = (RatingBar) findView(R.id.order_rating);
            row = findView(R.id.selectableRow);
        }

        @Override
        public void bind(OrderRow orderRow) {

            icon.setBackground(DrawableUtils.getTintedDrawable(R.drawable.rounded_icon, R.color.accent));
            icon.setImageDrawable(DrawableUtils.getTintedDrawable(2131231027, R.color.icon_color_secondary));
            title.setText(R.string.order_review);
            // setRating takes a float, so the Integer rating is unboxed and widened. A null rating
            // would throw here.
            ratingBar.setRating(orderRow.rating);
            row.setOnClickListener(ReviewViewHolder.this::onRowClicked);
        }
    }

    /**
     * Shows a service or promo line as its display name and its amount without a currency symbol.
     */
    private static class ServiceItemViewHolder extends OrderViewHolder {

        private HistoryOrderAdapter adapter;

        TextView name;
        TextView description;
        TextView quantity;
        TextView totalPrice;

        ServiceItemViewHolder(View itemView, HistoryOrderAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        protected void onInitViews() {
            name = (TextView) findView(R.id.itemName);
            description = (TextView) findView(R.id.item_description);
            quantity = (TextView) findView(R.id.quantity);
            totalPrice = (TextView) findView(R.id.itemTotalPrice);
        }

        @Override
        public void bind(OrderRow orderRow) {
            name.setText(orderRow.serviceItem.getDisplayName(adapter.context));
            totalPrice.setText(DisplayFormatHelper.formatPriceNoCurrency(orderRow.serviceItem.amount));
        }
    }

    /**
     * Shows one order line, and also the zero-priced lines that rebuildRows builds from gifts.
     */
    private static class ItemViewHolder extends OrderViewHolder {
        private HistoryOrderAdapter adapter;

        TextView name;
        TextView description;
        TextView note;
        TextView quantity;
        TextView totalPrice;

        ItemViewHolder(View itemView, HistoryOrderAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        protected void onInitViews() {
            name = (TextView) findView(R.id.itemName);
            description = (TextView) findView(R.id.item_description);
            note = (TextView) findView(R.id.note);
            quantity = (TextView) findView(R.id.quantity);
            totalPrice = (TextView) findView(R.id.itemTotalPrice);
        }

        @Override
        public void bind(OrderRow orderRow) {
            // Builds "name", then a space and the weight with its unit only when the weight is
            // above zero, then ", " and the unit price without currency. A gift, priced at zero,
            // therefore ends with the formatted zero price.
            StringBuilder itemName = new StringBuilder();
            itemName.append(orderRow.item.name);
            if(orderRow.item.weight != null && orderRow.item.weight.compareTo(BigDecimal.ZERO) > 0) {
                itemName.append(" ").append(DisplayFormatHelper.formatQuantityWithUnit(adapter.context,
                        orderRow.item.weight, orderRow.item.uom));
            }
            itemName.append(", ").append(DisplayFormatHelper.formatPriceNoCurrency(orderRow.item.price));

            name.setText(itemName);

            String descriptionText = DisplayFormatHelper.formatOrderItemModifiers(orderRow.item, itemView.getContext());
            // Visibility is set in both branches because holders are recycled, so a holder reused
            // from an item with modifiers must hide its description again.
            if (TextUtils.isEmpty(descriptionText)) {
                description.setVisibility(View.GONE);
            } else {
                description.setText(descriptionText);
                description.setVisibility(View.VISIBLE);
            }
            // Same as the description: the note view is shown or hidden on every bind so a
            // recycled holder keeps no stale note.
            if (TextUtils.isEmpty(orderRow.item.note)) {
                note.setVisibility(View.GONE);
            } else {
                note.setText(orderRow.item.note);
                note.setVisibility(View.VISIBLE);
            }
            quantity.setText(DisplayFormatHelper.formatQuantityMultiplier(orderRow.item.qty));
            totalPrice.setText(DisplayFormatHelper.formatPriceNoCurrency(orderRow.item.totalPrice));
        }
    }

    /**
     * A header row with fixed text and no count.
     */
    private static class ServicesHeaderViewHolder extends OrderViewHolder {

        private final HistoryOrderAdapter adapter;

        TextView title;

        ServicesHeaderViewHolder(View itemView, HistoryOrderAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        protected void onInitViews() {
            title = (TextView) findView(R.id.headerTitle);
        }

        @Override
        public void bind(OrderRow orderRow) {
            title.setText(R.string.services);
        }
    }

    /**
     * Shows the gifts header with the combined count of gifts and zero-amount promo items.
     */
    private static class GiftsHeaderViewHolder extends OrderViewHolder {

        private final HistoryOrderAdapter adapter;

        TextView title;

        GiftsHeaderViewHolder(View itemView, HistoryOrderAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        protected void onInitViews() {
            title = (TextView) findView(R.id.headerTitle);
        }

        @Override
        public void bind(OrderRow orderRow) {
            // Locale.US keeps the count formatted with ASCII digits whatever the device locale.
            title.setText(String.format(Locale.US, adapter.context.getString(R.string.gifts_header), orderRow.itemCount));
        }
    }

    /**
     * Shows the items header with the number of order items.
     */
    private static class ItemsHeaderViewHolder extends OrderViewHolder {

        private final HistoryOrderAdapter adapter;

        TextView title;

        ItemsHeaderViewHolder(View itemView, HistoryOrderAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        protected void onInitViews() {
            title = (TextView) findView(R.id.headerTitle);
        }

        @Override
        public void bind(OrderRow orderRow) {
            title.setText(String.format(Locale.US, adapter.context.getString(R.string.items_header), orderRow.itemCount));
        }
    }

    /**
     * Shows the totals block for orders without taxes. A null total or subtotal is printed as
     * zero; discounts and tips go to the formatter as they are.
     */
    private static class TotalWithoutTaxesViewHolder extends OrderViewHolder {

        TextView totalAmount;
        TextView subtotal;
        TextView pointsQuantity;
        TextView discountAmount;
        TextView tipsAmount;
        TextView pointsSpentAmount;
        private final HistoryOrderAdapter adapter;

        TotalWithoutTaxesViewHolder(View itemView, HistoryOrderAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        protected void onInitViews() {
            totalAmount = (TextView) findView(R.id.totalAmount);
            subtotal = (TextView) findView(R.id.subtotal);
            discountAmount = (TextView) findView(R.id.discountAmount);
            pointsQuantity = (TextView) findView(R.id.pointsQuantity);
            tipsAmount = (TextView) findView(R.id.tipsAmount);
            pointsSpentAmount = (TextView) findView(R.id.pointsSpentAmount);
        }

        @Override
        public void bind(OrderRow orderRow) {
            final String totalText = Application.getInstance().getResources().getString(R.string.total,
                    DisplayFormatHelper.formatPriceForStore(orderRow.total != null ? orderRow.total : BigDecimal.ZERO, orderRow.store));

            totalAmount.setText(totalText);
            subtotal.setText(DisplayFormatHelper.formatPriceForStore(orderRow.subtotal != null ? orderRow.subtotal : BigDecimal.ZERO, orderRow.store));
            discountAmount.setText(DisplayFormatHelper.formatPriceForStore(orderRow.discounts, orderRow.store));
            // Points earned are shown with a sign, or left blank when null.
            pointsQuantity.setText(orderRow.pointsEarned != null ? DisplayFormatHelper.formatSignedInt(orderRow.pointsEarned) : "");
            tipsAmount.setText(DisplayFormatHelper.formatPriceForStore(orderRow.tips, orderRow.store));
            pointsSpentAmount.setText(String.valueOf(orderRow.pointsSpent));
        }
    }

    /**
     * Shows the service fee and surcharge already floored to two decimals by the row. A missing
     * amount is printed as zero.
     */
    private static class ServiceChargesViewHolder extends OrderViewHolder {

        TextView serviceFee;
        TextView surcharge;

        ServiceChargesViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onInitViews() {
            serviceFee = (TextView) findView(R.id.serviceFee);
            surcharge = (TextView) findView(R.id.surcharge);
        }

        @Override
        public void bind(OrderRow orderRow) {
            serviceFee.setText(DisplayFormatHelper.formatPriceForStore(orderRow.serviceFee != null ? orderRow.serviceFee : BigDecimal.ZERO, orderRow.store));
            surcharge.setText(DisplayFormatHelper.formatPriceForStore(orderRow.surcharge != null ? orderRow.surcharge : BigDecimal.ZERO, orderRow.store));
        }

    }

    /**
     * Shows the totals block with a tax line. rebuildRows builds this row only for a non-null,
     * non-zero totalTaxes, so the subtraction below always has a tax value.
     */
    private static class TotalViewHolder extends OrderViewHolder {

        TextView totalAmount;
        TextView subtotal;
        TextView taxes;
        TextView pointsQuantity;
        TextView discountAmount;
        TextView tipsAmount;
        TextView pointsSpentAmount;
        View taxesLayout;
        private final HistoryOrderAdapter adapter;

        TotalViewHolder(View itemView, HistoryOrderAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        protected void onInitViews() {
            totalAmount = (TextView) findView(R.id.totalAmount);
            subtotal = (TextView) findView(R.id.subtotal);
            taxes = (TextView) findView(R.id.taxesAmount);
            taxesLayout = findView(R.id.taxesLayout);
            discountAmount = (TextView) findView(R.id.discountAmount);
            pointsQuantity = (TextView) findView(R.id.pointsQuantity);
            tipsAmount = (TextView) findView(R.id.tipsAmount);
            pointsSpentAmount = (TextView) findView(R.id.pointsSpentAmount);
        }

        @Override
        public void bind(OrderRow orderRow) {
            final BigDecimal orderSubtotal = orderRow.subtotal != null ? orderRow.subtotal : BigDecimal.ZERO;
            BigDecimal subtotalValue = orderSubtotal;
            // When the store's prices do not include tax, the shown subtotal leaves the tax out: a
            // subtotal of 10.00 with taxes of 0.80 displays 9.20. BigDecimal.equals also compares
            // scale, so only a zero of the same scale as BigDecimal.ZERO skips the subtraction.
            // The store setting comes from the adapter's current order, not from the row.
            if (!adapter.order.store.isPriceIncludesTax() && !orderSubtotal.equals(BigDecimal.ZERO)) {
                subtotalValue = orderRow.subtotal.subtract(orderRow.taxes);
            }

            final String totalText = Application.getInstance().getResources().getString(R.string.total,
                    DisplayFormatHelper.formatPriceForStore(orderRow.total != null ? orderRow.total : BigDecimal.ZERO, orderRow.store));

            totalAmount.setText(totalText);
            subtotal.setText(DisplayFormatHelper.formatPriceForStore(subtotalValue, orderRow.store));
            taxes.setText(DisplayFormatHelper.formatPriceForStore(orderRow.taxes != null ? orderRow.taxes : BigDecimal.ZERO, orderRow.store));
            discountAmount.setText(DisplayFormatHelper.formatPriceForStore(orderRow.discounts, orderRow.store));
            pointsQuantity.setText(orderRow.pointsEarned != null ? DisplayFormatHelper.formatSignedInt(orderRow.pointsEarned) : "");
            tipsAmount.setText(DisplayFormatHelper.formatPriceForStore(orderRow.tips, orderRow.store));
            pointsSpentAmount.setText(String.valueOf(orderRow.pointsSpent));
        }
    }

    /**
     * Shows the store the order came from, with its logo or an icon. Tapping it passes the store
     * id and name to presenter.onMessageShown.
     */
    private static class StoreViewHolder extends OrderViewHolder {
        private final HistoryOrderAdapter adapter;

        ImageView logo;
        TextView name;
        TextView details;

        TextView logoPlaceholder;

        StoreViewHolder(View itemView, HistoryOrderAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        private void onStoreClicked(StoreFullDto store, View view) {
            adapter.presenter.onMessageShown(store.id, store.name);
        }

        @Override
        protected void onInitViews() {
            logo = (ImageView) findView(com.yalantis.ucrop.R.id.icon);
            name = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            // The details line is hidden once, when the views are looked up, and bind never shows
            // it.
            details.setVisibility(View.GONE);
            logoPlaceholder = (TextView) findView(R.id.order_storeLogoPlaceholder);
        }

        @Override
        public void bind(OrderRow orderRow) {
            final StoreFullDto store = orderRow.store;

            // In test mode the row shows the tenant logo, with the store's first letter as a
            // placeholder; otherwise it always shows the generic tinted store icon.
            if (ApiClients.isTestMode()) {
                // Takes the first character of the name, or null for an empty name. The name
                // itself must be non-null.
                String initialLetter = store.name.length() > 0 ? store.name.substring(0, 1) : null;
                logoPlaceholder.setText(initialLetter);

                if (store.tenant.image != null && store.tenant.image.imageId != null) {
                    String imageUrl = store.tenant.image.imageId;
                    // Loads a cropped copy at size 70 with transparent placeholder and error
                    // drawables. ImageTarget receives the letter view so the loader can work with
                    // the placeholder text.
                    ImageUrlHelper.getCroppedImage(imageUrl, 70, true)
                            .placeholder(R.color.transparent)
                            .error(R.color.transparent)
                            .into(logo, new ImageTarget(logoPlaceholder));
                } else {
                    logo.setImageDrawable(null);
                }
            } else {
                // Clears any letter left over from a recycled holder before the generic icon is
                // drawn.
                logoPlaceholder.setText(null);
                logo.setBackground(DrawableUtils.getTintedDrawable(R.drawable.rounded_icon, R.color.accent));
                logo.setImageDrawable(DrawableUtils.getTintedDrawable(R.drawable.ic_stores_18, R.color.icon_color_secondary));
            }
            name.setText(store.name);
            // The listener is set again on each bind so a recycled holder reports the store of the
            // row it now shows.
            itemView.setOnClickListener(view -> onStoreClicked(store, view));
        }
    }

    /**
     * Shows how many points the order used.
     */
    private static class PointsViewHolder extends OrderViewHolder {
        private final HistoryOrderAdapter adapter;

        ImageView icon;
        TextView title;
        TextView details;
        View row;

        PointsViewHolder(View itemView, HistoryOrderAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        protected void onInitViews() {
            icon = (ImageView) findView(com.yalantis.ucrop.R.id.icon);
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            row = findView(R.id.selectableRow);
        }

        @Override
        public void bind(OrderRow orderRow) {
            icon.setBackground(DrawableUtils.getTintedDrawable(R.drawable.rounded_icon, R.color.accent));
            icon.setImageDrawable(DrawableUtils.getTintedDrawable(R.drawable.ic_points, R.color.icon_color_secondary));
            title.setText(R.string.use_points);
            if (orderRow.pointsSpent != null && orderRow.pointsSpent > 0) {
                // Uses the plural resource with pointsSpent both as the quantity and as the format
                // argument, so 1 and 5 select their own plural forms.
                details.setText(adapter.context.getResources().getQuantityString(R.plurals.point_with_digit, orderRow.pointsSpent, orderRow.pointsSpent));
            } else {
                details.setText(R.string.used_0_points);
            }
        }
    }

    /**
     * Shows the customer's order note. Tapping the row calls presenter.onNoteShown().
     */
    private static class NotesViewHolder extends OrderViewHolder {
        private final HistoryOrderAdapter adapter;

        ImageView icon;
        TextView title;
        TextView details;
        View row;

        NotesViewHolder(View itemView, HistoryOrderAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        private void onNotesClicked(View view) {
            adapter.presenter.onNoteShown();

        }

        @Override
        protected void onInitViews() {
            icon = (ImageView) findView(com.yalantis.ucrop.R.id.icon);
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            row = findView(R.id.selectableRow);
        }

        @Override
        public void bind(OrderRow orderRow) {
            icon.setBackground(DrawableUtils.getTintedDrawable(R.drawable.rounded_icon, R.color.accent));
            icon.setImageDrawable(DrawableUtils.getTintedDrawable(R.drawable.ic_notes, R.color.icon_color_secondary));
            title.setText(R.string.notes);
            details.setText(orderRow.notes);
            itemView.setOnClickListener(NotesViewHolder.this::onNotesClicked);
        }
    }

    /**
     * Shows the latest status change's reason as a highlighted text block.
     */
    private static class StatusNotesViewHolder extends OrderViewHolder {
        private final HistoryOrderAdapter adapter;

        TextView notesText;

        StatusNotesViewHolder(View itemView, HistoryOrderAdapter adapter) {
            super(itemView);

            this.adapter = adapter;
        }

        @Override
        protected void onInitViews() {
            notesText = (TextView) findView(R.id.notes_text);
        }

        @Override
        public void bind(OrderRow orderRow) {
            notesText.setBackgroundColor(adapter.context.getResources().getColor(R.color.accent_disabled_translucent));
            notesText.setText(orderRow.statusNotes);
        }
    }

    /**
     * Shows the change-from amount in the store's currency format, or a hint text when the amount
     * is null.
     */
    private static class ChangeFromViewHolder extends OrderViewHolder {
        private final HistoryOrderAdapter adapter;

        ImageView icon;
        TextView title;
        TextView details;
        View row;

        ChangeFromViewHolder(View itemView, HistoryOrderAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        protected void onInitViews() {
            icon = (ImageView) findView(com.yalantis.ucrop.R.id.icon);
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            row = findView(R.id.selectableRow);
        }

        @Override
        public void bind(OrderRow orderRow) {
            icon.setBackground(DrawableUtils.getTintedDrawable(R.drawable.rounded_icon, R.color.accent));
            icon.setImageDrawable(DrawableUtils.getTintedDrawable(R.drawable.ic_change_from, R.color.icon_color_secondary));
            title.setText(R.string.change_from);
            details.setText(orderRow.changeFrom != null ? DisplayFormatHelper.formatPriceForStore(orderRow.changeFrom, orderRow.store) :
                    itemView.getContext().getString(R.string.enter_change_from_hint));
        }
    }

    /**
     * Shows the party size with a plural-aware text, or a not-entered text when the size is null
     * or not positive.
     */
    private static class PartySizeViewHolder extends OrderViewHolder {
        private final HistoryOrderAdapter adapter;

        ImageView icon;
        TextView title;
        TextView details;
        View row;

        PartySizeViewHolder(View itemView, HistoryOrderAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        protected void onInitViews() {
            icon = (ImageView) findView(com.yalantis.ucrop.R.id.icon);
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            row = findView(R.id.selectableRow);
        }

        @Override
        public void bind(OrderRow orderRow) {
            icon.setBackground(DrawableUtils.getTintedDrawable(R.drawable.rounded_icon, R.color.accent));
            icon.setImageDrawable(DrawableUtils.getTintedDrawable(R.drawable.ic_party_size, R.color.icon_color_secondary));
            title.setText(R.string.number_of_people);
            if (orderRow.partySize != null && orderRow.partySize > 0) {
                details.setText(itemView.getContext().getResources().getQuantityString(R.plurals.people, orderRow.partySize, orderRow.partySize));
            } else {
                details.setText(R.string.party_size_not_entered);
            }
        }
    }

    /**
     * Shows the expected-time warning message on a highlighted background.
     */
    private static class MessageBusyViewHolder extends OrderViewHolder {
        private HistoryOrderAdapter adapter;

        TextView messageText;

        MessageBusyViewHolder(View itemView, HistoryOrderAdapter adapter) {
            super(itemView);

            this.adapter = adapter;
        }

        @Override
        protected void onInitViews() {
            messageText = (TextView) findView(R.id.message_busy_text);
        }

        @Override
        public void bind(OrderRow orderRow) {
            messageText.setBackgroundColor(adapter.context.getResources().getColor(R.color.accent_disabled_translucent));
            messageText.setText(orderRow.busyMessage);
        }
    }

    /**
     * Shows the expected time as a slot built from the expected time and the interval in minutes.
     */
    private static class ExpectedTimeViewHolder extends OrderViewHolder {
        private HistoryOrderAdapter adapter;

        ImageView icon;
        TextView title;
        TextView details;
        View row;

        ExpectedTimeViewHolder(View itemView, HistoryOrderAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        protected void onInitViews() {
            icon = (ImageView) findView(com.yalantis.ucrop.R.id.icon);
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            row = findView(R.id.selectableRow);
        }

        @Override
        public void bind(OrderRow orderRow) {
            icon.setBackground(DrawableUtils.getTintedDrawable(R.drawable.rounded_icon, R.color.accent));
            icon.setImageDrawable(DrawableUtils.getTintedDrawable(R.drawable.ic_time, R.color.icon_color_secondary));
            title.setText(R.string.order_label_expecting_time);
            details.setText(DisplayFormatHelper.formatTimeSlot(orderRow.expectedTime, orderRow.expectedIntervalMinutes));
        }
    }

    /**
     * Shows one entry of the expanded status history with its time, name and reason.
     */
    private static class StatusChangeViewHolder extends OrderViewHolder {
        private final HistoryOrderAdapter adapter;

        TextView time;
        TextView statusName;
        TextView reason;

        StatusChangeViewHolder(View itemView, HistoryOrderAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        protected void onInitViews() {
            time = (TextView) findView(R.id.order_statusTime);
            statusName = (TextView) findView(R.id.order_statusName);
            reason = (TextView) findView(R.id.order_statusReason);
        }

        @Override
        public void bind(OrderRow orderRow) {
            final OrderStatusChangeDto statusChange = orderRow.statusChange;
            // When the payment status differs from the previous entry's, the row names and marks
            // the payment status; otherwise it uses the order status and its colored icon. The
            // first entry has no previous entry, so it always shows the order status. The previous
            // entry's payStatus must be non-null for this check.
            if (orderRow.previousStatusChange != null && !orderRow.previousStatusChange.payStatus.equals(statusChange.payStatus)) {
                statusName.setText(statusChange.payStatus.nameRes);
                statusName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, statusChange.payStatus.iconRes, 0);
            } else {
                statusName.setText(statusChange.orderStatus.getNameRes());
                statusName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, statusChange.orderStatus.getIconResColored(), 0);
            }
            // The last entry's reason is hidden here. rebuildRows separately adds a STATUS_NOTES
            // row from the reason of getLatestStatusChange().
            if (!TextUtils.isEmpty(statusChange.reason) && !orderRow.lastStatus) {
                reason.setVisibility(View.VISIBLE);
                reason.setText(statusChange.reason);
            } else {
                reason.setVisibility(View.GONE);
            }
            time.setText(DisplayFormatHelper.formatDateTimeOrEmpty(statusChange.created));
        }
    }

    /**
     * Shows the requested time with a title chosen by order type. A null time shows the ASAP text.
     */
    private static class OrderTimeViewHolder extends OrderViewHolder {
        private HistoryOrderAdapter adapter;

        ImageView icon;
        TextView title;
        TextView details;
        View row;

        OrderTimeViewHolder(View itemView, HistoryOrderAdapter adapter) {
            super(itemView);

            this.adapter = adapter;
        }

        @Override
        protected void onInitViews() {
            icon = (ImageView) findView(com.yalantis.ucrop.R.id.icon);
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            row = findView(R.id.selectableRow);
        }

        @Override
        public void bind(OrderRow orderRow) {
            icon.setBackground(DrawableUtils.getTintedDrawable(R.drawable.rounded_icon, R.color.accent));
            icon.setImageDrawable(DrawableUtils.getTintedDrawable(R.drawable.ic_time, R.color.icon_color_secondary));


            // TAKE_OUT and DINE_IN have their own titles, and every other type falls back to the
            // delivery title. orderType must be non-null.
            if (orderRow.orderType.equals(OrderDto.OrderType.TAKE_OUT)) {
                title.setText(R.string.takeout_time);
            } else if (orderRow.orderType.equals(OrderDto.OrderType.DINE_IN)) {
                title.setText(R.string.reservation_time);
            } else {
                title.setText(R.string.delivery_time);
            }

            if (orderRow.orderTime != null) {
                details.setText(DisplayFormatHelper.formatDateTimeShort(orderRow.orderTime));
            } else {
                details.setText(R.string.delivery_asap);
            }

        }
    }

    /**
     * Shows the current status with its change time. When there is history to show, the row also
     * toggles the adapter's history rows.
     */
    private static class OrderStatusViewHolder extends OrderViewHolder {
        private final HistoryOrderAdapter adapter;

        ImageView icon;
        TextView title;
        TextView details;
        View row;
        TextView historyLink;

        OrderStatusViewHolder(View itemView, HistoryOrderAdapter adapter) {
            super(itemView);

            this.adapter = adapter;
        }

        /**
         * The arrow is updated from the flag's value before toggleExpanded flips it and rebuilds
         * the rows.
         */
        private void onHistoryClicked(View view) {
            updateArrow();
            adapter.toggleExpanded();

        }

        /**
         * Picks animated_arrow when the history is open and animated_arrow_reverse when it is
         * closed, then starts it. The cast requires both resources to load as
         * AnimatedVectorDrawable.
         */
        private void updateArrow() {
            int arrowResId = adapter.expanded ? R.drawable.animated_arrow : R.drawable.animated_arrow_reverse;
            Drawable arrow = adapter.context.getDrawable(arrowResId);
            historyLink.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
            ((AnimatedVectorDrawable) arrow).start();
        }

        @Override
        protected void onInitViews() {
            icon = (ImageView) findView(com.yalantis.ucrop.R.id.icon);
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            historyLink = (TextView) findView(R.id.clickableHistory);
            row = findView(R.id.selectableRow);
        }

        @Override
        public void bind(OrderRow orderRow) {
            title.setText(adapter.context.getString(R.string.status_label,
                    adapter.context.getString(orderRow.orderStatus.getNameRes())));
            icon.setImageDrawable(DrawableUtils.getTintedDrawable(R.drawable.ic_status, R.color.icon_color_secondary));
            icon.setBackground(DrawableUtils.getTintedDrawable(R.drawable.rounded_icon, R.color.accent));
            final OrderStatusChangeDto statusChange = orderRow.statusChange;
            // details is hidden when no status change matches the current status, and shown again
            // otherwise because the holder may be recycled.
            if (statusChange != null) {
                details.setVisibility(View.VISIBLE);
                details.setText(DisplayFormatHelper.formatDateTimeOrEmpty(statusChange.created));
            } else {
                details.setVisibility(View.GONE);
            }

            // The link and the click handler exist only with at least two history entries.
            // Otherwise the listener is cleared so a recycled holder cannot toggle the history.
            if (orderRow.statusHistory != null && orderRow.statusHistory.size() > 1) {
                itemView.setOnClickListener(OrderStatusViewHolder.this::onHistoryClicked);
                historyLink.setVisibility(View.VISIBLE);
            } else {
                itemView.setOnClickListener(null);
                historyLink.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the payment status, followed by the payment method when the order is not unpaid.
     */
    private static class PaymentStatusViewHolder extends OrderViewHolder {
        private final HistoryOrderAdapter adapter;

        ImageView icon;
        TextView title;
        TextView details;
        View row;

        PaymentStatusViewHolder(View itemView, HistoryOrderAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        protected void onInitViews() {
            icon = (ImageView) findView(com.yalantis.ucrop.R.id.icon);
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            row = findView(R.id.selectableRow);
        }

        @Override
        public void bind(OrderRow orderRow) {

            icon.setBackground(DrawableUtils.getTintedDrawable(R.drawable.rounded_icon, R.color.accent));
            icon.setImageDrawable(DrawableUtils.getTintedDrawable(R.drawable.ic_bill, R.color.icon_color_secondary));
            String paymentStatus = adapter.context.getString(orderRow.paymentStatus.nameRes);
            // The method text is added only when the status is not UNPAID and a payment type is
            // known; otherwise it is an empty string.
            String formattedPaidBy = orderRow.paymentStatus != OrderDto.PaymentStatus.UNPAID
                    && orderRow.paymentType != null ? adapter.context.getString(orderRow.paymentType.getWithNameRes()) : "";
            // With status text S and method text M this gives "S M". An unpaid order gives "S "
            // with a trailing space.
            String text = String.format("%s %s", paymentStatus, formattedPaidBy);
            title.setText(text);
            details.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the first promo code and how many more there are. Tapping the row calls
     * presenter.onRepeatOrderClicked().
     */
    private static class PromoCodesViewHolder extends OrderViewHolder {
        private final HistoryOrderAdapter adapter;

        ImageView icon;
        TextView title;
        TextView details;
        View row;

        PromoCodesViewHolder(View itemView, HistoryOrderAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        private void onPromoClicked(View view) {
            adapter.presenter.onRepeatOrderClicked();
        }

        @Override
        protected void onInitViews() {
            icon = (ImageView) findView(com.yalantis.ucrop.R.id.icon);
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            row = findView(R.id.selectableRow);
        }

        @Override
        public void bind(OrderRow orderRow) {
            final List<String> promoCodes = orderRow.promoCodes;

            icon.setBackground(DrawableUtils.getTintedDrawable(R.drawable.rounded_icon, R.color.accent));
            icon.setImageDrawable(DrawableUtils.getTintedDrawable(R.drawable.ic_promocode, R.color.icon_color_secondary));
            title.setText(R.string.promo_codes_title);
            details.setText(R.string.promo_codes_hint);

            // For ["A", "B", "C"] the details read "A(+2)". An empty list keeps the hint text. An
            // empty first code with more codes after it still shows "(+n)".
            if (promoCodes != null && !promoCodes.isEmpty()) {
                String applied = promoCodes.get(0);

                if (promoCodes.size() > 1) {
                    String x = "(+" + (promoCodes.size() - 1) + ")";
                    applied += x;
                }

                if (!TextUtils.isEmpty(applied)) {
                    details.setText(applied);
                }
            }

            row.setOnClickListener(PromoCodesViewHolder.this::onPromoClicked);
        }
    }

    /**
     * Shows the order type with its table, delivery address or store address. For delivery orders
     * with an address, tapping the row toggles between a one-line and a taller multi-line view.
     */
    private static class OrderTypeViewHolder extends OrderViewHolder {
        private final HistoryOrderAdapter adapter;

        ImageView icon;
        TextView title;
        TextView details;
        View row;

        /**
         * This flag belongs to the holder, not the row, so a rebuild of the rows does not change
         * it.
         */
        private boolean expanded = false;

        OrderTypeViewHolder(View itemView, HistoryOrderAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        /**
         * Sets the height from the state before the flip. The first tap sees false and gives 120dp
         * with up to 7 lines, the next gives 64dp with 1 line, then the flag flips.
         */
        private void onToggleExpanded(View view) {
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ResourceUtils.dpToPx(expanded ? 64.0F : 120.0F));
            LinearLayout selectableRow = (LinearLayout) findView(R.id.selectableRow);
            selectableRow.setLayoutParams(layoutParams);
            details.setMaxLines(expanded ? 1 : 7);
            this.expanded = !this.expanded;
        }

        @Override
        protected void onInitViews() {
            icon = (ImageView) findView(com.yalantis.ucrop.R.id.icon);
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            row = findView(R.id.selectableRow);
        }

        @Override
        public void bind(OrderRow orderRow) {

            icon.setBackground(DrawableUtils.getTintedDrawable(R.drawable.rounded_icon, R.color.accent));
            icon.setImageDrawable(DrawableUtils.getTintedDrawable(orderRow.orderType.iconRes, R.color.icon_color_secondary));
            title.setText(orderRow.orderType.nameRes);

            // DINE_IN shows the table name or a placeholder, DELIVERY the formatted delivery
            // address or a placeholder, TAKE_OUT the store address line or a placeholder, and any
            // other type an empty line.
            if (orderRow.orderType.equals(OrderDto.OrderType.DINE_IN)) {
                if (orderRow.table != null) {
                    details.setText(orderRow.table.getDisplayName(adapter.context));
                } else {
                    details.setText(R.string.table_number_placeholder);
                }

            } else if (orderRow.orderType.equals(OrderDto.OrderType.DELIVERY)) {
                String address = adapter.context.getString(R.string.delivery_address_placeholder);
                if (orderRow.deliveryAddress != null) {
                    address = DisplayFormatHelper.formatProfileAddress(orderRow.deliveryAddress);
                    // Only a delivery row that has an address gets the expand handler.
                    itemView.setOnClickListener(OrderTypeViewHolder.this::onToggleExpanded);
                }
                details.setText(address);
            } else if (orderRow.orderType.equals(OrderDto.OrderType.TAKE_OUT)) {
                String address = adapter.context.getString(R.string.store_address_placeholder);
                if (orderRow.storeAddress != null) {
                    address = DisplayFormatHelper.formatAddressLine(orderRow.storeAddress);
                }
                details.setText(address);
            } else {
                details.setText("");
            }
        }
    }
}
