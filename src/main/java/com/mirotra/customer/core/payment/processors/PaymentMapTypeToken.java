/*
 * Gson TypeToken subclass whose generic supertype records Map<String, String>, so getType()
 * returns that full parameterized type.
 */
package com.mirotra.customer.core.payment.processors;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class PaymentMapTypeToken extends TypeToken<Map<String, String>> {

    final BccKzPaymentProcessor processor;

    PaymentMapTypeToken(final BccKzPaymentProcessor processor) {
        this.processor = processor;
    }
}
