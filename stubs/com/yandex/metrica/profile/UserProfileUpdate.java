// Stand-in for Yandex AppMetrica's profile.UserProfileUpdate (AppMetrica is not served here): one attribute's new value.
package com.yandex.metrica.profile;

public class UserProfileUpdate {
    private final String attribute;
    private final Object value;

    UserProfileUpdate(String attribute, Object value) {
        this.attribute = attribute;
        this.value = value;
    }
}
