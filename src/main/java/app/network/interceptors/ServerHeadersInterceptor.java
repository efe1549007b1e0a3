/*
 * Adds server version, client type, session id and, when configured, tenant alias headers to
 * requests bound for the configured server hosts; requests to other hosts are sent unchanged.
 */
package app.network.interceptors;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.TokenProvider;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.ClientType;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ServerHeadersInterceptor implements Interceptor {

    public static final String SERVER_VERSION_HEADER = "YPOS-ServerVersion";
    public static final String TENANT_ALIAS_HEADER = "TenantAlias";
    public static final String CLIENT_TYPE_HEADER = "ClientType";
    public static final String SESSION_ID_HEADER = "SessionId";

    /**
     * Read from the config once when the class is initialised, so the config must already be
     * available then, and later changes to the alias are not seen.
     */
    private static final String tenantAlias = Application.getComponent().getConfig().getTenantAlias();
    public static final String ANDROID_CLIENT_TYPE = ClientType.ANDROID.typeValue;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (Application.getComponent().getConfig().getServerHosts().contains(request.url().host())) {
            // header() replaces any value already set under these names; the session token is read
            // again for every request.
            builder.header(SERVER_VERSION_HEADER, ApiHelper.getAppVersion())
                    .header(CLIENT_TYPE_HEADER, ANDROID_CLIENT_TYPE)
                    .header(SESSION_ID_HEADER, TokenProvider.getSessionToken());
            if (tenantAlias != null) {
                builder.header(TENANT_ALIAS_HEADER, tenantAlias);
            }
        }

        return chain.proceed(builder.build());
    }
}
