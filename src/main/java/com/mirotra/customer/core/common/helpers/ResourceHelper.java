/*
 * Static helpers that read one theme attribute from a Context, fetch strings through the
 * application instance, and load the bundled countries JSON. Each theme getter builds a one-entry
 * TypedArray, reads index 0 and recycles it before returning. Country loading is wrapped in an
 * RxJava Single, so parsing happens only on subscription, on whatever scheduler the caller
 * chooses.
 */
package com.mirotra.customer.core.common.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.CountryInfo;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.yumasoft.ypos.itsushi.customer.R;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;

import rx.Single;

public class ResourceHelper {

    public static int getThemeResourceId(Context context, int style) {
        TypedArray values = context.obtainStyledAttributes(new int[] { style });
        // If the attribute is not a resource reference, AppTheme is returned instead.
        int resId = values.getResourceId(0, R.style.AppTheme);
        values.recycle();
        return resId;
    }

    public static int getThemeColor(Context context, int style) {
        TypedArray values = context.obtainStyledAttributes(new int[] { style });
        // An attribute that does not resolve to a color yields 0.
        int color = values.getColor(0, 0);
        values.recycle();
        return color;
    }

    public static Drawable getThemeDrawable(Context context, int style) {
        TypedArray values = context.obtainStyledAttributes(new int[] { style });
        // The result is null when the attribute is not set in the theme.
        Drawable drawable = values.getDrawable(0);
        values.recycle();
        return drawable;
    }

    public static String getThemeString(Context context, int style) {
        TypedArray values = context.obtainStyledAttributes(new int[] { style });
        String ret = values.getString(0);
        values.recycle();
        return ret;
    }

    public static String getString(int resourceId) {
        Context context = Application.getInstance();

        if (context != null) {
            return context.getString(resourceId);
        }

        // Without an application instance, the shared placeholder value is returned instead of a
        // resource string.
        return AppConstants.placeholderValue;
    }

    public static Single<List<CountryInfo>> loadCountries(Context context) {
        // fromCallable defers reading until subscription; any exception from readCountries reaches
        // the subscriber as an error.
        return Single.fromCallable(() -> readCountries(context));
    }

    private static List<CountryInfo> readCountries(Context context) throws Exception {
        InputStream inputStream = context.getResources().openRawResource(R.raw.countries);
        Reader reader = new InputStreamReader(inputStream);

        // The type token keeps the List<CountryInfo> element type that erasure would otherwise
        // lose, so Gson builds CountryInfo objects.
        Type listType = new CountryListTypeToken().getType();
        return JsonUtils.getGson().fromJson(reader, listType);
    }
}
