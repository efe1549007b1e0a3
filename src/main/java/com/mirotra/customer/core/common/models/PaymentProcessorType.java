/*
 * Maps the numeric payment processor codes to processor implementations. Gson reads a code through
 * the SerializedName strings, and code that has only an int uses fromRawValue, which sends any
 * unlisted value to DISABLED_PROCESSOR. Gson itself gives null for an unlisted string.
 * getPaymentProcessor builds the processor for a constant on its first call and then returns that
 * same instance. Because enum constants exist once per process, every caller shares one processor
 * per type. -1 selects the test processor and -2 the disabled one.
 */
package com.mirotra.customer.core.common.models;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.payment.processors.AuthorizeProcessor;
import com.mirotra.customer.core.payment.processors.BasePaymentProcessor;
import com.mirotra.customer.core.payment.processors.BccKzPaymentProcessor;
import com.mirotra.customer.core.payment.processors.BePaidProcessor;
import com.mirotra.customer.core.payment.processors.BluePayPaymentProcessor;
import com.mirotra.customer.core.payment.processors.CardstreamPaymentProcessor;
import com.mirotra.customer.core.payment.processors.DeepStackPaymentProcessor;
import com.mirotra.customer.core.payment.processors.DeepStackV2PaymentProcessor;
import com.mirotra.customer.core.payment.processors.DisabledPaymentProcessor;
import com.mirotra.customer.core.payment.processors.EWayPaymentProcessor;
import com.mirotra.customer.core.payment.processors.GeideaProcessor;
import com.mirotra.customer.core.payment.processors.MasterCardPaymentProcessor;
import com.mirotra.customer.core.payment.processors.MyPosPaymentProcessor;
import com.mirotra.customer.core.payment.processors.OpenBankPaymentProcessor;
import com.mirotra.customer.core.payment.processors.OptomanyPaymentProcessor;
import com.mirotra.customer.core.payment.processors.PayOnlinePaymentProcessor;
import com.mirotra.customer.core.payment.processors.AlphaBankPaymentProcessor;
import com.mirotra.customer.core.payment.processors.TestPaymentProcessor;
import com.mirotra.customer.core.payment.processors.TraknPayProcessor;
import com.mirotra.customer.core.payment.processors.WorldNetProcessor;
import com.mirotra.customer.core.payment.processors.YooMoneyPaymentProcessor;

import rx.functions.Func0;

public enum PaymentProcessorType {

    /**
     * Each SerializedName string must equal the constant's rawValue and match its case in
     * fromRawValue, so a new constant needs all three kept in step.
     */
    @SerializedName("-1")
    TEST_PROCESSOR(-1, TestPaymentProcessor::new),
    @SerializedName("6")
    OPEN_BANK(6, OpenBankPaymentProcessor::new),
    @SerializedName("7")
    TRAKN_PAY(7, TraknPayProcessor::new),
    @SerializedName("8")
    WORLD_NET(8, WorldNetProcessor::new),
    @SerializedName("9")
    BLUE_PAY(9, BluePayPaymentProcessor::new),
    @SerializedName("10")
    E_WAY(10, EWayPaymentProcessor::new),
    @SerializedName("11")
    PAY_ONLINE(11, PayOnlinePaymentProcessor::new),
    @SerializedName("13")
    ALPHA_BANK(13, AlphaBankPaymentProcessor::new),
    @SerializedName("17")
    OPTOMANY(17, OptomanyPaymentProcessor::new),
    @SerializedName("19")
    DEEP_STACK(19, DeepStackPaymentProcessor::new),
    @SerializedName("20")
    CARDSTREAM(20, CardstreamPaymentProcessor::new),
    @SerializedName("21")
    DEEP_STACK_V2(21, DeepStackV2PaymentProcessor::new),
    @SerializedName("22")
    AUTHORIZE(22, AuthorizeProcessor::new),
    @SerializedName("23")
    BCC_KZ_BANK(23, BccKzPaymentProcessor::new),
    @SerializedName("24")
    MY_POS(24, MyPosPaymentProcessor::new),
    @SerializedName("25")
    MASTER_CARD(25, MasterCardPaymentProcessor::new),
    @SerializedName("26")
    GEIDEA(26, GeideaProcessor::new),
    @SerializedName("27")
    YOO_MONEY(27, YooMoneyPaymentProcessor::new),
    @SerializedName("29")
    BE_PAID(29, BePaidProcessor::new),
    @SerializedName("-2")
    DISABLED_PROCESSOR(-2, DisabledPaymentProcessor::new);

    /**
     * The numeric code, matching the serialized string, for callers that need the int form.
     */
    public final int rawValue;
    /**
     * A constructor reference that is not invoked until getPaymentProcessor first needs an
     * instance.
     */
    private final Func0 getPaymentProcessorFunc;
    /**
     * Lazily filled cache that holds one processor per constant for the life of the process.
     */
    private BasePaymentProcessor basePaymentProcessor;

    PaymentProcessorType(int rawValue, Func0 getPaymentProcessorFunc) {
        this.rawValue = rawValue;
        this.getPaymentProcessorFunc = getPaymentProcessorFunc;
    }

    /**
     * Works as a lookup on the int code, e.g. 19 returns DEEP_STACK, while 12 and 28 are not
     * listed and fall to the default.
     */
    public static PaymentProcessorType fromRawValue(int rawValue) {
        switch (rawValue) {
            case -1:
                return TEST_PROCESSOR;
            case 6:
                return OPEN_BANK;
            case 7:
                return TRAKN_PAY;
            case 8:
                return WORLD_NET;
            case 9:
                return BLUE_PAY;
            case 10:
                return E_WAY;
            case 11:
                return PAY_ONLINE;
            case 13:
                return ALPHA_BANK;
            case 17:
                return OPTOMANY;
            case 19:
                return DEEP_STACK;
            case 20:
                return CARDSTREAM;
            case 21:
                return DEEP_STACK_V2;
            case 22:
                return AUTHORIZE;
            case 23:
                return BCC_KZ_BANK;
            case 24:
                return MY_POS;
            case 25:
                return MASTER_CARD;
            case 26:
                return GEIDEA;
            case 27:
                return YOO_MONEY;
            case 29:
                return BE_PAID;
            // Unknown codes, and -2 itself, land here, so an unknown code turns payments off
            // rather than throwing.
            default:
                return DISABLED_PROCESSOR;
        }
    }

    /**
     * The first call runs the stored constructor and casts the result; later calls return the
     * cached object, so any state it holds carries over between uses.
     */
    public BasePaymentProcessor getPaymentProcessor() {
        if (basePaymentProcessor == null) {
            basePaymentProcessor = (BasePaymentProcessor) getPaymentProcessorFunc.call();
        }
        return basePaymentProcessor;
    }
}
