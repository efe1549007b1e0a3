/*
 * Feeds address predictions from the Places autocomplete service into a filterable list adapter.
 * When its filter runs, performFiltering sends the typed text with the current country, location
 * bias and session token as an address-only request and blocks its worker thread for the response.
 * publishResults then stores the predictions and refreshes the list. getView renders each
 * prediction as two lines with matched text in bold, and converting an item to text records its
 * primary text length. Callers use consumeSessionToken to end the current autocomplete session and
 * start a new one.
 */
package com.mirotra.customer.core.profile.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.LocationBias;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Adapter that handles Autocomplete requests from the Places API.
 * Results are encoded as {@link AutocompletePrediction} objects.
 */
public class PlaceAutocompleteAdapter extends ArrayAdapter<AutocompletePrediction> implements Filterable {

    private static final String TAG = "PlaceAutocompleteAdapter";
    /**
     * Shared by all rows; getPrimaryText and getSecondaryText apply it to the parts of the text
     * that matched the query.
     */
    private static final CharacterStyle boldStyle = new StyleSpan(Typeface.BOLD);
    private PlacesClient placesClient;
    /**
     * Replaced only by a non-empty filter result, so an empty or failed query leaves the previous
     * predictions in place.
     */
    private List<AutocompletePrediction> predictions;
    /**
     * Length of the last converted prediction's primary text plus one; see convertResultToString.
     */
    private int primaryTextLength;

    /**
     * Read when each request is built, so changes here and to country apply from the next query.
     */
    public LocationBias locationBias;
    /**
     * Session token for autocomplete calls.
     */
    private AutocompleteSessionToken sessionToken;
    public String country;

    /**
     * Constructor
     *
     * @param context     Context
     * @param placesClient PlacesClient
     */
    public PlaceAutocompleteAdapter(Context context, PlacesClient placesClient) {
        super(context, android.R.layout.simple_expandable_list_item_2, android.R.id.text1);

        this.placesClient = placesClient;
        this.sessionToken = AutocompleteSessionToken.newInstance();
    }

    /**
     * Return token, and replace by new session token.
     */
    public AutocompleteSessionToken consumeSessionToken() {
        AutocompleteSessionToken res = sessionToken;
        // Later requests use the new token, so the returned token covers only the queries made
        // before this call.
        sessionToken = AutocompleteSessionToken.newInstance();
        return res;
    }


    public AutocompletePrediction getItem(int position) {
        // Out-of-range positions and a list not yet filled return null instead of throwing.
        if (predictions != null && position < predictions.size() && position >= 0)
            return predictions.get(position);
        else return null;
    }

    public int getPrimaryTextLength() {
        return primaryTextLength;
    }

    public int getCount() {
        return predictions != null ? predictions.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public CharSequence convertResultToString(Object object) {
                if (object instanceof AutocompletePrediction) {
                    AutocompletePrediction prediction = (AutocompletePrediction) object;
                    // Example: primary "Main St" (7 chars) and secondary "Springfield" give "Main
                    // St , Springfield" and a stored length of 8, covering the primary text and
                    // the space after it.
                    primaryTextLength = prediction.getPrimaryText(null).length() + 1;
                    return prediction.getPrimaryText(null) + " , " + prediction.getSecondaryText(null);
                } else
                    return super.convertResultToString(object);
            }

            /**
             * Query the autocomplete API for places that match the user's query text.
             *
             * @param constraint The query string
             * @return Results from the autocomplete API; the values are null if the query was not successful.
             * @see Filter#performFiltering(CharSequence)
             */
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults results = new Filter.FilterResults();

                List<AutocompletePrediction> filterData = new ArrayList<>();
                // A null constraint skips the request and yields an empty list with count 0.
                if (constraint != null) {
                    filterData = fetchPredictions(constraint);
                }

                results.values = filterData;
                // fetchPredictions returns null on failure, which is reported as a count of 0.
                if (filterData != null) {
                    results.count = filterData.size();
                } else {
                    results.count = 0;
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // An empty or failed result only invalidates the list; predictions is not cleared,
                // so getCount still reports the earlier size.
                if (results != null && results.count > 0) {
                    predictions = (List<AutocompletePrediction>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            /**
             * Submit a query to the autocomplete API and retrieve a list of predictions.
             * The current thread will wait (max 1 minute) for the query to complete
             */
            private List<AutocompletePrediction> fetchPredictions(CharSequence constraint) {
                Logger.info(TAG, "Starting autocomplete query for: " + constraint);

                List<AutocompletePrediction> results = null;

                final FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                        .setLocationBias(locationBias)
                        // Optional. Restricts results to given country.
                        .setCountry(country)
                        .setTypeFilter(TypeFilter.ADDRESS)
                        .setSessionToken(sessionToken)
                        .setQuery(constraint.toString())
                        .build();

                Task<FindAutocompletePredictionsResponse> autocompletePredictions = placesClient.findAutocompletePredictions(request);

                // This method should have been called off the main UI thread. Block and wait for at most 60s
                // for a result from the API.
                Exception exception = null;
                try {
                    // Filter calls performFiltering on its own worker thread, so only that thread
                    // waits here; a timeout or interrupt is kept for the error report below
                    // instead of being thrown.
                    Tasks.await(autocompletePredictions, 60, TimeUnit.SECONDS);
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    exception = e;
                }

                // Confirm that the query completed successfully, otherwise return null
                if (autocompletePredictions.isSuccessful()) {
                    FindAutocompletePredictionsResponse prediction = autocompletePredictions.getResult();
                    if (prediction != null) results = prediction.getAutocompletePredictions();
                    Logger.info(TAG, "Query completed. Received " + (results != null ? results.size() : 0) + " predictions.");
                    return results;
                } else {
                    String toastText = ResourceUtils.getString(R.string.all_error_title_predictions);
                    if (autocompletePredictions.getException() != null) {
                        toastText = toastText + "\n" + autocompletePredictions.getException();
                    }
                    // An ExecutionException from await wraps the task's own failure as its cause,
                    // so it is appended only when it adds something beyond that failure, such as a
                    // timeout or interrupt.
                    if (exception != null && (autocompletePredictions.getException() == null || autocompletePredictions.getException() != exception.getCause())) {
                        toastText = toastText + "\n" + exception;
                    }
                    Toast.makeText(getContext(), toastText,
                            Toast.LENGTH_SHORT).show();
                    Logger.error(TAG, toastText);
                    return null;
                }
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base view comes from the built-in two-line layout; its text fields are then
        // overwritten with the styled primary and secondary text.
        View row = super.getView(position, convertView, parent);
        AutocompletePrediction item = getItem(position);
        if (item != null) {
            TextView textViewPrimary = (TextView) row.findViewById(android.R.id.text1);
            TextView textViewSecondary = (TextView) row.findViewById(android.R.id.text2);
            CharacterStyle style = PlaceAutocompleteAdapter.boldStyle;
            textViewPrimary.setText(item.getPrimaryText(style));
            textViewSecondary.setText(item.getSecondaryText(style));
        }
        return row;
    }
}
