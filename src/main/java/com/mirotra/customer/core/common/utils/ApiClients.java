package com.mirotra.customer.core.common.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;

import com.mirotra.customer.core.auth.network.AccountApi;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.location.network.GoogleServicesApi;
import com.mirotra.customer.core.common.misc.TlsSocketFactory;
import com.mirotra.customer.core.common.network.CustomerAppSettingsApi;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.homescreen.network.HomeScreenApi;
import com.mirotra.customer.core.messages.network.MessagesApi;
import com.mirotra.customer.core.news.network.NewsApi;
import com.mirotra.customer.core.order.network.OrderApi;
import com.mirotra.customer.core.payment.network.BccKzServicesApi;
import com.mirotra.customer.core.payment.network.CardstreamServicesApi;
import com.mirotra.customer.core.profile.network.ProfileApi;
import com.mirotra.customer.core.promo.network.PromoApi;
import com.mirotra.customer.core.store.network.StoresApi;
import com.yumasoft.ypos.itsushi.customer.R;

import app.menu.modifier.StringPair;
import app.network.interceptors.AuthHeaderInterceptor;
import app.network.interceptors.AuthRefreshInterceptor;
import app.network.interceptors.HttpLoggingInterceptor;
import app.network.interceptors.OrderSessionInterceptor;
import app.network.interceptors.ServerHeadersInterceptor;
import app.network.interceptors.TimingInterceptor;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.IllegalFormatConversionException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import network.RequestConstants;
import app.config.BuildFlags;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class ApiClients {

    /**
     * Built at most once by initHttpClient; it stays null if the certificate or client setup
     * threw, and the next getHttpClient call then tries again.
     */
    private static OkHttpClient client;

    // Lazily builds the shared client, guarded by the lock
    public static OkHttpClient getHttpClient() {
        // The null check is repeated under the lock, so two threads that both see null here still
        // build the client only once.
        if (client == null) {
            lock.lock();
            if (client != null) {
                lock.unlock();
                return client;
            }
            initHttpClient();
            lock.unlock();
        }
        return client;
    }

    public static void initHttpClient() {
        try {
            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            keyStore.load(null, null);
            // loadCertificate reads each entry from a raw resource, and the alias is only the
            // entry's name inside this in-memory store.
            keyStore.setCertificateEntry("digi_ca", loadCertificate(R.raw.digi_cert_global_root_ca));
            keyStore.setCertificateEntry("digi_g2", loadCertificate(R.raw.digi_cert_global_root_g2));
            keyStore.setCertificateEntry("digi_g3", loadCertificate(R.raw.digi_cert_global_root_g3));

            keyStore.setCertificateEntry("ob_ca", loadCertificate(R.raw.ob_ca));
            keyStore.setCertificateEntry("ob_validation_ca", loadCertificate(R.raw.ob_validation_ca));
            keyStore.setCertificateEntry("ob_host", loadCertificate(R.raw.ob_host));

            keyStore.setCertificateEntry("staging_ypos", loadCertificate(R.raw.staging_ypos));
            keyStore.setCertificateEntry("min_cifry_root", loadCertificate(R.raw.russian_trusted_root_ca));
            keyStore.setCertificateEntry("min_cifry_sub", loadCertificate(R.raw.russian_trusted_sub_ca));

            /* Socket factory that trusts the CAs above */
            TlsSocketFactory sslSocketFactory = new TlsSocketFactory(keyStore);

            List<ConnectionSpec> specs = new ArrayList<>();
            // The first spec is built from CLEARTEXT with its defaults; the second, from MODERN_TLS, is
            // limited to TLS 1.2, so the client allows plain http and TLS 1.2.
            specs.add(new ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build());
            specs.add(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).build());

            // OkHttp runs application interceptors once per call in the order added, and network
            // interceptors on each network request, so AuthHeaderInterceptor also applies to
            // requests OkHttp repeats after the authenticator answers an authentication challenge.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, sslSocketFactory.getTrustManager())
                    .connectionSpecs(specs)
                    .readTimeout(25, TimeUnit.SECONDS)
                    .authenticator(new RequestConstants())
                    .addInterceptor(new ServerHeadersInterceptor())
                    .addInterceptor(new OrderSessionInterceptor())
                    .addInterceptor(new AuthRefreshInterceptor())
                    .addNetworkInterceptor(new AuthHeaderInterceptor());

            // Debug builds log each call at the application level; other builds time each network
            // request instead.
            if (BuildFlags.DEBUG) {
                builder.addInterceptor(new HttpLoggingInterceptor());
            } else {
                builder.addNetworkInterceptor(new TimingInterceptor());
            }

            client = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(" ERROR SSL SETUP " + e);
        }
    }

    /**
     * Static fields initialize in source order when the class loads, so the lock exists before any
     * static method can use it.
     */
    private static final Lock lock = new ReentrantLock();

    /**
     * Each field below stays null until initApis has run.
     */
    private static StoresApi storesApi;
    private static PromoApi promoApi;
    private static NewsApi newsApi;
    private static MessagesApi messagesApi;
    private static ProfileApi profileApi;
    private static OrderApi orderApi;
    private static AccountApi accountApi;
    private static GoogleServicesApi googleServicesApi;
    private static CardstreamServicesApi cardstreamServicesApi;
    private static BccKzServicesApi bccKzServicesApi;
    private static HomeScreenApi homeScreenApi;
    private static Retrofit retrofit;
    private static CustomerAppSettingsApi customerAppSettingsApi;

    public static void initApis(AppComponent applicationComponent) {
        // The trailing slash is appended because Retrofit requires a base URL ending in "/" so
        // that relative endpoint paths resolve under it.
        retrofit = new Retrofit.Builder()
                .client(getHttpClient())
                .baseUrl(applicationComponent.getServerConfig().getApiUrl() + "/")
                .addConverterFactory(GsonConverterFactory.create(JsonUtils.getGson()))
                .build();
        storesApi = retrofit.create(StoresApi.class);
        promoApi = retrofit.create(PromoApi.class);
        newsApi = retrofit.create(NewsApi.class);
        messagesApi = retrofit.create(MessagesApi.class);
        profileApi = retrofit.create(ProfileApi.class);
        orderApi = retrofit.create(OrderApi.class);
        accountApi = retrofit.create(AccountApi.class);
        googleServicesApi = retrofit.create(GoogleServicesApi.class);
        cardstreamServicesApi = retrofit.create(CardstreamServicesApi.class);
        bccKzServicesApi = retrofit.create(BccKzServicesApi.class);
        homeScreenApi = retrofit.create(HomeScreenApi.class);
        messagesApi = retrofit.create(MessagesApi.class);
        customerAppSettingsApi = retrofit.create(CustomerAppSettingsApi.class);
    }

    public static boolean isTestMode() {
        return false;
    }

    /**
     * Synchronized on the class, so two cancel passes never interleave; calls started while the
     * loops run are not cancelled.
     */
    public static synchronized void cancelAuthorizedRequests() {
        // Queued and running calls are checked separately, and a call is cancelled only if the
        // request it was created with has a non-empty Authorization header.
        for (okhttp3.Call call : client.dispatcher().queuedCalls()) {
            if (!TextUtils.isEmpty(call.request().header("Authorization"))) {
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
        }
        for (okhttp3.Call call : client.dispatcher().runningCalls()) {
            if (!TextUtils.isEmpty(call.request().header("Authorization"))) {
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
        }
        Logger.debug("requests canceled");
    }

    /**
     * The parameter is a raw resource id holding an X.509 certificate; on any read or parse error
     * this returns null after logging.
     */
    private static X509Certificate loadCertificate(int iconResId) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = new BufferedInputStream(Application.getInstance().getResources().openRawResource(iconResId));
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
            } finally {
                // Closed in finally so the resource stream is released even when parsing fails.
                caInput.close();
            }
            return (X509Certificate) ca;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("getCertificate e: " + e);
        }
        return null;
    }

    /**
     * Wraps a context so its string lookups survive a format argument of the wrong type instead of
     * crashing.
     */
    public static Context wrapContext(Context context) {
        return new ContextWrapper(context) {

            private Resources wrappedResources;

            @Override
            public Resources getResources() {
                Resources r = super.getResources();
                // The replacement Resources is built once per wrapper and shares the base assets,
                // display metrics and configuration.
                if (wrappedResources == null) {
                    wrappedResources = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                        @Override
                        public String getString(int id, Object... args) throws NotFoundException {
                            try {
                                return super.getString(id, args);
                            } catch (IllegalFormatConversionException e) {
                                Logger.logException(e);
                                // Only the bare "%" plus conversion form is rewritten: if "Total
                                // %d" gets the string "5", "%d" becomes "%s" and the result is
                                // "Total 5", while a positional form such as "%1$d" is not changed
                                // by this replacement.
                                String template = super.getString(id).replaceAll("%" + e.getConversion(), "%s");
                                return String.format(getConfiguration().locale, template, args);
                            }
                        }
                    };
                }
                return wrappedResources;
            }
        };
    }

    /**
     * A null context yields 0; otherwise dp is scaled by the display density, so 16 dp at density
     * 2.0 gives 32.0.
     */
    public static float dpToPx(Context context, int dp) {
        if (context == null) {
            return 0;
        }
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Multiplies by density directly, giving the same value as dpToPx for density-independent
     * units.
     */
    public static float dpToPxByDensity(Context context, int dp) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (dp * scale);
    }

    public float getDensity() {
        return Application.getInstance().getResources().getDisplayMetrics().density;
    }

    public static AccountApi getAccountApi() {
        return accountApi;
    }

    public static OrderApi getOrderApi() {
        return orderApi;
    }

    public static ProfileApi getProfileApi() {
        return profileApi;
    }

    public static MessagesApi getMessagesApi() {
        return messagesApi;
    }

    public static NewsApi getNewsApi() {
        return newsApi;
    }

    public static PromoApi getPromoApi() {
        return promoApi;
    }

    public static StoresApi getStoresApi() {
        return storesApi;
    }

    public static HomeScreenApi getHomeScreenApi() {
        return homeScreenApi;
    }

    public static GoogleServicesApi getGoogleServicesApi() {
        return googleServicesApi;
    }

    public static CardstreamServicesApi getCardstreamServicesApi() {
        return cardstreamServicesApi;
    }

    public static BccKzServicesApi getBccKzServicesApi() {
        return bccKzServicesApi;
    }

    public static CustomerAppSettingsApi getCustomerAppSettingsApi() {
        return customerAppSettingsApi;
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            Application.uiHandler.post(runnable);
        }
    }

    /**
     * Always posts, even from the main thread; the Long delay is unboxed, so it must not be null.
     */
    public static void runOnMainThreadDelayed(Runnable runnable, Long delay) {
        Application.uiHandler.postDelayed(runnable, delay);
    }

    /**
     * Runs inline when already on the logic handler's looper, which keeps the order of work queued
     * on that thread.
     */
    public static void runOnWorkerThread(Runnable runnable) {
        if (Looper.myLooper() == Application.logicHandler.getLooper()) {
            runnable.run();
        } else {
            Application.logicHandler.post(runnable);
        }
    }

    /**
     * Returns true only when the given bytes parse to a certificate equal to one stored in the
     * bundled set; it does no chain validation, and null input or a listed exception returns
     * false.
     */
    public static boolean isCertificateTrusted(byte[] certificateBytes) {
        if (certificateBytes != null) {
            try {
                String keyStoreType = KeyStore.getDefaultType();
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                keyStore.load(null, null);
                keyStore.setCertificateEntry("digi_ca", loadCertificate(R.raw.digi_cert_global_root_ca));
                keyStore.setCertificateEntry("digi_g2", loadCertificate(R.raw.digi_cert_global_root_g2));
                keyStore.setCertificateEntry("digi_g3", loadCertificate(R.raw.digi_cert_global_root_g3));

                keyStore.setCertificateEntry("ob_ca", loadCertificate(R.raw.ob_ca));
                keyStore.setCertificateEntry("ob_validation_ca", loadCertificate(R.raw.ob_validation_ca));
                keyStore.setCertificateEntry("ob_host", loadCertificate(R.raw.ob_host));

                // This set has no staging_ypos entry, so that certificate is never reported as
                // trusted here even though the HTTP client trusts it.
                keyStore.setCertificateEntry("min_cifry_root", loadCertificate(R.raw.russian_trusted_root_ca));
                keyStore.setCertificateEntry("min_cifry_sub", loadCertificate(R.raw.russian_trusted_sub_ca));

                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                Certificate ca = cf.generateCertificate(new ByteArrayInputStream(certificateBytes));
                // getCertificateAlias returns the alias of a matching stored entry, or null when
                // none matches.
                String alias = keyStore.getCertificateAlias(ca);
                return alias != null;
            } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isGooglePlayServicesAvailable(Context context) {
        return com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }

    public static StringPair parseVendorRoute(String uri) {
        // Null and empty input are rejected through CodecUtils.isNullOrEmpty before any regex
        // work.
        if (CodecUtils.isNullOrEmpty(uri)) {
            return null;
        }
        Pattern pattern = Pattern.compile("^ypos://s/(.{36})/vd/r/(.{36})?/([a-zA-Z0-9]{3,})$");
        Matcher m = pattern.matcher(uri);
        if (m.find() && m.groupCount() == 3) {
            return new StringPair(m.group(1), m.group(2));
        }
        return null;
    }

    public static String extractTargetFromUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        int startIndex = uri.indexOf("ypos://t/");
        if (startIndex == -1) {
            return null;
        }
        return uri.substring(startIndex + "ypos://t/".length());
    }
}
