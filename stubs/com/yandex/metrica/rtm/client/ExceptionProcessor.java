// Stand-in for Yandex AppMetrica's rtm.client.ExceptionProcessor (AppMetrica is not served here): records nothing.
package com.yandex.metrica.rtm.client;

import android.content.Context;

public class ExceptionProcessor {
    public ExceptionProcessor(Context context, CrashesDirectoryProvider crashesDirectoryProvider) {
    }

    public void onException(String message, Throwable exception) {
    }
}
