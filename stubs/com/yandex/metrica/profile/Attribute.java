// Stand-in for Yandex AppMetrica's profile.Attribute (AppMetrica is not served here): the predefined profile attributes.
package com.yandex.metrica.profile;

/**
 * Offers only name(), while AppMetrica's also offers gender, birth date and custom attributes.
 */
public final class Attribute {
    private Attribute() {
    }

    public static NameAttribute name() {
        return new NameAttribute();
    }
}
