/*
 * Keeps one PhoneNumber as a JSON string under "saved_phone" in the app's private "preferences"
 * SharedPreferences, converting it with the shared Gson instance. delete writes an empty string
 * rather than removing the key. After a delete, get therefore parses the same empty string it
 * reads before any save.
 */
package app.phone.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.auth.model.PhoneNumber;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.storage.ValueStore;

public class PhoneNumberStorage implements ValueStore<PhoneNumber> {

    @Override
    public PhoneNumber get() {
        String phone = Application.getInstance().getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("saved_phone", "");
        // The empty-string default and a deleted entry reach Gson as the same input, so get cannot
        // tell them apart.
        return JsonUtils.getGson().fromJson(phone, PhoneNumber.class);
    }


    @Override
    public void save(PhoneNumber token) {
        SharedPreferences.Editor editor = Application.getInstance().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit();
        editor.putString("saved_phone", JsonUtils.getGson().toJson(token));
        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // value, so an immediate get sees it.
        editor.apply();
    }

    @Override
    public void delete() {
        SharedPreferences.Editor editor = Application.getInstance().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit();
        editor.putString("saved_phone", "");
        editor.apply();
    }
}
