// Stand-in for Yandex AppMetrica's profile.UserProfile (AppMetrica is not served here): a set of attribute updates.
package com.yandex.metrica.profile;

import java.util.ArrayList;
import java.util.List;

public class UserProfile {
    private final List<UserProfileUpdate> updates;

    private UserProfile(List<UserProfileUpdate> updates) {
        this.updates = updates;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final List<UserProfileUpdate> updates = new ArrayList<>();

        private Builder() {
        }

        public Builder apply(UserProfileUpdate update) {
            updates.add(update);
            return this;
        }

        /**
         * The copied list is never read, because YandexMetrica.reportUserProfile ignores its
         * argument.
         */
        public UserProfile build() {
            return new UserProfile(new ArrayList<>(updates));
        }
    }
}
