// Stand-in for Yandex AppMetrica's DeferredDeeplinkListener (AppMetrica is not served here).
package com.yandex.metrica;

public interface DeferredDeeplinkListener {
    void onDeeplinkLoaded(String deeplink);

    void onError(Error error, String referrer);

    /**
     * The stand-in reports no deferred deeplink at all, so no error kind is ever produced.
     */
    enum Error {
        /**
         * Has no constants, where AppMetrica's enum names kinds such as NOT_A_FIRST_LAUNCH and
         * PARSE_ERROR.
         */
        ;

        public String getDescription() {
            return name();
        }
    }
}
