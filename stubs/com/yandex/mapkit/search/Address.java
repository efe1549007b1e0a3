// Stand-in for Yandex MapKit's search.Address (MapKit search is not served here): an address as named components.
package com.yandex.mapkit.search;

import java.util.List;

public class Address {
    private final List<Component> components;

    public Address(List<Component> components) {
        this.components = components;
    }

    public List<Component> getComponents() {
        return components;
    }

    public static class Component {
        private final String name;
        private final List<Kind> kinds;

        public Component(String name, List<Kind> kinds) {
            this.name = name;
            this.kinds = kinds;
        }

        public String getName() {
            return name;
        }

        public List<Kind> getKinds() {
            return kinds;
        }

        /**
         * There are fewer kinds here than in MapKit, which also has PROVINCE and AREA, among
         * others.
         */
        public enum Kind {
            COUNTRY,
            LOCALITY,
            DISTRICT,
            STREET,
            HOUSE
        }
    }
}
