/*
 * Holds a store record parsed by Gson and answers questions about it: whether orders can be
 * placed, which service types are open at a UTC instant, how far the store is from a position, and
 * which payment processor and time zone apply. Opening checks merge openHours and
 * openHoursByServiceType through getOpenHours. They pass that list, with the time zone built from
 * the integer timeZone, to DisplayFormatHelper.isWithinServiceHours. Nullable Boolean flags are
 * read through getters that treat null as false, except prohibitOrderCreation, which falls back to
 * BuildFlags.PROHIBIT_ORDER_CREATION. Equality and hashing use only id.
 */
package com.mirotra.customer.core.store.network.dtos;

import android.location.Location;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.processors.BasePaymentProcessor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import app.config.BuildFlags;
import pf.GeoUtils;

public class StoreLessDto {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("url")
    public String url;

    @SerializedName("image")
    public ImageDto image;

    @SerializedName("address")
    public AddressDto address;

    @SerializedName("phone")
    public String phone;

    @SerializedName("email")
    public String email;

    @SerializedName("minAverageReceipt")
    public BigDecimal minAverageReceipt;

    @SerializedName("maxAverageReceipt")
    public BigDecimal maxAverageReceipt;

    @SerializedName("rating")
    public Float rating;

    @SerializedName("serviceTypes")
    public List<ServiceTypeDto> serviceTypes;

    @SerializedName("supportedPaymentTypes")
    public List<SupportedPaymentTypeDto> supportedPaymentTypes;

    @SerializedName("paymentProcessorType")
    public PaymentProcessorType paymentProcessorType;

    @SerializedName("prohibitOrderCreation")
    public Boolean prohibitOrderCreation;

    @SerializedName("onlyAsapOrderTime")
    public Boolean onlyAsapOrderTime;

    @SerializedName("tenant")
    public TenantLessDto tenant;

    @SerializedName("isFavorite")
    public Boolean isFavorite;

    /**
     * Offset read by getTimeZone, which formats it into a GMT offset id before resolving a
     * TimeZone.
     */
    @SerializedName("timeZone")
    public Integer timeZone;

    /**
     * Both hour lists are combined by getOpenHours, so every opening check sees general and
     * per-service-type periods together.
     */
    @SerializedName("openHours")
    public List<WeekTimePeriod> openHours;

    @SerializedName("openHoursByServiceType")
    public List<WeekTimePeriod> openHoursByServiceType;

    @SerializedName("orderNotesDisabled")
    public Boolean orderNotesDisabled;

    @SerializedName("subCategoriesEnabled")
    public Boolean subCategoriesEnabled;

    @SerializedName("itemSelfScanEnabled")
    public Boolean itemSelfScanEnabled;

    @SerializedName("scanButtonEnabled")
    public Boolean scanButtonEnabled;

    @SerializedName("type")
    public StoreType type;

    @SerializedName("skipCategories")
    public Boolean skipCategories;

    @SerializedName("showFutureMenu")
    public Boolean showFutureMenu;

    @SerializedName("showPopularItems")
    public Boolean showPopularItems;

    @SerializedName("showNewItems")
    public Boolean showNewItems;

    @SerializedName("showPromoCampaigns")
    public Boolean showPromoCampaigns;

    @SerializedName("partySizeEnabled")
    public Boolean partySizeEnabled;

    @SerializedName("deliveryMoneyChangeEnabled")
    public Boolean deliveryMoneyChangeEnabled;

    /**
     * Only returns service types whose hours cover the given instant; a null serviceTypes
     * yields an empty list, as in hasEnabledServiceType.
     */
    private List<ServiceTypeDto> getServiceTypesAt(Date dateInUTC) {
        ArrayList<ServiceTypeDto> result = new ArrayList<>();
        if (serviceTypes == null) return result;
        for (ServiceTypeDto serviceType : serviceTypes) {
            // Each iteration runs a full hours check, which rebuilds the merged hours list and the
            // time zone; isEnabled is not looked at here, so disabled types can be returned.
            boolean isOpen = isOpenForServiceType(dateInUTC, serviceType.orderType);
            if (isOpen) {
                result.add(serviceType);
            }
        }

        return result;
    }

    public boolean canCreateOrder() {
        // A value sent by the server wins, and the build flag decides only when it is absent; even
        // then an enabled service type with a non-null orderType is still required.
        boolean tmpProhibitOrderCreation = (prohibitOrderCreation == null) ? BuildFlags.PROHIBIT_ORDER_CREATION : prohibitOrderCreation;
        return !tmpProhibitOrderCreation && hasEnabledServiceType();
    }

    public List<WeekTimePeriod> getOpenHours() {
        // General hours come first, then per-service-type hours, in a new list; when both are null
        // or empty the method returns null instead of an empty list, and that null is what
        // isOpenAt passes to the helper.
        List<WeekTimePeriod> allOpenHours = new ArrayList<>();

        if (openHours != null && !openHours.isEmpty()) {
            allOpenHours.addAll(openHours);
        }

        if (openHoursByServiceType != null && !openHoursByServiceType.isEmpty()) {
            allOpenHours.addAll(openHoursByServiceType);
        }

        return allOpenHours.size() > 0 ? allOpenHours : null;
    }

