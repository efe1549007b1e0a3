/*
 * Keeps the context, app key and debug flag so that each createSdk call can build a new Session
 * from them.
 */
package sdk.di;

import android.content.Context;

import io.jaldafen.android.core.session.Session;

public class SdkConfigFactory {

    private String appKey;
    private Context context;
    private boolean debug;

    public SdkConfigFactory(Context context, String appKey, boolean debug) {
        this.appKey = appKey;
        this.context = context;
        this.debug = debug;
    }

    public Session createSdk() {
        return new Session(context,  appKey, debug);
    }
}
