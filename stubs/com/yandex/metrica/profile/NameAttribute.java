// Stand-in for Yandex AppMetrica's profile.NameAttribute (AppMetrica is not served here): the user's name attribute.
package com.yandex.metrica.profile;

/**
 * Lacks AppMetrica's withValueReset and withValueIfUndefined.
 */
public class NameAttribute {
    NameAttribute() {
    }

    public UserProfileUpdate withValue(String value) {
        return new UserProfileUpdate("name", value);
    }
}