    public OrderDto.OrderType getOrderTypeAt(Date dateInUTC) {
        // TAKE_OUT is returned when no service type is open at that instant, or when none of the
        // open ones is enabled with an orderType.
        OrderDto.OrderType result = OrderDto.OrderType.TAKE_OUT;
        // This local list shadows the field of the same name and holds only the types open at
        // dateInUTC; the first enabled one in field order wins.
        List<ServiceTypeDto> serviceTypes = getServiceTypesAt(dateInUTC);
        if (serviceTypes != null) {
            for (ServiceTypeDto serviceType : serviceTypes) {
                if (serviceType.isEnabled && serviceType.orderType != null) return serviceType.orderType;
            }
        }

        return result;
    }

    /**
     * Straight-line distance in metres from v to the address coordinates, via Location.distanceTo,
     * or null when v is null or the address has no coordinates; address itself must be set.
     */
    public Float getDistanceFrom(PosLocation v) {
        if (v != null && address.hasCoordinates()) {
            Location fromLocation = GeoUtils.createLocation(v.getLatitude(), v.getLongitude());
            Location toLocation = GeoUtils.createLocation(address.latitude, address.longitude);
            return fromLocation.distanceTo(toLocation);
        } else {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StoreLessDto that = (StoreLessDto) o;

        // Stores with equal ids are equal, including two with null ids; hashCode agrees because it
        // hashes id alone.
        return Objects.equals(id, that.id);
    }

    /**
     * Returns the first entry whose orderType equals the argument, whether or not it is enabled,
     * or null when serviceTypes is null or nothing matches; each visited entry needs a non-null
     * orderType because equals is called on it.
     */
    public ServiceTypeDto getServiceType(OrderDto.OrderType orderType) {
        if (serviceTypes == null) return null;
        for (int i = 0; i < serviceTypes.size(); i++) {
            ServiceTypeDto serviceTypeItem = serviceTypes.get(i);
            if (serviceTypeItem.orderType.equals(orderType)) {
                return serviceTypeItem;
            }
        }

        return null;
    }

    public BasePaymentProcessor getPaymentProcessor2() {
        // A missing type becomes DISABLED_PROCESSOR, so getPaymentProcessor is never called on
        // null and the enum constant alone picks the processor object.
        PaymentProcessorType actualProcessor = this.paymentProcessorType;
        if (actualProcessor == null) {
            actualProcessor = PaymentProcessorType.DISABLED_PROCESSOR;
        }

        return actualProcessor.getPaymentProcessor();
    }

    public TimeZone getTimeZone() {
        // TimeZone.getTimeZone returns the GMT zone for an id it cannot parse, so a bad offset
        // string silently becomes GMT.
        return TimeZone.getTimeZone(DisplayFormatHelper.formatGmtOffset(timeZone));
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public String getDisplayId() {
        return DisplayFormatHelper.getFirstEightChars(id);
    }

    public boolean hasSupportedPaymentTypes() {
        if (supportedPaymentTypes != null) {
            for (SupportedPaymentTypeDto supportedPaymentType : supportedPaymentTypes) {
                // The first enabled entry with a payment type ends the scan with true; a null or
                // empty list gives false.
                if (supportedPaymentType.isEnabled && supportedPaymentType.paymentType != null) return true;
            }
        }

        return false;
    }

    public boolean hasEnabledServiceType() {
        if (serviceTypes != null) {
            for (ServiceTypeDto serviceType : serviceTypes) {
                if (serviceType.isEnabled && serviceType.orderType != null) return true;
            }
        }

        return false;
    }

    public boolean isOnlyAsapOrderTime() {
        return (onlyAsapOrderTime != null) ? onlyAsapOrderTime : false;
    }

    /**
     *
     * @param dateInUTC date in UTC
     * @return true if store is open
     */
    public boolean isOpenAt(Date dateInUTC) {
        // Passes the merged hours with the flag set to true and no service type, whereas
        // isOpenForServiceType passes false and an order type; how that flag changes matching is
        // decided inside the helper.
        return DisplayFormatHelper.isWithinServiceHours(dateInUTC, getTimeZone(), getOpenHours(), true, null);
    }

    /**
     *
     * @param dateInUTC date in UTC
     * @return true if store is open for the given service type
     */
    public boolean isOpenForServiceType(Date dateInUTC, OrderDto.OrderType serviceType) {
        return DisplayFormatHelper.isWithinServiceHours(dateInUTC, getTimeZone(), getOpenHours(),
                false,
                serviceType);
    }

    public boolean isOrderNotesDisabled() {
        return (orderNotesDisabled != null ? orderNotesDisabled : false);
    }

    public boolean supportsPaymentType(OrderDto.PaymentType paymentType) {
        if (supportedPaymentTypes != null) {
            for (SupportedPaymentTypeDto supportedPaymentType : supportedPaymentTypes) {
                // Payment types are compared by reference, which for enum constants agrees with
                // equals; a disabled entry of the same type does not count.
                if (supportedPaymentType.isEnabled && supportedPaymentType.paymentType == paymentType) return true;
            }
        }

        return false;
    }

    public boolean supportsOrderType(OrderDto.OrderType orderType) {
        if (serviceTypes != null) {
            for (ServiceTypeDto serviceType : serviceTypes) {
                // Unlike getServiceType, only enabled entries count here.
                if (serviceType.isEnabled && serviceType.orderType == orderType) return true;
            }
        }

        return false;
    }

    /**
     * Like the other flag getters, a missing value from the server reads as false.
     */
    public boolean isSkipCategories() {
        return (skipCategories != null) ? skipCategories : false;
    }

    public boolean isItemSelfScanEnabled() {
        return (itemSelfScanEnabled != null) ? itemSelfScanEnabled : false;
    }

    public boolean isScanButtonEnabled() {
        return (scanButtonEnabled != null) ? scanButtonEnabled : false;
    }
}
