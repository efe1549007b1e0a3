// Stand-in for Yandex AppMetrica's rtm.client.CrashesDirectoryProvider (AppMetrica is not served here).
package com.yandex.metrica.rtm.client;

public interface CrashesDirectoryProvider {
}
