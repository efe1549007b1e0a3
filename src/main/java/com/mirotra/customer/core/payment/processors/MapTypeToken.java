/*
 * Gson TypeToken that fixes the parse target to Map<String, String>, holding a reference to its
 * processor.
 */
package com.mirotra.customer.core.payment.processors;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, String>> {

    final MyPosPaymentProcessor processor;

    MapTypeToken(@NonNull MyPosPaymentProcessor processor) {
        this.processor = processor;
    }
}
