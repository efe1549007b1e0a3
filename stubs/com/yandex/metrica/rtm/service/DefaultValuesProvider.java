// Stand-in for Yandex AppMetrica's rtm.service.DefaultValuesProvider (AppMetrica is not served here).
package com.yandex.metrica.rtm.service;

public interface DefaultValuesProvider {
}
