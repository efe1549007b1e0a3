/*
 * Keeps each POS account's payment instruments (cards) in one JSON map stored under a single
 * session user-data key, mapping account id to that account's instrument list. Every public change
 * reads and parses the whole map, edits one account's list, normalises the default flags with
 * applyDefault, and writes the whole map back. Reads parse the JSON again on each call, so callers
 * get fresh objects; changing them has no effect until they are passed back through a save method.
 * A missing account session or unparsable JSON is logged and treated as an empty map.
 */
package com.mirotra.customer.core.payment.storages;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.auth.PosAccountNotExistsException;
import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.payment.models.PaymentInstrument;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentInstrumentStorage {
    private static final String TAG = "CardsLocalStorage";
    private static final String SESSION_USERDATA_KEY_PAYMENT_INSTRUMENTS = "modern_payment_instruments";
    /**
     * Gson needs this reflected generic type to build a Map of Lists of PaymentInstrument rather
     * than raw maps.
     */
    private static final Type instrumentMapType = new TypeToken<Map<String, List<PaymentInstrument>>>(){}.getType();

    /**
     * Leaves at most one instrument flagged default, in place. Given a non-empty id, that
     * instrument becomes default and all others are cleared; e.g. [A*, B, C] with "B" gives [A,
     * B*, C]. An id that matches nothing clears them all. Given an empty or null id, the first
     * already-flagged instrument keeps its flag and later flagged ones are cleared; e.g. [A, B*,
     * C*] gives [A, B*, C]. If none were flagged, index 0 becomes default.
     */
    private void applyDefault(List<PaymentInstrument> instruments, String defaultInstrumentId) {
        if (instruments != null && !instruments.isEmpty()) {
            boolean isDefaultInstrumentSet = !TextUtils.isEmpty(defaultInstrumentId);
            for (PaymentInstrument instrument : instruments) {
                if (instrument.getId().equals(defaultInstrumentId)) {
                    instrument.isDefault = true;
                } else {
                    if (isDefaultInstrumentSet) {
                        instrument.isDefault = false;
                    }

                    // Records the first instrument already flagged, so every later one is cleared
                    // by the branch above.
                    if (!isDefaultInstrumentSet && instrument.isDefault) {
                        isDefaultInstrumentSet = true;
                    }
                }
            }

            if (!isDefaultInstrumentSet) {
                instruments.get(0).isDefault = true;
            }
        }
    }

    /**
     * Never returns null; an absent account, an empty value or a parse failure all yield a new
     * empty map.
     */
    private Map<String, List<PaymentInstrument>> readAllInstruments() {
        String json;
        try {
            json = PosAccountSession.getUserData(SESSION_USERDATA_KEY_PAYMENT_INSTRUMENTS);
        } catch (PosAccountNotExistsException e) {
            Logger.info(TAG, "No account");
            json = null;
        }

        Map<String, List<PaymentInstrument>> allInstruments;
        if (TextUtils.isEmpty(json)) {
            allInstruments = new HashMap<>();
        } else {
            try {
                allInstruments = JsonUtils.getGson().fromJson(json, instrumentMapType);
            } catch (JsonSyntaxException ex) {
                Logger.logException(ex);
                allInstruments = null;
                saveAllInstruments(allInstruments);
                allInstruments = new HashMap<>();
            }
        }
        return allInstruments;
    }

    /**
     * A null or empty map writes null to the key instead of "{}", so an account with no
     * instruments leaves nothing stored.
     */
    private void saveAllInstruments(Map<String, List<PaymentInstrument>> allInstruments) {
        String allInstrumentsJson;
        if (allInstruments == null || allInstruments.isEmpty()) {
            allInstrumentsJson = null;
        } else {
            try {
                allInstrumentsJson = JsonUtils.getGson().toJson(allInstruments);
            } catch (JsonSyntaxException ex) {
                Logger.logException(ex);
                return;
            }
        }

        try {
            if (TextUtils.isEmpty(allInstrumentsJson)) {
                PosAccountSession.setUserData(SESSION_USERDATA_KEY_PAYMENT_INSTRUMENTS, null);
            } else {
                PosAccountSession.setUserData(SESSION_USERDATA_KEY_PAYMENT_INSTRUMENTS, allInstrumentsJson);
            }
        } catch (PosAccountNotExistsException ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Drops every instrument with that id from the account's list; an empty id or account, or no
     * list for the account, writes nothing.
     */
    public void removeInstrument(String instrumentId, String posAccount) {
        if (!TextUtils.isEmpty(instrumentId)
                && !TextUtils.isEmpty(posAccount)) {
            Map<String, List<PaymentInstrument>> allInstruments = readAllInstruments();
            List<PaymentInstrument> instruments = allInstruments.get(posAccount);
            if (instruments != null && !instruments.isEmpty()) {
                List<PaymentInstrument> newInstruments = new ArrayList<>();
                for (PaymentInstrument instrument : instruments) {
                    if (!instrument.getId().equals(instrumentId)) {
                        newInstruments.add(instrument);
                    }
                }
                // Passing null lets a remaining flagged instrument keep the default, or promotes
                // the first one if the removed instrument was the default.
                applyDefault(newInstruments, null);
                // An emptied list removes the account entry, and if no accounts remain,
                // saveAllInstruments clears the stored key.
                if (newInstruments.isEmpty()) {
                    allInstruments.remove(posAccount);
                } else {
                    allInstruments.put(posAccount, newInstruments);
                }
                saveAllInstruments(allInstruments);
            }
        }
    }

    /**
     * Returns null only when the account is empty or has no instruments; otherwise the flagged
     * instrument, or index 0 when none is flagged.
     */
    public PaymentInstrument getDefaultInstrument(String posAccount) {
        if (TextUtils.isEmpty(posAccount)) {
            return null;
        }

        List<PaymentInstrument> instruments = getInstruments(posAccount);
        if (instruments.isEmpty()) {
            return null;
        }

        for (PaymentInstrument instrument : instruments) {
            if (instrument.isDefault) {
                return instrument;
            }
        }

        return instruments.get(0);
    }

    public PaymentInstrument findInstrument(String posAccount, String instrumentId) {
        if (TextUtils.isEmpty(posAccount)
                || TextUtils.isEmpty(instrumentId)) {
            return null;
        }

        for (PaymentInstrument instrument : getInstruments(posAccount)) {
            if (instrumentId.equals(instrument.getId())) {
                return instrument;
            }
        }
        return null;
    }

    /**
     * Returns an empty list for an empty account id or an unknown account, never null.
     */
    public List<PaymentInstrument> getInstruments(String posAccount) {
        if (TextUtils.isEmpty(posAccount)) {
            return new ArrayList<>();
        }

        Map<String, List<PaymentInstrument>> allInstruments = readAllInstruments();
        List<PaymentInstrument> instruments = allInstruments.get(posAccount);
        if (instruments == null) {
            instruments = new ArrayList<>();
        }
        return instruments;
    }

    /**
     * If the account has no list, applyDefault does nothing, but the map is still written back.
     */
    public void setDefaultInstrument(String instrumentId, String posAccount) {
        if (!TextUtils.isEmpty(instrumentId) && !TextUtils.isEmpty(posAccount)) {
            Map<String, List<PaymentInstrument>> allInstruments = readAllInstruments();
            List<PaymentInstrument> instruments = allInstruments.get(posAccount);
            applyDefault(instruments, instrumentId);
            saveAllInstruments(allInstruments);
        }
    }

    /**
     * Replaces an instrument with the same id at its current position, or appends it if the id is
     * new. If the saved instrument is flagged default it becomes the only default; otherwise the
     * existing flags are normalised, so saving a non-default card into an empty account still
     * makes it default.
     */
    public void saveInstrument(PaymentInstrument instrument, String posAccount) {
        if (instrument != null && !TextUtils.isEmpty(posAccount)) {
            Logger.info(TAG, "persistInstrument " + instrument);

            Map<String, List<PaymentInstrument>> allInstruments = readAllInstruments();
            List<PaymentInstrument> newInstruments;
            List<PaymentInstrument> instruments = allInstruments.get(posAccount);
            if (instruments != null && !instruments.isEmpty()) {
                newInstruments = new ArrayList<>();
                boolean isInstrumentExists = false;
                for (PaymentInstrument _instrument : instruments) {
                    if (_instrument.getId().equals(instrument.getId())) {
                        isInstrumentExists = true;
                        newInstruments.add(instrument);
                    } else {
                        newInstruments.add(_instrument);
                    }
                }

                if (!isInstrumentExists) {
                    newInstruments.add(instrument);
                }
                allInstruments.put(posAccount, newInstruments);
            } else {
                newInstruments = new ArrayList<>();
                newInstruments.add(instrument);
                allInstruments.put(posAccount, newInstruments);
            }

            String defaultInstrumentId = instrument.isDefault ? instrument.getId() : null;
            applyDefault(newInstruments, defaultInstrumentId);
            saveAllInstruments(allInstruments);
        }
    }

    /**
     * Replaces the account's whole list with the caller's list.
     */
    public void saveInstruments(List<PaymentInstrument> instruments, String posAccount) {
        if (TextUtils.isEmpty(posAccount)) return;

        Map<String, List<PaymentInstrument>> allInstruments = readAllInstruments();
        allInstruments.put(posAccount, instruments);
        // Runs after put, but works on the same list object the map holds, so the normalised flags
        // are what gets saved.
        applyDefault(instruments, null);
        saveAllInstruments(allInstruments);
    }
}
