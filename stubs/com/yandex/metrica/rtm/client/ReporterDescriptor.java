// Stand-in for Yandex AppMetrica's rtm.client.ReporterDescriptor (AppMetrica is not served here): a reporter's name
// and whether it compresses with Snappy.
package com.yandex.metrica.rtm.client;

public class ReporterDescriptor {
    private final String name;
    private final boolean snappyCompression;

    public ReporterDescriptor(String name, boolean snappyCompression) {
        this.name = name;
        this.snappyCompression = snappyCompression;
    }
}
