/*
 * Immutable set of eight flags that describes a payment processor. Callers read the public final
 * fields directly, because there are no getters and no defaults.
 */
package com.mirotra.customer.core.payment.processors;

/**
 * What a payment processor can do. Each processor builds one in createCapabilities() and hands it
 * to BasePaymentProcessor; the flags are passed by position, so their order is the one below.
 */
public final class ProcessorCapabilities {

    public final boolean compositePaymentSupported;
    public final boolean clientBindingsSupported;
    public final boolean instrumentTokenizationSupported;
    public final boolean manualPaymentSupported;
    public final boolean browserPaymentSupported;
    public final boolean externalPaymentSupported;
    public final boolean tipsSupported;
    public final boolean deliveryPriceSupported;

    /**
     * Every argument is a plain boolean, so swapping two of them still compiles and silently
     * changes what the processor claims to support.
     */
    public ProcessorCapabilities(boolean compositePaymentSupported,
                                 boolean clientBindingsSupported,
                                 boolean instrumentTokenizationSupported,
                                 boolean manualPaymentSupported,
                                 boolean browserPaymentSupported,
                                 boolean externalPaymentSupported,
                                 boolean tipsSupported,
                                 boolean deliveryPriceSupported) {
        // The fields are final and set only here, so a processor's capabilities cannot change
        // after construction.
        this.compositePaymentSupported = compositePaymentSupported;
        this.clientBindingsSupported = clientBindingsSupported;
        this.instrumentTokenizationSupported = instrumentTokenizationSupported;
        this.manualPaymentSupported = manualPaymentSupported;
        this.browserPaymentSupported = browserPaymentSupported;
        this.externalPaymentSupported = externalPaymentSupported;
        this.tipsSupported = tipsSupported;
        this.deliveryPriceSupported = deliveryPriceSupported;
    }
}
