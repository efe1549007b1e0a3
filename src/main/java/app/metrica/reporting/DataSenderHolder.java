/*
 * Carries one DataSender; ServiceDataReporter's package-private constructor unwraps it to get the
 * sender it keeps.
 */
package app.metrica.reporting;

import com.yandex.metrica.rtm.client.DataSender;

class DataSenderHolder {
    private final DataSender sender;

    public DataSenderHolder(DataSender sender) {
        this.sender = sender;
    }

    public DataSender getSender() {
        return sender;
    }
}
