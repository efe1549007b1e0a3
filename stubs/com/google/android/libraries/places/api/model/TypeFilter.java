// Stand-in for Google Places' TypeFilter (com.google.android.libraries.places.api.model, not served here).
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS
}
