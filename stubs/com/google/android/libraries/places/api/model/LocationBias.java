// Stand-in for Google Places' LocationBias (com.google.android.libraries.places.api.model, not served here): an area suggestions should prefer.
package com.google.android.libraries.places.api.model;

public interface LocationBias {
}
