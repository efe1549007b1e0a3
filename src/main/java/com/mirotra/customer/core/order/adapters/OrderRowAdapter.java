/*
 * Turns one order into a flat list of typed rows and shows them in a RecyclerView, with rows such
 * as order time, order type, address, store, table, party size, points, promo code, notes,
 * payment, legal agreement, items, gifts, service items and totals. Each time an order arrives,
 * buildRows rebuilds the whole list in a fixed order that depends on store flags and order state.
 * It then diffs the new list against the current one with DiffUtil and sends only the changes to
 * the RecyclerView. RowType maps each row kind to an integer view type, a layout and a holder
 * factory, and onCreateViewHolder turns the integer back into a holder. Holders read their
 * OrderRow plus the adapter's current order, store and activity, and pass every user action to the
 * presenter, which is expected to supply a new order through setOrder.
 */
package com.mirotra.customer.core.order.adapters;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;
import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.TermsTextHelper;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.LimitTextWatcher;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.misc.ViewUtils;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto.OrderType;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.dtos.OrderingModifierRequestDto;
import com.mirotra.customer.core.order.network.dtos.ServiceItemDto;
import com.mirotra.customer.core.order.network.dtos.ServiceItemDto.ServiceItemType;
import com.mirotra.customer.core.order.presenters.OrderPresenterContract;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.TermsAgreementType;
import com.yumasoft.ypos.itsushi.customer.R;

import app.menu2.MenuModel;
import com.mirotra.customer.core.order.presenters.UrlEvent;
import api.ValueWrapperResponse;
import com.mirotra.customer.core.order.presenters.PaymentCallback;
import com.google.maps.android.PolyUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Adapter behind the order screen; it keeps a single row list, uses RowType ids as view types, and
 * its holders reach the presenter, the activity and the current order through the adapter
 * reference they are given.
 */
