// Stand-in for Yandex AppMetrica's rtm.service.EventToReporterProxy (AppMetrica is not served here): records nothing.
package com.yandex.metrica.rtm.service;

import android.content.Context;
import android.os.Bundle;

import com.yandex.metrica.rtm.client.CrashesDirectoryProvider;

import java.util.concurrent.Executor;

public class EventToReporterProxy {
    public EventToReporterProxy(CrashesDirectoryProvider crashesDirectoryProvider, Context context, Executor executor,
                                DefaultValuesProvider defaultValuesProvider) {
    }

    public void reportData(Bundle data) {
    }
}
