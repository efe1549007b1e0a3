package com.mirotra.customer.core.common.helpers;

import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.common.misc.CountryInfo;

import java.util.List;

// Captures the generic list type so Gson can parse the countries list
class CountryListTypeToken extends TypeToken<List<CountryInfo>> {

}