public class OrderRowAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order; buildRows replaces the whole list with a freshly built one after
     * diffing, and item count, view type and binding all index into it by position.
     */
    private List<OrderRow> rows = new ArrayList<>();
    /**
     * Last non-null order given to buildRows; holders read store settings, delivery address,
     * points limit and agreement state from here rather than from their own row, so it must be set
     * before any bind, and it stays null while only null orders have arrived.
     */
    private OrderVo order;

    private final FragmentActivity activity;
    private final OrderPresenterContract presenter;
    /**
     * Fixed for the adapter's lifetime; a null or EMPTY value keeps the legal agreement row out of
     * every rebuild.
     */
    private final TermsAgreementType terms;

    public OrderRowAdapter(OrderVo order, FragmentActivity activity,
                           OrderPresenterContract presenter, TermsAgreementType terms) {
        this.activity = activity;
        this.presenter = presenter;
        this.terms = terms;

        // With a null order buildRows returns at once, so rows stay empty and nothing is shown
        // until setOrder receives a non-null order.
        buildRows(order);
    }

    /**
     * Rebuilds every row from the order in a fixed top-to-bottom sequence, diffs the result
     * against the current rows and dispatches only the differences. A null order is ignored
     * entirely, keeping both the old rows and the old order.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void buildRows(OrderVo orderVo) {
        if (orderVo == null) return;
        this.order = orderVo;

        List<OrderRow> newRows = new ArrayList<>();
        boolean servicesRowAdded = false;
        // Time, type, address, free delivery hint, store, table, party size, points, promo, notes
        // and payment rows need a store that can create orders and has a supported payment type;
        // otherwise the list starts at the agreement, gifts and items rows.
        if (order.store.canCreateOrder() && order.store.hasSupportedPaymentTypes()) {

            // The time row is the first row whenever the order has a delivery time or an ASAP
            // choice.
            if (order.hasDeliveryTimeOrAsap()) {
                newRows.add(OrderRow.orderTimeRow(order.orderType, order.deliveryTime,
                        order.expectedTime, order.expectedIntervalInMinutes,
                        order.expectedWarningMessage));
            }
            List<OrderType> possibleOrderTypes = OrderType.getTypeForChoice(order.store.serviceTypes);
            // The type chooser appears for two or more possible types, or for a single type when
            // the order has no delivery time or ASAP choice; for example a take-out-only store
            // with a chosen time gets no chooser row. With one type the holder hides the control,
            // so the row is then empty.
            if (possibleOrderTypes.size() > 1 || possibleOrderTypes.size() == 1 && !order.hasDeliveryTimeOrAsap()) {
                newRows.add(new OrderRow(order.orderType));
            }
            if (order.orderType == OrderDto.OrderType.DELIVERY) {
                // Only delivery orders get an address row, so AddressHolder's branches for other
                // types never see a row built here.
                newRows.add(new OrderRow(order.deliveryAddress, order.orderType, order.store));
            }
            BigDecimal freeDeliveryNotification = order.freeDeliveryNotificationAmount;
            // The hint text is formatted with the store's price format at build time, so a new
            // threshold amount changes the row's text and therefore its equality with the old row.
            if (freeDeliveryNotification != null) {
                newRows.add(new OrderRow(activity.getString(R.string.free_delivery_hint,
                        DisplayFormatHelper.formatPriceForStore(freeDeliveryNotification, order.store)),
                        RowType.FREE_DELIVERY_NOTES));
            }
            // The store row depends on presenter state as well as on the order, so a change in
            // that state only shows after the next rebuild.
            if (presenter.isActive()) {
                newRows.add(OrderRow.storeRow(order.store, order.isDraftCheckoutAllowed(),
                        order.isStoreChanged()));
            }
            // The table row carries the delivery time too, so a changed time also counts as a
            // content change for this row.
            if (order.hasValidTable()) {
                newRows.add(OrderRow.tableRow(order.table, order.deliveryTime));
            }
            if (order.store.partySizeEnabled) {
                newRows.add(new OrderRow(order.partySize, RowType.PARTY_SIZE, order.orderType));
            }
            if (order.canUsePoints()) {
                newRows.add(new OrderRow(order.pointsSpent, RowType.ORDER_POINTS, order.orderType));
            }
            if(order.isThirdPartyPointsEnabled() && !order.hasThirdPartyPointsNote()){
                newRows.add(new OrderRow(RowType.ORDER_THIRD_PARTY_POINTS));
            }
            if (order.isSelectionMode()) {
                newRows.add(OrderRow.promoCodesRow(order.getOrderIds()));
            }
            if (!order.store.isOrderNotesDisabled()) {
                newRows.add(new OrderRow(order.note, RowType.NOTES));
            }
            // The payment row appears only for cash payment orders; the change row also needs the
            // store flag and an instrument of type CASH, and it is handed the subtotal that
            // ChangeFromHolder checks input against.
            if (order.isCashPayment()) {
                newRows.add(new OrderRow(order.paymentInstrument));
                if (order.store.deliveryMoneyChangeEnabled && order.paymentInstrument != null && order.paymentInstrument.paymentType == OrderDto.PaymentType.CASH) {
                    newRows.add(new OrderRow(order.changeFrom, order.store, order.subTotal));
                }
            }
        }
        // The agreement row does not depend on the store being able to create orders.
        if (terms != null && terms != TermsAgreementType.EMPTY) {
            newRows.add(new OrderRow(terms));
        }
        if (order.canSelectGifts()) {
            newRows.add(OrderRow.giftsRow(order.selectedGiftsCount, order.maxGiftsQty));
        }
        // The items header is always present, even for a null item list, where its count is 0;
        // item rows follow it in list order.
        newRows.add(OrderRow.itemsHeaderRow(order.orderItems));
        if (order.orderItems != null) {
            for (OrderItem orderItem : order.orderItems) {
                newRows.add(new OrderRow(orderItem, order.store));
            }
        }
        // Promo and gift section: PROMO_ITEM service items with a positive amount come first, then
        // a gifts header counting zero-amount promo items plus selected gifts, then the
        // zero-amount promos, then the gifts. For example two free promo items and one gift give a
        // header count of 3. Promo amounts must be non-null because floatValue is called on them,
        // and negative amounts match neither test and produce no row.
        if ((order.selectedGifts != null && order.selectedGifts.size() > 0)
                || (order.serviceItems != null && !order.serviceItems.isEmpty())) {
            int promoItemsCount = 0;
            if(order.serviceItems != null && !order.serviceItems.isEmpty()) {
                for (ServiceItemDto serviceItem : order.serviceItems) {
                    if (serviceItem.type == ServiceItemType.PROMO_ITEM && serviceItem.amount.floatValue() == 0) {
                        promoItemsCount++;
                    }
                    else if(serviceItem.type == ServiceItemType.PROMO_ITEM && serviceItem.amount.floatValue() > 0){
                        newRows.add(new OrderRow(serviceItem, order.store));
                    }
                }
            }
            if (order.selectedGifts != null && order.selectedGifts.size() > 0) {
                promoItemsCount += order.selectedGifts.size();
            }
            // The gifts header is skipped when only positive-amount promo items exist, since then
            // the count stays 0.
            if (promoItemsCount > 0) {
                newRows.add(new OrderRow(promoItemsCount));
            }
            // A second pass over the same list puts free promo rows below the gifts header, while
            // positive-amount ones were placed above it.
            if(order.serviceItems != null && !order.serviceItems.isEmpty()) {
                for (ServiceItemDto serviceItem : order.serviceItems) {
                    if (serviceItem.type == ServiceItemType.PROMO_ITEM && serviceItem.amount.floatValue() == 0) {
                        newRows.add(new OrderRow(serviceItem, order.store));
                    }
                }
            }
            if (order.selectedGifts != null && order.selectedGifts.size() > 0) {
                // Each gift becomes a new OrderItem with its name, quantity and ids and only the
                // modifiers whose quantity is above zero, so ItemHolder can draw it like an
                // ordered item. Its price fields are left unset, so no price suffix is added to
                // its name.
                for (GiftItemResponseDto gift : order.selectedGifts) {
                    OrderItem item = new OrderItem();
                    item.name = gift.name;
                    item.quantity = gift.quantity;
                    item.menuItemId = gift.menuItemId;
                    item.orderItemId = gift.itemId;
                    if (gift.commonModifiers != null) {
                        item.commonModifiers = new ArrayList<>();
                        for (OrderingModifierRequestDto modifier : gift.commonModifiers) {
                            // A modifier with quantity 0 or less is dropped from the copy; the
                            // kept ones are new request objects holding just id and quantity.
                            if (modifier.quantity.intValue() > 0)
                                item.commonModifiers.add(new OrderingModifierRequestDto(modifier.modifierId, modifier.quantity));
                        }
                    }
                    if (gift.relatedModifiers != null) {
                        item.relatedModifiers = new ArrayList<>();
                        for (OrderingModifierRequestDto modifier : gift.relatedModifiers) {
                            if (modifier.quantity.intValue() > 0)
                                item.relatedModifiers.add(new OrderingModifierRequestDto(modifier.modifierId, modifier.quantity));
                        }
                    }

                    newRows.add(new OrderRow(item, order.store));
                }
            }
        }
        // Delivery service items are grouped under one services header, added just before the
        // first of them through the servicesRowAdded flag; service item types other than DELIVERY
        // and PROMO_ITEM produce no rows.
        if(order.serviceItems != null && !order.serviceItems.isEmpty()) {
            for (ServiceItemDto serviceItem : order.serviceItems) {
                if(serviceItem.type == ServiceItemDto.ServiceItemType.DELIVERY) {
                    if (!servicesRowAdded) {
                        newRows.add(new OrderRow(RowType.SERVICES_HEADER));
                        servicesRowAdded = true;
                    }
                    newRows.add(new OrderRow(serviceItem, order.store));
                }
            }
        }
        // One row carries both charges; when only one is present, its holder prints the other as
        // zero.
        if (order.serviceFee != null || order.surcharge != null) {
            newRows.add(new OrderRow(order.serviceFee, order.surcharge, order.store));
        }
        // The totals row gets the order amount when the store can create orders and the sum from
        // getItemsTotal otherwise; subtotal, taxes and discounts are passed either way.
        if(order.store.canCreateOrder()){
            newRows.add(new OrderRow(order.amount, order.subTotal, order.totalTaxes, order.totalDiscounts, order.store));
        }
        else {
            newRows.add(new OrderRow(order.getItemsTotal(), order.subTotal, order.totalTaxes, order.totalDiscounts, order.store));
        }

        // areItemsTheSame uses matchesContent (same type and equal item or service item), and
        // areContentsTheSame uses the full equals. An edited note therefore keeps the NOTES row in
        // place and only rebinds it, instead of removing and inserting it.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return rows.size();
            }

            @Override
            public int getNewListSize() {
                return newRows.size();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return rows.get(oldItemPosition).equals(newRows.get(newItemPosition));
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return rows.get(oldItemPosition).matchesContent(newRows.get(newItemPosition));
            }
        });
        // calculateDiff has already compared against the old list through the field; the field is
        // swapped before dispatch so that binds triggered by the notifications read the new rows.
        rows = newRows;
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Builds one modifier line: the separator, the modifier name from the menu item (empty when
     * the menu item is null), then in brackets a quantity multiplier only above 1 and a zero
     * price. For a quantity of 2 and a newline separator the text is a newline, the name, " (2 x
     * ", the formatted zero and ")".
     */
    private static String formatModifier(OrderingModifierRequestDto modifier, MenuItemDto menuItem, String separator) {
        StringBuilder builder = new StringBuilder()
                .append(separator)
                .append(menuItem != null ? menuItem.getModifierName(modifier.modifierId) : "")
                .append(" (");
        if (modifier.quantity.intValue() > 1) {
            builder.append(modifier.quantity).append(" x ");
        }
        builder.append(DisplayFormatHelper.formatPriceNoCurrency(BigDecimal.ZERO)).append(")");
        return builder.toString();
    }

    /**
     * Count comes straight from the current rows, so it changes only when buildRows swaps the
     * list.
     */
    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * The view type is the row type's id, which onCreateViewHolder maps back to the enum.
     */
    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type.id;
    }

    /**
     * Public entry for refreshing the list; it follows the same rules as buildRows, including
     * ignoring null.
     */
    public void setOrder(OrderVo order) {
        buildRows(order);
    }

    /**
     * Every holder this adapter creates is a RowViewHolder, so the cast holds for all positions.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((RowViewHolder) holder, position);
    }

    /**
     * viewType must be an id returned by getItemViewType, because getById returns null for any
     * other value and the following call would then fail. The layout is inflated against the
     * parent without being attached, as RecyclerView requires.
     */
    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowType type = RowType.getById(viewType);
        return type.getViewHolder(LayoutInflater.from(activity).inflate(type.layoutRes, parent, false), this);
    }

    /**
     * Public so a holder can be bound directly; the position must lie within the current rows.
     */
    public void bindRow(RowViewHolder holder, int position) {
        holder.bind(rows.get(position));
    }

    /**
     * Each row kind pairs a layout with a holder factory. Several kinds share a layout but keep
     * separate ids, so RecyclerView keeps their holders in separate pools. The RTL choice for
     * text-input layouts is read once from the application context when the enum is initialised.
     */
    enum RowType {
        PROMO_CODES(ResourceUtils.isRtl(Application.getInstance().getApplicationContext()) ? R.layout.order_li_type_text_input_rtl : R.layout.order_li_type_text_input) {
            @Override
            RowViewHolder getViewHolder(View view, OrderRowAdapter adapter) {
                return new PromoCodesHolder(view, adapter);
            }
        },
        PAYMENT_TYPE(R.layout.order_li_type_chooser_in_line) {
            @Override
            RowViewHolder getViewHolder(View view, OrderRowAdapter adapter) {
                return new PaymentTypeHolder(view, adapter);
            }
        },

        ORDER_TYPE(R.layout.order_li_type_order_type) {
            @Override
            RowViewHolder getViewHolder(View view, OrderRowAdapter adapter) {
                return new OrderTypeHolder(view, adapter);
            }
        },

        ORDER_TIME(R.layout.order_li_type_order_time) {
            @Override
            RowViewHolder getViewHolder(View view, OrderRowAdapter adapter) {
                return new OrderTimeHolder(view, adapter);
            }
        },
        ORDER_TABLE(R.layout.order_li_type_chooser_in_line) {
            @Override
            RowViewHolder getViewHolder(View view, OrderRowAdapter adapter) {
                return new TableHolder(view, adapter);
            }
        },

        ORDER_ADDRESS(R.layout.order_li_type_choose) {
            @Override
            RowViewHolder getViewHolder(View view, OrderRowAdapter adapter) {
                return new AddressHolder(view, adapter);
            }
        },
        ORDER_POINTS(ResourceUtils.isRtl(Application.getInstance().getApplicationContext()) ? R.layout.order_li_type_text_input_rtl : R.layout.order_li_type_text_input) {
            @Override
            RowViewHolder getViewHolder(View view, OrderRowAdapter adapter) {
                return new PointsHolder(view, adapter);
            }
        },
        TOTAL(R.layout.order_li_amount_new) {
            @Override
            RowViewHolder getViewHolder(View view, OrderRowAdapter adapter) {
                return new TotalHolder(view, adapter);
            }
        },
        ORDER_GIFTS(R.layout.order_li_type_chooser_in_line) {
            @Override
            RowViewHolder getViewHolder(View view, OrderRowAdapter adapter) {
                return new OrderGiftsHolder(view, adapter);
            }
        },
        SERVICE_CHARGES(R.layout.order_li_service_charges_new) {
            @Override
            RowViewHolder getViewHolder(View view, OrderRowAdapter adapter) {
                return new ServiceChargesHolder(view, adapter);
            }
        },
        PARTY_SIZE(R.layout.order_li_type_party_size) {
            @Override
            RowViewHolder getViewHolder(View view, OrderRowAdapter adapter) {
                return new PartySizeHolder(view, adapter);
            }
        },
        CHANGE_FROM(ResourceUtils.isRtl(Application.getInstance().getApplicationContext()) ? R.layout.order_li_type_text_input_rtl : R.layout.order_li_type_text_input) {
            @Override
            RowViewHolder getViewHolder(View view, OrderRowAdapter adapter) {
                return new ChangeFromHolder(view, adapter);
            }
        },

        NOTES(R.layout.order_li_type_comments) {
            @Override
            RowViewHolder getViewHolder(View view, OrderRowAdapter adapter) {
                return new NotesHolder(view, adapter);
            }
        },
        FREE_DELIVERY_NOTES(R.layout.order_li_status_notes_new) {
            @Override
            RowViewHolder getViewHolder(View view, OrderRowAdapter adapter) {
                return new FreeDeliveryNotesHolder(view, adapter);
            }
        },
        ITEMS_HEADER(R.layout.order_li_items_header_new) {
            @Override
            RowViewHolder getViewHolder(View view, OrderRowAdapter adapter) {
                return new ItemsHeaderHolder(view, adapter);
            }
        },
        GIFTS_HEADER(R.layout.order_li_items_header_new) {
            @Override
            RowViewHolder getViewHolder(View view, OrderRowAdapter adapter) {
                return new GiftsHeaderHolder(view, adapter);
            }
        },
        SERVICES_HEADER(R.layout.order_li_items_header_new) {
            @Override
            RowViewHolder getViewHolder(View view, OrderRowAdapter adapter) {
                return new ServicesHeaderHolder(view, adapter);
            }
        },
        ITEM(R.layout.order_li_item_new) {
            @Override
            RowViewHolder getViewHolder(View view, OrderRowAdapter adapter) {
                return new ItemHolder(view, adapter);
            }
        },
        SERVICE_ITEM(R.layout.order_li_item_new) {
            @Override
            RowViewHolder getViewHolder(View view, OrderRowAdapter adapter) {
                return new ServiceItemHolder(view, adapter);
            }
        },
        /**
         * Makes the same RTL choice as the other text-input types, written with the condition
         * negated.
         */
        ORDER_THIRD_PARTY_POINTS(!ResourceUtils.isRtl(Application.getInstance().getApplicationContext()) ? R.layout.order_li_type_text_input : R.layout.order_li_type_text_input_rtl) {
            @Override
            RowViewHolder getViewHolder(View view, OrderRowAdapter adapter) {
                return new ThirdPartyPointsHolder(view, adapter);
            }
        },
        STORE(R.layout.order_li_type_choose) {
            @Override
            RowViewHolder getViewHolder(View view, OrderRowAdapter adapter) {
                return new StoreHolder(view, adapter);
            }
        },
        LEGAL_AGREEMENT(R.layout.order_li_type_legal_agreement) {
            @Override
            RowViewHolder getViewHolder(View view, OrderRowAdapter adapter) {
                return new LegalAgreementHolder(view, adapter);
            }
        },
        ;
        /**
         * Enum constants cannot read a static field of their own enum from an instance field
         * initialiser, so the counter lives in this nested class. Ids follow declaration order
         * from 0, PROMO_CODES being 0 and LEGAL_AGREEMENT 21, so reordering the constants
         * renumbers the view types.
         */
        private static class RowTypeIds {
            public static int nextId;
        }

        /**
         * Cached once because values() returns a new array on every call.
         */
        private static final RowType[] allValues = values();

        /**
         * Linear scan over the 22 types; an unknown id gives null.
         */
        public static RowType getById(int id) {
            for (RowType type : allValues) {
                if (id == type.id) return type;
            }
            return null;
        }

        /**
         * Assigned from the shared counter as each constant is constructed.
         */
        public final int id = RowTypeIds.nextId++;

        private final int layoutRes;

        RowType(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        /**
         * Each constant builds its own holder type around the inflated view.
         */
        abstract RowViewHolder getViewHolder(View view, OrderRowAdapter adapter);
    }

    /**
     * One class serves every row kind: type is always set, each constructor or factory fills only
     * the fields for its kind, and the rest stay null. Equality over all fields is what tells
     * DiffUtil that a row changed.
     */
    private static class OrderRow {
        private final RowType type;

        // store
        private StoreFullDto store;
        private Boolean storeRequired;
        private Boolean storeChosen;

        // order time
        private OrderDto.OrderType orderType;
        private Date deliveryTime;
        private Date expectedTime;
        private Integer expectedIntervalMinutes;
        private String warningMessage;

        // change
        private BigDecimal changeFrom;

        // table
        private TableDto table;

        // promo
        private List<String> promoCodes;

        // totals and service charges
        private BigDecimal amount;
        private BigDecimal subTotal;
        private BigDecimal taxes;
        private BigDecimal discounts;
        private BigDecimal serviceFee;
        private BigDecimal surcharge;

        // notes
        private String notes;
        private String freeDeliveryNotes;

        // items and gifts header
        private Integer count;

        //gifts
        private Integer selectedGiftsCount;
        private Integer maxGifts;

        // items
        private OrderItem item;

        //service items
        private ServiceItemDto serviceItem;

        // address
        private ProfileAddressDto address;

        // payment
        private PaymentInstrument paymentInstrument;

        //points
        private Integer pointsSpent;

        //party size
        private Integer partySize;

        // agreement
        private TermsAgreementType legalAgreement;

        /**
         * Payment row; the instrument may be null, and the holder then keeps its hint text.
         */
        OrderRow(PaymentInstrument paymentInstrument) {
            this.paymentInstrument = paymentInstrument;
            type = RowType.PAYMENT_TYPE;
        }

        /**
         * maxGifts is boxed from an int here, so rows built by this factory never hold a null
         * maxGifts.
         */
        private static OrderRow giftsRow(Integer selectedGiftsCount, int maxGifts) {
            OrderRow row = new OrderRow(RowType.ORDER_GIFTS);
            row.selectedGiftsCount = selectedGiftsCount;
            row.maxGifts = maxGifts;
            return row;
        }

        private static OrderRow tableRow(TableDto table, Date deliveryTime) {
            OrderRow row = new OrderRow(RowType.ORDER_TABLE);
            row.table = table;
            row.deliveryTime = deliveryTime;
            return row;
        }

        /**
         * The header count is the item list size, or 0 for a null list.
         */
        private static OrderRow itemsHeaderRow(List<OrderItem> items) {
            OrderRow row = new OrderRow(RowType.ITEMS_HEADER);
            row.count = items == null ? 0 : items.size();
            return row;
        }

        /**
         * Holds everything OrderTimeHolder needs except the warning and expected-time flags, which
         * it reads from the adapter's order.
         */
        private static OrderRow orderTimeRow(OrderDto.OrderType orderType, Date deliveryTime,
                                             Date expectedTime, Integer expectedIntervalMinutes,
                                             String warningMessage) {
            OrderRow row = new OrderRow(RowType.ORDER_TIME);
            row.orderType = orderType;
            row.deliveryTime = deliveryTime;
            row.expectedTime = expectedTime;
            row.expectedIntervalMinutes = expectedIntervalMinutes;
            row.warningMessage = warningMessage;
            return row;
        }

        private static OrderRow promoCodesRow(List<String> promoCodes) {
            OrderRow row = new OrderRow(RowType.PROMO_CODES);
            row.promoCodes = promoCodes;
            return row;
        }

        /**
         * storeRequired and storeChosen are boxed, and StoreHolder unboxes storeRequired, so it
         * must be non-null.
         */
        public static OrderRow storeRow(StoreFullDto store, Boolean storeRequired, Boolean storeChosen) {
            OrderRow row = new OrderRow(RowType.STORE);
            row.store = store;
            row.storeRequired = storeRequired;
            row.storeChosen = storeChosen;
            return row;
        }

        OrderRow(OrderDto.OrderType orderType) {
            this.orderType = orderType;
            type = RowType.ORDER_TYPE;
        }

        /**
         * Gifts header; the int parameter keeps this constructor apart from the Integer-plus-type
         * one below.
         */
        OrderRow(int count) {
            this.count = count;
            type = RowType.GIFTS_HEADER;
        }

        OrderRow(ProfileAddressDto address, OrderDto.OrderType orderType, StoreFullDto store) {
            this.address = address;
            this.orderType = orderType;
            this.store = store;
            type = RowType.ORDER_ADDRESS;
        }

        /**
         * Shared by ORDER_POINTS and PARTY_SIZE, and any other type throws NotSupportedException.
         * Only party size keeps the order type, which its holder uses to choose between a people
         * count and a cutlery switch.
         */
        OrderRow(Integer points, RowType type, OrderDto.OrderType orderType) {
            this.type = type;
            if (type == RowType.ORDER_POINTS) {
                this.pointsSpent = points;
            }
            else if (type == RowType.PARTY_SIZE){
                this.partySize = points;
                this.orderType = orderType;
            }
            else throw new NotSupportedException();
        }

        OrderRow(BigDecimal changeFrom, StoreFullDto store, BigDecimal subTotal) {
            this.changeFrom = changeFrom;
            this.store = store;
            // The subtotal is floored to two decimals, so 12.349 becomes 12.34 and -1.005 becomes
            // -1.01; null stays null.
            this.subTotal = subTotal != null ? subTotal.setScale(2, BigDecimal.ROUND_FLOOR) : null;
            type = RowType.CHANGE_FROM;
        }

        /**
         * BigDecimal.equals counts scale, so 5.0 and 5.00 differ. Flooring every amount to scale 2
         * makes them both 5.00 and lets equals compare values; 9.999 becomes 9.99.
         */
        OrderRow(BigDecimal amount, BigDecimal subTotal, BigDecimal totalTaxes, BigDecimal discountAmount, StoreFullDto store) {
            this.amount = amount != null ? amount.setScale(2, BigDecimal.ROUND_FLOOR) : null;
            this.subTotal = subTotal != null ? subTotal.setScale(2, BigDecimal.ROUND_FLOOR) : null;
            this.taxes = totalTaxes != null ? totalTaxes.setScale(2, BigDecimal.ROUND_FLOOR) : null;
            this.discounts = discountAmount != null ? discountAmount.setScale(2, BigDecimal.ROUND_FLOOR) : null;
            this.store = store;
            type = RowType.TOTAL;
        }

        /**
         * Same two-decimal flooring as the totals row; a null charge stays null.
         */
        OrderRow(BigDecimal serviceFee, BigDecimal surcharge, StoreFullDto store) {
            this.serviceFee = serviceFee != null ? serviceFee.setScale(2, BigDecimal.ROUND_FLOOR) : null;
            this.surcharge = surcharge != null ? surcharge.setScale(2, BigDecimal.ROUND_FLOOR) : null;
            this.store = store;
            type = RowType.SERVICE_CHARGES;
        }

        /**
         * Accepts only NOTES or FREE_DELIVERY_NOTES and throws NotSupportedException for any other
         * type.
         */
        OrderRow(String string, RowType type) {
            this.type = type;
            if (type == RowType.NOTES) {
                this.notes = string;
            }
            else if (type == RowType.FREE_DELIVERY_NOTES) {
                this.freeDeliveryNotes = string;
            }
            else throw new NotSupportedException();
        }

        /**
         * Holds the same OrderItem object the order lists, so ItemHolder's write to its
         * description also reaches the order's item.
         */
        OrderRow(OrderItem item, StoreFullDto store) {
            this.item = item;
            this.store = store;
            type = RowType.ITEM;
        }

        /**
         * Delegates to the type-only constructor, then fills the service item and store.
         */
        OrderRow(ServiceItemDto serviceItem, StoreFullDto store) {
            this(RowType.SERVICE_ITEM);
            this.serviceItem = serviceItem;
            this.store = store;
        }

        // use for rows doesn't need data
        OrderRow(RowType type) {
            this.type = type;
        }

        /**
         * Agreement row; the holder switches between checkbox and message layouts on this value.
         */
        OrderRow(TermsAgreementType terms) {
            this(RowType.LEGAL_AGREEMENT);
            this.legalAgreement = terms;
        }

        /**
         * Identity for DiffUtil: the types must match, and item and service item are compared with
         * plain equals, whereas equals uses equalsWithAmount and equalsAllFields. Row kinds that
         * hold neither are matched on type alone, so any two NOTES rows count as the same item.
         */
        public boolean matchesContent(OrderRow row) {
            if (serviceItem != null ? !serviceItem.equals(row.serviceItem) : row.serviceItem != null) return false;
            if (item != null ? !item.equals(row.item) : row.item != null) return false;
            return type == row.type;
        }

        /**
         * Compares every field without failing on nulls, plus the type; any difference makes
         * DiffUtil rebind the row.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            OrderRow that = (OrderRow) o;

            if (freeDeliveryNotes != null ? !freeDeliveryNotes.equals(that.freeDeliveryNotes) : that.freeDeliveryNotes != null) return false;
            if (serviceItem != null ? !serviceItem.equalsWithAmount(that.serviceItem) : that.serviceItem != null) return false;
            if (item != null ? !item.equalsAllFields(that.item) : that.item != null) return false;
            if (amount != null ? !amount.equals(that.amount) : that.amount != null) return false;
            if (subTotal != null ? !subTotal.equals(that.subTotal) : that.subTotal != null) return false;
            if (serviceFee != null ? !serviceFee.equals(that.serviceFee) : that.serviceFee != null) return false;
            if (surcharge != null ? !surcharge.equals(that.surcharge) : that.surcharge != null) return false;
            if (taxes != null ? !taxes.equals(that.taxes) : that.taxes != null) return false;
            if (discounts != null ? !discounts.equals(that.discounts) : that.discounts != null) return false;
            if (notes != null ? !notes.equals(that.notes) : that.notes != null) return false;
            if (count != null ? !count.equals(that.count) : that.count != null) return false;
            if (pointsSpent != null ? !pointsSpent.equals(that.pointsSpent) : that.pointsSpent != null) return false;
            if (partySize != null ? !partySize.equals(that.partySize) : that.partySize != null) return false;
            if (changeFrom != null ? !changeFrom.equals(that.changeFrom) : that.changeFrom != null) return false;
            if (address != null ? !address.equals(that.address) : that.address != null) return false;
            if (table != null ? !table.equals(that.table) : that.table != null) return false;
            if (orderType != that.orderType) return false;
            if (store != null ? !store.equals(that.store) : that.store != null) return false;
            if (deliveryTime != null ? !deliveryTime.equals(that.deliveryTime) : that.deliveryTime != null) return false;
            if (!Objects.equals(promoCodes, that.promoCodes)) return false;
            if (paymentInstrument != null ? !paymentInstrument.equals(that.paymentInstrument) : that.paymentInstrument != null)
                return false;
            if(!Objects.equals(selectedGiftsCount, that.selectedGiftsCount)) return false;
            if(!Objects.equals(maxGifts, that.maxGifts)) return false;
            if (!Objects.equals(storeRequired, that.storeRequired)) return false;
            if (!Objects.equals(storeChosen, that.storeChosen)) return false;
            if (!Objects.equals(warningMessage, that.warningMessage)) return false;
            if (!Objects.equals(expectedTime, that.expectedTime)) return false;
            if (!Objects.equals(expectedIntervalMinutes, that.expectedIntervalMinutes)) return false;
            if (!Objects.equals(legalAgreement, that.legalAgreement)) return false;

            return type == that.type;
        }

        /**
         * Combines the same fields as equals with multiplier 31, a null field adding 0.
         */
        @Override
        public int hashCode() {
            int result = freeDeliveryNotes != null ? freeDeliveryNotes.hashCode() : 0;
            result = 31 * result + (serviceItem != null ? serviceItem.hashCode() : 0);
            result = 31 * result + (item != null ? item.hashCode() : 0);
            result = 31 * result + (amount != null ? amount.hashCode() : 0);
            result = 31 * result + (subTotal != null ? subTotal.hashCode() : 0);
            result = 31 * result + (serviceFee != null ? serviceFee.hashCode() : 0);
            result = 31 * result + (surcharge != null ? surcharge.hashCode() : 0);
            result = 31 * result + (taxes != null ? taxes.hashCode() : 0);
            result = 31 * result + (discounts != null ? discounts.hashCode() : 0);
            result = 31 * result + (notes != null ? notes.hashCode() : 0);
            result = 31 * result + (count != null ? count.hashCode() : 0);
            result = 31 * result + (pointsSpent != null ? pointsSpent.hashCode() : 0);
            result = 31 * result + (partySize != null ? partySize.hashCode() : 0);
            result = 31 * result + (changeFrom != null ? changeFrom.hashCode() : 0);
            result = 31 * result + (address != null ? address.hashCode() : 0);
            result = 31 * result + (table != null ? table.hashCode() : 0);
            result = 31 * result + (orderType != null ? orderType.hashCode() : 0);
            result = 31 * result + (store != null ? store.hashCode() : 0);
            result = 31 * result + (deliveryTime != null ? deliveryTime.hashCode() : 0);
            result = 31 * result + (promoCodes != null ? promoCodes.hashCode() : 0);
            result = 31 * result + (paymentInstrument != null ? paymentInstrument.hashCode() : 0);
            result = 31 * result + (storeRequired != null ? storeRequired.hashCode() : 0);
            result = 31 * result + (storeChosen != null ? storeChosen.hashCode() : 0);
            result = 31 * result + (selectedGiftsCount != null ? selectedGiftsCount.hashCode() : 0);
            result = 31 * result + (type != null ? type.hashCode() : 0);
            result = 31 * result + (maxGifts != null ? maxGifts.hashCode() : 0);
            result = 31 * result + (warningMessage != null ? warningMessage.hashCode() : 0);
            result = 31 * result + (expectedTime != null ? expectedTime.hashCode() : 0);
            result = 31 * result + (expectedIntervalMinutes != null ? expectedIntervalMinutes.hashCode() : 0);
            result = 31 * result + (legalAgreement != null ? legalAgreement.hashCode() : 0);
            return result;
        }
    }

    /**
     * Base for all row holders; the adapter reference gives access to the presenter, the activity
     * and the current order. bind runs again for every reuse, so any view state a bind leaves
     * untouched keeps the previous row's value.
     */
    abstract static class RowViewHolder extends BaseViewHolder {
        protected final OrderRowAdapter adapter;

        public RowViewHolder(View view, OrderRowAdapter adapter) {
            super(view);
            this.adapter = adapter;
        }

        public abstract void bind(OrderRow row);
    }

    /**
     * Draws an ordered item or a gift line: name with price, optional description or modifier
     * text, note, quantity and total.
     */
    private static class ItemHolder extends RowViewHolder {

        TextView itemName;
        TextView itemDescription;
        TextView note;
        TextView quantity;
        TextView totalPrice;

        ItemHolder(View itemView, OrderRowAdapter adapter) {
            super(itemView, adapter);
        }

        /**
         * Click handler for the description; it animates the maximum line count back to three.
         */
        private void collapse(View view) {
            ViewUtils.animateMaxLines(itemDescription, 3);
        }

        /**
         * Runs after each layout pass and acts only on descriptions longer than three lines. While
         * capped at three it shows a down arrow and sets the click handler that calls collapse;
         * otherwise it shows an up arrow with a translucent tint.
         */
        private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (itemDescription.getLineCount() > 3) {
                if (itemDescription.getMaxLines() == 3) {
                    Drawable drawable = DrawableUtils.getTintedDrawable(R.drawable.ic_arrow_down, R.color.accent);
                    itemDescription.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    itemDescription.setOnClickListener(this::collapse);
                }
                else {
                    Drawable drawable = DrawableUtils.getTintedDrawable(R.drawable.ic_arrow_up, R.color.accent_disabled_translucent);
                    itemDescription.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            }
        }

        @Override
        protected void onInitViews() {
            itemName = (TextView) findView(R.id.itemName);
            itemDescription = (TextView) findView(R.id.item_description);
            note = (TextView) findView(R.id.note);
            quantity = (TextView) findView(R.id.quantity);
            totalPrice = (TextView) findView(R.id.itemTotalPrice);
        }

        @Override
        public void bind(OrderRow orderRow) {
            // The name gets a comma and the price without currency when a price is set, so "Soup"
            // with price 4.5 becomes "Soup, " followed by the formatted 4.5.
            String name = orderRow.item.name;
            if (orderRow.item.price != null) {
                name += ", " + DisplayFormatHelper.formatPriceNoCurrency(orderRow.item.price);
            }

            // When there is no description but there are modifiers, a text built from the modifier
            // lines becomes the description. It is written into the item, so later binds of the
            // same item find it and skip the rebuild.
            if (TextUtils.isEmpty(orderRow.item.description) && (orderRow.item.commonModifiers != null && orderRow.item.commonModifiers.size() > 0 || orderRow.item.relatedModifiers != null && orderRow.item.relatedModifiers.size() > 0)) {
                StringBuilder sb = new StringBuilder();

                String separator = "";
                // Modifier names come from the menu item that MenuModel returns for the current
                // order's store; a null result leaves the names blank.
                MenuItemDto menuItem = MenuModel.getInstance().getMenuItem(adapter.order.store.id, orderRow.item.menuItemId);
                if ((orderRow.item.commonModifiers != null && orderRow.item.commonModifiers.size() > 0)) {
                    for (OrderingModifierRequestDto modifier : orderRow.item.commonModifiers) {
                        sb.append(formatModifier(modifier, menuItem, separator));
                        // Only the first line gets the empty separator; every later line starts
                        // with a newline.
                        separator = "\n";
                    }
                }
                if (orderRow.item.relatedModifiers != null && orderRow.item.relatedModifiers.size() > 0) {
                    for (OrderingModifierRequestDto modifier : orderRow.item.relatedModifiers) {
                        sb.append(formatModifier(modifier, menuItem, separator));
                        separator = "\n";
                    }
                }
                orderRow.item.description = sb.toString();
            }
            itemName.setText(name);
            if (TextUtils.isEmpty(orderRow.item.description)) {
                itemDescription.setVisibility(View.GONE);
            } else {
                // The visible text is a base price line followed by the description.
                String itemDescription = itemView.getContext().getString(R.string.base_price, DisplayFormatHelper.formatPriceNoCurrency(orderRow.item.basePrice)) + "\n" + orderRow.item.description;
                this.itemDescription.setText(itemDescription);
                this.itemDescription.setVisibility(View.VISIBLE);
                // Items with modifiers show the full description; the others are capped at three
                // lines with a down arrow and a layout listener that swaps the arrow once the text
                // is longer.
                if (orderRow.item.getModifiersCount() > 0) {
                    this.itemDescription.setMaxLines(Integer.MAX_VALUE);
                } else {
                    this.itemDescription.setMaxLines(3);
                    Drawable drawable = DrawableUtils.getTintedDrawable(R.drawable.ic_arrow_down, R.color.accent);
                    this.itemDescription.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    this.itemDescription.addOnLayoutChangeListener(this::onLayoutChanged);
                }
            }
            // An empty or null note hides the note view instead of leaving old text from a
            // previous row.
            if (TextUtils.isEmpty(orderRow.item.note)) {
                note.setVisibility(View.GONE);
            } else {
                note.setText(orderRow.item.note);
                note.setVisibility(View.VISIBLE);
            }
            // Quantity goes through the quantity multiplier format, and the total through the
            // price format without currency.
            quantity.setText(DisplayFormatHelper.formatQuantityMultiplier(orderRow.item.quantity));
            totalPrice.setText(DisplayFormatHelper.formatPriceNoCurrency(orderRow.item.totalPrice));
        }
    }

    /**
     * Draws a service item row: display name, and the amount in either totalPrice or zeroPrice
     * depending on delivery zones.
     */
    private static class ServiceItemHolder extends RowViewHolder {

        TextView itemName;
        TextView itemDescription;
        TextView quantity;
        TextView totalPrice;
        TextView zeroPrice;
        TextView note;

        ServiceItemHolder(View itemView, OrderRowAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void onInitViews() {
            itemName = (TextView) findView(R.id.itemName);
            itemDescription = (TextView) findView(R.id.item_description);
            quantity = (TextView) findView(R.id.quantity);
            totalPrice = (TextView) findView(R.id.itemTotalPrice);
            zeroPrice = (TextView) findView(R.id.item_zero_price);
            note = (TextView) findView(R.id.note);
        }

        @Override
        public void bind(OrderRow row) {
            // Description and note are hidden for every service item.
            itemDescription.setVisibility(View.GONE);
            note.setVisibility(View.GONE);
            itemName.setText(row.serviceItem.getDisplayName(adapter.activity));
            // Zero-amount items in stores that have delivery zones go through the zone check; all
            // other items write their amount into totalPrice.
            if(row.store.deliveryZones != null && row.store.deliveryZones.size() > 0 && row.serviceItem.amount.compareTo(BigDecimal.ZERO) == 0) {
                for (int i = 0; i < row.store.deliveryZones.size(); i++) {
                    // The current order's delivery address must have both coordinates; it is
                    // tested against the first polygon of each zone with geodesic edges, and the
                    // first zone that contains it ends the bind.
                    if (adapter.order.deliveryAddress != null && adapter.order.deliveryAddress.latitude != null && adapter.order.deliveryAddress.longitude != null) {
                        if (row.store.deliveryZones.get(i).castedPolygons != null && row.store.deliveryZones.get(i).castedPolygons.size() > 0 && row.store.deliveryZones.get(i).castedPolygons.get(0) != null) {
                            boolean addressBelongsZone = PolyUtil.containsLocation(adapter.order.deliveryAddress.latitude, adapter.order.deliveryAddress.longitude, row.store.deliveryZones.get(i).castedPolygons.get(0), true);
                            if (addressBelongsZone) {
                                // zeroPrice is made visible only for a DELIVERY item in a zone
                                // with a positive delivery price. For example an amount of 0 in a
                                // zone priced 3.00 shows the formatted 0 there; in other cases
                                // only its text is set and its visibility is left as it was.
                                if(row.store.deliveryZones.get(i).deliveryPrice != null &&  row.store.deliveryZones.get(i).deliveryPrice.compareTo(BigDecimal.ZERO) > 0 && row.serviceItem.type == ServiceItemType.DELIVERY) {
                                    zeroPrice.setVisibility(View.VISIBLE);
                                    zeroPrice.setText(DisplayFormatHelper.formatPriceNoCurrency(row.serviceItem.amount));
                                }
                                else
                                    zeroPrice.setText(DisplayFormatHelper.formatPriceNoCurrency(row.serviceItem.amount));
                                return;
                            }
                            else zeroPrice.setText(DisplayFormatHelper.formatPriceNoCurrency(row.serviceItem.amount));
                        }
                    }
                }
            }
            else totalPrice.setText(DisplayFormatHelper.formatPriceNoCurrency(row.serviceItem.amount));
        }
    }

    /**
     * Header above the ordered items, with the item count.
     */
    private static class ItemsHeaderHolder extends RowViewHolder {

        TextView title;

        ItemsHeaderHolder(View itemView, OrderRowAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void onInitViews() {
            title = (TextView) findView(R.id.headerTitle);
        }

        @Override
        public void bind(OrderRow orderRow) {
            // Formatting with Locale.US keeps the count in Western digits in every app language.
            title.setText(String.format(Locale.US, adapter.activity.getString(R.string.items_header), orderRow.count));
        }
    }

    /**
     * Header above the promo and gift lines, with the combined count from buildRows.
     */
    private static class GiftsHeaderHolder extends RowViewHolder {

        TextView title;

        GiftsHeaderHolder(View itemView, OrderRowAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void onInitViews() {
            title = (TextView) findView(R.id.headerTitle);
        }

        @Override
        public void bind(OrderRow orderRow) {
            // Reads the format string from the application context rather than the activity.
            title.setText(String.format(Locale.US, Application.getInstance().getApplicationContext().getString(R.string.gifts_header), orderRow.count));
        }
    }

    /**
     * Header above delivery service items; it has a fixed title and uses no row data.
     */
    private static class ServicesHeaderHolder extends RowViewHolder {

        TextView title;

        ServicesHeaderHolder(View itemView, OrderRowAdapter adapter) {
            super(itemView, adapter);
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
     * Shows the free delivery hint text that buildRows has already formatted.
     */
    private static class FreeDeliveryNotesHolder extends RowViewHolder {

        TextView notesText;

        FreeDeliveryNotesHolder(View itemView, OrderRowAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void onInitViews() {
            notesText = (TextView) findView(R.id.notes_text);
        }

        @Override
        public void bind(OrderRow OrderRow) {
            notesText.setText(OrderRow.freeDeliveryNotes);
        }
    }

    /**
     * Segmented choice between delivery, take-out and dine-in; buttons 1, 2 and 3 stand for those
     * types in that order.
     */
    private static class OrderTypeHolder extends RowViewHolder {

        RadioGroup segmentedControl;
        Button takeOutButton;
        Button deliveryButton;
        Button dineInButton;
        View firstDivider;
        View secondDivider;


        OrderTypeHolder(View itemView, OrderRowAdapter adapter) {
            super(itemView, adapter);
        }

        /**
         * Only forwards the chosen type; the list changes when the presenter supplies a new order.
         */
        private void onTypeSelected(OrderType orderType, View v) {
            adapter.presenter.onOrderTypeChanged(orderType);
        }

        @Override
        protected void onInitViews() {
            deliveryButton = (Button) findView(R.id.segment_button1);
            takeOutButton = (Button) findView(R.id.segment_button2);
            dineInButton = (Button) findView(R.id.segment_button3);
            segmentedControl = (RadioGroup) findView(R.id.segmented_control);
            firstDivider = findView(R.id.divider1);
            secondDivider = findView(R.id.divider2);
        }

        /**
         * Recomputes the possible types from the current order's store. With exactly one it hides
         * the control and stops; otherwise it binds a button for each type and then hides the
         * divider next to the selected one.
         */
        @Override
        public void bind(OrderRow orderRow) {
            List<OrderType> possibleOrderTypes = OrderType.getTypeForChoice(adapter.order.store.serviceTypes);
            if (possibleOrderTypes.size() == 1) {
                segmentedControl.setVisibility(View.GONE);
                return;
            }
            for (OrderType orderType : possibleOrderTypes) {
                if (orderType.id == OrderType.DELIVERY.id) {
                    bindButton(orderRow, orderType, deliveryButton);
                    // When the choices are exactly delivery and dine-in, the first divider is
                    // hidden here and the second in the dine-in branch below, leaving no divider.
                    if (possibleOrderTypes.size() == 2 && possibleOrderTypes.get(1).id == OrderDto.OrderType.DINE_IN.id) {
                        firstDivider.setVisibility(View.GONE);
                    } else {
                        firstDivider.setVisibility(View.VISIBLE);
                    }
                }
                if (orderType.id == OrderType.TAKE_OUT.id) {
                    bindButton(orderRow, orderType, takeOutButton);
                }
                if (orderType.id == OrderType.DINE_IN.id) {
                    bindButton(orderRow, orderType, dineInButton);
                    if(possibleOrderTypes.size() == 2 && possibleOrderTypes.get(0).id == OrderType.DELIVERY.id) {
                        secondDivider.setVisibility(View.GONE);
                    }
                    else
                        secondDivider.setVisibility(View.VISIBLE);
                }
            }
            // The selected type must be non-null. Delivery hides the first divider, dine-in the
            // second, take-out both; for example with all three types and dine-in selected, the
            // first divider stays visible.
            if(orderRow.orderType.id == OrderType.DELIVERY.id)
                firstDivider.setVisibility(View.GONE);
            else if(orderRow.orderType.id == OrderType.DINE_IN.id)
                secondDivider.setVisibility(View.GONE);
            else if(orderRow.orderType.id == OrderType.TAKE_OUT.id){
                firstDivider.setVisibility(View.GONE);
                secondDivider.setVisibility(View.GONE);
            }
        }

        /**
         * This only ever makes a button visible, so a type missing from the choices keeps its
         * button's earlier visibility. The button whose type is the selected one is checked in the
         * radio group.
         */
        private void bindButton(OrderRow orderRow, OrderType orderType, Button button){
            button.setVisibility(View.VISIBLE);
            button.setText(itemView.getResources().getString(orderType.nameRes));
            button.setOnClickListener(v -> onTypeSelected(orderType, v));
            if (orderRow.orderType.id == orderType.id) {
                segmentedControl.check(button.getId());
            }
        }

    }

    /**
     * Order time row: title by order type, chosen time or ASAP, plus an optional busy warning and
     * an expected time slot.
     */
    private static class OrderTimeHolder extends RowViewHolder {

        /**
         * Holds the same adapter as the inherited field.
         */
        private final OrderRowAdapter adapter;

        /**
         * Time of the last accepted click in elapsedRealtime milliseconds; starting at 0 lets the
         * first click through.
         */
        private long lastClickTime = 0L;
        TextView title;
        TextView details;
        TextView busyText;
        TextView expectedTime;
        TextView expectedTimeTitle;
        ImageView editIcon;

        View selectableRow;
        OrderTimeHolder(View itemView, OrderRowAdapter adapter) {
            super(itemView, adapter);
            this.adapter = adapter;
        }

        private void onTimeClicked(View view) {
            // Ignores a click within 2000 ms of the last accepted one, measured on a clock that
            // wall-clock changes don't move. Clicks at 10.0 s, 11.5 s and 12.1 s let the first and
            // third through.
            if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            adapter.presenter.onDeliveryTimeClicked();
        }

        @Override
        protected void onInitViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            selectableRow = findView(R.id.selectableRow);
            busyText = (TextView) findView(R.id.message_busy_text);
            expectedTime = (TextView) findView(R.id.expected_time);
            expectedTimeTitle = (TextView) findView(R.id.expected_time_title);
            editIcon = (ImageView) findView(R.id.ic_edit);
        }

        @Override
        public void bind(OrderRow orderRow) {
            // The edit icon is hidden when the store shows a future menu.
            editIcon.setVisibility(adapter.order.store.showFutureMenu ? View.GONE : View.VISIBLE);
            if (orderRow.orderType != null && orderRow.orderType.equals(OrderType.TAKE_OUT)) {
                title.setText(R.string.takeout_time);
            } else if (orderRow.orderType != null && orderRow.orderType.equals(OrderType.DELIVERY)) {
                title.setText(R.string.delivery_time);
            } else if (orderRow.orderType != null && orderRow.orderType.equals(OrderType.DINE_IN)) {
                title.setText(R.string.reservation_time);
            } else if (orderRow.orderType == null) {
                title.setVisibility(View.GONE);
                editIcon.setVisibility(View.GONE);
                details.setVisibility(View.GONE);
            }
            else {
                title.setText(R.string.orderDetails_title_orderTime);
            }

            // A null delivery time shows the ASAP text.
            if (orderRow.deliveryTime != null) {
                details.setText(DisplayFormatHelper.formatDateTimeShort(orderRow.deliveryTime));
            } else {
                details.setText(R.string.delivery_asap);
            }
            selectableRow.setOnClickListener(this::onTimeClicked);
            // A long toast appears on every bind while AppSettings reports a positive time
            // difference.
            if (AppSettings.getDifferenceTime() > 0) {
                ToastUtils.showLongToast(adapter.activity, ResourceUtils.getString(R.string.wrong_time));
            }

            // Whether the warning and expected time show comes from flags on the adapter's order;
            // only their text comes from the row.
            if (adapter.order.isExpectedWarningActive()) {
                AnimationHelper.fadeInWithAnimation(busyText, null, R.anim.slide_from_top);
                busyText.setText(orderRow.warningMessage);
            } else {
                AnimationHelper.fadeOutWithAnimation(busyText, null, R.anim.slide_to_bottom);
            }

            if(adapter.order.isExpectedTimeActive()){
                AnimationHelper.fadeInWithAnimation(expectedTimeTitle, null, R.anim.slide_from_top);
                AnimationHelper.fadeInWithAnimation(expectedTime, null, R.anim.slide_from_top);
                expectedTimeTitle.setText(R.string.order_label_expecting_time);
                // The time slot text is shown with a UK text locale.
                expectedTime.setTextLocale(Locale.UK);
                expectedTime.setText(DisplayFormatHelper.formatTimeSlot(orderRow.expectedTime, orderRow.expectedIntervalMinutes));
            }
            else {
                AnimationHelper.fadeOutWithAnimation(expectedTimeTitle, null, R.anim.slide_to_bottom);
                AnimationHelper.fadeOutWithAnimation(expectedTime, null, R.anim.slide_to_bottom);
            }
        }
    }

    /**
     * Address row: the delivery address or a placeholder for delivery orders, the store address
     * for other types.
     */
    private static class AddressHolder extends RowViewHolder {

        private final OrderRowAdapter adapter;
        TextView title;
        TextView details;
        View selectableRow;
        private long lastClickTime = 0L;
        AddressHolder(View itemView, OrderRowAdapter adapter) {
            super(itemView, adapter);
            this.adapter = adapter;
        }

        /**
         * Same 2000 ms click debounce as the time row, then the presenter is told.
         */
        private void onAddressClicked(View view) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            adapter.presenter.onAddressClicked();
        }

        @Override
        protected void onInitViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            selectableRow = findView(R.id.selectableRow);
        }

        @Override
        public void bind(OrderRow orderRow) {
            title.setText(R.string.address_title);
            // For delivery, a null address shows the placeholder and a set one its formatted
            // profile address; other types always show the store's address line.
            if (orderRow.address == null) {
                if (orderRow.orderType == OrderDto.OrderType.DELIVERY) {
                    details.setText(R.string.deliver_address_placeholder);
                } else {
                    details.setText(DisplayFormatHelper.formatAddressLine(orderRow.store.address));
                }
            } else {
                if (orderRow.orderType == OrderDto.OrderType.DELIVERY) {
                    details.setText(DisplayFormatHelper.formatProfileAddress(orderRow.address));
                } else {
                    details.setText(DisplayFormatHelper.formatAddressLine(orderRow.store.address));
                }
            }
            // The order type must be non-null. Only delivery rows are clickable, and other types
            // get the listener cleared so a reused view loses the old one.
            if (orderRow.orderType.equals(OrderType.DELIVERY)) {
                selectableRow.setOnClickListener(this::onAddressClicked);
            } else {
                selectableRow.setOnClickListener(null);
            }
        }
    }

    /**
     * Gifts row showing how many gifts are chosen out of the allowed maximum.
     */
    private static class OrderGiftsHolder extends RowViewHolder {

        private final OrderRowAdapter adapter;
        View selectableRow;
        TextView title;
        TextView details;

        OrderGiftsHolder(View view, OrderRowAdapter adapter) {
            super(view, adapter);
            this.adapter = adapter;

        }
        /**
         * A click forwards to presenter.onResume, without debounce.
         */
        private void onGiftsClicked(View view) {
            adapter.presenter.onResume();
        }
        @Override
        protected void onInitViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            selectableRow = findView(R.id.selectableRow);
        }

        @Override
        public void bind(OrderRow orderRow) {
            title.setText(R.string.orderDetails_title_gifts);

            // A null selected count shows as 0; one selected out of a maximum of 3 fills the hint
            // with 1 and 3.
            int selectedGiftsCount = orderRow.selectedGiftsCount == null ? 0 : orderRow.selectedGiftsCount;
            // A null maximum shows the no-gifts text and leaves the row without a click handler.
            if (orderRow.maxGifts == null) {
                details.setText(R.string.orderDetails_title_noGifts);
                selectableRow.setOnClickListener(null);
            }
            else {
                details.setText(Application.getInstance().getResources()
                        .getString(R.string.orderDetails_hint_selectedGifts, selectedGiftsCount, orderRow.maxGifts));
                selectableRow.setOnClickListener(this::onGiftsClicked);
            }
        }
    }


    /**
     * Store row: either a prompt to pick a store or the chosen store's name and address, clickable
     * as a whole.
     */
    private static class StoreHolder extends RowViewHolder {
        private final OrderRowAdapter adapter;
        TextView title;
        TextView details;
        TextView logoPlaceholder;
        private long lastClickTime = 0L;

        StoreHolder(View itemView, OrderRowAdapter adapter) {
            super(itemView, adapter);
            this.adapter = adapter;
        }

        /**
         * Same 2000 ms debounce as the other rows; it passes the store's id and name to the
         * presenter.
         */
        private void onStoreClicked(StoreFullDto store, View view) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            adapter.presenter.onStoreSelectionClicked(store.id, store.name);
        }

        @Override
        protected void onInitViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            logoPlaceholder = (TextView) findView(R.id.order_storeLogoPlaceholder);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(OrderRow OrderRow) {
            StoreFullDto store = OrderRow.store;
            // storeRequired is unboxed and must be non-null; a null storeChosen counts as not
            // chosen. When a store is required but not chosen, title and details both show select
            // prompts.
            boolean chooseRestaurant = OrderRow.storeRequired && (OrderRow.storeChosen == null || !OrderRow.storeChosen);
            if (chooseRestaurant) {
                title.setText(R.string.select_store);
            }
             else if (TermsTextHelper.isLegacyMode()) {
                title.setText(store.name + " " + store.getDisplayId());
            }
             else title.setText(store.name);
            String detailText;
            if (chooseRestaurant) {
                detailText = adapter.activity.getString(R.string.no_place_placeholder);
            } else {
                // A store without an address gets a placeholder; an empty detail text hides the
                // details view.
                detailText = store.address != null ? DisplayFormatHelper.formatAddressLine(store.address) : adapter.activity.getString(R.string.store_address_placeholder);
            }
            details.setText(detailText);
            details.setVisibility(TextUtils.isEmpty(detailText) ? View.GONE : View.VISIBLE);
            // The whole row is clickable, and the lambda keeps the store from this bind.
            itemView.setOnClickListener(view -> onStoreClicked(store, view));
        }
    }

    /**
     * Third-party points row with fixed title and hint texts; a click forwards to the presenter
     * without debounce.
     */
    private static class ThirdPartyPointsHolder extends RowViewHolder {

        TextView title;
        TextView details;
        View selectableRow;
        private final OrderRowAdapter adapter;

        ThirdPartyPointsHolder(View itemView, OrderRowAdapter adapter) {
            super(itemView, adapter);
            this.adapter = adapter;
        }

        private void onThirdPartyPointsClicked(View view) {
            adapter.presenter.onThirdPartyPointsClicked();
        }

        @Override
        protected void onInitViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            selectableRow = findView(R.id.selectableRow);
        }

        @Override
        public void bind(OrderRow orderRow) {
            title.setText(R.string.thirdPartyPoints_title);
            details.setText(R.string.orderDetails_hint_enterLoyaltyCard);
            selectableRow.setOnClickListener(this::onThirdPartyPointsClicked);
        }
    }

    /**
     * Table row showing the table's display name or a prompt to choose one; a click goes to the
     * presenter without debounce.
     */
    private static class TableHolder extends RowViewHolder {

        private final OrderRowAdapter adapter;
        TextView title;
        TextView details;

        View selectableRow;

        TableHolder(View itemView, OrderRowAdapter adapter) {
            super(itemView, adapter);
            this.adapter = adapter;
        }

        private void onTableClicked(View view) {
            adapter.presenter.onTableClicked();
        }

        @Override
        protected void onInitViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            selectableRow = findView(R.id.selectableRow);
        }

        @Override
        public void bind(OrderRow OrderRow) {
            title.setText(R.string.table);
            if (OrderRow.table != null) {
                details.setText(OrderRow.table.getDisplayName(adapter.activity));
            } else {
                details.setText(R.string.choose_table);
            }
            selectableRow.setOnClickListener(this::onTableClicked);
        }
    }

    /**
     * Cash change amount input: it shows the store-formatted applied amount when idle and plain
     * digits while editing.
     */
    private static class ChangeFromHolder extends RowViewHolder {

        TextView title;
        TextInputEditText input;
        TextView helperText;
        Button applyButton;
        TextInputLayout inputLayout;

        ChangeFromHolder(View itemView, OrderRowAdapter adapter) {
            super(itemView, adapter);
        }

        /**
         * The end icon shown while editing sets the text to "0".
         */
        private void resetToZero(View view) {
            input.setText("0");
        }

        /**
         * On focus gain the presenter gets false for progress and visibility, the apply button
         * fades in (in RTL a second animation from the left follows), and the end icon becomes the
         * reset cross. The stored amount is shown without trailing zeros in plain form, so 150.00
         * becomes "150" and 100 shows as "100" rather than "1E+2". On focus loss the flags are
         * restored and the stored amount is shown again, so edits not yet applied are lost.
         */
        private void onFocusChanged(OrderRow OrderRow, View view, boolean focused) {
            if (focused) {
                adapter.presenter.onProgressChanged(false);
                adapter.presenter.onVisibilityChanged(false);
                AnimationHelper.fadeInWithAnimation(applyButton, null, R.anim.slide_from_right);
                if (ResourceUtils.isRtl(adapter.activity)) {
                    AnimationHelper.fadeInWithAnimation(applyButton, null, R.anim.slide_from_left);
                }
                inputLayout.setEndIconVisible(true);
                inputLayout.setEndIconDrawable(R.drawable.ic_cross);
                inputLayout.setEndIconOnClickListener(this::resetToZero);
                if (OrderRow.changeFrom == null) {
                    input.setText("");
                } else {
                    input.setText(OrderRow.changeFrom.stripTrailingZeros().toPlainString());
                }
            } else {
                adapter.presenter.onProgressChanged(true);
                adapter.presenter.onVisibilityChanged(true);
                AnimationHelper.fadeOutWithAnimation(applyButton, null, R.anim.slide_to_right);
                if (ResourceUtils.isRtl(adapter.activity)) {
                    AnimationHelper.fadeOutWithAnimation(applyButton, null, R.anim.slide_to_left);
                }
                showAmount(OrderRow.changeFrom == null ? BigDecimal.ZERO : OrderRow.changeFrom,OrderRow);
            }
        }

        private void applyChangeFrom(OrderRow orderRow, View v) {
            // Every non-digit is removed, so "1,200" becomes "1200"; decimal separators go too, so
            // "12.50" becomes "1250".
            String s = input.getText() != null ? input.getText().toString().replaceAll("(\\D)", "") : "";
            BigDecimal changeFrom = null;
            if (!TextUtils.isEmpty(s)) {
                changeFrom = new BigDecimal(s);
                // Both sides are compared after intValue drops their fractions, so a subtotal of
                // 25.99 accepts 25. A null subtotal rejects any non-empty input, and a rejection
                // returns before the presenter call with the focus unchanged.
                if(orderRow.subTotal == null || (changeFrom.intValue() < orderRow.subTotal.intValue())){
                    ToastUtils.showLongToast(itemView.getContext(), R.string.it_should_be_equal_or_greater_than_order_amount);
                    return;
                }
            }
            // Empty input sends null to presenter.onTipChanged and is then shown as zero.
            adapter.presenter.onTipChanged(changeFrom);
            showAmount(changeFrom,orderRow);

            ResourceUtils.hideKeyboard(adapter.activity);
            input.clearFocus();
            adapter.presenter.onProgressChanged(true);
            adapter.presenter.onVisibilityChanged(true);
        }

        /**
         * Null and zero are treated alike: text cleared, hint shown, end icon hidden and focus
         * cleared. Any other amount gets the applied icon and the store-formatted value.
         */
        private void showAmount(BigDecimal changeFrom, OrderRow orderRow){
            if(changeFrom == null) {
                changeFrom = new BigDecimal(0);
            }
            if(changeFrom.compareTo(BigDecimal.ZERO) == 0){
                inputLayout.setEndIconOnClickListener(null);
                inputLayout.setEndIconDrawable(R.drawable.ic_cross);
                inputLayout.setEndIconVisible(false);
                input.setText("");
                input.setHint(itemView.getContext().getString(R.string.enter_change_from_hint));
                input.clearFocus();
            }
            else {
                inputLayout.setEndIconDrawable(R.drawable.ic_applied);
                inputLayout.setEndIconVisible(true);
                input.setText(DisplayFormatHelper.formatPriceForStore(changeFrom, orderRow.store));
            }
        }

        @Override
        protected void onInitViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            input = (TextInputEditText) findView(R.id.details);
            helperText = (TextView) findView(R.id.helper_text);
            applyButton = (Button) findView(R.id.apply_button);
            inputLayout = (TextInputLayout) findView(R.id.text_input_layout);
        }

        @Override
        public void bind(OrderRow OrderRow) {
            title.setText(R.string.change_from);
            applyButton.setVisibility(View.GONE);
            inputLayout.setEndIconVisible(false);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The text set here is overwritten by showAmount two lines below, which clears it for
            // null or zero and shows the hint instead.
            input.setText(OrderRow.changeFrom != null ? DisplayFormatHelper.formatPriceForStore(OrderRow.changeFrom, OrderRow.store) : itemView.getContext().getString(R.string.enter_change_from_hint));
            helperText.setVisibility(View.GONE);
            input.setHint(itemView.getContext().getString(R.string.enter_change_from_hint));
            showAmount(OrderRow.changeFrom == null ? BigDecimal.ZERO : OrderRow.changeFrom,OrderRow);
            // The lambdas keep this bind's row, so focus and apply use its change amount and
            // subtotal.
            input.setOnFocusChangeListener((View view, boolean focused) -> onFocusChanged(OrderRow, view, focused));
            applyButton.setOnClickListener(v -> applyChangeFrom(OrderRow, v));
        }
    }

    /**
     * Payment row showing the chosen instrument's name or a hint.
     */
    private static class PaymentTypeHolder extends RowViewHolder {

        private final OrderRowAdapter adapter;
        TextView title;
        TextView details;
        private long lastClickTime = 0L;
        View selectableRow;
        PaymentTypeHolder(View itemView, OrderRowAdapter adapter) {
            super(itemView, adapter);
            this.adapter = adapter;
        }

        /**
         * Debounced like the other rows; a click forwards to presenter.onCancelClicked.
         */
        private void onPaymentClicked(View view) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            adapter.presenter.onCancelClicked();
        }
        @Override
        protected void onInitViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            selectableRow = findView(R.id.selectableRow);
        }

        @Override
        public void bind(OrderRow orderRow) {
            PaymentInstrument paymentType = orderRow.paymentInstrument;
            title.setText(R.string.payment_type);
            // The hint stays unless the instrument gives a non-empty display name.
            details.setText(R.string.payment_type_hint);
            if (paymentType != null) {
                String paymentTypeText = paymentType.getDisplayName(itemView.getContext());
                if (!TextUtils.isEmpty(paymentTypeText)) {
                    details.setText(paymentTypeText);
                    // In RTL the payment name is laid out left-to-right and aligned left.
                    if (ResourceUtils.isRtl(adapter.activity)) {
                        details.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        details.setGravity(Gravity.LEFT);
                        details.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
                    }
                    details.setVisibility(View.VISIBLE);
                }
            }
            selectableRow.setOnClickListener(this::onPaymentClicked);
        }
    }

    /**
     * Service fee and surcharge, each shown as zero when null, formatted with the store's price
     * format.
     */
    private static class ServiceChargesHolder extends RowViewHolder {

        TextView serviceFee;
        TextView surcharge;

        ServiceChargesHolder(View itemView, OrderRowAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void onInitViews() {
            serviceFee = (TextView) findView(R.id.serviceFee);
            surcharge = (TextView) findView(R.id.surcharge);
        }

        @Override
        public void bind(OrderRow OrderRow) {
            serviceFee.setText(DisplayFormatHelper.formatPriceForStore(OrderRow.serviceFee == null ? BigDecimal.ZERO : OrderRow.serviceFee, OrderRow.store));
            surcharge.setText(DisplayFormatHelper.formatPriceForStore(OrderRow.surcharge == null ? BigDecimal.ZERO : OrderRow.surcharge, OrderRow.store));
        }
    }

    /**
     * Notes input that grows from one line up to seven while editing and is sent to the presenter
     * on apply.
     */
    private static class NotesHolder extends RowViewHolder {

        /**
         * Fixed characters-per-line estimate for sizing the input; the real text width plays no
         * part.
         */
        private static final int CHARS_PER_LINE = 33;

        private final OrderRowAdapter adapter;
        TextView title;
        TextView helperText;
        TextInputEditText input;
        View selectableRow;
        Button applyButton;
        TextInputLayout inputLayout;

        NotesHolder(View itemView, OrderRowAdapter adapter) {
            super(itemView, adapter);
            this.adapter = adapter;
        }

        /**
         * Length divided by 33, plus one, capped at seven: 0 gives 1, 33 gives 2, 70 gives 3, and
         * 300 gives 10, capped to 7.
         */
        private int linesFor(int length) {
            int lines = length / CHARS_PER_LINE + 1;
            if (lines > 7) {
                lines = 7;
            }
            return lines;
        }

        private void clearInput(View view) {
            input.setText("");
        }

        @Override
        protected void onInitViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            input = (TextInputEditText) findView(R.id.details);
            helperText = (TextView) findView(R.id.helper_text);
            selectableRow = findView(R.id.selectableRow);
            applyButton = (Button) findView(R.id.apply_button);
            inputLayout = (TextInputLayout) findView(R.id.text_input_layout);
        }

        /**
         * On focus gain the presenter gets false, lines are sized from the current text (empty
         * text counts as length 1, so one line), the apply button fades in and the clear icon
         * shows. On focus loss the flags are restored, the row's saved notes are put back so edits
         * not yet applied are dropped, and the input returns to one line.
         */
        private void onFocusChanged(OrderRow OrderRow, View view, boolean focused) {
            if (focused) {
                adapter.presenter.onProgressChanged(false);
                adapter.presenter.onVisibilityChanged(false);
                int lines = linesFor(CodecUtils.isNullOrEmpty(input.getText()) ? 1 : input.getText().length());
                applyLineCount(lines);
                AnimationHelper.fadeInWithAnimation(applyButton, null, R.anim.slide_from_right);
                if (ResourceUtils.isRtl(adapter.activity)) {
                    AnimationHelper.fadeInWithAnimation(applyButton, null, R.anim.slide_from_left);
                }
                inputLayout.setEndIconVisible(true);
            } else {
                adapter.presenter.onProgressChanged(true);
                adapter.presenter.onVisibilityChanged(true);
                AnimationHelper.fadeOutWithAnimation(applyButton, null, R.anim.slide_to_right);
                if (ResourceUtils.isRtl(adapter.activity)) {
                    AnimationHelper.fadeInWithAnimation(applyButton, null, R.anim.slide_to_left);
                }
                inputLayout.setEndIconVisible(false);
                input.setText(OrderRow.notes);
                applyLineCount(1);
            }
        }

        /**
         * More than one line gives wrap-content height with text at top-start; one line gives a
         * fixed 40 dp height, centred vertically.
         */
        private void applyLineCount(int lines) {
            input.setLines(lines);
            LinearLayout.LayoutParams params;
            if (lines > 1) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                input.setGravity(Gravity.TOP | Gravity.START);
            } else {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(40));
                input.setGravity(Gravity.CENTER_VERTICAL);
            }
            inputLayout.setLayoutParams(params);
        }

        /**
         * A null text is sent as an empty string with null as the second argument; then the
         * keyboard is hidden, focus cleared and presenter flags restored.
         */
        private void onApply(View v) {
            String notes = input.getText() == null ? "" : input.getText().toString();
            adapter.presenter.onNotesEditionDone(notes, null);
            input.setText(notes);
            ResourceUtils.hideKeyboard(adapter.activity);
            input.clearFocus();
            adapter.presenter.onProgressChanged(true);
            adapter.presenter.onVisibilityChanged(true);
        }

        @Override
        public void bind(OrderRow OrderRow) {
            applyButton.setVisibility(View.GONE);
            inputLayout.setEndIconVisible(false);
            helperText.setVisibility(View.GONE);
            input.setHint(R.string.notes_hint);
            title.setText(R.string.notes);
            inputLayout.setEndIconOnClickListener(this::clearInput);
            // Null or empty notes both leave the input blank so the hint shows.
            if (OrderRow.notes == null || TextUtils.isEmpty(OrderRow.notes)) {
                input.setText("");
            } else input.setText(OrderRow.notes);
            input.setOnFocusChangeListener((View v, boolean focused) -> onFocusChanged(OrderRow, v, focused));
            // Both callbacks run for each edit, and afterTextChanged runs last, so its line count
            // wins. At exactly 33 characters onTextChanged sets one line, then afterTextChanged's
            // linesFor(33) sets two.
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    int lines = linesFor(CodecUtils.isNullOrEmpty(input.getText()) ? 1 : input.getText().length());
                    applyLineCount(lines);
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > CHARS_PER_LINE) {
                        int lines = linesFor(s.length());
                        applyLineCount(lines);
                    } else {
                        applyLineCount(1);
                    }
                }
            });
            applyButton.setOnClickListener(this::onApply);
        }

    }

    /**
     * Points input; as a PaymentCallback it lets the presenter drive the spinner through
     * showLoading and hideLoading while an apply request runs.
     */
    private static class PointsHolder extends RowViewHolder implements PaymentCallback {
        TextView title;
        TextView helperText;
        TextInputEditText input;
        TextInputLayout inputLayout;
        Button applyButton;
        /**
         * Watcher currently attached to the input; setPointsText detaches it while writing text.
         */
        private LimitTextWatcher pointsWatcher;
        /**
         * Points last sent to the presenter; hideLoading shows them again.
         */
        private int appliedPoints;
        /**
         * Cap used by onApply until a balance arrives; showAvailable replaces it with the usable
         * amount.
         */
        int maxPoints = 1000000000;
        ProgressBar loadingBar;
        View spacer;
        /**
         * Kept across binds so a rebind during a request keeps showing the spinner.
         */
        private boolean loading = false;

        private final OrderRowAdapter adapter;
        PointsHolder(View view, OrderRowAdapter adapter) {
            super(view, adapter);
            this.adapter = adapter;
        }
        private void clearFromHint(View view) {
            input.setText("");
        }

        /**
         * Called when a request ends: the apply button fades out and the applied points are shown.
         */
        private void resetApplyButton() {
            AnimationHelper.fadeOutWithAnimation(applyButton, null, R.anim.slide_to_right);
            showAppliedPoints(appliedPoints);
        }

        /**
         * Above 0: applied icon, formatted points text and no icon click. Exactly 0: cleared text,
         * hint and an end icon that clears. Negative values change nothing.
         */
        private void showAppliedPoints(int points) {
            if (points > 0) {
                inputLayout.setEndIconDrawable(R.drawable.ic_applied);
                inputLayout.setEndIconVisible(true);
                input.setText(ResourceUtils.getFormattedString(R.string.choose_points_amount, points));
                inputLayout.setEndIconOnClickListener(null);
            } else if (points == 0) {
                inputLayout.setEndIconOnClickListener(this::clearFromHint);
                input.setText("");
                input.setHint(ResourceUtils.getFormattedString(R.string.choose_points_amount, points));
                input.clearFocus();
            }
        }

        /**
         * The watcher is taken off before setText so writing the text does not trigger it again,
         * then put back.
         */
        private void setPointsText(Integer integer) {
            if (pointsWatcher != null) {
                input.removeTextChangedListener(pointsWatcher);
            }
            input.setText(String.valueOf(integer));
            input.addTextChangedListener(pointsWatcher);
        }

        /**
         * Stores the usable maximum as the cap and shows what remains; 500 usable with 200 spent
         * shows 300. The spacer is hidden once the figure is known.
         */
        private void showAvailable(int maxPointsUsableForOrder, final int pointsSpent) {
            maxPoints = maxPointsUsableForOrder;
            spacer.setVisibility(View.GONE);
            helperText.setText(ResourceUtils.getFormattedString(R.string.points_quantity_available, maxPointsUsableForOrder - pointsSpent));
        }

        /**
         * An empty tenant id sends no request and leaves the helper text alone. The balance passes
         * through extractPoints, is clamped to the order's limit and goes to showAvailable, and
         * errors are only logged. A balance of 800 with an order limit of 500 gives 500 usable.
         */
        private void fetchAvailablePoints(int pointsSpent) {
            if (CodecUtils.isNullOrEmpty(adapter.order.store.tenant.tenantId)) return;
            Application.getComponent().getLoyaltyService()
                    .getPointsBalance(adapter.order.store.tenant.tenantId)
                    .map((v) -> extractPoints((ValueWrapperResponse) v))
                    .map((integer) -> clampToUsable((Integer) integer))
                    .subscribe((integer) -> applyFetchedPoints(pointsSpent, (Integer) integer), (t) -> {
                        Logger.logException((Throwable) t);
                    });
        }

        private void clearFromEndIcon(View view) {
            input.setText("");
        }

        /**
         * On focus gain the presenter gets false, the apply button fades in, and the cross icon
         * clears the input; a non-zero spent amount is shown through current_points_input. On
         * focus loss only the presenter flags are restored, plus a slide-to-left animation in RTL.
         */
        private void onFocusChanged(int pointsSpent, View view, boolean focused) {
            if (focused) {
                adapter.presenter.onProgressChanged(false);
                adapter.presenter.onVisibilityChanged(false);
                AnimationHelper.fadeInWithAnimation(applyButton, null, R.anim.slide_from_right);
                if (ResourceUtils.isRtl(adapter.activity)) {
                    AnimationHelper.fadeInWithAnimation(applyButton, null, R.anim.slide_from_left);
                }
                inputLayout.setEndIconVisible(true);
                inputLayout.setEndIconDrawable(R.drawable.ic_cross);
                this.inputLayout.setEndIconOnClickListener(this::clearFromEndIcon);
                if (pointsSpent == 0) {
                    input.setText("");
                } else {
                    input.setText(ResourceUtils.getFormattedString(R.string.current_points_input, pointsSpent));
                }
            } else {
                adapter.presenter.onProgressChanged(true);
                adapter.presenter.onVisibilityChanged(true);
                if (ResourceUtils.isRtl(adapter.activity)) {
                    AnimationHelper.fadeInWithAnimation(applyButton, null, R.anim.slide_to_left);
                }
            }
        }
        /**
         * Keeps digits only, takes empty as 0 and caps at maxPoints, so "1,500" with a cap of 500
         * sends 500. Text beyond int range makes parseInt throw. The holder itself is passed as
         * the callback for loading state.
         */
        private void onApply(View v) {
            String s = input.getText() != null ? input.getText().toString().replaceAll("(\\D)", "") : "";
            appliedPoints = TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s);
            appliedPoints = Math.min(appliedPoints, maxPoints);
            showLoading();
            adapter.presenter.onPaymentRequested(appliedPoints, this);
            ResourceUtils.hideKeyboard(adapter.activity);
            input.clearFocus();
            adapter.presenter.onProgressChanged(true);
            adapter.presenter.onVisibilityChanged(true);
        }

        /**
         * The response result must be a ValueWrapperDto whose value is an Integer; a null value
         * gives 0.
         */
        private static Integer extractPoints(ValueWrapperResponse v) {
            Object result = v.result;
            return ((ValueWrapperDto) result).value != null ? ((Integer) ((ValueWrapperDto) result).value).intValue() : 0;
        }

        /**
         * Takes the smaller of the fetched balance and the order's usable limit.
         */
        private Integer clampToUsable(Integer maxPointsUsableForOrder) {
            return Math.min(maxPointsUsableForOrder, adapter.order.maxPointsUsableForOrder);
        }

        private void applyFetchedPoints(int pointsSpent, Integer maxPointsUsableForOrder) {
            showAvailable(maxPointsUsableForOrder, pointsSpent);
        }

        @Override
        public void showLoading() {
            loading = true;
            loadingBar.setVisibility(View.VISIBLE);
            inputLayout.setEndIconVisible(false);
        }

        @Override
        public void hideLoading() {
            loading = false;
            loadingBar.setVisibility(View.GONE);
            resetApplyButton();
        }

        @Override
        protected void onInitViews() {
            loadingBar = (ProgressBar) findView(R.id.loading_ui);
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            input = (TextInputEditText) findView(R.id.details);
            helperText = (TextView) findView(R.id.helper_text);
            applyButton = (Button) findView(R.id.apply_button);
            inputLayout = (TextInputLayout) findView(R.id.text_input_layout);
            spacer = findView(R.id.spacer_view);
        }

        @Override
        public void bind(OrderRow orderRow) {
            // A missing progress bar means the lookup found none in this layout, and bind then
            // leaves the row untouched.
            if (loadingBar == null) {
                return;
            }
            // A null spent amount is treated as 0 throughout the bind.
            int pointsSpent = orderRow.pointsSpent == null ? 0 : orderRow.pointsSpent;
            fetchAvailablePoints(pointsSpent);
            applyButton.setVisibility(View.GONE);
            title.setText(R.string.use_points);
            inputLayout.setEndIconVisible(false);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            spacer.setVisibility(View.VISIBLE);
            // The hint is set first, then showAppliedPoints decides text and end icon from the
            // spent amount.
            input.setHint(ResourceUtils.getFormattedString(R.string.choose_points_amount, pointsSpent));
            showAppliedPoints(pointsSpent);
            // Each bind makes a new watcher from the order's usable limit, whose callback rewrites
            // the text through setPointsText.
            pointsWatcher = new LimitTextWatcher(adapter.order.maxPointsUsableForOrder, (value) -> setPointsText((Integer) value));
            input.addTextChangedListener(pointsWatcher);
            input.setOnFocusChangeListener((view, focused) -> onFocusChanged(pointsSpent, view, focused));
            applyButton.setOnClickListener(this::onApply);
            // Restores the spinner if a request is still running when the row is rebound.
            loadingBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Party size row: a people counter for dine-in, and a cutlery switch with an optional counter
     * for other types.
     */
    private static class PartySizeHolder extends RowViewHolder {
        TextView title;
        TextView peopleCount;
        Button increment;
        Button decrement;
        ImageView cutleryIcon;
        SwitchCompat partySwitch;
        LinearLayout quantityBlock;
        View spacer;
        private final OrderRowAdapter adapter;
        PartySizeHolder(View view, OrderRowAdapter adapter) {
            super(view, adapter);
            this.adapter = adapter;
        }
        /**
         * Reads the shown count and adds one; 1000 plus one is refused, so the upper bound is
         * 1000. Non-numeric text is logged and ignored.
         */
        private void increment(View view) {
            try {
                int size = Integer.parseInt(peopleCount.getText().toString()) + 1;
                if (size > 1000) {
                    return;
                }
                adapter.presenter.onQuantityChanged(size);
                peopleCount.setText(Integer.toString(size));
            } catch (NumberFormatException e) {
                Logger.error(e.toString());
            }
        }
        /**
         * Never goes below 1; from 1 a click does nothing.
         */
        private void decrement(View view) {
            try {
                int size = Integer.parseInt(peopleCount.getText().toString()) - 1;
                if (size >= 1) {
                    adapter.presenter.onQuantityChanged(size);
                    peopleCount.setText(Integer.toString(size));
                }
            } catch (NumberFormatException e) {
                Logger.error(e.toString());
            }
        }

        /**
         * Switching on sets the count to 1; switching off shows the cutlery title and sends 0.
         */
        private void onCutleryToggled(CompoundButton compoundButton, boolean b) {
            if (b) {
                peopleCount.setText("1");
                adapter.presenter.onQuantityChanged(1);
            }
            else {
                title.setText(R.string.checkout_cutlery);
                peopleCount.setText("0");
                adapter.presenter.onQuantityChanged(0);
            }
        }

        private void setupQuantityButtons() {
            quantityBlock.setGravity(Gravity.NO_GRAVITY);
            increment.setOnClickListener(this::increment);
            decrement.setOnClickListener(this::decrement);
        }

        private void setupCutlery() {
            partySwitch.setVisibility(View.VISIBLE);
            partySwitch.setOnCheckedChangeListener(this::onCutleryToggled);
        }

        @Override
        protected void onInitViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            peopleCount = (TextView) findView(R.id.people_count);
            increment = (Button) findView(R.id.quantity_increment);
            decrement = (Button) findView(R.id.quantity_decrement);
            partySwitch = (SwitchCompat) findView(R.id.switch_party_size);
            quantityBlock = (LinearLayout) findView(R.id.quantity_block);
            cutleryIcon = (ImageView) findView(R.id.cutlery_icon);
            spacer = findView(R.id.spacer_view);
        }

        @Override
        public void bind(OrderRow orderRow) {
            OrderDto.OrderType orderType = orderRow.orderType;
           // Dine-in shows the people title and counter, with 1 displayed when the size is missing
           // or zero (the presenter is not told), and no switch. Other types show the cutlery
           // switch, checked with the counter when the size is above zero and unchecked with the
           // counter hidden otherwise.
           if (orderType == OrderDto.OrderType.DINE_IN){
               title.setText(R.string.number_of_people);
               title.setVisibility(View.VISIBLE);
               cutleryIcon.setVisibility(View.GONE);
               if(orderRow.partySize != null && orderRow.partySize > 0) {
                   peopleCount.setText(Integer.toString(orderRow.partySize));
               }
               else
                   peopleCount.setText("1");
                quantityBlock.setVisibility(View.VISIBLE);
                setupQuantityButtons();
               partySwitch.setVisibility(View.GONE);
               spacer.setVisibility(View.VISIBLE);
           }
           else {
               cutleryIcon.setVisibility(View.VISIBLE);
               if (orderRow.partySize != null && orderRow.partySize > 0) {
                   peopleCount.setText(Integer.toString(orderRow.partySize));
                   title.setVisibility(View.GONE);
                   // setChecked runs before setupCutlery attaches the listener in this bind; a
                   // holder reused from an earlier bind still has that earlier listener attached.
                   partySwitch.setChecked(true);
                   quantityBlock.setVisibility(View.VISIBLE);
                   setupQuantityButtons();
                   spacer.setVisibility(View.GONE);
               } else {
                   spacer.setVisibility(View.GONE);
                   partySwitch.setChecked(false);
                   quantityBlock.setVisibility(View.GONE);
                   title.setVisibility(View.VISIBLE);
                   title.setText(R.string.checkout_cutlery);
               }
               setupCutlery();
           }
        }
    }

    /**
     * Totals block: subtotal, taxes only when non-zero, and discounts defaulting to zero.
     */
    private static class TotalHolder extends RowViewHolder {

        TextView subtotal;
        TextView taxesAmount;
        View taxesLayout;
        TextView discountAmount;

        TotalHolder(View itemView, OrderRowAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void onInitViews() {
            subtotal = (TextView) findView(R.id.subtotal);
            taxesAmount = (TextView) findView(R.id.taxesAmount);
            taxesLayout = findView(R.id.taxesLayout);
            discountAmount = (TextView) findView(R.id.discountAmount);
        }

        @Override
        public void bind(OrderRow OrderRow) {
            BigDecimal subTotal = OrderRow.subTotal == null ? BigDecimal.ZERO : OrderRow.subTotal;
            // When prices exclude tax the shown subtotal drops the taxes, for example 110.00 with
            // 10.00 tax shows 100.00; a null tax leaves the subtotal as it is.
            if(!adapter.order.store.isPriceIncludesTax() && subTotal.compareTo(BigDecimal.ZERO) != 0 && OrderRow.taxes != null){
                subTotal = OrderRow.subTotal.subtract(OrderRow.taxes);
            }
            subtotal.setText(DisplayFormatHelper.formatPriceForStore(subTotal, OrderRow.store));
            // The taxes line is hidden when taxes are null or zero.
            if ((OrderRow.taxes == null) || (OrderRow.taxes.compareTo(BigDecimal.ZERO) == 0)) {
                taxesLayout.setVisibility(View.GONE);
            } else {
                taxesLayout.setVisibility(View.VISIBLE);
                taxesAmount.setText(DisplayFormatHelper.formatPriceForStore(OrderRow.taxes, OrderRow.store));
            }
            // A null discount is shown as zero in the store's price format.
            discountAmount.setText(DisplayFormatHelper.formatPriceForStore(OrderRow.discounts == null ? BigDecimal.ZERO : OrderRow.discounts, OrderRow.store));
        }
    }

    /**
     * Legal agreement row: a checkbox with terms text, or the terms text alone.
     */
    private static class LegalAgreementHolder extends RowViewHolder {

        private final OrderRowAdapter adapter;
        TextView text;
        CheckBox checkBox;

        LegalAgreementHolder(View itemView, OrderRowAdapter adapter) {
            super(itemView, adapter);
            this.adapter = adapter;
        }

        private void onAgreementChecked(CompoundButton b, boolean v) {
            adapter.presenter.onLegalAgreementChecked(v);
        }

        private void openPolicy(View v) {
            adapter.presenter.onEventReceived(
                    new UrlEvent(
                            ResourceUtils.getString(R.string.legal_privacy_policy_title),
                            Application.getComponent().getLegalConfig().getPrivacyPolicyUrl()
                    )
            );
        }

        @Override
        protected void onInitViews() {
            text = (TextView) findView(R.id.legal_agreement_text);
            checkBox = (CheckBox) findView(R.id.legal_agreement_check_box);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(OrderRow OrderRow) {
            if (OrderRow.legalAgreement == TermsAgreementType.CHECKBOX) {
                checkBox.setVisibility(View.VISIBLE);
                // While the order holds no checked state, each bind reports false to the presenter
                // so there is a defined value.
                if (adapter.order.legalAgreementIsChecked == null) {
                    adapter.presenter.onLegalAgreementChecked(false);
                }
                // The checkbox's changes go straight to the presenter.
                checkBox.setOnCheckedChangeListener(this::onAgreementChecked);
            } else if (OrderRow.legalAgreement == TermsAgreementType.MESSAGE) {
                checkBox.setVisibility(View.GONE);
                // The message form has no checkbox and indents the text by 16 dp on the left.
                text.setPadding(ResourceUtils.dpToPx(16), 0, 0, 0);
            }
            // The text comes from TermsTextHelper; tapping it sends a UrlEvent with the privacy
            // policy title and the URL from the legal config.
            text.setText(TermsTextHelper.buildPrivacyText(adapter.activity, OrderRow.legalAgreement, true));
            text.setOnClickListener(this::openPolicy);
        }
    }

    /**
     * Promo code input that shows the first applied code and sends a new one to the presenter on
     * apply.
     */
    private static class PromoCodesHolder extends RowViewHolder {

        TextView title;
        TextView helperText;
        TextInputEditText input;
        TextInputLayout inputLayout;
        View selectableRow;
        Button applyButton;
        private final OrderRowAdapter adapter;

        PromoCodesHolder(View itemView, OrderRowAdapter adapter) {
            super(itemView, adapter);
            this.adapter = adapter;
        }

        private void clearInput(View view) {
            input.setText("");
        }

        /**
         * Same focus pattern as the other inputs: presenter flags off, apply button in and clear
         * icon while focused; flags back on, button out and icon hidden otherwise.
         */
        private void onFocusChanged(View view, boolean focused) {
            if (focused) {
                adapter.presenter.onProgressChanged(false);
                adapter.presenter.onVisibilityChanged(false);
                AnimationHelper.fadeInWithAnimation(applyButton, null, R.anim.slide_from_right);
                if (ResourceUtils.isRtl(adapter.activity)) {
                    AnimationHelper.fadeInWithAnimation(applyButton, null, R.anim.slide_from_left);
                }
                inputLayout.setEndIconDrawable(R.drawable.ic_cross);
                inputLayout.setEndIconVisible(true);
                inputLayout.setEndIconOnClickListener(this::clearInput);
            } else {
                adapter.presenter.onProgressChanged(true);
                adapter.presenter.onVisibilityChanged(true);
                AnimationHelper.fadeOutWithAnimation(applyButton, null, R.anim.slide_to_right);
                if (ResourceUtils.isRtl(adapter.activity)) {
                    AnimationHelper.fadeInWithAnimation(applyButton, null, R.anim.slide_to_left);
                }
                inputLayout.setEndIconVisible(false);
            }
        }

        private void onApply(View v) {
            String code = input.getText() == null ? "" : input.getText().toString();
            // an empty input clears the promo code
            adapter.presenter.applyPromoCode(code.equals("") ? null : code);
            ResourceUtils.hideKeyboard(adapter.activity);
            input.clearFocus();
            adapter.presenter.onProgressChanged(true);
            adapter.presenter.onVisibilityChanged(true);
        }

        /**
         * Only the first code in the list is shown; an empty or null list leaves the input blank
         * with no end icon.
         */
        private void showPromoCode(OrderRow orderRow) {
            inputLayout.setEndIconOnClickListener(null);
            if (orderRow.promoCodes != null && !orderRow.promoCodes.isEmpty()) {
                input.setText(orderRow.promoCodes.get(0));
                inputLayout.setEndIconDrawable(R.drawable.ic_applied);
                inputLayout.setEndIconVisible(true);
            } else {
                input.setText("");
                input.clearFocus();
                inputLayout.setEndIconDrawable(null);
            }
        }

        @Override
        protected void onInitViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            input = (TextInputEditText) findView(R.id.details);
            helperText = (TextView) findView(R.id.helper_text);
            applyButton = (Button) findView(R.id.apply_button);
            inputLayout = (TextInputLayout) findView(R.id.text_input_layout);
            selectableRow = findView(R.id.selectableRow);
        }

        @Override
        public void bind(OrderRow orderRow) {
            applyButton.setVisibility(View.GONE);
            title.setText(R.string.use_points);
            inputLayout.setEndIconVisible(false);
            title.setText(R.string.promo_codes_title);
            input.setHint(R.string.not_used);
            helperText.setVisibility(View.GONE);
            showPromoCode(orderRow);
            // Focus and apply listeners are set again on every bind so the reused view uses this
            // holder's handlers.
            input.setOnFocusChangeListener(this::onFocusChanged);
            applyButton.setOnClickListener(this::onApply);
        }
    }
}
