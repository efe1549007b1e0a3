// Stand-in for Yandex AppMetrica's rtm.client.IServiceReporter (AppMetrica is not served here).
package com.yandex.metrica.rtm.client;

public interface IServiceReporter {
}
