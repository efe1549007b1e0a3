/*
 * Holds the AuthData and Meta of an authentication response. setAuthData accepts the general
 * BaseData type and narrows it, and each getter returns whatever was last set, or null before any
 * setter call.
 */
package app.zaldara.auth;

import io.zaldara.cqandroid_lib.network.responses.auth.AuthData;
import io.zaldara.cqandroid_lib.network.responses.base.Meta;

import io.zaldara.cqandroid_lib.network.responses.base.BaseData;

public class AuthResult {

    private AuthData authData;
    private Meta meta;

    public AuthData getAuthData() {
        return authData;
    }

    public Meta getMeta() {
        return meta;
    }

    /**
     * Casts to AuthData, so any other BaseData subtype throws ClassCastException.
     */
    public void setAuthData(BaseData authData) {
        this.authData = (AuthData) authData;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
