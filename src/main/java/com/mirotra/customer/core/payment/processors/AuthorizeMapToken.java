/*
 * Gson type token for Map<String, String>; its getType() lets JSON be parsed into a
 * string-to-string map.
 */
package com.mirotra.customer.core.payment.processors;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class AuthorizeMapToken extends TypeToken<Map<String, String>> {

    final AuthorizeProcessor processor;

    AuthorizeMapToken(AuthorizeProcessor processor) {
        this.processor = processor;
    }

}
